/*
 * Shows a pull-to-refresh list of home recommendations. initViewData sets up the refresh layout,
 * the RecyclerView and the title bar, then posts the recommend request with this fragment as the
 * callback. The reply reaches onNetSuccess, which parses it into JHomeBean. initData then flattens
 * its sections into typed Multipleitem rows that HomeAdapter renders. The row count built there is
 * kept in position, and the inner divider decoration reads it to decide which rows get a wider top
 * line. Pull-to-refresh, the in-list refresh button and the first load all call the same
 * initRetrievingData request.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.HomeAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.JHomeBean;
import com.callerix.cloudclassroom_gxygwypx.bean.Multipleitem;
import com.callerix.cloudclassroom_gxygwypx.ui.MessageListActivity;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Tags the recommend request so its reply can be matched to this screen's callbacks.
     */
    public static final int REQUEST_CODE_RECOMMEND = 0x1001;
    HomeAdapter adapter;

    JHomeBean jHomeBean;
    DividerItemDecoration dividerItemDecoration;
    private Banner banner;
    private List<String> images = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initViewData() {
        // The base fragment's views and ctx must already be available, because initView and the
        // title-bar calls below use them.
        dividerItemDecoration = new DividerItemDecoration(ctx);
        initView();
        initRetrievingData();
        ivRight.setImageResource(R.mipmap.iv_message);
        tvTitleBar.setText(R.string.app_name);
        ivRight.setVisibility(View.VISIBLE);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onPause() {
        super.onPause();

    }


    void initView() {
        // Only pull-down refresh is enabled; the whole list comes back in one response, so there
        // is nothing to page in.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh animation is closed after a fixed 500 ms delay, whether or not the
                // request below succeeds.
                refreshLayout.finishRefresh(500);
                initRetrievingData();
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A divider is added only when none sits at index 0, so calling initView again does not
        // stack a second set of dividers.
        if (recyclerView.getItemDecorationCount() > 0) {
            if (recyclerView.getItemDecorationAt(0) == null) {
                recyclerView.addItemDecoration(new DividerItemDecoration(ctx));
            }
        } else {
            recyclerView.addItemDecoration(new DividerItemDecoration(ctx));
        }

        // The adapter starts before any data exists; initData later swaps in the built rows
        // through setNewData.
        adapter = new HomeAdapter(getActivity(), list, jHomeBean);
        recyclerView.setAdapter(adapter);


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only two child views react: ll_more posts an IEventBus.EvsHomeBannerClazz event
                // carrying 2, and ll_refresh re-runs the recommend request.
                switch (view.getId()) {
                    case R.id.ll_more:
                        Evs.a.post(new IEventBus.EvsHomeBannerClazz(2));
                        break;
                    case R.id.ll_refresh:
                        initRetrievingData();
                        break;
                }
            }
        });
    }

    @Override
    public void initRetrievingData() {
        // The reply goes to onNetSuccess or onNetError below, since this fragment is passed as the
        // callback.
        NetXutils.instance().post(REQUEST_CODE_RECOMMEND, RequestParamsFactory.getRecommend(interfacesBean.recommend,"Recommend.json"), this);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        // Each successful reply replaces the whole bean, and initData then rebuilds every row from
        // it.
        jHomeBean = GsonUtils.gson().fromJson(result.resultString, JHomeBean.class);
        initData();
    }

    @Override
    public void onNetError(NetResultBean.ResultError e) {
        super.onNetError(e);
        // The error code is handed to the base fragment's data-or-network placeholder.
        showDataOrNet(e.errorCode);
    }

    /**
     * Rows built by initData. Each successful reply replaces this list with a new one.
     */
    List<Multipleitem> list;

    /**
     * Needs a parsed jHomeBean and an existing adapter. Row types: 0 is the big recommendation and
     * is always added. 1 is the class list. 2 is one row per recommended course. 3 is one row per
     * category that has courses. 4 is the subject list as a single row. 5 is topics, 6 is
     * lecturers, and -1 is a trailing row with no data. For example, a reply with two courses and
     * nothing else gives types 0, 2, 2 and -1, so four rows.
     */
    void initData() {
        JHomeBean.RecommendTsTopicsBean recommend_ts_topics = jHomeBean.recommend_ts_topics;
        JHomeBean.RecommendLecturerBean recommend_lecturer = jHomeBean.recommend_lecturer;
        JHomeBean.ClassListBean class_list = jHomeBean.class_list;
        JHomeBean.TrainingBase trainingBase = jHomeBean.trainingBase;
        JHomeBean.TrainingStyle trainingStyle = jHomeBean.trainingStyle;
        JHomeBean.SourceLink sourceLink = jHomeBean.sourceLink;
        List<JHomeBean.RecommendCourseListBean> recommend_course_list = jHomeBean.recommend_course_list;
        List<JHomeBean.RecommendCategoryBean> recommend_category = jHomeBean.recommend_category;
        List<JHomeBean.RecommendSubjectBean> recommend_subject = jHomeBean.recommend_subject;
        list = new ArrayList<>();

        list.add(new Multipleitem<JHomeBean.RecommendBigBean>(0, jHomeBean.recommend_big));

        if (class_list != null && class_list.classX.size() > 0) {
            list.add(new Multipleitem<>(1, class_list));
        }
        if (recommend_course_list != null && recommend_course_list.size() > 0) {
            for (JHomeBean.RecommendCourseListBean info : recommend_course_list) {
                list.add(new Multipleitem<JHomeBean.RecommendCourseListBean>(2, info));
            }
        }
        if (recommend_category != null && recommend_category.size() > 0) {
            for (JHomeBean.RecommendCategoryBean info : recommend_category) {
                if (info != null && info.course.size() > 0) {
                    list.add(new Multipleitem<JHomeBean.RecommendCategoryBean>(3, info));
                }
            }
        }
        if (recommend_subject != null && recommend_subject.size() > 0) {
            list.add(new Multipleitem<>(4, recommend_subject));
        }
        if (recommend_ts_topics != null && recommend_ts_topics.subject.size() > 0) {
            list.add(new Multipleitem<>(5, recommend_ts_topics));
        }
        if (recommend_lecturer != null && recommend_lecturer.lecturer_category.size() > 0) {
            list.add(new Multipleitem<>(6, recommend_lecturer));
        }
        if (jHomeBean != null) {
            // jHomeBean was already read above, so this closing row is in practice always
            // appended.
            list.add(new Multipleitem<>(-1, null));
        }
        adapter.setNewData(list);
        // Stores the row count for the divider decoration; in the four-row example, position
        // becomes 4.
        position = list.size();
    }

    /**
     * Upper bound for the wider dividers. It stays 0 until the first reply, so until then every
     * row gets the zero-width line.
     */
    private int position;

    private class DividerItemDecoration extends Y_DividerItemDecoration {

        DividerItemDecoration(Context context) {
            super(context);
        }

        /**
         * Rows from index 2 up to position get a colorBg top line with width argument 10; every
         * other row gets the same line with width 0. With position 4, rows 2, 3 and 4 get the wide
         * line, and rows 0 and 1 do not.
         */
        @Override
        public Y_Divider getDivider(int itemPosition) {
            Y_Divider divider = null;

            if (itemPosition >= 2 && itemPosition <= position) {
                divider = new Y_DividerBuilder()
                        .setTopSideLine(true, getResources().getColor(R.color.colorBg)
                                , 10, 0, 0)
                        .create();
            } else {
                divider = new Y_DividerBuilder()
                        .setTopSideLine(true, getResources().getColor(R.color.colorBg)
                                , 0, 0, 0)
                        .create();
            }

            return divider;
        }
    }


    /**
     * A new Intent is built on each click but is used only by the iv_right branch.
     */
    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                // Closes the host activity, since ctx is the activity that holds this fragment.
                ctx.finish();
                break;
            case R.id.iv_right:
                intent.setClass(ctx, MessageListActivity.class);
                startActivity(intent);
                break;
        }
    }
}
