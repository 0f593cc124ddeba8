/*
 * Lists notices a page at a time. Each request sends notice_id, which is empty for the first page
 * and then the id of the last loaded notice. Responses are appended to one list that the adapter
 * also holds, and pull-to-refresh is disabled, so the list only grows while the screen is open.
 * The empty view appears when the first response brings nothing, and the error view appears when
 * the first request fails. initRetrievingData repeats the request with the current cursor.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.MessageAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.JMessageBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    public static final int REQUEST_CODE_MESSAGE = 0x1001;
    private MessageAdapter adapter;

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.app_view_message);
        initRecyclerView();
        initNetData();
    }

    /**
     * The adapter receives this same list, and each response appends to it before setNewData is
     * called.
     */
    private List<JMessageBean.NoticeBean> list = new ArrayList<>();

    void initRecyclerView() {

        // With refresh disabled, nothing clears the list; new pages are only appended.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // While the list is empty, loading more sends no request and only stops the
                // indicator.
                if (!list.isEmpty()) {
                    // page on from the id of the last loaded notice
                    notice_id = list.get(list.size() - 1).id;
                    initNetData();
                }
                // The indicator stops at once, before any response arrives.
                refreshLayout.finishLoadMore();
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(list);
        adapter.openLoadAnimation();
        recyclerView.smoothScrollToPosition(0);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // Each item gets a 1.0 bottom line in colorBg, with no padding at either end.
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, getResources().getColor(R.color.colorBg), 1.0f, 0, 0)
                        .create();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * An empty cursor asks for the first page.
     */
    private String notice_id = "";

    void initNetData() {
        NetXutils.instance().post(REQUEST_CODE_MESSAGE, RequestParamsFactory.getMessage(interfacesBean.notice, notice_id), this);
    }

    @Override
    public void initRetrievingData() {
        initNetData();
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        dismWaitingDialog();
        String json = result.resultString;
        JMessageBean jMessageBean = GsonUtils.gson().fromJson(json, JMessageBean.class);
        // Pages add up: with 10 notices loaded, a next page of 10 makes 20, and the last id
        // becomes the next cursor.
        list.addAll(jMessageBean.notice);
        adapter.setNewData(list);
        // showNoData is reached only when the list is still empty after a response.
        if (list.size() == 0) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError resultError) {
        super.onNetError(resultError);
        ToastUtils.show(resultError.resultMessage);
        // Once some notices are loaded, a failure shows only the toast and keeps the items on
        // screen.
        if (list.size() == 0) {
            showDataOrNet(resultError.errorCode);
        }
    }
}
