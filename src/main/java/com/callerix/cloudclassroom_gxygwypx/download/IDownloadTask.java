/*
 * Controls one queued download: start, pause, cancel, and the target id of its current item.
 */
package com.callerix.cloudclassroom_gxygwypx.download;

public interface IDownloadTask {
    void taskStart();
    void taskPause();
    void taskCancel();

    String getTaskTarg();
}
