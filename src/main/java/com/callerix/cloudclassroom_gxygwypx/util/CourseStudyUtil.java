/*
 * Tracks study of one course item per instance and syncs the stored study records with the server.
 * As playback goes on, a player calls addStudyTime, setStudyPlayLocation and studyFinish, then
 * saveData to merge these pending values into the stored ScormStudy. The static sendSyncJson posts
 * the records returned by getCourseAllScorm and, on success, subtracts exactly what it posted, so
 * time saved while the request runs is kept. The static syncing field allows only one sync request
 * in flight at a time, across all instances.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import android.text.TextUtils;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseSyncBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormStudy;
import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.INetResult;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.litepal.LitePal;

/**
 * 学习记录：一个课程条目 (ScormStudy) 的学习时长、播放位置与完成状态存进本地库 (DatabaseManage)，
 * sendSyncJson 把未同步的时长提交到 study_sync，成功后清零已提交的时长并通知课程列表。
 */
public class CourseStudyUtil {

    public static final int REQUEST_CODE_SYNC = 0x5001;

    /**
     * ScormStudy.scorm_status 的取值 (与服务器 sco 里的 completed 相同)
     */
    public static final String STATUS_INCOMPLETE = "incomplete";
    public static final String STATUS_COMPLETED = "completed";

    /**
     * 同一时间只发一个同步请求：正在同步的应用 (请求结束后清空)
     */
    private static Object syncing;

    private final CourseBean courseBean;
    private final ScormBean scormBean;
    /**
     * 上次 saveData 之后新学的秒数，保存时加到库里的 session_time 上 (库里的值可能刚被同步清零)
     */
    private int pendingTime;
    /**
     * Makes learn_times go up by one at most once per instance, on the first save that carries new
     * time.
     */
    private boolean counted;
    /**
     * Starts as the stored lesson_location, or 0 when there is no record, so getStudyPlayLocation
     * gives the resume point before any new position is set.
     */
    private int location;
    /**
     * A save overwrites the stored position only after setStudyPlayLocation has been called, so
     * saving time alone keeps the stored position.
     */
    private boolean locationSet;
    /**
     * Once set it stays set, so saveData can move the status to completed but never back.
     */
    private boolean finished;
    private int playDuration;

    public CourseStudyUtil(CourseBean courseBean, ScormBean scormBean) {
        this.courseBean = courseBean;
        this.scormBean = scormBean;
        ScormStudy study = DatabaseManage.getScormStudy(scormBean.sco_id, courseBean.course_id, courseBean.user_course_id);
        location = study == null ? 0 : study.lesson_location;
    }

    /**
     * 学习时长增加 seconds 秒 (下次 saveData 写入；本次打开第一次写入时学习次数 learn_times 加一)
     */
    public synchronized void addStudyTime(int seconds) {
        pendingTime += seconds;
    }

    /**
     * 记录播放位置 (毫秒)
     */
    public synchronized void setStudyPlayLocation(int location) {
        this.location = location;
        this.locationSet = true;
    }

    /**
     * 上次的播放位置 (毫秒)，用于续播
     */
    public synchronized int getStudyPlayLocation() {
        return location;
    }

    /**
     * 当前条目的总时长 (毫秒)。本地库没有这一列，只记在本对象里。
     */
    public synchronized void setStudyPlayDuration(int duration) {
        this.playDuration = duration;
    }

    /**
     * 当前条目学完
     */
    public synchronized void studyFinish() {
        finished = true;
    }

    /**
     * 写入本地库：时长累加、位置、状态、最后学习时间
     */
    public synchronized void saveData() {
        // The record is read again on every save, rather than kept from the constructor, because a
        // sync may have lowered session_time and learn_times in the meantime. Adding to the fresh
        // value keeps both changes: a stored 120 s cleared to 0 by a sync, plus 30 s pending,
        // saves 30 s.
        ScormStudy study = DatabaseManage.getScormStudy(scormBean.sco_id, courseBean.course_id, courseBean.user_course_id);
        if (study == null) {
            study = new ScormStudy();
            // A new record needs a numeric user id; Integer.parseInt throws on anything else.
            study.user_id = Integer.parseInt(MyApplication.getUserId_2());
            study.sco_id = scormBean.sco_id;
            study.course_id = courseBean.course_id;
            study.user_course_id = courseBean.user_course_id;
            study.scorm_status = STATUS_INCOMPLETE;
        }
        // Pending time is reset only after it has been added, so a save with no new time changes
        // neither session_time nor learn_times.
        if (pendingTime > 0) {
            study.session_time += pendingTime;
            if (!counted) {
                study.learn_times += 1;
                counted = true;
            }
            pendingTime = 0;
        }
        if (locationSet) study.lesson_location = location;
        if (finished) study.scorm_status = STATUS_COMPLETED;
        study.last_learn_time = now();
        DatabaseManage.saveScormStudy(study);
    }

    private static String now() {
        // 24-hour local time, the same text form that is sent as last_learn_time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 课程进度 (百分比，一位小数)：已学时长 study_duration (秒) / 课程时长 duration (分钟)，学完为 100。
     * 例如 1644 秒 / 60 分钟得 45.7。
     */
    public static BigDecimal getProcess(CourseBean course) {
        // A completed course reports 100 whatever its stored durations are.
        if (course.is_completed == 1) return new BigDecimal("100.0");
        if (course.duration <= 0 || TextUtils.isEmpty(course.study_duration)) return new BigDecimal("0.0");
        try {
            BigDecimal p = new BigDecimal(course.study_duration.trim()).multiply(new BigDecimal(100))
                    .divide(new BigDecimal(course.duration * 60), 1, BigDecimal.ROUND_HALF_UP);
            return p.compareTo(new BigDecimal(100)) > 0 ? new BigDecimal("100.0") : p;
        } catch (NumberFormatException e) {
            return new BigDecimal("0.0");
        }
    }

    /**
     * 待同步的学习记录 (session_time > 0) 的 JSON 数组，没有时返回 ""。
     * 每条：user_id, sco_id, course_id, user_course_id, session_time, learn_times, lesson_location,
     * last_learn_time, scorm_status。
     */
    public static String getsync() {
        List<ScormStudy> list = DatabaseManage.getCourseAllScorm();
        if (list == null || list.isEmpty()) return "";
        List<Map<String, Object>> rows = new ArrayList<>();
        for (ScormStudy study : list) {
            // LinkedHashMap keeps keys in insertion order, so each JSON object lists its fields in
            // the order written here.
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", study.user_id);
            row.put("sco_id", study.sco_id);
            row.put("course_id", study.course_id);
            row.put("user_course_id", study.user_course_id);
            row.put("session_time", study.session_time);
            row.put("learn_times", study.learn_times);
            row.put("lesson_location", study.lesson_location);
            row.put("last_learn_time", study.last_learn_time);
            row.put("scorm_status", study.scorm_status);
            rows.add(row);
        }
        return GsonUtils.gson().toJson(rows);
    }

    /**
     * 同步学习记录到 study_sync。未登录、接口未取到、没有网络或没有待同步记录时不发送。
     * 成功后：已提交课程的时长清零，delete 里的 user_course_id 删除本地记录，
     * course 里的进度写回本地课程并通过 EvsCourseListUpdate 通知列表。
     */
    public static void sendSyncJson() {
        // Returns at once while a request is in flight, since syncing then holds the application
        // context, and also when no user is logged in.
        if (syncing == MyApplication.getContext() || TextUtils.isEmpty(MyApplication.getUserId_2())) return;
        String url = StringUtils.getInterfaceUrl().study_sync;
        if (TextUtils.isEmpty(url) || !NetXutils.isNetworkAvailable()) return;
        final String json;
        final List<ScormStudy> sent;
        try {
            // sent keeps the values being posted, so the success handler can subtract exactly
            // these amounts.
            sent = DatabaseManage.getCourseAllScorm();
            json = getsync();
        } catch (RuntimeException e) {
            // 本用户的库还没有打开 (登录后由首页打开)
            return;
        }
        if (TextUtils.isEmpty(json)) return;
        // Set just before the post and cleared in both callbacks, so a failed request does not
        // block later syncs.
        syncing = MyApplication.getContext();
        NetXutils.instance().post(REQUEST_CODE_SYNC, RequestParamsFactory.getStudySync(url, json), new INetResult() {
            @Override
            public void onNetSuccess(NetResultBean.Result result) {
                // Cleared first, so an exception while handling the response cannot leave syncing
                // set.
                syncing = null;
                JsonCourseSyncBean bean = GsonUtils.gson().fromJson(result.resultString, JsonCourseSyncBean.class);
                // 只减去已提交的时长，请求期间新存的留到下次同步
                for (ScormStudy study : sent) {
                    ScormStudy current = DatabaseManage.getScormStudy(study.sco_id, study.course_id, study.user_course_id);
                    if (current == null) continue;
                    // Clamped at 0: with 120 s sent and 30 s saved during the request, the record
                    // is left with 30 s.
                    current.session_time = Math.max(0, current.session_time - study.session_time);
                    current.learn_times = Math.max(0, current.learn_times - study.learn_times);
                    DatabaseManage.saveScormStudy(current);
                }
                if (bean.delete != null) {
                    for (Integer user_course_id : bean.delete) {
                        DatabaseManage.deleteStudyTime(user_course_id);
                    }
                }
                if (bean.course != null) {
                    for (JsonCourseSyncBean.Data data : bean.course) {
                        // 只更新本地存有的课程
                        if (LitePal.where("user_course_id = ?", "" + data.user_course_id).findFirst(CourseBean.class) != null) {
                            DatabaseManage.updateCourseProgress(data.course_id, data.user_course_id, data.study_duration, data.is_completed);
                        }
                    }
                    // Posted only when the response has a course list, and it carries the whole
                    // parsed response.
                    Evs.a.post(new IEventBus.EvsCourseListUpdate(bean));
                }
            }

            @Override
            public void onNetError(NetResultBean.ResultError resultError) {
                // Local records are left untouched, so the same time is posted again on the next
                // sync.
                syncing = null;
                LogUtils.e("study_sync " + resultError.resultMessage);
            }
        });
    }
}
