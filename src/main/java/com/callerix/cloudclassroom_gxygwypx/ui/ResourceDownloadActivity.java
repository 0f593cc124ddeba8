/*
 * Lists the resources recorded locally as downloaded; it makes no network request. showData reads
 * the download records from the database, looks up each one's stored resource, restores its id and
 * hands the list to a ResourceAAdapter set to type 1. It runs when the screen opens and again from
 * initRetrievingData. The layout and divider match ResourceAActivity.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.ResourceAAdapter;
import com.callerix.cloudclassroom_gxygwypx.adapter.ResourceAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JBoxBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonResourceBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ResourceDownload;
import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ResourceDownloadActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ResourceAAdapter adapter;
    private JBoxBean.BoxBean boxBean;
    private ClazzBean clazzBean;
    private final int REQUEST_CODE_LIST = 0;
    /**
     * Filled only by showData, which appends stored entries to it.
     */
    private List<JsonResourceBean.Data> list = new ArrayList<>();
    private ResourceAdapter resourceAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_resource;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getString(R.string.resource_download));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new ResourceAAdapter(list, this);
        recyclerView.setAdapter(adapter);
        // Type 1 is set here, while ResourceAActivity leaves its adapter's type unchanged; the two
        // screens share one adapter class.
        adapter.setType(1);
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {

            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, getResources().getColor(R.color.colorBg), 1, 0, 0)
                        .create();
            }
        });
        showData();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View v) {
        // The binding passes the clicked view, and only the back id finishes the screen.
        if (v.getId() == R.id.iv_back)
            finish();
    }

    @Override
    public void initRetrievingData() {
        showData();
    }

    void showData() {
        List<ResourceDownload> resourceDownloadList = DatabaseManage.getResourceList();
        // Both a null and an empty record list show the no-data view and return before the list or
        // the adapter is touched.
        if (resourceDownloadList == null || resourceDownloadList.size() <= 0) {
            showNoData();
            return;
        }
        // Hides the no-data or error state only once at least one record exists.
        dismissDataOrNet();
        JsonResourceBean.Data resourceBean;
        for (ResourceDownload resourceDownload : resourceDownloadList) {
            resourceBean = DatabaseManage.getResource(resourceDownload.resource_id);
            // A record whose resource lookup returns null is skipped, so the list can hold fewer
            // entries than there are records.
            if (resourceBean != null) {
                // restore the id from the stored file id
                resourceBean.id = resourceBean.file_id;
                list.add(resourceBean);
            }
        }
        // Called once after the loop, so the adapter receives every entry at once.
        adapter.setNewData(list);
    }
}
