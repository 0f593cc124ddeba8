package com.callerix.cloudclassroom_gxygwypx.download;

import org.litepal.crud.LitePalSupport;

/**
 * One file of a download task, stored through LitePal. type 0 is a course item (targ_id sco_id,
 * group_id course_id), 1 a class resource (targ_id resource id, group_id tool_id). status is a
 * DownloadStatus value. progress counts up to percentage, the file's share of the task.
 * objectJson holds the names or the resource the file belongs to, as JSON.
 */
public class DownloadInfo extends LitePalSupport implements Cloneable {
    public int type;
    public int status;
    public int progress;
    public int percentage;
    public String targ_id;
    public String targ_id_deputy;
    public String group_id;
    public String file_path;
    public String download_url;
    public String objectJson;
    public int sn;
    public long max_size;
    public long cur_size;

    /**
     * A field-for-field copy, the stored row included.
     */
    @Override
    public DownloadInfo clone() {
        try {
            return (DownloadInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public String getTarg_id() {
        return targ_id;
    }

    public void setTarg_id(String targ_id) {
        this.targ_id = targ_id;
    }

    public void setTarg_id_deputy(String targ_id_deputy) {
        this.targ_id_deputy = targ_id_deputy;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}
