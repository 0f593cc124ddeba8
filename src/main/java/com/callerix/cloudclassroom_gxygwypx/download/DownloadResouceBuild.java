/*
 * Turns one class resource into a single download entry of type 1, grouped by tool_id and keyed by
 * the resource id. The file is saved in the tool's resource folder as id_lastPathSegment, and the
 * whole resource bean is stored as JSON on the entry.
 */
package com.callerix.cloudclassroom_gxygwypx.download;

import android.net.Uri;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonResourceBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadResouceBuild extends BaseDownloadBuild {
    private JsonResourceBean.Data resourceBean;

    public DownloadResouceBuild(JsonResourceBean.Data resourceBean) {
        setDataBean(resourceBean);
    }

    @Override
    public String getTargetId() {
        return "" + resourceBean.id;
    }

    @Override
    public int getDownloadType() {
        return 1;
    }

    @Override
    public String getGroupId() {
        return "" + resourceBean.tool_id;
    }

    @Override
    public String getDownloadFolderPath() {
        // All resources of one tool share this folder; the id prefix added in createDownloadInfo
        // keeps their files apart.
        return MyApplication.getDownloadClassResourceDir(resourceBean.tool_id + "").getAbsolutePath() + "/" ;
    }

    @Override
    public List<DownloadInfo> createDownloadInfos() {
        List<DownloadInfo> downloadInfos = new ArrayList<>();

        // Always exactly one entry per resource.
        downloadInfos.add(createDownloadInfo(resourceBean.file_url, 100));

        return downloadInfos;
    }

    public void setDataBean(JsonResourceBean.Data resourceBean) {
        this.resourceBean = resourceBean;
    }

    DownloadInfo createDownloadInfo(String downloadurl, int percentage){
        Uri uri = Uri.parse(downloadurl);
        List<String> pathSegments = uri.getPathSegments();
        // The url needs at least one path segment; with none, get(-1) throws. Example: id 7 and a
        // url ending in files/a.pdf give 7_a.pdf.
        String pathEnd = pathSegments.get(pathSegments.size() - 1);

        String targId = getTargetId();
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setType(getDownloadType());
        downloadInfo.setFile_path(getDownloadFolderPath()+ getTargetId() + "_"+pathEnd);
        downloadInfo.setDownload_url(downloadurl);
        downloadInfo.setTarg_id(targId);
        downloadInfo.objectJson = GsonUtils.gson().toJson(resourceBean);
        downloadInfo.group_id = getGroupId();
        // Clamps into 0..100; the only caller passes 100.
        if(percentage < 0) percentage = 0;
        if(percentage > 100) percentage = 100;
        downloadInfo.setPercentage(percentage);
        return downloadInfo;
    }

}
