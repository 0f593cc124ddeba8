/*
 * Lists lecturers of one category in a three-column grid, loading pages on demand and letting the
 * user switch category from a popup. initViewData reads the title, category id and start index
 * from the intent, wires load-more and item clicks, and requests page 1. Each reply appends its
 * lecturers to list, rebuilds the category names and popup, and selects the category whose id
 * matches lecturerType. Choosing a category resets paging, clears the list, bumps the request code
 * and requests again.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.LecturerAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.JLecturerBean;
import com.callerix.cloudclassroom_gxygwypx.bean.LecturerBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.callerix.cloudclassroom_gxygwypx.view.KListPopupwindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 类描述：lecturer列表
 */
public class LecturerListActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_lecturer_category)
    TextView tvLecturerCategory;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    List<LecturerBean> lecturer;
    List<JLecturerBean.CategoryBean> lecturerCategory;


    /**
     * Holds every page loaded so far for the current category; the adapter shows this same list.
     */
    List<LecturerBean> list = new ArrayList<>();
    LecturerAdapter adapter;
    /**
     * Category names in server order, so a popup position is also an index into lecturerCategory.
     */
    List<String> categoryList = new ArrayList<>();
    private KListPopupwindow mKListPopupwindow;

    /**
     * Not final: it is raised on each category switch so a reply tagged with an older value fails
     * the check in onNetSuccess, e.g. after one switch requests go out as 0x138A and a late 0x1389
     * reply is ignored.
     */
    private int LECTURER_LIST_CODE = 0x1389;
    /**
     * Index of the selected category; starts from the "position" extra and is corrected once the
     * category list arrives.
     */
    private int indexItem = 0;
    private String lecturerType = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_lecturer_list;
    }

    @Override
    public void initViewData() {
        String title=getIntent().getStringExtra("title");
        lecturerType = getIntent().getStringExtra("lecturerType");
        indexItem = getIntent().getIntExtra("position",0);
        tvTitleBar.setText(title);
        ivRight.setImageResource(R.mipmap.iv_main_more);
        ivRight.setVisibility(View.VISIBLE);
        // Pull-down refresh is off; only pulling up to load the next page is enabled.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Page advances before the request; onNetError steps it back so a retry asks for
                // the same page.
                currentPage++;
                initNetData();
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new LecturerAdapter(R.layout.item_lecturer, list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                LecturerBean bean = (LecturerBean) adapter.getItem(position);
                // Stored under "LecturerBean", the key LecturerDetailActivity reads.
                intent.putExtra("LecturerBean", bean);
                intent.setClass(LecturerListActivity.this, LecturerDetailActivity.class);
                startActivity(intent);
            }
        });
        initNetData();
    }

    /**
     * 1-based page number sent with each request; reset to 1 on a category switch.
     */
    int currentPage = 1;

    void initNetData() {
        RequestParams params = RequestParamsFactory.getLecturerList(interfacesBean.teacher,lecturerType,currentPage);
        NetXutils.instance().post(LECTURER_LIST_CODE, params, this);
    }

    @Override
    public void initRetrievingData() {
        initNetData();
    }
    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        // Replies under an outdated request code skip all parsing, but finishLoadMore below still
        // runs.
        if (result.requestCode == LECTURER_LIST_CODE) {
            JLecturerBean jLecturerBean = GsonUtils.gson().fromJson(result.resultString, JLecturerBean.class);

            lecturerCategory = jLecturerBean.category;
            categoryList = new ArrayList<>();
            for (JLecturerBean.CategoryBean bean : lecturerCategory) {
                categoryList.add(bean.name);
            }
            // If no category id equals lecturerType, indexItem keeps its earlier value, such as
            // the intent's position.
            if (lecturerCategory.size() > 0) {
            for (int i=0;i<lecturerCategory.size();i++) {
                if(lecturerCategory.get(i).id.equals(lecturerType)){
                    indexItem=i;
                }
            }
                tvLecturerCategory.setText(lecturerCategory.get(indexItem).name);
                tvTitleBar.setText(lecturerCategory.get(indexItem).name);
            }

            // Pages accumulate: page 2's lecturers are appended after page 1's.
            list.addAll(jLecturerBean.lecturer);
            adapter.setNewData(list);
            // The popup is rebuilt from the fresh categoryList on every reply, so the old one is
            // hidden first.
            if (mKListPopupwindow != null) {
                mKListPopupwindow.hideListPopupwindow();
            }
            initPopwindow();
            if (list.size() == 0) {
                showNoData();
            }

            // An empty page means no more data, so load more stays off until a category switch
            // turns it back on.
            if (jLecturerBean.lecturer.size() == 0) {
                refreshLayout.setEnableLoadMore(false);
            }
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onNetError(NetResultBean.ResultError e) {
        super.onNetError(e);
        refreshLayout.finishLoadMore();
        // Undoes the increment from onLoadMore so the failed page is requested again; page 1 is
        // never taken below 1.
        if (currentPage > 1) {
            currentPage--;
        }
        ToastUtils.show(e.resultMessage);
        // The full-screen error view appears only when nothing is listed; otherwise the toast
        // alone reports the error.
        if(list.size()<=0){
            showDataOrNet(e.errorCode);
        }
    }

    /**
     * 初始化popwindow
     */
    void initPopwindow() {
        mKListPopupwindow = new KListPopupwindow(LecturerListActivity.this, categoryList, ivRight, new KListPopupwindow.OnListenner() {
            @Override
            public void onRefreshData(int position) {
                indexItem = position;
                tvLecturerCategory.setText(lecturerCategory.get(position).name);
                tvTitleBar.setText(lecturerCategory.get(position).name);
                lecturerType = lecturerCategory.get(position).id;
                currentPage = 1;
                // Invalidates any reply still in flight for the previous category.
                LECTURER_LIST_CODE++;
                refreshLayout.setEnableLoadMore(true);
                list.clear();
                // Empties the grid at once instead of waiting for the new reply.
                adapter.setNewData(list);

                initNetData();
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // Null until the first successful reply, so the button does nothing before
                // categories have loaded.
                if (mKListPopupwindow != null) {
                    mKListPopupwindow.selectedListIndex(indexItem);
                    mKListPopupwindow.showListPopupwindow();
                }
                break;
        }
    }
}
