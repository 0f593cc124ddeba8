/*
 * Builds the certificate address from the tool and class passed in the intent, stores it with a
 * title and type back in the intent, then runs BaseWebActivity's initViewData with the same extras
 * HelpListFragment passes to it.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.net.Uri;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JBoxBean;

/**
 * 结业证书：在网页中打开工具的 tool_url，带上当前用户、班级和工具的 id；返回键关闭页面。
 */
public class CertificateActivity extends BaseWebActivity {

    @Override
    public void initViewData() {
        JBoxBean.BoxBean boxBean = (JBoxBean.BoxBean) getIntent().getSerializableExtra("box");
        ClazzBean clazzBean = (ClazzBean) getIntent().getSerializableExtra("classbean");
        // Uri.Builder encodes and appends each parameter, so this works whether or not tool_url
        // already has a query.
        String url = Uri.parse(boxBean.tool_url).buildUpon()
                .appendQueryParameter("user_id", MyApplication.getUserId_2())
                .appendQueryParameter("class_id", clazzBean.id)
                .appendQueryParameter("tool_id", boxBean.id + "")
                .toString();
        getIntent().putExtra("url", url);
        getIntent().putExtra("title", getIntent().getStringExtra("moduleName"));
        getIntent().putExtra("type", 2);
        super.initViewData();
    }
}
