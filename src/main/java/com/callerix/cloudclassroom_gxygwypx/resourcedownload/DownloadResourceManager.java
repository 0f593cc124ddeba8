/*
 * Runs resource downloads one at a time and keeps each download's state and progress in LitePal
 * ResourceDownload rows keyed by resource_id. downloadResource starts an xUtils GET that saves to
 * resource_file and stores the cancel handle in MyApplication.downloadHandlers. The callback
 * writes progress to the row and to the SeekBar, TextView and ImageView that setButtonStatus
 * registered for that id in MyApplication's view maps. After a success or failure, downloadNext
 * starts the first row still waiting. Removal deletes the row, the saved file, its ".tmp"
 * companion and the map entries; cancellation stops active requests and drops the rows still
 * queued.
 */
package com.callerix.cloudclassroom_gxygwypx.resourcedownload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.ResourceDownload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownloadResourceManager {

    /**
     * 下载资源
     *
     * @param resourceDownload
     */
    public <T extends RecyclerView.Adapter> void downloadResource(ResourceDownload resourceDownload, T adapter) {
        // Marking the row as downloading before the request starts means downloadNext finds a
        // download in progress and starts no other.
        updateDownloadStatus(resourceDownload.resource_id, DownloadResourceState.STATE_DOWNLOADING);
        final RequestParams params = new RequestParams(resourceDownload.resource_url);
        params.setSaveFilePath(resourceDownload.resource_file);
        // The handle is kept so that cancelDownload can stop this request later.
        Callback.Cancelable cancelable = x.http().get(params, new DataRequestCallBack(resourceDownload.resource_id, adapter));
        MyApplication.downloadHandlers.put(resourceDownload.resource_id, cancelable);
    }

    DownloadResourceManager(Context context) {

    }


    /**
     * Deletes the database row first, then the file at path and any partial file at path plus
     * ".tmp"; paths with no file are skipped.
     */
    public void removeResource(String resourceId, String path) {
        deleteDownLoad(resourceId);
        File fileDownLoad = new File(path);
        File file = new File(path + ".tmp");
        if (fileIsExists(path)) {
            fileDownLoad.delete();
        }
        if (fileIsExists(path + ".tmp")) {
            file.delete();
        }


    }


    /**
     * Returns false when the file is absent or when building the File throws, for example on a
     * null path.
     */
    boolean fileIsExists(String strFile) {
        boolean isExitFile = false;
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                isExitFile = false;
            } else {
                isExitFile = true;
            }

        } catch (Exception e) {
            isExitFile = false;
        }
        return isExitFile;
    }

    /**
     * Per-download listener that holds the resource id and the adapter to refresh; the adapter may
     * be null.
     */
    private class DataRequestCallBack implements Callback.ProgressCallback<File> {
        private String downloadId;
        private RecyclerView.Adapter adapter;


        private <T extends RecyclerView.Adapter> DataRequestCallBack(String Id, T adapter) {
            this.downloadId = Id;
            this.adapter = adapter;
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            updateDownloadStatus(downloadId, DownloadResourceState.STATE_DOWNLOADING);
            notify(adapter);
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // Multiplying before dividing keeps integer math from truncating: 512 of 2048 bytes
            // gives 512*100/2048 = 25.
            int progress = (int) (current * 100 / total);
            updateDownloadProgress(downloadId, progress);
            // The views are looked up by id on each tick because putViewToMap may have moved this
            // id to other views since the download began.
            SeekBar seekBar = MyApplication.pbMaps.get(downloadId);
            TextView textView = MyApplication.tvMaps.get(downloadId);
            if (seekBar != null) {
                seekBar.setProgress(progress);
            }
            if (textView != null) {
                textView.setText(progress + "%");
            }
        }


        @Override
        public void onSuccess(File result) {
            updateDownloadStatus(downloadId, DownloadResourceState.STATE_DOWNLOADED);
            SeekBar seekBar = MyApplication.pbMaps.get(downloadId);
            TextView textView = MyApplication.tvMaps.get(downloadId);
            if (seekBar != null) {
                seekBar.setProgress(0);
                seekBar.setVisibility(View.INVISIBLE);
            }
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }

            ImageView imageView = MyApplication.ivMaps.get(downloadId);
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.file_ico_dele);
            }
            notify(adapter);
            // Drops the handle and view entries so later rebinds no longer tie these views to this
            // id, then moves the queue on.
            removeDownloadMap(downloadId);
            downloadNext(adapter);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Clears the handle and deletes the row and its files, so the item reads as never
            // downloaded; then the next waiting download starts.
            MyApplication.downloadHandlers.remove(downloadId);
            ResourceDownload resourceDownload = getDownLoadById(downloadId);
            // A download the user cancelled may end here too, with its row already removed.
            if (resourceDownload != null) {
                removeResource(downloadId, resourceDownload.resource_file);
            }
            notify(adapter);
            downloadNext(adapter);
        }


        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }

        /**
         * A null adapter is allowed; the views reached through the maps still update.
         */
        private void notify(RecyclerView.Adapter adapter) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }


    }

    /**
     * Row views are recycled, so each given view is first unmapped from whichever id held it
     * (values().remove drops one such entry). It is then mapped to downloadId, and both branches
     * of each if end with that mapping.
     */
    private void putViewToMap(String downloadId, ImageView ivDownload, SeekBar seekBar, TextView textView) {
        MyApplication.pbMaps.values().remove(seekBar);
        MyApplication.tvMaps.values().remove(textView);
        MyApplication.ivMaps.values().remove(ivDownload);
        if (MyApplication.pbMaps.containsKey(downloadId) && MyApplication.pbMaps.get(downloadId) != seekBar) {
            MyApplication.pbMaps.remove(downloadId);
            MyApplication.pbMaps.put(downloadId, seekBar);
        } else {
            MyApplication.pbMaps.put(downloadId, seekBar);
        }
        if (MyApplication.tvMaps.containsKey(downloadId) && MyApplication.tvMaps.get(downloadId) != textView) {
            MyApplication.tvMaps.remove(downloadId);
            MyApplication.tvMaps.put(downloadId, textView);
        } else {
            MyApplication.tvMaps.put(downloadId, textView);
        }
        if (MyApplication.ivMaps.containsKey(downloadId) && MyApplication.ivMaps.get(downloadId) != ivDownload) {
            MyApplication.ivMaps.remove(downloadId);
            MyApplication.ivMaps.put(downloadId, ivDownload);
        } else {
            MyApplication.ivMaps.put(downloadId, ivDownload);
        }

    }


    /**
     * Forgets the cancel handle and all three views for the id; the row and files are left alone.
     */
    public void removeDownloadMap(String downloadId) {
        MyApplication.downloadHandlers.remove(downloadId);
        MyApplication.pbMaps.remove(downloadId);
        MyApplication.ivMaps.remove(downloadId);
        MyApplication.tvMaps.remove(downloadId);
    }


    /**
     * Draws the views from the stored state, then registers them for progress updates. The waiting
     * and downloading states read progress from the row; paused and unlisted states such as
     * STATE_START leave the views as they were.
     */
    public void setButtonStatus(String downloadId, ImageView ivDownload, SeekBar seekBar, TextView textView) {
        int state = getDownLoaState(downloadId);
        ResourceDownload downLoad = getDownLoadById(downloadId);
        switch (state) {
            case DownloadResourceState.STATE_NONE:
                seekBar.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.INVISIBLE);
                ivDownload.setImageResource(R.mipmap.file_ico_download);
                break;
            case DownloadResourceState.STATE_WAITING:
                textView.setText("等待中");
                seekBar.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                seekBar.setProgress(downLoad.progress);
                ivDownload.setImageResource(R.mipmap.file_ico_waiting);
                break;
            case DownloadResourceState.STATE_DOWNLOADING:
                seekBar.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                seekBar.setProgress(downLoad.progress);
                textView.setText(Integer.toString(downLoad.progress) + "%");
                ivDownload.setImageResource(R.mipmap.file_ico_pause);
                break;
            case DownloadResourceState.STATE_PAUSED:
                break;
            case DownloadResourceState.STATE_DOWNLOADED:
                seekBar.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.INVISIBLE);
                ivDownload.setImageResource(R.mipmap.file_ico_dele);
                break;
        }
        putViewToMap(downloadId, ivDownload, seekBar, textView);

    }

    private void downloadNext(RecyclerView.Adapter adapter) {
        List<ResourceDownload> list = LitePal.where("downloadState=?", String.valueOf(DownloadResourceState.STATE_WAITING)).find(ResourceDownload.class);
        if (list == null || list.size() <= 0) {
            return;
        }
        // Only the first waiting row starts. It is marked as downloading at once, so the check
        // finds a download in progress for every later row and skips it. With waiting rows A, B
        // and C and none downloading, only A starts.
        for (ResourceDownload resourceDownload : list) {
            List<ResourceDownload> list2 = LitePal.where("downloadState=?", String.valueOf(DownloadResourceState.STATE_DOWNLOADING)).find(ResourceDownload.class);
            // 按照加入等待队列的顺序依次下载
            if (list2.size() == 0) {
                String id = resourceDownload.resource_id;
                updateDownloadStatus(id, DownloadResourceState.STATE_DOWNLOADING);
                downloadResource(getDownLoadById(id), adapter);
            }
        }
    }


    /**
     * Resets the views to the not-downloaded look, then deletes the row, its files and its map
     * entries.
     */
    public void deleteDownLoad(String downloadId, SeekBar seekBar, TextView textView, ImageView ivDownload) {
        initialState(seekBar, textView, ivDownload);
        delectDownload(downloadId);

    }

    public void delectDownload(String downloadId) {
        // Expects a row for downloadId; that row's resource_id and resource_file drive the
        // deletion.
        ResourceDownload delectDownload = LitePal.where("resource_id=?", downloadId).findFirst(ResourceDownload.class);
        removeResource(delectDownload.resource_id, delectDownload.resource_file);
        removeDownloadMap(delectDownload.resource_id);
    }

    public void initialState(SeekBar seekBar, TextView textView, ImageView ivDownload) {
        seekBar.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.INVISIBLE);
        ivDownload.setImageResource(R.mipmap.file_ico_download);
    }


    /**
     * Delegates to downloadResource, taking a plain adapter type.
     */
    public void downLoadResource(ResourceDownload download, RecyclerView.Adapter adapter) {
        downloadResource(download, adapter);
    }

    /**
     * Stops every active request, then deletes all rows still waiting or downloading, so queued
     * items that never started are dropped as well.
     */
    public void cancelDownload() {
        // 取消下载队列
        Map<String, Callback.Cancelable> handlers = MyApplication.downloadHandlers;

        // Iterates over a copy of the keys because delectDownload and removeDownloadMap remove
        // entries from handlers inside the loop.
        for (String key : new ArrayList<>(handlers.keySet())) {
            Callback.Cancelable handler = handlers.get(key);
            if (handler != null && !handler.isCancelled()) {
                // 移除缓存的handler
                ResourceDownload resourceDownload = getDownLoadById(key);
                // Handles that are already cancelled are skipped; for the rest the request is
                // stopped, then the row, files and map entries are removed.
                handler.cancel();
                delectDownload(resourceDownload.resource_id);
                removeDownloadMap(resourceDownload.resource_id);

            }
        }
        // 删除数据库
        LitePal.deleteAll(ResourceDownload.class, "downloadState=? or downloadState=?", String.valueOf(DownloadResourceState.STATE_WAITING), String.valueOf(DownloadResourceState.STATE_DOWNLOADING));//删除下载或等待中的
    }


    /**
     * 根据id取得下载对象
     *
     * @param id 下载对象id
     * @return 下载对象
     */
    ResourceDownload getDownLoadById(String id) {
        return LitePal.where("resource_id=?", id).findFirst(ResourceDownload.class);
    }

    /**
     * 更新下载资源状态
     *
     * @param id    资源下载id
     * @param state 状态
     */
    void updateDownloadStatus(String id, int state) {
        // updateAll writes this instance's values to every row matching the id; an id with no row
        // updates nothing.
        ResourceDownload resourceDownload = new ResourceDownload();
        resourceDownload.downloadState = state;
        resourceDownload.updateAll("resource_id=?", id);
    }

    /**
     * 更新下载资源进度
     *
     * @param id       主键
     * @param progress 进度
     */
    void updateDownloadProgress(String id, int progress) {
        // Same pattern as updateDownloadStatus, applied to progress, which onLoading supplies as 0
        // to 100.
        ResourceDownload resourceDownload = new ResourceDownload();
        resourceDownload.progress = progress;
        resourceDownload.updateAll("resource_id=?", id);
    }

    /**
     * 根据id获取下载资源状态
     *
     * @param id 主键
     * @return 下载资源状态
     */
    int getDownLoaState(String id) {
        // An id with no row counts as never downloaded.
        ResourceDownload resourceDownload = LitePal.where("resource_id=?", id).findFirst(ResourceDownload.class);
        if (resourceDownload != null) {
            return resourceDownload.downloadState;
        }
        return DownloadResourceState.STATE_NONE;
    }

    /**
     * 删除资源
     *
     * @param id 主键
     */
    void deleteDownLoad(String id) {
        // The single-argument overload removes only the database rows for the id; files and map
        // entries stay.
        LitePal.deleteAll(ResourceDownload.class, "resource_id=?", id);

    }

}
