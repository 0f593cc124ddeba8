/*
 * Shows the user's learning record as a list and opens a record in the web activity. initViewData
 * sets up a divided vertical list and posts a request tagged CODE_RECORD. The network layer calls
 * back into onNetSuccess, which parses the JSON into JRecordBean and installs a fresh adapter over
 * its records, or into onNetError, which shows the error state by code. Tapping a row starts
 * BaseWebActivity with that record's url and title, type 1 and the reply's full years list.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JRecordBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：学习记录
 */
public class LearnRecordActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Tag passed with the request so the reply can be matched to it in the callbacks.
     */
    public static final int CODE_RECORD = 0x1005;

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_record;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.learn_record);
        //初始化RecyclerView
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row gets only a bottom line, 1 wide in colorBg, so rows are separated without a
        // frame around the list.
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder()
                        .setBottomSideLine(true, getResources().getColor(R.color.colorBg), 1, 0, 0);
                return builder.create();
            }
        });
        // Passing this as the callback is what routes the reply to onNetSuccess or onNetError
        // below.
        NetXutils.instance().post(CODE_RECORD, RequestParamsFactory.getRecord(interfacesBean.user_record), this);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        JRecordBean recordBean = GsonUtils.gson().fromJson(result.resultString, JRecordBean.class);
        // Copied to a final local so the click listener created below can still reach it after
        // this method returns.
        final List<String> years = recordBean.years;
        // A new adapter is built per reply, so a repeated request replaces the rows rather than
        // appending to them.
        BaseQuickAdapter<JRecordBean.RecordBean, BaseViewHolder> adapter = new BaseQuickAdapter<JRecordBean.RecordBean, BaseViewHolder>(R.layout.item_record_text, recordBean.record) {
            @Override
            protected void convert(BaseViewHolder helper, JRecordBean.RecordBean item) {
                helper.setText(R.id.tv, item.title);

            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JRecordBean.RecordBean bean = (JRecordBean.RecordBean) adapter.getItem(position);
                Intent intent = new Intent(LearnRecordActivity.this, BaseWebActivity.class);
                intent.putExtra("url", bean.url);
                intent.putExtra("title", bean.title);
                intent.putExtra("type", 1);
                // The cast selects the Serializable overload of putExtra; it holds because Gson
                // fills a List field with an ArrayList.
                intent.putExtra("year", (Serializable) years);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onNetError(NetResultBean.ResultError e) {
        super.onNetError(e);
        // Hands the error code to the base class's error view.
        showDataOrNet(e.errorCode);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
