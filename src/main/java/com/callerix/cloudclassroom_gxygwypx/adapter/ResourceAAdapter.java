/*
 * Binds a list of training resources to rows showing name, time, size, a logo, and a download
 * button with seekbar progress, and drives each resource's download from those rows. Download
 * state lives in LitePal ResourceDownload records keyed by the resource's file_id as a string: no
 * record counts as never downloaded, 1 as waiting, 2 as downloading and 4 as finished. Button and
 * row clicks read that state and then delete, dequeue, cancel, start or queue a download through
 * the shared DownloadResourceManager. Each action ends by rebinding rows so the manager redraws
 * them. A finished video or audio file opens in the TBS player, and any other finished file opens
 * in X5ReadActivity.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonResourceBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ResourceDownload;
import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.callerix.cloudclassroom_gxygwypx.resourcedownload.DownloadResourceManager;
import com.callerix.cloudclassroom_gxygwypx.resourcedownload.DownloadResourceService;
import com.callerix.cloudclassroom_gxygwypx.ui.X5ReadActivity;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.view.CustomDialog;
import com.tencent.smtt.sdk.TbsVideo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;
import org.xutils.common.Callback;

public class ResourceAAdapter extends BaseQuickAdapter<JsonResourceBean.Data, BaseViewHolder> {

    /**
     * Holds the same list instance that was passed to the base adapter.
     */
    List<JsonResourceBean.Data> list;
    private Activity ctx;
    /**
     * When non-zero, confirming the deletion of a finished resource also removes its row. Set
     * through setType; the default 0 keeps the row.
     */
    private int type = 0;


    /**
     * Shared manager from DownloadResourceService, obtained with the application context rather
     * than ctx. It sets the button, seekbar and label of a row and runs downloads.
     */
    private DownloadResourceManager downloadManager;


    public ResourceAAdapter(List<JsonResourceBean.Data> data, Activity context) {
        super(R.layout.item_training_resource, data);
        this.ctx = context;
        this.list = data;
        downloadManager = DownloadResourceService.getDownloadManager(MyApplication.getContext());
    }

    @Override
    protected void convert(final BaseViewHolder helper, final JsonResourceBean.Data item) {
        helper.setText(R.id.tv_name, item.title);
        helper.setText(R.id.tv_time, item.create_time);
        helper.setText(R.id.tv_size, item.file_size);
        final ImageView view = helper.getView(R.id.iv_type);

        final ImageView iv_btn = helper.getView(R.id.iv_btn);
        RelativeLayout item_view = helper.getView(R.id.item_view);
        final SeekBar seekbar = helper.getView(R.id.seekbar);
        final TextView tv_seekbar = helper.getView(R.id.tv_seekbar);
        ImageLoaderUtils.load(item.file_logo, view, R.mipmap.default_other, R.mipmap.default_other);
        //设置显示状态和进度-----------
        downloadManager.initialState(seekbar, tv_seekbar, iv_btn);
        downloadManager.setButtonStatus(item.file_id + "", iv_btn, seekbar, tv_seekbar);
        iv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it matches the row's
                // current place even if items were removed since the bind.
                ivClick(item, iv_btn, seekbar, tv_seekbar, helper.getLayoutPosition());
            }
        });
        item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the database at click time. Only state 4 (finished) opens
                // the file; any other state is handled exactly like a button press.
                if (getDownLoaState(item.file_id + "") == 4) {
                    ResourceDownload download = getDownLoadById(item.file_id + "");
                    // The type is probed from the local file. A file whose type cannot be read
                    // counts as not video and goes to the reader.
                    if (isVedioFile(download.resource_file)) {
                        if (TbsVideo.canUseTbsPlayer(MyApplication.getContext())) {
                            TbsVideo.openVideo(MyApplication.getContext(), download.resource_file);
                        } else {
                            ToastUtils.show("视频播放器没有准备好");
                        }
                    } else {
                        // The reader receives the local path and the display title as extras.
                        Intent intent = new Intent(v.getContext(), X5ReadActivity.class);
                        intent.putExtra("file_path", download.resource_file);
                        intent.putExtra("title", item.title);
                        v.getContext().startActivity(intent);
                    }
                } else {
                    ivClick(item, iv_btn, seekbar, tv_seekbar, helper.getLayoutPosition());
                }
            }
        });
    }

    /**
     * 是否为视频
     */
    public static boolean isVedioFile(String path) {
        // Returns true only for a non-empty path whose probed type contains video/ or audio/. A
        // null type from the retriever gives false.
        String type = getMimeType(path);
        return (!TextUtils.isEmpty(path) && type != null && type.contains("video/")) || (!TextUtils.isEmpty(path) && type != null && type.contains("audio/"));
    }

    /**
     * 取得文件类型
     */
    public static String getMimeType(String url) {
        // This default is returned when url is null or setDataSource throws. extractMetadata may
        // still return null, so callers must handle null.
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
                // Runs on every path, including the returns inside the catch blocks, so each
                // retriever created here is released.
                ResourceAdapter.releaseRetriever(mmr);
            }
        }
        return mime;
    }


    /**
     * 下载按钮监听
     */
    private void ivClick(final JsonResourceBean.Data item, final ImageView iv_btn, final SeekBar seekbar, final TextView tv_seekbar, final int layoutPosition) {
        // Dispatches on the stored state: 4 asks to delete, 1 drops the queued record, and 2
        // cancels the running request. Anything else, including -1 for no record, starts or queues
        // a download.
        int state = getDownLoaState(item.file_id + "");

        //删除资源
        if (state == 4) {
            CustomDialog.Builder builder = new CustomDialog.Builder(ctx);
            builder.setTitle(R.string.tv_tip);
            builder.setMessage(R.string.tv_delete_table);
            builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    downloadManager.deleteDownLoad(item.file_id + "", seekbar, tv_seekbar, iv_btn);
                    if (type != 0) {
                        // layoutPosition was taken when the button was clicked. It still names
                        // this row at confirmation unless the list changed while the dialog was
                        // open.
                        remove(layoutPosition);
                    }
                    notifyDataSetChanged();
                }
            });
            builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            builder.create().show();

            //等待中，取消等待
        } else if (state == 1) {
            //取消下载数据库
            downloadManager.deleteDownLoad(item.file_id + "", seekbar, tv_seekbar, iv_btn);
            notifyDataSetChanged();


            // 正在下载。取消下载。取消网络请求
        } else if (state == 2) {
            //取消下载网络请求
            Callback.Cancelable cancelable = MyApplication.downloadHandlers.get(item.file_id + "");
            if (cancelable != null) {
                cancelable.cancel();
                //设置下载停止图标
                downloadManager.deleteDownLoad(item.file_id + "", seekbar, tv_seekbar, iv_btn);
                //移除缓存数据
                downloadManager.removeDownloadMap(item.file_id + "");
                // Rebinding puts the row's views back in the maps the next download reports to.
                notifyDataSetChanged();
            }


            //需要判断是否有正在下载的网络资源，如果没有的话，直接下载等待中的资源
            List<ResourceDownload> collectionDownload = LitePal.where("downloadState=?", "1").find(ResourceDownload.class);
            // The query for state 2 runs again for every waiting record. Whether a waiting record
            // starts depends on the states stored at that moment.
            for (ResourceDownload download : collectionDownload) {
                //判断是否有真正下载的状态
                List<ResourceDownload> downloading = LitePal.where("downloadState=?", "2").find(ResourceDownload.class);
                if (downloading.size() <= 0) {
                    downloadManager.downLoadResource(download, this);
                    //不需要更新数据库等待状态。可以直接下载
                }
            }


            // 未下载，下载状态
        } else {
            if (NetXutils.isNetworkAvailable()) {
                ResourceDownload download = null;
                //从未下载再保存
                if (state == -1) {
                    // A new record is saved already in state 2, so it counts itself in the
                    // downloading query below.
                    download = saveDownload(item);
                } else {
                    // Reached for a record that exists but is neither waiting, downloading nor
                    // finished. The stored record is reused.
                    download = LitePal.where("resource_id=?", item.file_id + "").findFirst(ResourceDownload.class);
                }
                List<ResourceDownload> downloading = LitePal.where("downloadState=?", "2").find(ResourceDownload.class);
                // Example: one other download running plus a freshly saved record gives a count of
                // 2, so the new one is set to waiting (1). An existing record not in state 2 with
                // one other running gives a count of 1, so it starts.
                if (downloading.size() > 1) {
                    updateDownloadStatus(item.file_id + "", 1);
                    notifyDataSetChanged();
                    //更改为等待状态
                } else {
                    downloadManager.downLoadResource(download, this);
                }
            } else {
                Toast.makeText(MyApplication.getContext(), MyApplication.getContext().getResources().getString(R.string.network_code_error_nonet), Toast.LENGTH_SHORT).show();
            }
        }
    }


    //保存数据
    private ResourceDownload saveDownload(JsonResourceBean.Data item) {
        // Builds the local path from the tool's class resource directory and the last segment of
        // file_url. For example, a/b/lesson.pdf ends in /lesson.pdf. file_url must not be null, or
        // split throws.
        ResourceDownload download = new ResourceDownload();
        download.resource_id = item.file_id + "";

        download.downloadState = 2;
        download.resource_url = item.file_url;
        download.resource_file = MyApplication.getDownloadClassResourceDir(item.tool_id + "") + "/" + item.file_url.split("/")[item.file_url.split("/").length - 1];
        download.create_time = getStringToday();

        download.save();
        //查询数据是否存在  清数据库
        if (DatabaseManage.getResource(item.file_id + "") != null) {
            DatabaseManage.DeleteResource(item.file_id + "");
        }
        item.save();

        return download;
    }

    String getStringToday() {
        Date currentTime = new Date();
        // Produces date digits and time digits separated by one space, in the device's default
        // time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd HHmmss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    //根据 Resouce_id
    ResourceDownload getDownLoadById(String resource_id) {
        // Returns the first matching record or null. The row click calls this only after reading
        // state 4, so a record is expected there.
        ResourceDownload download = LitePal.where("resource_id=?", resource_id).findFirst(ResourceDownload.class);
        return download;
    }

    //根据resource_id更改下载状态
    void updateDownloadStatus(String resource_id, int action) {
        // A fresh instance carries only downloadState. updateAll writes it to every record with
        // this resource_id.
        ResourceDownload download = new ResourceDownload();
        download.downloadState = action;
        download.updateAll("resource_id=?", resource_id);
    }

    void updateDownloadProgress(String resource_id, int progress) {
        // Same pattern as updateDownloadStatus, for progress only.
        ResourceDownload download = new ResourceDownload();
        download.progress = progress;
        download.updateAll("resource_id=?", resource_id);
    }

    //获取状态码
    int getDownLoaState(String resource_id) {
        // -1 stands for no record at all, which ivClick treats as never downloaded.
        ResourceDownload download = LitePal.where("resource_id=?", resource_id).findFirst(ResourceDownload.class);
        if (download != null) {
            return download.downloadState;
        } else {
            return -1;
        }
    }

    //删除
    void deleteDownLoad(String resource_id) {
        // Removes every record for this id directly, without touching any row's controls.
        LitePal.deleteAll(ResourceDownload.class, "resource_id=?", resource_id);
    }


    /**
     * 非 0 时，删除资源后从列表中移除该条目
     */
    public void setType(int type) {
        this.type = type;
    }

}
