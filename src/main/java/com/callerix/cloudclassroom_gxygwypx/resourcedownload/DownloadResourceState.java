/*
 * Defines the integer download states stored in ResourceDownload.downloadState, which
 * DownloadResourceManager reads and writes, and maps each state to a Chinese display label through
 * StatusToString.
 */
package com.callerix.cloudclassroom_gxygwypx.resourcedownload;

public class DownloadResourceState {
    public final static int STATE_NONE             = -1;  // 从未下载过
    public final static int STATE_START=0; // 开始下载
    public final static int STATE_WAITING          = 1;   // 等待下载
    public final static int STATE_DOWNLOADING      = 2;   // 正在下载
    public final static int STATE_PAUSED           = 3;   // 暂停下载
    public final static int STATE_DOWNLOADED       = 4;   // 下载完成


    /**
     * STATE_NONE and any value not listed keep the initial empty label.
     */
    public static String StatusToString(int v_iStatus){
        String strStatus="";
        switch (v_iStatus)
        {
            case STATE_NONE:
                strStatus="";
                break;
            case STATE_START:
                strStatus="准备中";
                break;
            case STATE_WAITING:
                strStatus="等待";
                break;
            case STATE_DOWNLOADING:
                strStatus="下载中";
                break;
            case STATE_PAUSED:
                strStatus="暂停";
                break;
            case STATE_DOWNLOADED:
                strStatus="完成";
                break;
        }
        return strStatus;
    }
}
