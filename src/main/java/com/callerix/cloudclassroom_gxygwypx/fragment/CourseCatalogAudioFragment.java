/*
 * Lists a course's chapters on the audio screen. showView parses the course's manifest JSON into
 * ScormBean entries and flattens them into list, placing each group's children right after it when
 * is_child is 1. The list is bound to a SelectDownloadAdapter only in initRecyclerView, which runs
 * when an EvsCourseDirItemClick event arrives. The course comes from the constructor, the Bundle
 * arguments read in onAttach, or a sticky EvsCourseDetail, and registering in initViewData replays
 * any sticky events already posted.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.SelectDownloadAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音频课程目录
 */
@SuppressLint("ValidFragment")
public class CourseCatalogAudioFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;

    private List<ScormBean> list = new ArrayList<>();
    private CourseBean bean;
    private SelectDownloadAdapter selectDownloadAdapter;
    /**
     * Selected entry handed to the adapter; stays -1 unless the constructor, the "position"
     * argument or an EvsCourseDirItemClick sets it.
     */
    private int position = -1;

    public CourseCatalogAudioFragment(CourseBean bean, int position) {
        this.bean = bean;
        this.position = position;
    }

    public CourseCatalogAudioFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_catalog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments override the constructor values; a bundle without "position" yields 0, not -1,
        // since Bundle.getInt defaults to 0.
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
        // The cast requires the RecyclerView's parent in fragment_catalog to be a RelativeLayout;
        // setMargins takes pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.setMargins(50, 0, 65, 0);
        recyclerView.setLayoutParams(layoutParams);
        // Hiding the download icon and setting color 0 (fully transparent) gives this variant no
        // download entry and no background.
        ivDownload.setVisibility(View.GONE);
        rlView.setBackgroundColor(0);
        String data = bean.manifest;
        List<ScormBean> scormBeans = GsonUtils.gson().fromJson(data, new TypeToken<List<ScormBean>>() {
        }.getType());
        // The manifest must parse to a non-null list. Order is kept with children after their
        // parent: A (is_child 1, children a1, a2) then B gives A, a1, a2, B.
        list.clear();
        for (ScormBean s : scormBeans) {
            list.add(s);
            if (s.is_child == 1) {
                for (ScormBean b : s.children) {
                    list.add(b);
                }
            }
        }
    }

    void initRecyclerView() {
        //防止ItemView的width或者height改变时回调requestLayout。
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));

        selectDownloadAdapter = new SelectDownloadAdapter(R.layout.item_child_group, list, 3, position, bean);
        recyclerView.setAdapter(selectDownloadAdapter);

        selectDownloadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows with is_child 0 react, and only a non-zero user_course_id posts the
                // event. The posted position is the row's index in the flattened list, not among
                // top-level groups.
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
        // Replaces the course and refills list, but does not rebuild the adapter.
        bean = msg.bean;
        showView();
    }

    /**
     * 下载状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsDownloadStatus(IEventBus.EvsDownloadStatus msg) {
        // selectDownloadAdapter is set only by initRecyclerView, so this relies on an
        // EvsCourseDirItemClick having arrived first.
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
        // Priority 1 runs this before default-priority subscribers on the posting thread.
        // msg.group becomes the selection before the adapter is rebuilt.
        this.position = msg.group;
        initRecyclerView();
    }


}
