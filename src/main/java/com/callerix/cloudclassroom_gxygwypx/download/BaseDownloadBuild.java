/*
 * Supplies download entries for one target, reusing those stored under its target id, group id and
 * type and building new ones only when none are stored.
 */
package com.callerix.cloudclassroom_gxygwypx.download;

import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;

import java.util.List;

public abstract class BaseDownloadBuild implements IDownloadBuild {

    @Override
    public final List<DownloadInfo> getDownloadInfos() {
        // 判断下载信息是否存在
        List<DownloadInfo> downloadInfos = DatabaseManage.getDownloadInfo(getTargetId(), getGroupId(), getDownloadType());
        // An empty list is treated as none stored.
        if (downloadInfos != null && downloadInfos.size() > 0) {
            return downloadInfos;
        }
        // 没有则创建下载信息
        return createDownloadInfos();
    }

    public abstract List<DownloadInfo> createDownloadInfos();

}
