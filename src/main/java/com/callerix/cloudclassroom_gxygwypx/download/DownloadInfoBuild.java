/*
 * Turns one course item into its download entries of type 0, grouped by the item's course_id and
 * keyed by its sco_id. The item's type picks the file: type 1 gives an mp4, type 2 gives an mp3,
 * and type 4 keeps the file name from the URL. A type 1 item uses the saved quality preference
 * when the course definition is 2. Each entry gets a path under the course's download folder, the
 * URL, the item's sn, and a JSON of the course and item names. The item is then saved to the
 * user's course records.
 */
package com.callerix.cloudclassroom_gxygwypx.download;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.SharedPreUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadInfoBuild extends BaseDownloadBuild{
    private CourseBean courseBean;
    private ScormBean scormBean;

    public DownloadInfoBuild(CourseBean courseBean, ScormBean scormBean) {
        this.courseBean = courseBean;
        this.scormBean = scormBean;
    }

    @Override
    public String getTargetId() {
        return scormBean.sco_id;
    }

    @Override
    public int getDownloadType() {
        return 0;
    }

    @Override
    public String getDownloadFolderPath() {
        // Example: course dir /x/MDSG and sco_id 12 give /x/MDSG/12/, so each item gets its own
        // folder.
        return MyApplication.getDownloadCourseFileDir(courseBean.course_no).getAbsolutePath() + "/" + getTargetId() + "/";
    }

    @Override
    public List<DownloadInfo> createDownloadInfos() {
        List<DownloadInfo> downloadInfos = new ArrayList<>();

        Integer definition = courseBean.definition;
        if(scormBean.type == 1){ // 视频
            String fileName = scormBean.sco_id+".mp4";
            String downloadurl = scormBean.url;
            // Only definition 2 uses the saved quality preference; otherwise the file is
            // sco_id.mp4 from the item's main url.
            if(definition == 2){
                Integer downloadDefinition = SharedPreUtil.i().getDownloadDefinition();
                fileName = formatPlayUrl(courseBean.course_no, downloadDefinition);
                downloadurl = formatDownloadUrl(scormBean, downloadDefinition);
            }
            downloadInfos.add(createDownloadInfo(fileName, downloadurl, 100));
        }else if(scormBean.type == 2){ // 语音
            downloadInfos.add(createDownloadInfo(scormBean.sco_id+".mp3", scormBean.url, 100));
        }else if(scormBean.type == 4){
            String downloadurl = scormBean.url;
            String[] split = downloadurl.split("/");
            // The text after the last slash becomes the file name, so a url ending in
            // docs/guide.pdf is saved as guide.pdf.
            String fileName = split[split.length-1];
            downloadInfos.add(createDownloadInfo(fileName, downloadurl, 100));
        }

        // Runs for every type, even when no entry was added, so the item is stored with its course
        // link each time new entries are built.
        scormBean.courseBean = courseBean;
        DatabaseManage.saveUserCourseScorm(scormBean);

        return downloadInfos;
    }

    DownloadInfo createDownloadInfo(String fileName, String downloadurl, int percentage){
        String targId = getTargetId();
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setType(getDownloadType());
        downloadInfo.setFile_path(getDownloadFolderPath()+fileName);
        downloadInfo.setDownload_url(downloadurl);
        downloadInfo.setTarg_id(targId);
        downloadInfo.sn = scormBean.sn;

        DataBean dataBean = new DataBean();
        dataBean.course_name = courseBean.course_name;
        dataBean.scorm_name = scormBean.sco_name;
        downloadInfo.objectJson = GsonUtils.gson().toJson(dataBean);

        downloadInfo.group_id = getGroupId();
        // Clamps the percentage into 0..100, e.g. 150 becomes 100; callers here pass 100.
        if(percentage < 0) percentage = 0;
        if(percentage > 100) percentage = 100;
        downloadInfo.setPercentage(percentage);
        return downloadInfo;
    }

    /**
     * Only the course and item names are serialised into objectJson.
     */
    public class DataBean {
        public String course_name;
        public String scorm_name;
    }

    @Override
    public String getGroupId() {
        return "" + scormBean.course_id;
    }

    public void setScormBean(ScormBean scormBean) {
        this.scormBean = scormBean;
    }

    public void setCourseBean(CourseBean courseBean) {
        this.courseBean = courseBean;
    }

    /** 把课程编号格式化为指定清晰度的文件名 eg：MDSG.mp4 | MDSG_H.mp4 | MDSG_L.mp4 */
    private String formatPlayUrl(String courseNo, int definition){
        String definitionSuffix = "";

        // Example: course MDSG with FLUENT gives MDSG_L.mp4; any value other than FLUENT or
        // HIGHDEFINITION adds no suffix.
        switch (definition){
            case MyApplication.FLUENT: // 流畅
                definitionSuffix = "_L";
                break;
            case MyApplication.HIGHDEFINITION: // 高清
                definitionSuffix = "_H";
                break;
            default:
                break;
        }
        return courseNo + definitionSuffix + ".mp4" ;
    }

    /** 获取指定清晰度的下载地址 */
    private String formatDownloadUrl(ScormBean scormBean, int definition){
        String downloadUrl = scormBean.url;

        // Any other definition keeps the main url.
        switch (definition){
            case MyApplication.FLUENT: // 流畅
                downloadUrl = scormBean.url_fluent;
                break;
            case MyApplication.HIGHDEFINITION: // 高清
                downloadUrl = scormBean.url_HD;
                break;
            default:
                break;
        }
        return downloadUrl;
    }

}
