/*
 * Shows resource rows whose download state and progress are driven per row by a
 * DownloadResouceBuild and a DownloadViewRefresh. Each bind first has the holder build a fresh
 * builder and refresher for the current item. The base adapter's convert then fills in text and
 * logo and has the refresher draw the initial status. The holder implements IDownloadViewRefresh,
 * so the refresher calls back into it to reset views, to ask whether a click was consumed, and to
 * draw each status. Status 5 marks a finished file, which the row click opens in X5ReadActivity.
 * releaseRetriever is also used by ResourceAAdapter.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonResourceBean;
import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadInfo;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadResouceBuild;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadStatus;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadViewRefresh;
import com.callerix.cloudclassroom_gxygwypx.download.IDownloadViewRefresh;
import com.callerix.cloudclassroom_gxygwypx.ui.X5ReadActivity;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.view.CustomDialog;

import java.net.URLConnection;
import java.util.List;

public class ResourceAdapter extends BaseQuickAdapter<JsonResourceBean.Data, ResourceAdapter.ResouceViewHolder> {


    public ResourceAdapter(@Nullable List<JsonResourceBean.Data> data) {
        super(R.layout.item_resource, data);
    }


    @Override
    public void onBindViewHolder(final ResouceViewHolder holder, final int position) {
        // Must run before super.onBindViewHolder, because the convert call made there uses the
        // builder and refresher that init creates. On a first bind they would otherwise still be
        // null.
        holder.init();
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // position is the value captured at bind time, so the click reads the item this
                // row was bound to.
                JsonResourceBean.Data data = getItem(position);
                // Only the first DownloadInfo of the builder is consulted, and status 5 counts as
                // finished.
                DownloadInfo info = holder.downloadInfoBuild.getDownloadInfos().get(0);

                //如果下载成功，直接跳到阅读编辑器.
                if (info.status == 5) {
                    Intent intent = new Intent(v.getContext(), X5ReadActivity.class);
                    intent.putExtra("file_path", info.file_path);
                    intent.putExtra("title", data.title);  //传一个参数，title标题
                    v.getContext().startActivity(intent);
                } else {
                    // 启动下载
                    holder.downloadViewRefresh.clickDownload();
                }


            }
        });

        holder.getView(R.id.iv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonResourceBean.Data data = getItem(position);
                // The id is copied into file_id before saving, so the stored copy has file_id
                // equal to id.
                data.file_id = data.id;
                DatabaseManage.saveResource(data);
                holder.downloadViewRefresh.clickDownload();
            }
        });

    }


    /**
     * 是否为视频
     */
    public static boolean isVedioFile(String path) {
        String type = getMimeType(path);
        return (!TextUtils.isEmpty(path) && type != null && type.contains("video/")) || (!TextUtils.isEmpty(path) && type != null && type.contains("audio/"));
    }

    /**
     * 取得文件类型
     */
    public static String getContentType(String url) {
        // Guesses from the file name's extension only, without opening the file. Returns null when
        // the extension is not in the JDK's file-name map.
        return URLConnection.getFileNameMap().getContentTypeFor(url);
    }


    /**
     * 取得文件类型
     */
    public static String getMimeType(String url) {
        // Same probing as in ResourceAAdapter. text/plain is returned when url is null or the
        // retriever throws.
        String mime = "text/plain";
        if (url != null) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(url);
                //获取视频的媒体类型
                mime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (IllegalStateException e) {
                return mime;
            } catch (IllegalArgumentException e) {
                return mime;
            } catch (RuntimeException e) {
                return mime;
            } finally {
                releaseRetriever(mmr);
            }
        }
        return mime;
    }

    /**
     * Release errors are swallowed so that a failure inside getMimeType's finally block cannot
     * replace the value being returned.
     */
    static void releaseRetriever(MediaMetadataRetriever mmr) {
        try {
            mmr.release();
        } catch (Exception e) {
            // ignored
        }
    }


    /**
     * Runs inside super.onBindViewHolder, after init. It points the builder at the item at the
     * holder's current adapter position before initDownloadStatus draws the stored state.
     */
    @Override
    protected void convert(final ResouceViewHolder holder, JsonResourceBean.Data item) {
        //刷新
        holder.downloadInfoBuild.setDataBean(getItem(holder.getAdapterPosition()));
        final ImageView view = holder.getView(R.id.iv_logo);
        ImageLoaderUtils.load(item.file_logo, view, R.mipmap.default_other, R.mipmap.default_other);
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_time, item.create_time);
        holder.setText(R.id.tv_size, item.file_size);
        holder.downloadViewRefresh.initDownloadStatus();
    }


    public class ResouceViewHolder extends BaseViewHolder implements IDownloadViewRefresh {
        private DownloadResouceBuild downloadInfoBuild;   //下载步骤
        private DownloadViewRefresh downloadViewRefresh;  //刷新状态

        public ResouceViewHolder(View view) {
            super(view);
        }


        /**
         * Rebuilt on every bind, since a recycled holder may now show a different item. The new
         * refresher is given this holder as its callback.
         */
        void init() {
            JsonResourceBean.Data data = getItem(getAdapterPosition());
            downloadInfoBuild = new DownloadResouceBuild(data);
            // The previous bind's refresher would go on showing its own item in this row.
            if (downloadViewRefresh != null) Evs.unreg(downloadViewRefresh);
            downloadViewRefresh = new DownloadViewRefresh(downloadInfoBuild, this);   //负责刷新状态

        }

        @Override
        public void onInitStatusView() {

            // Resets the row to not downloaded: download icon, progress bar at 0 and hidden, and
            // status text hidden.
            setImageResource(R.id.iv_download, R.mipmap.file_ico_download);  // 初始化
            setProgress(R.id.progressBar, 0);
            getView(R.id.progressBar).setVisibility(View.INVISIBLE);
            setVisible(R.id.tv_download_status, false);
        }

        @Override
        public boolean onClickCallback(int status) {
            // 已下载完成时，询问是否删除
            if (status == 5) {
                CustomDialog dialog = new CustomDialog.Builder(itemView.getContext())
                        .setTitle(R.string.tv_tip)
                        .setMessage(R.string.tv_delete_resource)
                        .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                downloadViewRefresh.deleteDownloadFile();
                                dialog.dismiss();
                                // An empty Data object is posted on the Evs.a bus after deletion.
                                // Its fields carry nothing, so receivers can only react to its
                                // type.
                                Evs.a.post(new JsonResourceBean.Data());
                            }
                        })
                        .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.setCancelable(false);
                dialog.show();
                return true;
            }

            return false;
        }

        @Override
        public void onRefreshView(DownloadInfo downloadInfo) {
            // Status 0 and any unlisted value leave the views unchanged. Statuses 2, 3 and 4 show
            // the bar and a status label, and 2 replaces the label with the percentage, e.g.
            // progress 37 shows 37%.
            switch (downloadInfo.getStatus()) {
                case 0: //未下载
                    break;
                case 2:
                case 3:
                case 4:
                    getView(R.id.progressBar).setVisibility(View.VISIBLE);
                    setVisible(R.id.tv_download_status, true);
                    setText(R.id.tv_download_status, DownloadStatus.downloadStatusToString(downloadInfo.getStatus()));//显示状态
                    setProgress(R.id.progressBar, downloadInfo.progress);
                    if (downloadInfo.getStatus() == 2) {
                        setImageResource(R.id.iv_download, R.mipmap.file_ico_download2);
                        setText(R.id.tv_download_status, downloadInfo.progress + "%");
                    } else if (downloadInfo.getStatus() == 4) {
                        setImageResource(R.id.iv_download, R.mipmap.file_ico_waiting);
                    } else if (downloadInfo.getStatus() == 3) {
                        setImageResource(R.id.iv_download, R.mipmap.file_ico_pause);
                    }
                    break;
                case 5:
                    // Only the icon changes here; the bar and label keep whatever an earlier
                    // status set.
                    setImageResource(R.id.iv_download, R.mipmap.file_ico_dele);
                    break;
            }
        }
    }
}
