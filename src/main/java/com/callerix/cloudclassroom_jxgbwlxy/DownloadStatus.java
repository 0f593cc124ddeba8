/*
 * Distinct integer codes 0 to 7 for download states; the numbers do not follow declaration order,
 * since WAIT is 1 and INIT is 2.
 */
package com.callerix.cloudclassroom_jxgbwlxy;

public class DownloadStatus {
	
	//课程初始化
	public static final int NO_DOWNLOAD = 0;
	//停到中
	public static final int INIT = 2;
	//等待
	public static final int WAIT = 1;
	//下载中
	public static final int DOWNLOADING = 3;
	//不让用
	public static final int PAUSE = 4;
	//下载完成
	public static final int DOWNLOAD_COMPLETE = 5;
	//在等待的时候停掉
	public static final int WAIT_PAUSE = 6;
	//在停止的时候等待
	public static final int PAUSE_WAIT = 7;
}
