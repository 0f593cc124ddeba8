/*
 * Runs the app's download queue as a bound Android service and samples download speed once a
 * second. Creating the service builds the binder, which registers itself as the DownloadTask
 * status listener and requeues every entry group the database still marks as downloading. Tasks
 * sit in one list, and only one of them, the current task, runs at a time. Each PAUSE or COMPLETE
 * status callback drops its task and starts the head of the list. Every status callback also
 * rechecks the network, and where downloading is not allowed it pauses everything and shows a
 * dialog once.
 */
package com.callerix.cloudclassroom_gxygwypx.download;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.TrafficStats;
import android.os.Binder;
import android.os.IBinder;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.bean.DownloadSortBean;
import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.callerix.cloudclassroom_gxygwypx.ui.DialogActivity;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.ManageFile;
import com.callerix.cloudclassroom_gxygwypx.util.SharedPreUtil;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 下载任务Service
 */
public class DownloadService extends Service {
    private DownloadServiceBinder downloadServiceBinder;
    private Timer speedTimer;
    /**
     * Set true on each start command and false on destroy; read and written through the
     * class-synchronized accessors below.
     */
    private static boolean isRunning = false;

    @Override
    public IBinder onBind(Intent intent) {
        return downloadServiceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadServiceBinder = new DownloadServiceBinder(this);
        speedTimer = new Timer();
        // The first speed sample runs at once, then every 1000 ms on the timer's own thread.
        speedTimer.schedule(new DownloadSpeed(), 0, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setRunning(true);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (speedTimer != null) {
            speedTimer.cancel();
            speedTimer = null;
        }
        // Clears the listener that the binder set in its constructor.
        DownloadTask.setOnIDownloadServiceListener(null);
        setRunning(false);
        super.onDestroy();
    }

    /** DownloadService 运行状态 */
    public synchronized static boolean isRunning() {
        return isRunning;
    }

    /** 修改 DownloadService 运行状态 */
    public synchronized static void setRunning(boolean isRunning) {
        DownloadService.isRunning = isRunning;
    }

    /** 下载任务业务 */
    public static class DownloadServiceBinder extends Binder implements IDownloadService {
        /**
         * Queue of pending and running tasks, unique by target id; index 0 is the next task to
         * start.
         */
        private List<DownloadTask> taskList = Collections.synchronizedList(new ArrayList<DownloadTask>());
        /**
         * The one task currently downloading, or null when the queue is idle; it is cleared by
         * pauseAll, cancelAll, the delete methods and PAUSE/COMPLETE callbacks.
         */
        private DownloadTask currentDownloadTask;
        private DownloadService downloadService;

        public DownloadServiceBinder(DownloadService downloadService) {
            this.downloadService = downloadService;
            DownloadTask.setOnIDownloadServiceListener(this);
            initDownloadService();
        }

        /** 把数据库中状态为下载中的数据添加到队列中 */
        public void initDownloadService() {
            // Each inner list is one target's entries; addDownloadTask starts the first group and
            // marks the later ones WAIT.
            List<List<DownloadInfo>> downloadConditionInfos = DatabaseManage.getDownloading();
            for (List<DownloadInfo> downloadinfos : downloadConditionInfos) {
                addDownloadTask(downloadinfos);
            }
        }

        /** 添加下载任务, 传入下载信息 */
        public synchronized void addDownloadTask(List<DownloadInfo> downloadInfos) {
            if (downloadInfos == null || downloadInfos.size() < 1) {
                return;
            }

            int size = downloadInfos.size();
            // The last entry's target id identifies the whole group.
            String targId = downloadInfos.get(size - 1).getTarg_id();
            DownloadTask downloadTask = containsDownloadTask(targId);
            // An existing task for the same target is reused, so adding twice does not queue a
            // duplicate.
            if (downloadTask == null) {
                downloadTask = new DownloadTask(downloadInfos);
                taskList.add(downloadTask);
            }

            // Marks the task WAIT only when another target is running; the running or first task
            // keeps its status.
            if (isWaitDownload(targId)) {
                downloadTask.setDownloadTaskStatus(DownloadStatus.WAIT);
            }

            start();
        }

        DownloadTask containsDownloadTask(String targId) {
            for (DownloadTask downloadTask : taskList) {
                if (downloadTask.getTaskTarg().equals(targId)) {
                    return downloadTask;
                }
            }
            return null;
        }

        /** 当下载状态发生改变时回调下载请求 */
        @Override
        public synchronized void updateTaskStatus(DownloadInfo downloadInfo) {
            int status = downloadInfo.getStatus();
            String targId = downloadInfo.getTarg_id();
            // Completed groups get a timestamped sort record, keyed by group id.
            if (DownloadStatus.COMPLETE == status) { // 如果完成加入下载排序中
                DownloadSortBean downloadSortBean = new DownloadSortBean(System.currentTimeMillis(), downloadInfo.group_id);
                DatabaseManage.insertDownloadSort(downloadSortBean);
            }

            Evs.a.post(new IEventBus.EvsCourseDownloadChange(downloadInfo));

            // Every status change rechecks whether the current network still allows downloading.
            onRefreshNetStatus();
            // Only PAUSE and COMPLETE free the queue slot; other statuses leave the current task
            // running.
            if (status == DownloadStatus.PAUSE || status == DownloadStatus.COMPLETE) {
                DownloadTask downloadTask = containsDownloadTask(targId);
                taskList.remove(downloadTask);
                if (currentDownloadTask != null && targId.equals(currentDownloadTask.getTaskTarg())) {
                    currentDownloadTask = null;
                }

                start();
            }
        }

        /** 开始下载任务 */
        private void start() {
            // Does nothing while a task is current, so at most one task downloads at a time;
            // otherwise the list head is started.
            if (currentDownloadTask == null && taskList.size() > 0) {
                currentDownloadTask = taskList.get(0);
                currentDownloadTask.taskStart();
            }
        }

        /** 暂停这个下载队列 */
        public synchronized void pause(String targId) {
            if (targId == null) return;
            // Removes only the first matching task and pauses it; a null id is ignored.
            for (int i = 0; i < taskList.size(); i++) {
                if (targId.equals(taskList.get(i).getTaskTarg())) {
                    taskList.remove(i).taskPause();
                    break;
                }
            }
        }

        /** 暂停所有下载任务 */
        public synchronized void pauseAll() {
            // Walks backwards so removing by index skips no task.
            for (int i = taskList.size() - 1; i >= 0; i--) {
                DownloadTask downloadTask = taskList.remove(i);
                downloadTask.taskPause();
            }
            currentDownloadTask = null;
        }

        /** 取消全部任务 */
        public synchronized void cancelAll() {
            // Cancels each task, then empties the list; no next task is started.
            for (DownloadTask downloadTask : taskList)
                downloadTask.taskCancel();
            taskList.clear();
            currentDownloadTask = null;
        }

        /** 通过目标Id获取下载任务 */
        public synchronized DownloadTask targIdGetDownloadTask(String targId) {
            for (DownloadTask downloadTask : taskList) {
                if (downloadTask.getTaskTarg().equals(targId)) {
                    return downloadTask;
                }
            }

            return null;
        }

        /** 删除这个下载任务 */
        public synchronized void targIdDeleteDownloadTask(String targId) {
            DownloadTask downloadTask = targIdGetDownloadTask(targId);
            if (downloadTask != null) {
                downloadTask.taskCancel();
                taskList.remove(downloadTask);

                if (downloadTask == currentDownloadTask) {
                    currentDownloadTask = null;
                }

                start();
            }
        }

        /** 查找指定的课程下的下载任务 */
        public synchronized List<DownloadTask> findCourseTask(String courseNo){
            List<DownloadTask> list = new ArrayList<>();
            for (DownloadTask downloadTask : taskList) {
                // Matches by target id prefix, e.g. course MDSG matches MDSG_3 but not MDSG3.
                if (downloadTask.getTaskTarg().startsWith(courseNo + "_")) {
                    list.add(downloadTask);
                }
            }
            return list;
        }

        /** 删除课程的所有下载任务*/
        public synchronized void deleteCourseDownloadTask(String courseNo, int type) {
            // Iterates backwards because matching tasks are removed during the loop.
            for (int i = taskList.size() - 1; i >= 0; i--) {
                DownloadTask downloadTask = taskList.get(i);
                if (downloadTask.getTaskTarg().startsWith(courseNo + "_")) {
                    if (currentDownloadTask != null && currentDownloadTask == downloadTask) {
                        currentDownloadTask = null;
                    }
                    downloadTask.taskCancel();
                    taskList.remove(downloadTask);
                }
            }

            // After the queue is cleared, the course's database records and both of its course
            // folders are removed, then the next remaining task starts.
            DatabaseManage.deleteDownloadScormGroup(courseNo, type);
            ManageFile.deleteFile(MyApplication.getDownloadCourseFileDir(courseNo));
            ManageFile.deleteFile(MyApplication.getDownloadDoubleCourseDir(courseNo));
            start();
        }

        /** 判断是否等待下载 */
        public boolean isWaitDownload(String targId) {
            // True when some other target is running; false when idle or when the given target is
            // the running one.
            return currentDownloadTask != null && !currentDownloadTask.getTaskTarg().equals(targId);
        }

        /** 网络状态发生改变 */
        public void onRefreshNetStatus() {
            if (isNotNetDownload()) {
                // Pauses and drops every task; DialogActivity's flag keeps repeated callbacks from
                // opening more than one dialog.
                pauseAll();
                if (!DialogActivity.getStatusDownload()) {
                    DialogActivity.setStatusDownload(true);
                    Intent intent = new Intent(downloadService, DialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//在Service中启动Activity必须添加
                    intent.putExtra("type", DialogActivity.TYPE_MOBILE_DOWNLOAD);
                    downloadService.startActivity(intent);
                }
            }

        }

        /** 判断当前网络下是否不允许下载 */
        boolean isNotNetDownload() {
            SharedPreUtil spu = SharedPreUtil.i();
            // With no preference store, mobile downloading counts as not allowed.
            boolean canMobileDownload = spu != null ? spu.getMobileDownloadOrPlay() : false;
            // Blocks only when the network status is 2 and the mobile download-or-play preference
            // is off.
            return NetXutils.getNetWorkStatus() == 2 && !canMobileDownload;
        }
    }

    /** 记录当前下载速度的定时任务 */
    public static class DownloadSpeed extends TimerTask {
        private long lastTotalRxBytes = 0;   // 上次下载量
        private long lastTimeStamp = 0;      // 上次下载时间毫秒时间戳
        public static long currentSpeed;

        @Override
        public void run() {
            long totalRxBytes = getTotalRxBytes();  // 当前总下载量

            long timeStamp = System.currentTimeMillis();
            // Speed is the amount delta times 1000 over the elapsed ms, i.e. per second in the
            // units of getTotalRxBytes; e.g. 2048 more over 1000 ms gives 2048.
            currentSpeed = (timeStamp == lastTimeStamp) ?
                    (totalRxBytes - lastTotalRxBytes) * 1000 / timeStamp :      // 时间差为0, 避免除以0
                    (totalRxBytes - lastTotalRxBytes) * 1000 / (timeStamp - lastTimeStamp);

            // Keeps this sample as the base for the next tick.
            lastTimeStamp = timeStamp;
            lastTotalRxBytes = totalRxBytes;

            // Posts the speed as an EvsDownloadSpeed event each tick.
            Evs.a.post(new IEventBus.EvsDownloadSpeed(currentSpeed));
        }

        /** 用户下载总量(KB) */
        private long getTotalRxBytes() {
            ApplicationInfo applicationInfo = MyApplication.getContext().getApplicationInfo();
            // Returns the app uid's received bytes divided by 1024, or 0 when the platform reports
            // UNSUPPORTED; e.g. 5,242,880 bytes gives 5120.
            return TrafficStats.getUidRxBytes(applicationInfo.uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getUidRxBytes(applicationInfo.uid) / 1024);
        }
    }

}
