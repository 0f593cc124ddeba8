/*
 * Defines the six download status codes, NORMAL through COMPLETE as 0 to 5, and turns them into
 * Chinese labels or an in-progress check.
 */
package com.callerix.cloudclassroom_gxygwypx.download;

/**
 * 下载状态常量类
 */
public class DownloadStatus {
    /** 正常状态 */
    public final static int NORMAL = 0;

    /** 准备中状态 */
    public final static int PREPARE = 1;

    /** 下载中状态 */
    public final static int DOWNLOADING = 2;

    /** 暂停状态 */
    public final static int PAUSE = 3;

    /** 等待状态 */
    public final static int WAIT = 4;

    /** 完成状态 */
    public final static int COMPLETE = 5;

    /** 服务器下载状态转换成字符串 */
    public static String StatusToString(int downloadStatus, int downloadType) {
        // COMPLETE always reads 已下载; the four in-progress states read 下载中 only when downloadType
        // is 1 and are otherwise empty, as are NORMAL and unknown codes.
        String status = "";
        switch (downloadStatus) {
            case DownloadStatus.COMPLETE:
                status = "已下载";
                break;
            case DownloadStatus.DOWNLOADING:
            case DownloadStatus.PREPARE:
            case DownloadStatus.PAUSE:
            case DownloadStatus.WAIT:
                // Example: PAUSE with type 0 gives an empty string.
                status = downloadType == 1 ? "下载中" : "";
                break;
            case DownloadStatus.NORMAL:
            default:
                break;
        }
        return status;
    }

    /** 下载状态转换成字符串 */
    public static String downloadStatusToString(int downStatus) {
        // Gives each non-NORMAL status its own label; NORMAL and unknown codes yield an empty
        // string.
        String status = "";
        switch (downStatus) {
            case DownloadStatus.PREPARE:
                status = "准备中";
                break;
            case DownloadStatus.DOWNLOADING:
                status = "下载中";
                break;
            case DownloadStatus.PAUSE:
                status = "已暂停";
                break;
            case DownloadStatus.WAIT:
                status = "等待中";
                break;
            case DownloadStatus.COMPLETE:
                status = "已下载";
                break;
            case DownloadStatus.NORMAL:
            default:
                break;
        }
        return status;
    }

    /** 是否在下载中 */
    public static boolean statsToDownloading(int status) {
        // PAUSE and WAIT count as downloading, so paused tasks are still treated as unfinished;
        // NORMAL, COMPLETE and unknown codes fall through to false.
        switch (status) {
            case DownloadStatus.PREPARE:
            case DownloadStatus.DOWNLOADING:
            case DownloadStatus.PAUSE:
            case DownloadStatus.WAIT:
                return true;
            case DownloadStatus.NORMAL:
            case DownloadStatus.COMPLETE:
            default:
        }
        return false;
    }
}
