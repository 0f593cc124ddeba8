/*
 * Lets the user tick course items for offline download. The course's manifest JSON is parsed into
 * a flat list of rows. The adapter's checkBeanSet holds the ticked rows, and this activity reads
 * and changes it directly. The download button turns each ticked row into download tasks for the
 * service binder. isAllCheck recomputes the select-all label after every change to the set, and
 * the download service is requested early so its binder is usually ready when the user taps
 * download.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.SelectDownloadAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadInfoBuild;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadService;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择下载：列出课程目录 (extra "coursebean")，勾选未下载的视频、音频、文档条目，
 * "下载"把每个勾选条目的下载信息 (DownloadInfoBuild) 加入下载服务的队列。
 */
public class DownloadSelectActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView tvSelectAll;

    private CourseBean courseBean;
    /**
     * Chapter rows and their items in catalogue order; chapters stay in the list for display, but
     * getCheckableList never returns them.
     */
    private List<ScormBean> list = new ArrayList<>();
    private SelectDownloadAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_select;
    }

    @Override
    public void initViewData() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        tvTitleBar.setText(R.string.title_download_select);
        // This extra is required, since its manifest is read right below.
        courseBean = (CourseBean) getIntent().getSerializableExtra("coursebean");

        // 目录展开一层：章节后面跟着它的子条目
        List<ScormBean> scormBeans = GsonUtils.gson().fromJson(courseBean.manifest, new TypeToken<List<ScormBean>>() {
        }.getType());
        // Only one level is flattened: a chapter with three items yields four rows, and any
        // children nested inside those items are not added.
        for (ScormBean s : scormBeans) {
            list.add(s);
            if (s.is_child == 1) {
                list.addAll(s.children);
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 下载服务还没连上时现在开始绑定，点"下载"时已可用
        MyApplication.getDownloadServiceBinder();
        // 类型 1：勾选模式，不标出正在学习的条目
        adapter = new SelectDownloadAdapter(R.layout.item_child_group, list, 1, -1, courseBean);
        adapter.setActivity(this);
        recyclerView.setAdapter(adapter);
        // Sets the initial label; with nothing ticked yet it reads select all.
        isAllCheck();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle: when every checkable row is already ticked, the whole set is emptied;
                // otherwise all checkable rows are added to what is ticked. The label and the row
                // checkboxes are refreshed afterwards.
                if (isAllCheck()) {
                    adapter.checkBeanSet.clear();
                } else {
                    adapter.checkBeanSet.addAll(getCheckableList());
                }
                isAllCheck();
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDownload();
            }
        });
    }

    /**
     * 可勾选的条目：不是章节、不是网页课件、还没有下载记录
     */
    List<ScormBean> getCheckableList() {
        List<ScormBean> checkable = new ArrayList<>();
        for (ScormBean s : list) {
            // The download status is read from the database for every row on every call, so rows
            // downloaded since the screen opened drop out.
            if (s.is_child == 0 && s.type != 3 && DatabaseManage.getDownloadScormStatus(s.sco_id, s.course_id) == 0) {
                checkable.add(s);
            }
        }
        return checkable;
    }

    /**
     * 是否已全选；同时改"全选/取消全选"文字
     */
    public boolean isAllCheck() {
        List<ScormBean> checkable = getCheckableList();
        // With nothing checkable the result is false, so the label stays on select all and a tap
        // adds nothing.
        boolean isAll = checkable.size() > 0 && adapter.checkBeanSet.containsAll(checkable);
        tvSelectAll.setText(isAll ? R.string.cancel_select_all : R.string.select_all);
        return isAll;
    }

    void startDownload() {
        if (adapter.checkBeanSet.isEmpty()) {
            ToastUtils.show(getString(R.string.hint_download_select));
            return;
        }
        DownloadService.DownloadServiceBinder binder = MyApplication.getDownloadServiceBinder();
        if (binder == null) {
            // 服务刚开始绑定，稍后再点
            ToastUtils.show(getString(R.string.hint_download_service_wait));
            return;
        }
        // 按目录顺序加入队列
        for (ScormBean scormBean : list) {
            if (adapter.checkBeanSet.contains(scormBean)) {
                binder.addDownloadTask(new DownloadInfoBuild(courseBean, scormBean).getDownloadInfos());
            }
        }
        // The set is emptied and the queue change is announced on the event bus before the page
        // closes.
        adapter.checkBeanSet.clear();
        Evs.a.post(new IEventBus.EvsDownloadStatus());
        ToastUtils.show(getString(R.string.hint_download_added));
        finish();
    }
}
