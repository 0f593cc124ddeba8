/*
 * Supplies the rows to queue and the target, group, type and folder a download view works on.
 */
package com.callerix.cloudclassroom_gxygwypx.download;

import java.util.List;

/**
 * 创建一个新的下载文件
 */

public interface IDownloadBuild {
    int TYPE_COURSE = 0;
    int TYPE_RESOURCE = 1;

    List<DownloadInfo> getDownloadInfos();
    String getTargetId();
    String getGroupId();
    int getDownloadType();
    String getDownloadFolderPath();
}
