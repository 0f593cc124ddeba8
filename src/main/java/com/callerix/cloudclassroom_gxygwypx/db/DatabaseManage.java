/*
 * Static helpers over LitePal tables that hold SCORM study records (ScormStudy), course and SCO
 * rows (CourseBean, ScormBean), download bookkeeping (DownloadInfo, DownloadSortBean) and resource
 * entries. Most methods build one LitePal query with string-bound arguments, turning int ids into
 * text with "" + id, and then return the rows or save, update or delete them. The class has no
 * fields, so its state lives in the database. DownloadInfo rows link to the other tables in two
 * ways: their targ_id is matched against ScormBean.sco_id, and their group_id against course_id.
 * One read also writes: getDownloadCourse deletes download groups whose course row is gone.
 */
package com.callerix.cloudclassroom_gxygwypx.db;

import android.content.ContentValues;

import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.DownloadSortBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonResourceBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ResourceDownload;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormStudy;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadInfo;
import com.callerix.cloudclassroom_gxygwypx.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class DatabaseManage {
    public static ScormStudy getScormStudy(String sco_id, int course_id, int user_course_id) {
        // findFirst gives null when no row matches all three keys, so callers must handle a
        // missing record.
        return LitePal.where("sco_id= ? and course_id = ? and user_course_id = ?", sco_id, "" + course_id, "" + user_course_id).findFirst(ScormStudy.class);
    }

    public static void saveScormStudy(ScormStudy scormStudy) {
        scormStudy.save();
    }

    public static List<ScormStudy> getCourseAllScorm() {
        // Only rows with study time above zero come back, so rows reset by initScormStudyTime drop
        // out until new time is recorded.
        return LitePal.where("session_time > ?", "0").find(ScormStudy.class);
    }

    public static void initScormStudyTime(int course_id, int user_course_id) {
        LogUtils.e("user_course_id=" + user_course_id);
        ContentValues contentValues = new ContentValues();
        contentValues.put("learn_times", 0);
        contentValues.put("session_time", 0);
        // The filter uses user_course_id alone, so course_id has no effect here. Both counters are
        // zeroed on every row of that enrollment.
        LitePal.updateAll(ScormStudy.class, contentValues, "user_course_id = ?", "" + user_course_id);
    }

    public static void initScormStudyTime(int course_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("learn_times", 0);
        contentValues.put("session_time", 0);
        // This overload filters on course_id only, so it zeroes the counters of every enrollment
        // of the course, not just one user's.
        LitePal.updateAll(ScormStudy.class, contentValues, "course_id = ?", "" + course_id);
    }

    public static void deleteStudyTime(int user_course_id) {
        // Removes both the study records and the CourseBean rows of the enrollment, so the course
        // drops out of lookups by user_course_id.
        LitePal.deleteAll(ScormStudy.class, "user_course_id= ?", "" + user_course_id);
        LitePal.deleteAll(CourseBean.class, "user_course_id= ?", "" + user_course_id);
    }

    public static List<ScormStudy> getCourseAllScorm(int course_id, int user_course_id) {
        return LitePal.where("session_time > ? and course_id = ? and user_course_id = ?", "0", "" + course_id, "" + user_course_id).find(ScormStudy.class);
    }

    public static void updateCourseProgress(int course_id, int user_course_id, String study_duration, int is_completed) {
        // The row is found by user_course_id only, so course_id takes no part. When no row exists
        // the update is silently skipped.
        CourseBean lessonBean = LitePal.where("user_course_id=?", "" + user_course_id).findFirst(CourseBean.class);
        if (lessonBean == null) return;
        lessonBean.study_duration = study_duration;
        lessonBean.is_completed = is_completed;
        lessonBean.save();
    }

    public static List<ScormBean> getScromCount(int course_id) {
        return LitePal.where("course_id = ?", "" + course_id).find(ScormBean.class);
    }

    public static ScormStudy getLastLearnScorm(int course_id, int user_course_id) {
        // Sorting by last_learn_time descending and taking the first row gives the most recently
        // studied SCO, or null if the enrollment has no records.
        return LitePal.where("course_id = ? and user_course_id = ? ", "" + course_id, "" + user_course_id).order("last_learn_time desc").findFirst(ScormStudy.class);
    }

    public static int getDownloadScormStatus(String sco_id, String course_no) {
        // course_no is compared with group_id, and only type 0 rows count. A missing row returns
        // 0, the same value a stored status of 0 would give.
        DownloadInfo downloadInfo = LitePal.where("targ_id= ? and group_id = ? and type = 0 ", sco_id, "" + course_no).findFirst(DownloadInfo.class);
        if (downloadInfo != null) return downloadInfo.status;
        return 0;
    }

    /**
     * The lock is on the class, so it only serializes calls to this method.
     */
    public synchronized static List<DownloadInfo> getDownloadInfo(String targId, String groupId, int type) {
        // Ordering by targ_id_deputy returns the parts of one item in that sequence.
        return LitePal.where("type = ? and targ_id = ? and group_id = ?", "" + type, targId, groupId).order("targ_id_deputy").find(DownloadInfo.class);
    }

    public static void deleteDownloadScorm(String targId, String groupId, int type) {
        // Removes every row of one item under a group, whatever its status.
        LitePal.deleteAll(DownloadInfo.class, "type = ? and targ_id = ? and group_id = ?", "" + type, targId, groupId);
    }

    public static void deleteDownloadScormGroup(String course_no, int type) {
        // Drops every row of the given type under one group_id. getDownloadCourse also calls this
        // to clear groups whose course is gone.
        LitePal.deleteAll(DownloadInfo.class, "type = ? and group_id = ?", "" + type, course_no);
    }

    public static void getDownloadScormBean(ScormBean scormBean) {

    }

    public static void saveOrUpdateDownloadInfo(DownloadInfo downloadInfo, int type) {
        downloadInfo.save();
    }

    public static List<List<DownloadInfo>> getDownloading() {
        List<List<DownloadInfo>> downloadInfoList = new ArrayList<>();
        // This query only picks one seed row per item whose status is 2, 1 or 4. The full set of
        // parts is loaded below.
        List<DownloadInfo> list = LitePal.where("status = ? or status = ? or status = ? group by targ_id", "2", "1", "4").order("targ_id").find(DownloadInfo.class);
        for (DownloadInfo downloadInfo : list) {
            // For each seed, every part with the same targ_id and group_id is loaded, whatever its
            // status. So each inner list is one item's complete part set, ordered by
            // targ_id_deputy.
            List<DownloadInfo> lists = LitePal.where("targ_id = ? and group_id = ?", downloadInfo.getTarg_id(), downloadInfo.group_id).order("targ_id_deputy").find(DownloadInfo.class);
            downloadInfoList.add(lists);
        }
        return downloadInfoList;
    }

    public static void insertDownloadSort(DownloadSortBean downloadSortBean) {
        DownloadSortBean sortBean = LitePal.where("course_no = ?", downloadSortBean.course_no).findFirst(DownloadSortBean.class);
        // An existing row for the course_no is left unchanged. A duplicate insert is ignored
        // rather than merged.
        if (sortBean == null) downloadSortBean.save();
    }

    public static void saveUserCourse(CourseBean lessonDbBean) {
        // Deleting first keeps a single CourseBean per user_course_id when rows are stored through
        // this method.
        LitePal.deleteAll(CourseBean.class, "user_course_id = ?", "" + lessonDbBean.user_course_id);
        lessonDbBean.save();
    }

    public static void deleteCourse(CourseBean lessonDbBean) {
        LitePal.deleteAll(CourseBean.class, "course_id= ? and user_course_id = ? ", "" + lessonDbBean.course_id, "" + lessonDbBean.user_course_id);
    }

    public static int getDownloadInfoSize() {
        // Counts type 0 rows with any status except 5. getDownloadInfoing uses the same filter.
        List<DownloadInfo> downloadInfos = LitePal.where("status != ? and type = ?", "5", "0").find(DownloadInfo.class);
        if (downloadInfos != null) return downloadInfos.size();
        return 0;
    }

    public static List<ScormBean> getDownloadInfoing() {
        List<ScormBean> list = new ArrayList<>();
        List<DownloadInfo> downloadInfos = LitePal.where("status != ? and type = ?", "5", "0").find(DownloadInfo.class);
        if (downloadInfos != null && downloadInfos.size() > 0) {
            for (int i = 0; i < downloadInfos.size(); i++) {
                // targ_id is used as sco_id and group_id as course_id. An entry is null when no
                // ScormBean matches, so the list can contain nulls.
                list.add(DatabaseManage.getScormBean(downloadInfos.get(i).targ_id, downloadInfos.get(i).group_id));
            }
        }
        return list;

    }

    public static int getDownloadInfoFinishSize() {
        List<DownloadInfo> downloadInfos = LitePal.where("status = ? and type = ?", "5", "0").find(DownloadInfo.class);
        if (downloadInfos != null) return downloadInfos.size();
        return 0;
    }

    public static int getDownloadInfoFinishSize(CourseBean course) {
        // The course's course_id is compared with group_id, so this counts the status 5 type 0
        // rows of that one course.
        List<DownloadInfo> downloadInfos = LitePal.where("status = ? and type = ? and group_id = ?", "5", "0", "" + course.course_id).find(DownloadInfo.class);
        if (downloadInfos != null) return downloadInfos.size();
        return 0;
    }

    public static List<CourseBean> getDownloadCourse() {
        List<DownloadInfo> downloadInfos = LitePal.where("status = ? and type = ?", "5", "0").find(DownloadInfo.class);
        // keep only the first download of each group_id
        for (int i = 0; i < downloadInfos.size() - 1; i++) {
            for (int j = downloadInfos.size() - 1; j > i; j--) {

                if (downloadInfos.get(j).group_id.equals(downloadInfos.get(i).group_id)) {
                    downloadInfos.remove(j);
                }
            }
        }
        List<CourseBean> courseBeans = new ArrayList<>();
        String[] ShopIds = new String[downloadInfos.size()];
        for (int i = 0; i < downloadInfos.size(); i++) {
            ShopIds[i] = downloadInfos.get(i).group_id;
            // Each remaining group_id must match a course with a nonzero user_course_id. When none
            // exists, all type 0 download rows of that group are deleted, and the course is left
            // out of the result.
            CourseBean lessonDbBean = LitePal.where("course_id = ? and user_course_id <> 0", downloadInfos.get(i).group_id).findFirst(CourseBean.class);
            if (lessonDbBean != null) {
                courseBeans.add(lessonDbBean);
            } else deleteDownloadScormGroup(downloadInfos.get(i).group_id, 0);
        }
        return courseBeans;
    }

    public static long getDownloadFinishSize(int course_id, int user_course_id) {
        long size = 0;
        List<DownloadInfo> downloadInfos = LitePal.where("status = ? and type = ? and group_id = ?", "5", "0", "" + course_id).find(DownloadInfo.class);
        // Sums max_size over the course's status 5 type 0 rows. With no rows the total stays 0.
        for (DownloadInfo downloadInfo : downloadInfos) {
            size = size + downloadInfo.max_size;
        }
        return size;
    }

    public static CourseBean getCourse(String course_no) {
        // course_no is matched against the course_id column. When several enrollments share it,
        // only the first row found is returned.
        return LitePal.where("course_id = ?", course_no).findFirst(CourseBean.class);
    }

    public static ScormBean getScormBean(String sco_id, String course_id) {
        return LitePal.where("sco_id = ? and course_id = ?", sco_id, course_id).findFirst(ScormBean.class);
    }

    public static ScormBean getIdentifierrefScormBean(String sco_id, String course_id) {
        // The sco_id argument is compared with the identifierref column, not with sco_id.
        return LitePal.where("identifierref = ? and course_id = ?", sco_id, course_id).findFirst(ScormBean.class);
    }

    public static void UpdateAndsaveUserCourseScorm(ScormBean scormBean) {
        List<ScormBean> list = LitePal.where("course_id = ? and sco_id = ?", scormBean.course_id, scormBean.sco_id).find(ScormBean.class);
        if (list.size() > 0) {
            // Removing rows with the same course_id and sco_id before saving means the bean
            // replaces earlier copies instead of adding another row.
            LitePal.deleteAll(ScormBean.class, "course_id = ? and sco_id = ?", scormBean.course_id + "", scormBean.sco_id);
        }
        saveUserCourseScorm(scormBean);
    }

    public static void saveUserCourseScorm(ScormBean scormBean) {
        scormBean.save();
    }

    public static List<ScormBean> getDownloadCourseScorm(CourseBean course) {
        List<ScormBean> list = new ArrayList<>();
        // This is the per-course, status 5 counterpart of getDownloadInfoing, and it also maps
        // targ_id and group_id to a ScormBean that may be null.
        List<DownloadInfo> downloadInfos = LitePal.where("status = ? and type = ? and group_id = ?", "5", "0", "" + course.course_id).find(DownloadInfo.class);
        if (downloadInfos != null && downloadInfos.size() > 0) {
            for (int i = 0; i < downloadInfos.size(); i++) {
                list.add(DatabaseManage.getScormBean(downloadInfos.get(i).targ_id, downloadInfos.get(i).group_id));
            }
        }
        return list;
    }

    public static ScormStudy getScormStudyBean(String sco_id, String course_no, String user_no) {
        return LitePal.where("sco_id = ? and course_id = ? and user_course_id = ?", sco_id, course_no, user_no).findFirst(ScormStudy.class);
    }

    public static ScormStudy getNewScormStudyBean(String in, String course_no) {
        // The lookup key is the column named in, together with course_id.
        return LitePal.where("in = ? and course_id = ?", in, course_no).findFirst(ScormStudy.class);
    }

    public static List<ScormStudy> getCourseAllStudyDuration(String user_course_id) {
        // The result is never null.
        List<ScormStudy> list = LitePal.where("user_course_id = ? ", user_course_id).find(ScormStudy.class);
        if (list != null) return list;
        return new ArrayList<>();
    }

    public static void deleteCourseData(int course_no, int user_course_id) {
        LitePal.deleteAll(CourseBean.class, "course_id = ? and user_course_id = ?", "" + course_no, "" + user_course_id);
        // Only rows where both ids match are removed. Other enrollments of the same course keep
        // their data.
        LitePal.deleteAll(ScormStudy.class, "course_id = ? and user_course_id = ?", "" + course_no, "" + user_course_id);
    }

    public static void saveResource(JsonResourceBean.Data data) {
        data.save();
    }

    public static List<DownloadInfo> getResourceList(int type) {
        // Returns DownloadInfo rows of any type whose status is 5.
        return LitePal.where("status = ? and type = ? ", "5", "" + type).find(DownloadInfo.class);
    }

    public static JsonResourceBean.Data getResource(String file_id) {
        // Returns the first row with this file_id, or null if there is none.
        JsonResourceBean.Data data = LitePal.where("file_id = ?", file_id).findFirst(JsonResourceBean.Data.class);
        return data;
    }

    public static void DeleteResource(String file_id) {
        LitePal.deleteAll(JsonResourceBean.Data.class, "file_id = ?", file_id);
    }

    public static List<ResourceDownload> getResourceList() {
        // This overload reads ResourceDownload rows, not DownloadInfo, filtered on downloadState
        // 4.
        return LitePal.where("downloadState = 4 ").find(ResourceDownload.class);
    }

    public static void updateScomStudy(CourseBean course) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("course_id", course.course_id);
        // Rewrites course_id on every study record of the enrollment, so later queries by
        // course_id and user_course_id find them under the course's current id.
        LitePal.updateAll(ScormStudy.class, contentValues, "user_course_id = ?", "" + course.user_course_id);
    }

    public static List<CourseBean> getCourseAllTOId(CourseBean course) {
        // Uses the same nonzero user_course_id filter as getDownloadCourse, so rows with
        // user_course_id 0 are excluded.
        return LitePal.where("course_id = ? and user_course_id <> 0", "" + course.course_id).find(CourseBean.class);
    }

    public static void deleteAllCourse() {
        // Clears four tables. DownloadSortBean, ResourceDownload and JsonResourceBean.Data rows
        // are left in place.
        LitePal.deleteAll(CourseBean.class);
        LitePal.deleteAll(ScormStudy.class);
        LitePal.deleteAll(ScormBean.class);
        LitePal.deleteAll(DownloadInfo.class);
    }
}
