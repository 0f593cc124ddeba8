package com.callerix.cloudclassroom_gxygwypx.download;

/**
 * Return true from onClickCallback to skip the default click handling.
 */
public interface IDownloadViewRefresh {
    public void onInitStatusView();

    //update Ui
    public void onRefreshView(DownloadInfo tempDownloadInfo);

    /**
     * 点击download的回调
     * @param status 当前下载状态
     * @return 是否要消费这个事件
     */
    public boolean onClickCallback(int status);
}
