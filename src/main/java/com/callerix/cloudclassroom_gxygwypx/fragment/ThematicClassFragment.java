/*
 * Shows a two-tab list of classes: the first tab requests the user's own classes and the second
 * the classes open for enrolment. initViewData builds the adapter before the RecyclerView that
 * uses it. The request fires on retrieval, on every onStart and on each tab switch, and always
 * targets the tab held in position. onNetSuccess ignores responses for the other tab, then parses
 * the JSON and refills the list the adapter displays. Tapping a row opens the detail screen for
 * that class.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.ClassListAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JClazzBean;
import com.callerix.cloudclassroom_gxygwypx.ui.ClassDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;

import java.util.ArrayList;
import java.util.List;

public class ThematicClassFragment extends BaseFragment {
    @BindView(R.id.tl_top_indicator)
    TabLayout tlTopIndicator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ClassListAdapter adapter;
    /**
     * Index of the selected tab, 0 or 1; it picks the request in requestData and filters responses
     * in onNetSuccess.
     */
    private int position = 0;
    /**
     * Latest parsed result for the current tab, replaced on each accepted response.
     */
    private List<ClazzBean> clazzAllList = new ArrayList<>();
    /**
     * Backing list handed to the adapter; showClassList refills it in place.
     */
    private List<ClazzBean> list = new ArrayList<>();
    /**
     * Request codes 4097 and 4098 tag which tab a response belongs to.
     */
    public static final int REQUEST_CODE_USERCLASS = 4096 + 1;
    public static final int REQUEST_CODE_CLAZZ = 4096 + 2;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    public void initViewData() {

        ivBack.setVisibility(View.INVISIBLE);
        tvTitleBar.setText(R.string.tab_class);
        // setAdapter must run before initRecyclerView, which calls methods on adapter.
        setAdapter();
        initTabLayout();
        initRecyclerView();
        DensityUtil.reflex(tlTopIndicator);
    }

    @Override
    public void initRetrievingData() {
        requestData(position);
    }

    /**
     * Reloads the current tab each time the fragment starts, not only on first retrieval.
     */
    public void onStart() {
        super.onStart();
        requestData(position);
    }


    void initTabLayout() {
        tlTopIndicator.removeAllTabs();
        tlTopIndicator.addTab(tlTopIndicator.newTab().setText(R.string.tv_class_my));
        tlTopIndicator.addTab(tlTopIndicator.newTab().setText(R.string.tv_class_enrolment));
        tlTopIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                position = tab.getPosition();
                requestData(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Tab 0 maps to status 0, REQUEST_CODE_USERCLASS and "user_class.json"; any other tab maps to
     * status 1, REQUEST_CODE_CLAZZ and "class.json". This fragment is passed as the callback that
     * receives the result.
     */
    void requestData(final int position) {
        int requestCode;//判断所属beanList
        String fileName;
        int status;
        if (position == 0) {
            status = 0;
            requestCode = REQUEST_CODE_USERCLASS;
            fileName = "user_class.json";

        } else {
            status = 1;
            requestCode = REQUEST_CODE_CLAZZ;
            fileName = "class.json";
        }
        NetXutils.instance().post(requestCode, RequestParamsFactory.getUserClass(interfacesBean.clazz, status, fileName), this);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        // Both tabs' responses are parsed the same way; the code tells which request it was, and only the selected tab's is shown.
        if (result.requestCode == REQUEST_CODE_USERCLASS && position == 0) {
            initdata(result.resultString);
        } else if (result.requestCode == REQUEST_CODE_CLAZZ && position != 0) {
            initdata(result.resultString);
        }

    }

    @Override
    public void onNetError(NetResultBean.ResultError resultError) {
        super.onNetError(resultError);
        // Passes the error code to the base fragment's error display; the list and adapter keep
        // their previous contents.
        showDataOrNet(resultError.errorCode);
    }

    void initdata(final String json) {
        // Only the clazz list of the parsed JClazzBean is kept.
        clazzAllList = GsonUtils.gson().fromJson(json, JClazzBean.class).clazz;
        showClassList();
    }

    void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.openLoadAnimation();
        recyclerView.smoothScrollToPosition(0);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Copies into the adapter's own list rather than replacing it, so the fragment and adapter
     * keep sharing one list; an empty result also shows the no-data state.
     */
    void showClassList() {
        list.clear();
        list.addAll(clazzAllList);
        adapter.setNewData(list);
        if (list.size() == 0) {
            showNoData();
        }
    }


    void setAdapter() {
        adapter = new ClassListAdapter(R.layout.item_new_class, list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Here position is the tapped row index, which shadows the tab field of the same
                // name.
                ClazzBean clazzBean = (ClazzBean) adapter.getItem(position);
                ClassDetailActivity.startClazzActivity(ctx, clazzBean);
            }
        });
    }
}
