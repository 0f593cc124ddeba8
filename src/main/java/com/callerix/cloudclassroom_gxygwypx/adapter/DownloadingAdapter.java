/*
 * Shows downloads still in progress, one row per unit, with each row's view holder tracking its
 * own download. On bind, the holder builds its download helpers and registers with the event bus.
 * It then refreshes size, progress and status from the latest DownloadInfo. Event-bus updates on
 * the main thread refresh only the holder whose target id matches. A download that reaches status
 * 5 leaves the selection, and the activity reloads its list. In edit mode, taps toggle selection;
 * otherwise they start or pause the download.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadInfo;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadInfoBuild;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadStatus;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadViewRefresh;
import com.callerix.cloudclassroom_gxygwypx.ui.DownloadingActivity;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.ManageFile;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadingAdapter extends BaseQuickAdapter<ScormBean, DownloadingAdapter.DownloadingViewHolder> {

    private final DownloadingActivity activity;
    /**
     * Public so the activity can read the selection. Membership relies on ScormBean's equals and
     * hashCode.
     */
    public Set<ScormBean> checkBeanSet = new HashSet<>();

    public DownloadingAdapter(DownloadingActivity activity) {
        // Starts with no data, so rows appear only after the activity supplies them.
        super(R.layout.item_downloading, null);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(DownloadingViewHolder helper, int position) {
        // init must run before super.onBindViewHolder. super calls convert, which uses the new
        // downloadInfoBuild and downloadViewRefresh.
        ScormBean item = getItem(position);
        helper.init(item.courseBean, item);
        super.onBindViewHolder(helper, position);
    }

    @Override
    protected void convert(final DownloadingViewHolder helper, final ScormBean item) {
        helper.downloadInfoBuild.setCourseBean(item.courseBean);
        helper.downloadInfoBuild.setScormBean(item);
        helper.setText(R.id.tv_title, item.sco_name);

        if (activity.isEdit) {
            helper.setVisible(R.id.img_check, true);
        } else {
            helper.setVisible(R.id.img_check, false);
        }

        if (checkBeanSet.contains(item)) {
            helper.getView(R.id.img_check).setEnabled(false);
        } else {
            helper.getView(R.id.img_check).setEnabled(true);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.isEdit) {
                    if (checkBeanSet.contains(item)) {
                        checkBeanSet.remove(item);
                    } else {
                        checkBeanSet.add(item);
                    }
                    activity.isAllCheck();
                    notifyItemChanged(helper.getAdapterPosition());
                    return;
                }

                // Status 3 requests a start, and every other status requests a pause. The status
                // is whatever the last refresh cached.
                if (helper.download_status == 3) {
                    helper.downloadViewRefresh.requestStartDownload();
                } else {
                    helper.downloadViewRefresh.requestPauseDownload();
                }
            }
        });

        // Passing null makes the holder read the latest stored DownloadInfo before the view helper
        // sets up its own state.
        helper.refreshDownloadStatus(null);
        helper.downloadViewRefresh.initDownloadStatus();
        StringUtils.setTextview((TextView) helper.getView(R.id.tv_title));
    }

    public class DownloadingViewHolder extends BaseViewHolder {
        private DownloadInfoBuild downloadInfoBuild;
        private DownloadViewRefresh downloadViewRefresh;

        private int adapterPosition;
        /**
         * Cached by refreshDownloadStatus. The tap handler and the speed handler read it.
         */
        private int download_status;

        public DownloadingViewHolder(View view) {
            super(view);
        }

        void init(CourseBean courseBean, ScormBean scormBean) {
            downloadInfoBuild = new DownloadInfoBuild(courseBean, scormBean);
            downloadViewRefresh = new DownloadViewRefresh(downloadInfoBuild, null);
            Evs.reg(this);
        }


        // 激活任务信息刷新
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void showDownloadChange(IEventBus.EvsCourseDownloadChange evsBus) {
            // Every registered holder receives each event, so this id check makes only the
            // matching row update.
            if (evsBus.object.getTarg_id().equals(downloadInfoBuild.getTargetId())) {
                refreshDownloadStatus(evsBus.object);
            }
        }

        // 速度变化
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void evsSpeedChange(IEventBus.EvsDownloadSpeed evsBus) {
            // The event argument is never read, so refreshDownloadStatus can call this with null.
            if (download_status == 2) {
                setText(R.id.tv_status, DownloadStatus.downloadStatusToString(2));
            }
        }

        void refreshDownloadStatus(DownloadInfo downloadInfo) {
            if (downloadInfo == null) {
                List<DownloadInfo> downloadInfos = downloadInfoBuild.getDownloadInfos();
                // When no info is passed in, the last entry of the list counts as the current
                // state.
                downloadInfo = downloadInfos.get(downloadInfos.size() - 1);
            }

            download_status = downloadInfo.status;
            setText(R.id.tv_size, (ManageFile.fileFormatSize(downloadInfo.cur_size) + "/" + ManageFile.fileFormatSize(downloadInfo.max_size)));
            setProgress(R.id.progressBar, downloadInfo.progress);

            // Status 2 shows its status text through evsSpeedChange. Status 5 removes the row's
            // unit from the selection and schedules a list reload. Any other status writes its
            // text directly.
            if (downloadInfo.status == 2) {
                evsSpeedChange(null);
            } else if (downloadInfo.status == 5) {
                checkBeanSet.remove(getItem(getAdapterPosition()));
                getAdapterPosition();
                // The reload is posted to a later pass of the current thread's looper, so it never
                // runs inside the list's layout (a row bound just as its download finished);
                // isAllCheck follows it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadData();
                        activity.isAllCheck();
                    }
                });
            } else {
                setText(R.id.tv_status, DownloadStatus.downloadStatusToString(downloadInfo.status));
            }

        }
    }

}
