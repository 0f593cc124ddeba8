/*
 * Shows the answer groups passed in the intent under "group". Tapping a group posts a sign-in
 * request with that group's id. The success response's url then opens in BaseWebActivity and this
 * screen finishes. Results arrive through the onNetSuccess and onNetError overrides, because this
 * activity is passed to NetXutils as the callback.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.AnswerGroupAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.OnlineAnswerSignBean;
import com.callerix.cloudclassroom_gxygwypx.bean.OnlineAnswerStatusBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线答题-进行签到
 */
public class AnswerSignActivity extends BaseActivity {

    /**
     * Passed with the sign-in post. Only this one request kind is sent here, so the callbacks
     * don't check the code.
     */
    public static final int REQUEST_CODE_SIGN = 0x1001;

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private AnswerGroupAdapter adapter;
    private List<OnlineAnswerStatusBean.GroupBean> list = new ArrayList<>();

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.title_answer_sign);
        // Replaces the empty starting list. getSerializableExtra returns null when "group" is
        // absent, and the cast requires a serializable list of GroupBean.
        list = (List<OnlineAnswerStatusBean.GroupBean>) getIntent().getSerializableExtra("group");
        // The adapter is created inside initRecyclerView, so the click listener can only be
        // attached after this call.
        initRecyclerView();
        // 进行签到
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // The tapped item is read back from the adapter at its position, not from the list
                // field.
                OnlineAnswerStatusBean.GroupBean item = (OnlineAnswerStatusBean.GroupBean) adapter1.getItem(position);
                setSign(item.id);
            }
        });
    }

    void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AnswerGroupAdapter(list);
        recyclerView.smoothScrollToPosition(0);
        recyclerView.setAdapter(adapter);
        //设置分割线
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, AnswerSignActivity.this.getResources().getColor(R.color.colorBg), 1f, 0f, 0f)
                        .create();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        this.finish();
    }

    // 签到
    void setSign(String id) {
        // The endpoint comes from interfacesBean, which BaseActivity.onCreate sets before
        // initViewData, so it is set before any tap.
        NetXutils.instance().post(REQUEST_CODE_SIGN,
                RequestParamsFactory.setAnswerSign(interfacesBean.online_answer_user_sign, id), this);

    }


    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        // The hint overlay and the waiting dialog are cleared before the response is parsed.
        dismissDataOrNet();
        dismWaitingDialog();

        // resultString is parsed as JSON, and its url field becomes the page to open.
        OnlineAnswerSignBean bean = GsonUtils.gson().fromJson(result.resultString, OnlineAnswerSignBean.class);
        String url = bean.url;
        Intent intent = new Intent();
        intent.setClass(AnswerSignActivity.this, BaseWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", getResources().getString(R.string.online_answer));
        intent.putExtra("type", 0);
        startActivity(intent);
        // Finishing removes the sign-in screen, so pressing back from the web page does not return
        // to it.
        this.finish();
    }

    @Override
    public void onNetError(NetResultBean.ResultError e) {
        super.onNetError(e);
        // An error only shows a toast. The list stays, and the user can tap again.
        ToastUtils.show(e.resultMessage);
    }

    @Override
    public int getLayoutId() {
        // The layout is shared with the message list and must contain recyclerView and
        // refreshLayout, because both are required bindings.
        return R.layout.activity_message_list;
    }


}
