/*
 * Receives a task's summed progress, carried in a copy of its last item.
 */
package com.callerix.cloudclassroom_gxygwypx.download;

public interface IDownloadService {
    public void updateTaskStatus(DownloadInfo downloadInfo);
}
