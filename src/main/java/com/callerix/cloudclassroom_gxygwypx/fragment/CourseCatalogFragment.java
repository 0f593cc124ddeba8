/*
 * Shows a course's chapters on the video screen and opens download selection. showView sets the
 * download icon from user_course_id, flattens the manifest JSON into list with each group followed
 * by its children when is_child is 1, and always ends by rebuilding the SelectDownloadAdapter in
 * initRecyclerView. The course comes from the constructor, Bundle arguments in onAttach, or a
 * sticky EvsCourseDetail replayed when initViewData registers. Clicking a top-level row posts a
 * sticky EvsCourseDirItemClick, which this fragment also receives; it then rebuilds the adapter
 * with the event's group.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.SelectDownloadAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.DownloadSelectActivity;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * video课程目录
 */
@SuppressLint("ValidFragment")
public class CourseCatalogFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    private List<ScormBean> list = new ArrayList<>();
    private CourseBean bean;

    private SelectDownloadAdapter selectDownloadAdapter;
    /**
     * Stays -1 until the constructor, the "position" argument (0 when absent) or an
     * EvsCourseDirItemClick sets it; each new adapter receives it.
     */
    private int position = -1;

    public CourseCatalogFragment() {
    }

    public CourseCatalogFragment(CourseBean bean, int position) {
        this.bean = bean;
        this.position = position;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_catalog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle bundle = getArguments();
        if (null != bundle) {
            bean = (CourseBean) bundle.getSerializable("bean");
            position = bundle.getInt("position");
        }
    }

    @Override
    public void initViewData() {

        Evs.reg(this);

        showView();
    }

    void showView() {
        // The icon shows only for a non-zero user_course_id, the same test that gates row clicks
        // below.
        if (bean.user_course_id != 0) {
            ivDownload.setVisibility(View.VISIBLE);
        } else {
            ivDownload.setVisibility(View.GONE);
        }
        String data = bean.manifest;

        List<ScormBean> scormBeans = GsonUtils.gson().fromJson(data, new TypeToken<List<ScormBean>>() {
        }.getType());
        // Clearing first keeps repeated EvsCourseDetail events from appending duplicates: groups A
        // (children a1, a2) and B always give A, a1, a2, B.
        list.clear();
        for (ScormBean s : scormBeans) {
            list.add(s);
            if (s.is_child == 1) {
                for (ScormBean b : s.children) {
                    list.add(b);
                }
            }
        }

        // Runs on every showView, so each new course gets a fresh adapter built with the current
        // position.
        initRecyclerView();
    }

    void initRecyclerView() {
        //防止ItemView的width或者height改变时回调requestLayout。
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));

        // The third argument is 0 here, while the audio catalog passes 3 for the same adapter.
        selectDownloadAdapter = new SelectDownloadAdapter(R.layout.item_child_group, list, 0, position, bean);
        recyclerView.setAdapter(selectDownloadAdapter);

        selectDownloadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only top-level rows (is_child 0) react; the posted position is the row's index
                // in the flattened list.
                if (((ScormBean) (adapter.getItem(position))).is_child == 0) {
                    if (bean.user_course_id != 0) {
                        Evs.a.postSticky(new IEventBus.EvsCourseDirItemClick(position, true));
                    } else {
                        ToastUtils.show(getString(R.string.prompt_course_please_choose));
                    }
                }
            }
        });

    }

    @Subscribe(sticky = true)
    public void onEvsCourseDetailData(IEventBus.EvsCourseDetail msg) {
        bean = msg.bean;
        showView();
    }

    /**
     * 下载状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsDownloadStatus(IEventBus.EvsDownloadStatus msg) {
        // Needs an adapter from initRecyclerView, which showView builds as soon as initViewData
        // runs.
        selectDownloadAdapter.notifyDataSetChanged();
    }

    /**
     * 数据改变，
     *
     * @param msg 源
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvsClickItemChange(IEventBus.EvsCourseDirItemClick msg) {
        Evs.a.removeStickyEvent(this);
        // msg.group becomes the selection before the adapter is rebuilt. Priority 1 runs this
        // before default-priority subscribers on the posting thread.
        this.position = msg.group;
        initRecyclerView();
    }

    /**
     * The host must be CourseDetailActivity, or the casts throw ClassCastException. Its two
     * methods run before DownloadSelectActivity starts with the course under the "coursebean"
     * extra.
     */
    @OnClick(R.id.iv_download)
    public void onViewClicked() {
        ((CourseDetailActivity) getActivity()).cancelNotifiction();
        ((CourseDetailActivity) getActivity()).ortherFragmentClick();
        Intent intent = new Intent(ctx, DownloadSelectActivity.class);
        intent.putExtra("coursebean", bean);
        ctx.startActivity(intent);

    }
}
