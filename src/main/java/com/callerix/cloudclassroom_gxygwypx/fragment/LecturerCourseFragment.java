/*
 * Lists one lecturer's courses page by page. The LecturerBean given to the constructor supplies
 * the id sent with every request. initViewData sets up the recycler view and requests the first
 * page, and each load-more swipe requests currentPage. onNetSuccess appends each page to the list,
 * moves currentPage forward and hands the list to the adapter. onNetError shows a full-screen
 * error only while nothing has loaded yet.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.CourseListAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.LecturerBean;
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

/**
 * The lint suppression covers the constructor that takes a LecturerBean. bean must be set through
 * that constructor before initViewData runs, because every request reads bean.id.
 */
@SuppressLint("ValidFragment")
public class LecturerCourseFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lecturer_course;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Override
    public void initViewData() {
        initRecyclerView();
        requestData();
    }

    /**
     * Requests currentPage again. Because currentPage only advances on a non-empty reply, a retry
     * repeats the page that failed.
     */
    @Override
    public void initRetrievingData() {
        requestData();
    }

    /**
     * The one list the adapter shows. Replies append to it, and nothing in this class clears it,
     * so items build up across pages.
     */
    private List<CourseBean> list = new ArrayList<>();
    private CourseListAdapter adapter;
    void initRecyclerView() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                requestData();
                // The footer is closed when the response arrives.
            }
        });
        // Pull-to-refresh is turned off, so loading more is the only way to get further pages.
        refreshLayout.setEnableRefresh(false);
        Y_DividerItemDecoration dividerDecoration = new Y_DividerItemDecoration(ctx) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                // Every item gets the same bottom divider of width 5 in colorBg; itemPosition is
                // not used.
                builder.setBottomSideLine(true, getResources().getColor(R.color.colorBg), 5, 0, 0);
                return builder.create();
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        recyclerView.addItemDecoration(dividerDecoration);
        adapter = new CourseListAdapter(list, -100);
        recyclerView.setAdapter(adapter);
    }
    /**
     * onNetSuccess and onNetError do not check this code on a reply.
     */
    public static final int REQUEST_CODE_LECTURERCOURSE = 0x1001;

    /**
     * The 1-based number of the next page to request.
     */
    private int currentPage = 1;
    void requestData() {
        // Only the first page is cached
        String cacheName = "";
        if (currentPage == 1)
            cacheName = bean.id + "_lecturer.json";
        NetXutils.instance().post(REQUEST_CODE_LECTURERCOURSE,
                RequestParamsFactory.getLecturerCourse(interfacesBean.teacher_course
                , bean.id, currentPage, cacheName), this);
    }

    /**
     * Each page is appended; an empty page turns load-more off and leaves currentPage as it is.
     * Example: two pages of 10 give 20 items and currentPage 3, and an empty page 3 stops loading.
     */
    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        refreshLayout.finishLoadMore();
        JsonCourseBean response = GsonUtils.gson().fromJson(result.resultString, JsonCourseBean.class);
        // response.course must be non-null, because it is appended before its size is checked.
        list.addAll(response.course);
        if (response.course.size() > 0) {
            currentPage++;
        } else if (response.course.size() == 0) {
            refreshLayout.setEnableLoadMore(false);
        }
        // The same list object is passed on every reply, so the adapter shows every page loaded so
        // far.
        adapter.setNewData(list);
    }

    @Override
    public void onNetError(NetResultBean.ResultError resultError) {
        super.onNetError(resultError);
        // The footer is closed on failure too, so another swipe requests the same page again.
        refreshLayout.finishLoadMore();
        ToastUtils.show(resultError.resultMessage);
        // Once items are loaded, a failure only shows a toast and leaves the list visible.
        if (list.size() == 0) {
            showDataOrNet(resultError.errorCode);
        }
    }

    public LecturerCourseFragment(LecturerBean bean) {
        this.bean = bean;
    }

    /**
     * Public and set only by the constructor. requestData reads bean.id from it.
     */
    public LecturerBean bean;
}
