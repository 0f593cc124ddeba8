/*
 * Fills the about screen with the title, the app version and, from a user record stored as JSON in
 * shared preferences under "userbean", a formatted contact phone line and QQ line. The back button
 * closes the screen. BaseActivity inflates getLayoutId and binds the views before it calls
 * initViewData.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.UserBean;
import com.callerix.cloudclassroom_gxygwypx.util.AppUtils;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.SharedPreUtil;

/**
 * description :关于
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.tv_app_phone)
    TextView  tvAppPhone;
    @BindView(R.id.tv_app_qq)
    TextView  tvAppQq;


    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.set_about);
        tvAppVersion.setText(AppUtils.getAppVersionName(this));
        // If no stored user JSON exists, the whole block is skipped, so neither contact row is
        // hidden and both keep their layout defaults.
        String string = SharedPreUtil.i().get("userbean", "");
        if (!TextUtils.isEmpty(string)) {
            UserBean userBean = GsonUtils.gson().fromJson(string, UserBean.class);
            if (!TextUtils.isEmpty(userBean.about_phone)) {
                // The about_phone string resource must hold a format placeholder for the phone
                // value.
                tvAppPhone.setText(String.format(MyApplication.getStringResid(R.string.about_phone), userBean.about_phone));
            } else {
                tvAppPhone.setVisibility(View.GONE);
            }
            // Each contact row is hidden on its own, so a user with only a phone number still sees
            // the phone row.
            if (!TextUtils.isEmpty(userBean.about_QQ)&&userBean.about_QQ.length()>0) {
                tvAppQq.setText(String.format(MyApplication.getStringResid(R.string.about_qq), userBean.about_QQ));
            } else {
                tvAppQq.setVisibility(View.GONE);
            }
        }

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        this.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

}
