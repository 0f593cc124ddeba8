/*
 * Queues the DownloadInfo items of one download and fetches them one at a time with xUtils,
 * resuming partial files. The constructor marks items whose file already exists as finished (5)
 * and points at the first unfinished one, and taskStart opens the request for it. The request
 * callback writes status through setDownloadTaskStatus, which runs on RxJava's single thread. That
 * method saves every item, reports summed progress to the static listener, and on status 5 moves
 * on to the next item. The ReentrantLock guards these list writes against start and cancel, while
 * nextDownload also synchronizes on the task itself.
 */
package com.callerix.cloudclassroom_gxygwypx.download;

import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.ManageFile;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 下载排队管理
 */
public class DownloadTask implements IDownloadTask {
    /**
     * Working copy of the queue; the caller's list is not changed, but the DownloadInfo objects in
     * it are shared and updated in place.
     */
    private List<DownloadInfo> mInfoList = new ArrayList<>();
    /**
     * Index of the item being fetched; after the constructor's scan it is the first unfinished
     * item, or the last item when every file already exists.
     */
    private int currentDownloadIndex = -1;
    private Lock lock = new ReentrantLock();
    /**
     * Handle of the running xUtils request; null until the first start, cancelled by taskCancel
     * and read by the callback to drop events that arrive after a cancel.
     */
    private Callback.Cancelable currentDownloadHandler;

    public DownloadTask(List<DownloadInfo> downloadInfos) {
        mInfoList.addAll(downloadInfos);
        int size = mInfoList.size();
        for (int i = 0; i < size; i++) {
            DownloadInfo downloadInfo = mInfoList.get(i);
            // Gives each row a secondary id from the target id and its position; for example,
            // target "c1" yields "c1_0", "c1_1", and so on.
            downloadInfo.setTarg_id_deputy(downloadInfo.getTarg_id() + "_" + i);
            // 文件已存在则视为已完成(状态 5)
            if (new File(downloadInfo.getFile_path()).exists()) {
                // A file on disk counts as fully downloaded, so the item takes its whole share as
                // progress.
                downloadInfo.setProgress(downloadInfo.getPercentage());
                downloadInfo.setStatus(5);
            }
            // Only the first unfinished item is picked; with three items where only the first file
            // exists, the index becomes 1.
            if (currentDownloadIndex == -1 && downloadInfo.getStatus() != 5) {
                currentDownloadIndex = i;
            }
        }
        // When every file exists, the queue parks on the last item and marks it finished, which
        // saves all rows and reports full progress without downloading anything.
        if (currentDownloadIndex == -1) {
            currentDownloadIndex = downloadInfos.size() - 1;
            setDownloadTaskStatus(5);
        }
    }

    /**
     * @param finished true 当前完成了
     */
    synchronized private void nextDownload(boolean finished) {
        // finished is true after an item completes, so the index steps forward; false (from
        // taskStart) reopens the current item, for example after a pause.
        if (finished) {
            currentDownloadIndex++;
        }
        // Past the end of the list no request is started, and the previous handle is kept.
        if (currentDownloadIndex < mInfoList.size()) {
            currentDownloadHandler = createDownloadHanlder(mInfoList.get(currentDownloadIndex));
        }
    }

    private Callback.Cancelable createDownloadHanlder(DownloadInfo downloadInfo) {
        DownloadCallBack callback = new DownloadCallBack(this);
        RequestParams params = new RequestParams(downloadInfo.getDownload_url());
        //设置断点续传
        params.setAutoResume(true);
        params.setSaveFilePath(downloadInfo.getFile_path());
        // The request runs asynchronously; its callback reports back through
        // setDownloadTaskStatus.
        Callback.Cancelable cancelable = x.http().get(params, callback);
        return cancelable;
    }


    /**
     * Runs on the one thread of status updates, in the order they were asked for (on separate io
     * threads a late "downloading" could overwrite "finished"). Items before the current one are
     * forced to finished with full share. With status 5, later items become waiting (2) and the queue advances; any other status is
     * applied to the current and later items. Every item is saved and its progress is summed for
     * the listener.
     */
    public void setDownloadTaskStatus(final int tempStatus) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // Status updates run one after another; the lock keeps start and cancel from
                // interleaving with the list writes.
                lock.lock();
                // The current item is set first because with status 5 the loop skips this index,
                // so the status would otherwise not be recorded.
                mInfoList.get(currentDownloadIndex).setStatus(tempStatus);
                int allProgress = 0;
                int size = mInfoList.size();
                for (int i = 0; i < size; i++) {
                    DownloadInfo downloadInfo = mInfoList.get(i);
                    if (i >= currentDownloadIndex) {
                        //当前任务完成了，其它任务改为等待状态
                        if (tempStatus == 5) {
                            if (i != currentDownloadIndex) {
                                downloadInfo.setStatus(2);
                            }
                        } else {
                            downloadInfo.setStatus(tempStatus);
                        }
                    } else {
                        // Items before the current one are treated as finished because the queue
                        // only advances past completed items.
                        downloadInfo.setProgress(downloadInfo.getPercentage());
                        downloadInfo.setStatus(5);
                    }
                    // Progress is summed over all items; with shares of 40 and 60, the first done
                    // and the second half loaded, the total is 40 + 30 = 70.
                    allProgress += downloadInfo.getProgress();
                    DatabaseManage.saveOrUpdateDownloadInfo(downloadInfo, downloadInfo.type);
                }
                // The listener and the next request are called after the lock is released.
                lock.unlock();
                callListener(allProgress);

                // The queue advances only when this was not the last item; with 3 items and index
                // 2 it stops here.
                if (tempStatus == 5) {
                    if (size != currentDownloadIndex + 1) {
                        nextDownload(true);
                    }
                }
            }
        }).subscribeOn(Schedulers.single()).subscribe();
    }


    /**
     * On a resource error it is called with status 3. Here only the current item takes the status;
     * items before it are forced to finished, saved and summed. With status 5, later items become
     * waiting (2) and are saved too. Otherwise the current and later items are neither saved nor
     * counted in the reported total.
     */
    public void setDownloadDel(final int tempStatus) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                lock.lock();
                mInfoList.get(currentDownloadIndex).setStatus(tempStatus);
                int allProgress = 0;
                int size = mInfoList.size();
                for (int i = 0; i < size; i++) {
                    DownloadInfo downloadInfo = mInfoList.get(i);
                    if (i >= currentDownloadIndex) {
                        //当前任务完成了，其它任务改为等待状态
                        if (tempStatus == 5) {
                            if (i != currentDownloadIndex) {
                                downloadInfo.setStatus(2);
                                allProgress += downloadInfo.getProgress();
                                DatabaseManage.saveOrUpdateDownloadInfo(downloadInfo, downloadInfo.type);
                            }
                        }
                    } else {
                        downloadInfo.setProgress(downloadInfo.getPercentage());
                        downloadInfo.setStatus(5);
                        allProgress += downloadInfo.getProgress();
                        DatabaseManage.saveOrUpdateDownloadInfo(downloadInfo, downloadInfo.type);
                    }
                }
                lock.unlock();
                callListener(allProgress);

                if (tempStatus == 5) {
                    if (size != currentDownloadIndex + 1) {
                        nextDownload(true);
                    }
                }
            }
        }).subscribeOn(Schedulers.single()).subscribe();
    }


    void callListener(int progress) {
        if (mIservice != null) {
            // Reports through a copy of the last item, so the summed progress does not overwrite
            // that item's own progress.
            DownloadInfo lastDownloadInfo = mInfoList.get(mInfoList.size() - 1).clone();
            lastDownloadInfo.setProgress(progress);
            mIservice.updateTaskStatus(lastDownloadInfo);
        }
    }

    @Override
    public void taskStart() {
        // If a status update holds the lock, the start is skipped rather than waiting for it.
        if (lock.tryLock()) {
            nextDownload(false);
            lock.unlock();
        }
    }

    @Override
    public void taskPause() {
        // Stops the request, then records paused (3) on the current and later items through the
        // status thread.
        taskCancel();
        setDownloadTaskStatus(3);
    }

    @Override
    public void taskCancel() {
        // Cancelling waits for a status update that holds the lock at that moment.
        lock.lock();
        if (currentDownloadHandler != null) {
            currentDownloadHandler.cancel();
        }
        lock.unlock();
    }

    @Override
    public String getTaskTarg() {
        return mInfoList.get(currentDownloadIndex).getTarg_id();
    }

    /**
     * Shared by every task: the last listener set receives all tasks' progress, and with none set
     * progress is only saved to the database.
     */
    private static IDownloadService mIservice;

    public static void setOnIDownloadServiceListener(IDownloadService iService) {
        mIservice = iService;
    }

    /**
     * Reads the owning task's current index and handle directly, so each event applies to
     * whichever item is current when it arrives.
     */
    private static class DownloadCallBack implements Callback.ProgressCallback<File> {
        private DownloadTask mDownloadTask;

        public DownloadCallBack(DownloadTask downloadTask) {
            mDownloadTask = downloadTask;
        }

        @Override
        public void onWaiting() {
            Callback.Cancelable handler = mDownloadTask.currentDownloadHandler;  // as in onLoading
            if (handler != null && handler.isCancelled()) return;
            // Waiting is status 2, which also marks every later item as waiting.
            mDownloadTask.setDownloadTaskStatus(2);
        }

        @Override
        public void onStarted() {
            // Only notifies the event bus; no status is written here.
            Evs.a.post(new IEventBus.EvsDownloadStatus());
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // xUtils may still deliver a progress update queued before a pause cancelled the
            // request; it must not turn the paused items back to waiting.
            Callback.Cancelable handler = mDownloadTask.currentDownloadHandler;
            if (handler != null && handler.isCancelled()) return;
            DownloadInfo downloadInfo = mDownloadTask.mInfoList.get(mDownloadTask.currentDownloadIndex);
            downloadInfo.max_size = total;
            downloadInfo.cur_size = current;
            // Scales the item's share by the bytes received; a share of 60 with 5 of 10 MB loaded
            // gives 30.
            downloadInfo.setProgress((int) (downloadInfo.getPercentage() * current / total));

            // Finishing (5) is left to onSuccess, so the queue advances once; while loading the
            // item stays waiting (2).
            mDownloadTask.setDownloadTaskStatus(2);
        }

        @Override
        public void onSuccess(File result) {
            DownloadInfo downloadInfo = mDownloadTask.mInfoList.get(mDownloadTask.currentDownloadIndex);
            // Sets the full share before the status 5 update sums and saves it.
            downloadInfo.setProgress(downloadInfo.getPercentage());

            mDownloadTask.setDownloadTaskStatus(5);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            DownloadInfo downloadInfo = mDownloadTask.mInfoList.get(mDownloadTask.currentDownloadIndex);
            // A failed course item gets status 3, the same status a pause gives, on the current
            // and later items.
            if (downloadInfo.getType() == IDownloadBuild.TYPE_COURSE) {
                //error
                mDownloadTask.setDownloadTaskStatus(3);

            } else if (downloadInfo.getType() == IDownloadBuild.TYPE_RESOURCE) {
                //直接del

                ManageFile.deleteFile(new File(downloadInfo.file_path));
                // Removes the stored rows for this target, group and type, then posts the change
                // so views refresh.
                DatabaseManage.deleteDownloadScorm(downloadInfo.getTarg_id(), downloadInfo.group_id, downloadInfo.getType());
                Evs.a.post(new IEventBus.EvsCourseDownloadChange(downloadInfo));
                mDownloadTask.setDownloadDel(3);


            }


        }

        /**
         * Nothing is written here; a pause records its own status in taskPause.
         */
        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
            // Posted whenever xUtils ends the request.
            Evs.a.post(new IEventBus.EvsDownloadStatus());
        }
    }

}
