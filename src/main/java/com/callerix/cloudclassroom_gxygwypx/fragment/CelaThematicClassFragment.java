/*
 * Shows a list of classes under a two-tab strip. Tab index 0 and any other index post different
 * request codes, type values and file names. initViewData builds the adapter, then the tabs, then
 * the list view. Data is requested in initRetrievingData, in every onStart and on each tab
 * selection, always for the tab index held in position. onNetSuccess keeps only replies whose code
 * matches that tab. It parses them into clazzAllList, copies that into the list the adapter
 * displays, and shows the empty view when nothing came back.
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

/**
 * 专题班
 */

public class CelaThematicClassFragment extends BaseFragment {

    @BindView(R.id.tl_top_indicator)
    TabLayout tlTopIndicator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in setAdapter, which must run before initRecyclerView touches it.
     */
    private ClassListAdapter adapter;

    /**
     * These codes tag each reply, so onNetSuccess can tell which tab it answers.
     */
    public static final int REQUEST_CODE_USERCLASS = 0x1001;
    public static final int REQUEST_CODE_CLAZZ = 0x1002;

    /**
     * Replaced wholesale by each parsed reply; showClassList copies it into list.
     */
    private List<ClazzBean> clazzAllList = new ArrayList<>();//筛选前的数据
    /**
     * The selected tab index. It drives requestData and filters replies in onNetSuccess.
     */
    private int position = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class;
    }

    /**
     * The adapter is built over this list, so it is cleared and refilled rather than replaced.
     */
    private List<ClazzBean> list = new ArrayList<>();

    @Override
    public void initViewData() {
        ivBack.setVisibility(View.INVISIBLE);
        tvTitleBar.setText(R.string.tab_class);

        // setAdapter comes first because initRecyclerView calls openLoadAnimation on the adapter
        // and attaches it.
        setAdapter();
        initTabLayout();
        initRecyclerView();
        DensityUtil.reflex(tlTopIndicator);
    }

    @Override
    public void initRetrievingData() {
        requestData(position);
    }

    @Override
    public void onStart() {
        super.onStart();
        requestData(position);
    }

    void initTabLayout() {

        // Clearing first leaves exactly these two tabs, even if this method runs again.
        tlTopIndicator.removeAllTabs();
        tlTopIndicator.addTab(tlTopIndicator.newTab().setText(R.string.tv_class_my));
        tlTopIndicator.addTab(tlTopIndicator.newTab().setText(R.string.tv_class_enrolment));

        tlTopIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The index is stored before the request, so the check in onNetSuccess accepts the
                // reply for the newly selected tab.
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
     * The parameter shadows the field. For example, 0 gives type 0, code 0x1001 and
     * "user_class.json", while 1 or any other value gives type 1, code 0x1002 and "class.json".
     */
    void requestData(int position) {
        int type = 0;
        int REQUEST_CODE;
        String file;
        if (position == 0) {
            type = 0;
            REQUEST_CODE = REQUEST_CODE_USERCLASS;
            file = "user_class.json";
        } else {
            type = 1;
            REQUEST_CODE = REQUEST_CODE_CLAZZ;
            file = "class.json";
        }
        NetXutils.instance().post(REQUEST_CODE, RequestParamsFactory.getUserClass(interfacesBean.clazz, type, file), this);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        // A reply is used only if its code still matches the selected tab. A user-class reply
        // (0x1001) that arrives after switching to tab 1 is ignored, so a slow earlier reply
        // cannot overwrite the list.
        if (result.requestCode == REQUEST_CODE_USERCLASS && position == 0) {
            initdata(result.resultString);
        } else if (result.requestCode == REQUEST_CODE_CLAZZ && position != 0) {
            initdata(result.resultString);
        }
    }


    @Override
    public void onNetError(NetResultBean.ResultError error) {
        super.onNetError(error);
        showDataOrNet(error.errorCode);
    }

    void initdata(String json) {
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
     * The adapter gets the same list object back through setNewData. When the reply is empty, the
     * list is cleared before the empty view is shown.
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
                // Here position is the tapped row, not the field. The row's bean opens the class
                // detail screen.
                ClazzBean bean = (ClazzBean) adapter.getItem(position);
                ClassDetailActivity.startClazzActivity(ctx, bean);
            }
        });

    }

}
