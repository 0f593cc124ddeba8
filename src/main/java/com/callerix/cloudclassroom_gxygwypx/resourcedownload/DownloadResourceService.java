/*
 * Keeps one static download manager alongside a started service. getDownloadManager starts the
 * service when needed and builds the manager lazily; onDestroy cancels downloads but keeps the
 * manager for reuse.
 */
package com.callerix.cloudclassroom_gxygwypx.resourcedownload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 班级资料下载服务：持有进程内唯一的 DownloadResourceManager，服务运行期间资料在后台下载，
 * 服务销毁时取消下载并清掉等待中和下载中的记录。
 */
public class DownloadResourceService extends Service {

    private static DownloadResourceManager downloadManager;
    private static boolean running = false;

    /**
     * 取得下载管理器，服务没有运行时先启动服务
     */
    public static DownloadResourceManager getDownloadManager(Context appContext) {
        // running turns true only in onCreate, so calls made before then request the start again.
        if (!running) {
            appContext.startService(new Intent(appContext, DownloadResourceService.class));
        }
        if (downloadManager == null) {
            // Held statically, so callers should pass the application context.
            downloadManager = new DownloadResourceManager(appContext);
        }
        return downloadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (downloadManager != null) {
            downloadManager.cancelDownload();
        }
        running = false;
        super.onDestroy();
    }
}
