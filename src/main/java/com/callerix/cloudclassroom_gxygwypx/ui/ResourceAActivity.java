/*
 * Shows the resources of one box within one class, fetched from the server. initViewData reads the
 * title, the box and the class from the launching Intent, sets up a RecyclerView with a
 * ResourceAAdapter and a divider, and then posts the list request with this activity as the
 * callback. The reply arrives in onNetSuccess, which replaces the list and hands it to the
 * adapter, or in onNetError, which shows an error state. initRetrievingData sends the same request
 * again.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.ResourceAAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JBoxBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonResourceBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ResourceAActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ResourceAAdapter adapter;
    private JBoxBean.BoxBean boxBean;
    private ClazzBean clazzBean;
    /**
     * Passed with the post; only this one request is ever sent, so the callbacks do not check the
     * code.
     */
    private final int REQUEST_CODE_LIST = 0;
    /**
     * Starts empty so the adapter can be built before any data arrives; each successful reply
     * replaces this reference rather than adding to it.
     */
    private List<JsonResourceBean.Data> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_resource;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("moduleName"));
        // Both extras are read without null checks; initNetData dereferences boxBean and
        // clazzBean, so a launch without "box" or "classbean" throws a NullPointerException there.
        boxBean = (JBoxBean.BoxBean) getIntent().getSerializableExtra("box");
        clazzBean = (ClazzBean) getIntent().getSerializableExtra("classbean");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Item changes do not resize the RecyclerView itself, so layout passes can skip measuring
        // it again.
        recyclerView.setHasFixedSize(true);
        adapter = new ResourceAAdapter(list, this);
        recyclerView.setAdapter(adapter);
        // Draws a line of width 1 in colorBg along the bottom of every item, with 0 start and 0
        // end padding; itemPosition is ignored.
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {

            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, getResources().getColor(R.color.colorBg), 1, 0, 0)
                        .create();
            }
        });
        // Sent last so the adapter already exists when the reply is delivered.
        initNetData();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    void initNetData() {
        // The request is built from the box's tool_url, the class id and the box id.
        NetXutils.instance().post(REQUEST_CODE_LIST, RequestParamsFactory.getResourceList(boxBean.tool_url, clazzBean.id, boxBean.id), this);
    }

    @Override
    public void initRetrievingData() {
        initNetData();
    }

    @Override
    public void onNetSuccess(NetResultBean.Result resultBean) {
        super.onNetSuccess(resultBean);
        // Hides any earlier error or empty state before the new data is shown.
        dismissDataOrNet();
        JsonResourceBean jsonResourceBean = GsonUtils.gson().fromJson(resultBean.resultString, JsonResourceBean.class);
        list = jsonResourceBean.resource;
        // copy each resource's id into its file id
        for (JsonResourceBean.Data data : list) {
            // ResourceDownloadActivity does the reverse when it reads stored entries, setting id
            // from file_id.
            data.file_id = data.id;
        }
        adapter.setNewData(list);
        // The adapter has already received the empty list, so the no-data view replaces an empty
        // screen rather than old rows.
        if (list.size() == 0)
            showNoData();
    }

    @Override
    public void onNetError(NetResultBean.ResultError resultBean) {
        super.onNetError(resultBean);
        showDataOrNet(resultBean.errorCode);

    }
}
