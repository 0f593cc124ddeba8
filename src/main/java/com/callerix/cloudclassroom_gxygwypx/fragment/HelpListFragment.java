/*
 * Loads the user's help entries with one POST request and lists them in two-line rows that open a
 * web page. initViewData builds the list and adapter, then sends the request. Results come back
 * through onNetSuccess or onNetError, which tell them apart by REQUEST_CODE_HELP.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.BaseBean;
import com.callerix.cloudclassroom_gxygwypx.ui.BaseWebActivity;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页第二个标签：帮助中心。help_center_list 返回的帮助条目 (标题、内容) 列成一列，点击打开条目的网页。
 * 没有网络时首页也选中这一页。
 */
public class HelpListFragment extends BaseFragment {

    /**
     * Marks the help request; both callbacks only act on results carrying this code.
     */
    public static final int REQUEST_CODE_HELP = 0x1001;

    /**
     * Shared with the adapter; it is cleared and refilled in place on each response rather than
     * replaced.
     */
    private List<HelpBean> list = new ArrayList<>();
    private BaseQuickAdapter<HelpBean, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initViewData() {
        // The null checks let the layout lack a back button or a title.
        if (ivBack != null) ivBack.setVisibility(View.GONE);
        if (tvTitleBar != null) tvTitleBar.setText(R.string.tab_help_center);
        RecyclerView recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        // Rows use the platform's two-line item layout, so no custom row layout is needed.
        adapter = new BaseQuickAdapter<HelpBean, BaseViewHolder>(android.R.layout.simple_list_item_2, list) {
            @Override
            protected void convert(BaseViewHolder helper, HelpBean item) {
                helper.setText(android.R.id.text1, item.title);
                helper.setText(android.R.id.text2, item.content);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Valid because the adapter is built on, and reset to, this same list.
                HelpBean item = list.get(position);
                Intent intent = new Intent(ctx, BaseWebActivity.class);
                intent.putExtra("url", item.url);
                intent.putExtra("title", item.title);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        // Posts to the help_center_list address with the user id parameters, and this fragment
        // receives the result.
        NetXutils.instance().post(REQUEST_CODE_HELP, RequestParamsFactory.userIDRequestParams(interfacesBean.help_center_list), this);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        if (result.requestCode == REQUEST_CODE_HELP) {
            JHelpBean bean = GsonUtils.gson().fromJson(result.resultString, JHelpBean.class);
            // Clearing first means a repeat request replaces the entries instead of appending
            // duplicates; a missing help array leaves the list empty.
            list.clear();
            if (bean.help != null) list.addAll(bean.help);
            adapter.setNewData(list);
            // An empty answer shows the no-data state from BaseFragment.
            if (list.isEmpty()) showNoData();
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError e) {
        super.onNetError(e);
        // Error codes of other requests are left to the base class.
        if (e.requestCode == REQUEST_CODE_HELP) showDataOrNet(e.errorCode);
    }

    public static class JHelpBean extends BaseBean {
        public List<HelpBean> help;
    }

    public static class HelpBean {
        public String id;
        public String title;
        public String content;
        public String url;
    }
}
