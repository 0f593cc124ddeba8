package com.callerix.cloudclassroom_gxygwypx.fragment;

import com.callerix.cloudclassroom_gxygwypx.R;

/**
 * 首页第二个标签：帮助中心，网页显示接口 help_center_list 的地址。
 * 没有网络时首页也选中这一页。
 */
public class HelpListFragment extends BaseWebFragment {

    @Override
    public void initViewData() {
        super.initViewData();
        if (tvTitleBar != null) tvTitleBar.setText(R.string.tab_help_center);
        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        if (interfacesBean.help_center_list != null) {
            webView.loadUrl(interfacesBean.help_center_list);
        }
    }
}
