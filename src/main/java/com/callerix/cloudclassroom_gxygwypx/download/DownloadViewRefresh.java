/*
 * Binds one download target, described by an IDownloadBuild, to a view. getDownloadObs resets the
 * view to status 0, reads the stored rows on an io thread and folds them into one DownloadInfo
 * carrying the summed progress. initDownloadStatus and requestStartDownload then act on that
 * result on the main thread. Clicks are dispatched by the last known status: queue the rows with
 * the download service, stop and delete, or delete. Change events from the event bus for the same
 * target id update the state and view directly.
 */
package com.callerix.cloudclassroom_gxygwypx.download;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.ManageFile;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * RxJava下载界面数据刷新
 */
public class DownloadViewRefresh {
    /**
     * Status the next click acts on; it is reset to 0 at each reload and then set from stored rows
     * or change events.
     */
    private int currentDownloadStatus;
    /**
     * Copy of the last stored row holding the total progress of all rows; null when none are
     * stored.
     */
    private DownloadInfo downloadInfo;
    /**
     * Rows handed to the download service on a click: the stored rows, or a fresh list from the
     * builder.
     */
    private List<DownloadInfo> downloadInfoArr;
    private IDownloadViewRefresh iDownloadViewRefresh;
    private final IDownloadBuild downloadInfoBuild;

    public DownloadViewRefresh(IDownloadBuild downloadInfoBuild,
                               IDownloadViewRefresh iDownloadViewRefresh) {
        this.downloadInfoBuild = downloadInfoBuild;
        this.iDownloadViewRefresh = iDownloadViewRefresh;
        // Registers on the event bus so onEventRefreshUi receives change events.
        Evs.reg(this);
    }

    public void initDownloadStatus() {
        getDownloadObs()
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        // Only a target with stored rows leads to a refresh; with none the view
                        // stays in the reset state from getDownloadObs.
                        return aBoolean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean aBoolean) throws Exception {
                if (downloadInfo != null) {
                    setUiDownloadStatus(downloadInfo.getStatus());
                    refreshDownloadUi(downloadInfo.getStatus());
                }
                return aBoolean;
            }
        }).subscribe();

    }

    Observable<Boolean> getDownloadObs() {
        // This first map runs on the subscribing thread and resets the view to status 0 before the
        // database read on an io thread.
        return Observable.just(0).map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer integer) throws Exception {
                //设置默认显示下载状态
                setUiDownloadStatus(0);
                refreshDownloadUi(0);
                return integer;
            }
        }).observeOn(Schedulers.io())
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Exception {
                        // An empty result leaves downloadInfo null.
                        DownloadInfo info = null;
                        int progress = 0;
                        List<DownloadInfo> infoArr = DatabaseManage.getDownloadInfo(getTargetId(),
                                downloadInfoBuild.getGroupId(),
                                downloadInfoBuild.getDownloadType());
                        DownloadInfo lastInfo = null;
                        // Sums progress over the rows; rows at 40 and 30 give 70 in the copy of
                        // the last row.
                        for (int i = 0, size = infoArr.size(); i < size; i++) {
                            lastInfo = infoArr.get(i);
                            progress += lastInfo.getProgress();
                        }
                        if (lastInfo != null) {
                            info = lastInfo.clone();
                            info.setProgress(progress);
                        }
                        // Both fields are published together under this object's lock, the same
                        // lock clickUpdateStatus and onEventRefreshUi hold.
                        synchronized (DownloadViewRefresh.this) {
                            downloadInfoArr = infoArr;
                            downloadInfo = info;
                        }

                        return info != null;
                    }
                });
    }

    public void clickDownload() {
        clickUpdateStatus(currentDownloadStatus);
    }

    synchronized private void clickUpdateStatus(int currentDownloadStatus) {

        // The view may consume the click, in which case nothing is queued, paused or deleted.
        if (null != iDownloadViewRefresh && iDownloadViewRefresh.onClickCallback(currentDownloadStatus)) {
            return;
        }
        switch (currentDownloadStatus) {
            case 0:
            case 3:
                // 未下载或已暂停：加入下载任务
                downloadInfo = createNewDownloadInfo();
                if (downloadInfoArr != null) {
                    getServiceBinder().addDownloadTask(downloadInfoArr);
                }
                break;
            case 1:
            case 2:
            case 4:
                // Only course downloads are stopped here; a click on an active resource does
                // nothing.
                if (downloadInfo.getType() == IDownloadBuild.TYPE_COURSE) {
                    getServiceBinder().pause(getTargetId());
                    // Stopping a course also deletes its folder and rows, which returns the view
                    // to status 0.
                    deleteDownloadFile();
                }
                break;
            case 5:
                deleteDownloadFile();
                break;
        }
    }

    public void requestDeleteDownload() {

    }

    public void deleteDownloadFile() {
        // Deletes the whole folder and the rows for the target, group and type. It posts the
        // change with the last known info, then reloads, finding no rows and leaving status 0.
        ManageFile.deleteFile(new File(downloadInfoBuild.getDownloadFolderPath()));
        DatabaseManage.deleteDownloadScorm(downloadInfoBuild.getTargetId(),
                downloadInfoBuild.getGroupId(),
                downloadInfoBuild.getDownloadType());
        Evs.a.post(new IEventBus.EvsCourseDownloadChange(downloadInfo));
        initDownloadStatus();
    }

    void setUiDownloadStatus(int currentDownloadStatus) {
        this.currentDownloadStatus = currentDownloadStatus;
    }

    void refreshDownloadUi(int downloadTaskStatus) {
        if (iDownloadViewRefresh != null) {
            iDownloadViewRefresh.onInitStatusView();
        }

        // Status 0 only resets the view; any other status also passes downloadInfo to the view.
        if (downloadTaskStatus != 0 && iDownloadViewRefresh != null) {
            iDownloadViewRefresh.onRefreshView(downloadInfo);
        }
    }

    DownloadInfo createNewDownloadInfo() {
        // Stored info is returned unchanged; only without it does the builder make new rows, and
        // their first row becomes downloadInfo.
        if (downloadInfo != null) return downloadInfo;

        downloadInfoArr = downloadInfoBuild.getDownloadInfos();
        return downloadInfoArr.get(0);
    }

    DownloadService.DownloadServiceBinder getServiceBinder() {
        return MyApplication.getDownloadServiceBinder();
    }

    public void requestStartDownload() {
        getDownloadObs()
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            int tempStatus = downloadInfo.getStatus();
                            // Only a paused item (3) is re-queued; finished (5) and active items
                            // are left alone.
                            if (tempStatus != 5
                                    && tempStatus == 3 // 绕过已经下载完成的资源,也绕过正在下载的
                            ) {
                                clickUpdateStatus(0);
                            }
                        } else {
                            // With no stored rows, getDownloadObs has already reset
                            // currentDownloadStatus to 0, so this click queues a new download.
                            clickDownload();
                        }
                        return aBoolean;
                    }
                }).subscribe();
    }

    public void requestPauseDownload() {
        getServiceBinder().pause(getTargetId());
    }

    /**
     * Runs on the main thread ahead of lower-priority subscribers; events for other targets are
     * ignored.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    synchronized public void onEventRefreshUi(IEventBus.EvsCourseDownloadChange downloadChange) {
        if (downloadChange.object.getTarg_id().equals(getTargetId())) {
            downloadInfo = downloadChange.object;
            setUiDownloadStatus(downloadInfo.getStatus());
            refreshDownloadUi(downloadInfo.getStatus());
        }
    }

    public String getTargetId() {
        return downloadInfoBuild.getTargetId();
    }
}
