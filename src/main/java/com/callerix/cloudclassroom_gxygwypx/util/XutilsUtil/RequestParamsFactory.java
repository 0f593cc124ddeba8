/*
 * Builds the xUtils RequestParams objects that the app's network calls send, one static builder
 * per server request. Most builders start from userIDRequestParams, which stacks the URL and the
 * user, device and version fields on top of the fixed timeouts from baseRequestParams, and then
 * add their own keys. Login, SMS, date-time and study-sync requests start from the bare base
 * instead, and password recovery and version checks use the variant without user_id. The
 * course-list builders all route through getEveryKindOfCourse so that they share one set of filter
 * keys. There are no fields, and each call returns a fresh object filled from MyApplication at
 * that moment.
 */
package com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil;

import android.os.Build;
import android.support.annotation.Nullable;
import android.util.Log;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.util.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * Has only static methods and no state, so builders can be called from any screen without setup.
 */
public class RequestParamsFactory {


    /**
     * Gives a 30,000 ms connect timeout, a 30,000 ms read timeout and a 5,000 ms cache max age.
     * Every other builder in this class reaches this method, either directly or through
     * userIDRequestParams, noUserIDRequestParams or createUrlParams, so changing these numbers
     * changes them for every request.
     */
    public static RequestParams baseRequestParams() {
        RequestParams params = new RequestParams();
        params.setConnectTimeout(30 * 1000);
        params.setReadTimeout(30 * 1000);
        params.setCacheMaxAge(1000 * 5);
        return params;
    }

    /**
     * Reads the user id, device type and app version name when called rather than caching them, so
     * params built after a login or logout carry the current user. Callers append their
     * endpoint-specific keys to the returned object.
     */
    public static RequestParams userIDRequestParams(String url) {
        RequestParams params = baseRequestParams();
        params.setUri(url);
        params.addParameter("user_id", MyApplication.getUserId_2());
        params.addParameter("device", MyApplication.getTypeDevices());
        params.addParameter("version", AppUtils.getAppVersionName(MyApplication.getContext()));
        return params;
    }

    /**
     * Same as userIDRequestParams without user_id; only getBackPassword and upVersion use it.
     */
    public static RequestParams noUserIDRequestParams(String url) {
        RequestParams params = baseRequestParams();
        params.setUri(url);
        params.addParameter("device", MyApplication.getTypeDevices());
        params.addParameter("version", AppUtils.getAppVersionName(MyApplication.getContext()));
        return params;
    }

    /**
     * Mutates and returns the very object passed in. With resume and rename off, a download goes
     * to file's exact absolute path instead of continuing a partial file or picking a new name. A
     * null file throws NullPointerException at getAbsolutePath.
     */
    public static RequestParams saveParams(RequestParams params, File file) {
        params.setAutoResume(false);
        params.setAutoRename(false);
        params.setSaveFilePath(file.getAbsolutePath());
        return params;
    }

    // Returns the params unchanged; no response caching is configured here.
    public static RequestParams saveJsonParams(RequestParams params, String html_id) {
        return params;
    }


    /**
     * Only sets the URI on the base settings, adding no identity or endpoint fields.
     */
    public static RequestParams createUrlParams(String url) {
        RequestParams params = baseRequestParams();
        params.setUri(url);
        return params;
    }

    /**
     * An empty html_id skips the saveJsonParams call, and a null html_id throws
     * NullPointerException because equals is called on it. The same check, with the same null
     * behaviour, recurs in every builder taking html_id. Since saveJsonParams returns params
     * untouched, the result has the same contents as userIDRequestParams(url).
     */
    public static RequestParams userIDFileRequestParams(String url, String html_id) {
        RequestParams params = userIDRequestParams(url);
        if (!html_id.equals("")) {
            saveJsonParams(params, html_id);
        }
        return params;
    }

    /**
     * Built on the bare base, so it carries no user_id, device or version keys. software_version
     * here is the app version code from getAppVersionCode, while other builders send the version
     * name. phone_system_version is the numeric Android API level.
     */
    public static RequestParams getUserLogin(String url, String userName, String pwd, String ClientID) {
        RequestParams params = baseRequestParams();
        params.setUri(url);
        params.addParameter("username", userName);
        params.addParameter("password", pwd);
        params.addParameter("client_id", ClientID);
        params.addParameter("phone_system", MyApplication.getDeviceName());
        params.addParameter("phone_system_version", Build.VERSION.SDK_INT);
        params.addParameter("software_version", AppUtils.getAppVersionCode(MyApplication.getContext()));
        return params;
    }

    /**
     * currentPage is an int here, while getEvaluate takes it as a String.
     */
    public static RequestParams getLecturerList(String url, String lecturer_type, int currentPage) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("lecturer_type", lecturer_type);
        params.addParameter("currentPage", currentPage);
        return params;
    }

    public static RequestParams getCategory(String url, String html_id) {
        return userIDFileRequestParams(url, html_id);
    }

    /**
     * Sends exactly the same keys as delNote; only the target URL tells the two requests apart.
     */
    public static RequestParams getNote(String url, String course_id, String id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("course_id", course_id);
        params.addParameter("note_id", id);
        return params;
    }

    /**
     * Adds the note text to the course_id and note_id pair used by getNote.
     */
    public static RequestParams setNote(String url, String course_id, String id, String note) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("course_id", course_id);
        params.addParameter("note_id", id);
        params.addParameter("note", note);
        return params;
    }

    /**
     * currentPage is passed through as the caller's String without conversion.
     */
    public static RequestParams getEvaluate(String url, String course_id, String currentPage, String html_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("course_id", course_id);
        params.addParameter("currentPage", currentPage);
        if (!html_id.equals("")) {
            saveJsonParams(params, html_id);
        }
        return params;
    }

    /**
     * like is turned into text by concatenation, so 1 becomes "1", while rating and comment go
     * through as given.
     */
    public static RequestParams setEvaluate(String url, String course_id, int like, String rating, String comment) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("course_id", course_id);
        params.addParameter("like", "" + like);
        params.addParameter("rating", rating);
        params.addParameter("comment", comment);
        return params;
    }

    /**
     * type is sent as an int, next to the String category_id and year.
     */
    public static RequestParams getCategoryChild(String url, int type, String category_id, String year, String html_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("category_id", category_id);
        params.addParameter("year", year);
        params.addParameter("type", type);
        if (!html_id.equals("")) {
            saveJsonParams(params, html_id);
        }
        return params;
    }

    public static RequestParams getKeyword(String url, String html_id) {
        return userIDFileRequestParams(url, html_id);
    }

    public static RequestParams delNote(String url, String course_id, String id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("course_id", course_id);
        params.addParameter("note_id", id);
        return params;
    }

    /**
     * Plain URL request with no identity fields, same as createUrlParams.
     */
    public static RequestParams getInterfaceUrl(String url) {
        return createUrlParams(url);
    }

    /**
     * Built on the bare base, so only mobile is sent and no user_id, device or version.
     */
    public static RequestParams getSMS(String url, String mobile) {
        RequestParams params = baseRequestParams();
        params.setUri(url);
        params.addParameter("mobile", mobile);
        return params;
    }

    public static RequestParams getRecommend(String url, String html_id) {
        return userIDFileRequestParams(url, html_id);
    }

    /**
     * Adds the int type to the identity fields, plus the html_id check.
     */
    public static RequestParams getUserClass(String url, int type, String html_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("type", type);
        if (!html_id.equals("")) {
            saveJsonParams(params, html_id);
        }
        return params;
    }

    public static RequestParams getClazzDetail(String url, String class_id, String html_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("class_id", class_id);
        if (!html_id.equals("")) {
            saveJsonParams(params, html_id);
        }
        return params;
    }

    /**
     * Same keys as setClazzRegister and as getClazzDetail without the html_id step.
     */
    public static RequestParams getClazzDetailStatus(String url, String class_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("class_id", class_id);
        return params;
    }

    public static RequestParams setClazzRegister(String url, String class_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("class_id", class_id);
        return params;
    }

    /**
     * Sends both class_id and course_id, plus the html_id check.
     */
    public static RequestParams getToolBox(String url, String class_id, String course_id, String html_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("class_id", class_id);
        params.addParameter("course_id", course_id);
        if (!html_id.equals("")) {
            saveJsonParams(params, html_id);
        }
        return params;
    }

    public static RequestParams getStudyInterest(String url, String html_id) {
        return userIDFileRequestParams(url, html_id);
    }

    /**
     * interest goes through as one string value.
     */
    public static RequestParams saveStudyInterest(String url, String interest) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("interest", interest);
        return params;
    }

    /**
     * 获取本周热播课程、专家推荐课程
     */
    public static RequestParams getHotOrRecommendCourse(String url, int currentPage, String html_id) {
        // Every filter slot gets "", so only url, currentPage, html_id and the identity fields
        // vary; the filter keys are still sent, each with an empty value.
        return RequestParamsFactory.getEveryKindOfCourse(url, currentPage,
                html_id, "", "", "", "",
                "", "", "");
    }

    /**
     * Built directly instead of through getEveryKindOfCourse, so it sends none of the filter keys,
     * only currentPage and category_type.
     */
    public static RequestParams getHomeRecommendCourse(String url, int currentPage,int category_type, String html_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("currentPage", currentPage);
        params.addParameter("category_type", category_type);
        if (!html_id.equals("")) {
            saveJsonParams(params, html_id);
        }
        return params;
    }

    /**
     * 获取最新课程
     */
    public static RequestParams getNewCourse(String url, String type, String date,
                                             int currentPage, int coursewareType,String html_id) {
        // Uses the eleven-argument overload, so the request also carries courseware_type next to
        // the shared filter keys.
        return RequestParamsFactory.getEveryKindOfCourse(url, currentPage, html_id, type,
                date, "", "", "", "", "",coursewareType);
    }

    /**
     * 全部培训中、年度培训查询
     */
    public static RequestParams getUserCourse(String url, String year, int currentPage,
                                              String html_id, String type) {
        // course_type is added after the shared builder returns, so it is sent next to the full
        // set of filter keys.
        RequestParams params = RequestParamsFactory.getEveryKindOfCourse(url, currentPage, html_id,
                year, "", "", "", "", "", "");
        params.addParameter("course_type", type);
        return params;
    }

    /**
     * 全部已完成课程
     */
    public static RequestParams getUserFinishCourse(String url, String year, int currentPage, String html_id) {
        // Only year carries a value; for example, year "2020" and page 1 send year=2020 and
        // currentPage=1, with the other filters empty.
        return RequestParamsFactory.getEveryKindOfCourse(url, currentPage, html_id,
                "", "", "", "", "",
                year, "");
    }

    /**
     * 获取收藏课程
     */
    public static RequestParams getUserFavoriteCourse(String url, int currentPage, String html_id) {
        // Passes the same arguments as getCourse, so the two differ only in the URL the caller
        // supplies.
        return RequestParamsFactory.getEveryKindOfCourse(url, currentPage, html_id,
                "", "", "", "", "", "", "");
    }

    /**
     * 获取专家课程
     */
    public static RequestParams getLecturerCourse(String url, String id, int currentPage, String html_id) {
        // id lands in the lecturer slot; for example, id "7" and page 2 give lecturer_id=7 and
        // currentPage=2, with every other filter empty.
        return RequestParamsFactory.getEveryKindOfCourse(url, currentPage, html_id,
                "", "", "", id, "", "", "");
    }

    /**
     * 获取学科课程
     */
    public static RequestParams getSubjectCourse(String url, String id, String year,
                                                 int currentPage, String html_id) {
        // id fills subject_id and year fills year; the other filters stay empty.
        return RequestParamsFactory.getEveryKindOfCourse(url, currentPage, html_id,
                "", "", "", "", id, year, "");
    }

    /**
     * 全部课程
     */
    public static RequestParams getCourse(String url, int currentPage, String html_id) {
        return RequestParamsFactory.getEveryKindOfCourse(url, currentPage, html_id,
                "", "", "", "", "", "", "");
    }

    /**
     * 搜索课程
     */
    public static RequestParams getSearchCourse(String url, String keyword, int currentPage) {
        // Passes "" as html_id, so the saveJsonParams step never runs for searches; keyword fills
        // the keyword key.
        return RequestParamsFactory.getEveryKindOfCourse(url, currentPage, "",
                "", "", keyword, "", "", "", "");
    }


    /**
     * Sends only keyword on top of the identity fields, with none of the course filter keys.
     */
    public static RequestParams getSearchSubject(String url, String keyword) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("keyword", keyword);
        return params;
    }

    /**
     * Keys are added as type, complete, class_id, which is not the order of the parameters.
     */
    public static RequestParams getClassCourse(String url, String class_id, String type, String complete
    ) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("type", type);
        params.addParameter("complete", complete);
        params.addParameter("class_id", class_id);
        return params;
    }

    /**
     * Shared by the course-list builders; argument order is url, page, html_id, then date, type,
     * search, lecturer, subject, year, class_id, and each maps to one key. All eight keys are
     * added on every call, so a caller that passes "" still sends the key with an empty value.
     */
    public static RequestParams getEveryKindOfCourse(String url, @Nullable int currentPge, @Nullable String html_id, @Nullable String date, @Nullable String type,
                                                      @Nullable String search, @Nullable String lecturer, @Nullable String subject, @Nullable String year,
                                                      @Nullable String class_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("type", type);
        params.addParameter("date", date);
        params.addParameter("keyword", search);
        params.addParameter("lecturer_id", lecturer);
        params.addParameter("subject_id", subject);
        params.addParameter("year", year);
        params.addParameter("class_id", class_id);
        params.addParameter("currentPage", currentPge);
        if (!html_id.equals("")) {
            saveJsonParams(params, html_id);
        }
        return params;
    }

    /**
     * Same as the ten-argument version plus courseware_type as an int, and only getNewCourse calls
     * it.
     */
    public static RequestParams getEveryKindOfCourse(String url, @Nullable int currentPge, @Nullable String html_id, @Nullable String date, @Nullable String type,
                                                      @Nullable String search, @Nullable String lecturer, @Nullable String subject, @Nullable String year,
                                                      @Nullable String class_id, int coursewareType) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("type", type);
        params.addParameter("date", date);
        params.addParameter("keyword", search);
        params.addParameter("lecturer_id", lecturer);
        params.addParameter("subject_id", subject);
        params.addParameter("year", year);
        params.addParameter("class_id", class_id);
        params.addParameter("currentPage", currentPge);
        params.addParameter("courseware_type", coursewareType);
        if (!html_id.equals("")) {
            saveJsonParams(params, html_id);
        }
        return params;
    }
    /**
     * Identifies the enrolment by user_course_id, not by course_id.
     */
    public static RequestParams unElectiveCourse(String url, String user_course_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("user_course_id", user_course_id);
        return params;
    }

    public static RequestParams unFavoriteCourse(String url, String course_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("course_id", course_id);
        return params;
    }

    public static RequestParams saveUserEmail(String url, String email) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("email", email);
        return params;
    }

    public static RequestParams saveUserMobile(String url, String mobile) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("mobile", mobile);
        return params;
    }

    public static RequestParams getUserInfo(String url) {
        return userIDRequestParams(url);
    }

    /**
     * Wraps the path in a one-entry map under key "avatar", so the file is sent as a body part
     * named avatar. The path is also written to the log at error level. Resume is turned off on
     * the request.
     */
    public static RequestParams uploadAvatar(String url, String path) {
        Log.e("头像", path);
        Map<String, File> files = new HashMap<>();
        files.put("avatar", new File(path));
        RequestParams params = userIDRequestParams(url);
        if (files != null) {
            for (Map.Entry<String, File> item : files.entrySet()) {
                params.addBodyParameter(item.getKey(), item.getValue());
            }
        }
        params.setAutoResume(false);
        return params;
    }

    /**
     * Adds album_id as a String together with the class and tool ids and the int type.
     */
    public static RequestParams getPhotoList(String url, String class_id, int tool_id, int type, String album_id, String html_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("class_id", class_id);
        params.addParameter("tool_id", tool_id);
        params.addParameter("type", type);
        params.addParameter("album_id", album_id);
        if (!html_id.equals("")) {
            saveJsonParams(params, html_id);
        }
        return params;
    }

    /**
     * Each map key becomes the form field name of its file part. With a null or empty map only
     * class_id and tool_id are sent. Resume is turned off, as in uploadAvatar.
     */
    public static RequestParams uploadPhoto(String url, String class_id, int tool_id, Map<String, File> files) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("class_id", class_id);
        params.addParameter("tool_id", tool_id);
        if (files != null) {
            for (Map.Entry<String, File> item : files.entrySet()) {
                params.addBodyParameter(item.getKey(), item.getValue());
            }
        }
        params.setAutoResume(false);
        return params;
    }

    /**
     * Delegates to getDataSetclssIdAndtoolID, exactly as getSchedule does.
     */
    public static RequestParams getStudentOrTeacherList(String url, String class_id, int tool_id, String html_id) {
        return getDataSetclssIdAndtoolID(url, class_id, tool_id, html_id);
    }

    /**
     * album_id is an int here, unlike the String album_id of getPhotoList.
     */
    public static RequestParams photoLikeOrDel(String url, int album_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("album_id", album_id);

        return params;
    }

    public static RequestParams getSchedule(String url, String class_id, int tool_id, String html_id) {
        return getDataSetclssIdAndtoolID(url, class_id, tool_id, html_id);
    }

    /**
     * Package-private helper shared by getStudentOrTeacherList and getSchedule, which differ only
     * in URL.
     */
    static RequestParams getDataSetclssIdAndtoolID(String url, String class_id, int tool_id, String html_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("class_id", class_id);
        params.addParameter("tool_id", tool_id);
        if (!html_id.equals("")) {
            saveJsonParams(params, html_id);
        }
        return params;
    }

    public static RequestParams changePw(String url, String old_password, String new_password) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("old_password", old_password);
        params.addParameter("new_password", new_password);
        return params;
    }

    public static RequestParams getMessage(String url, String notice_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("notice_id", notice_id);
        return params;
    }

    /**
     * All three ids are ints here, unlike the String ids of most other builders.
     */
    public static RequestParams getCourseDetail(String url, int course_id, int class_id,
                                                int assign_id, String html_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("course_id", course_id);
        params.addParameter("class_id", class_id);
        params.addParameter("assign_id", assign_id);
        if (!html_id.equals("")) {
            saveJsonParams(params, html_id);
        }
        return params;
    }

    public static RequestParams getFavorite(String url, int course_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("course_id", course_id);
        return params;
    }

    /**
     * Same ids as getCourseDetail but without the html_id step.
     */
    public static RequestParams checkCourse(String url, int course_id, int class_id, int assign_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("course_id", course_id);
        params.addParameter("class_id", class_id);
        params.addParameter("assign_id", assign_id);

        return params;
    }

    public static RequestParams getRecord(String url) {
        return userIDRequestParams(url);
    }

    /**
     * Starts from noUserIDRequestParams, so no user_id is sent, only device and version with
     * mobile, sms and password.
     */
    public static RequestParams getBackPassword(String url, String mobile, String sms, String password) {
        RequestParams params = noUserIDRequestParams(url);
        params.addParameter("mobile", mobile);
        params.addParameter("sms", sms);
        params.addParameter("password", password);
        return params;
    }

    /**
     * Starts from userIDRequestParams, so user_id, device and version go along with the
     * registration fields.
     */
    public static RequestParams registeredAccount(String url, String mobile, String sms,
                                                  String realname, String password) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("mobile", mobile);
        params.addParameter("sms", sms);
        params.addParameter("realname", realname);
        params.addParameter("password", password);
        return params;
    }

    /**
     * token is added on top of the identity fields.
     */
    public static RequestParams getUserSatus(String url, String token) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("token", token);
        return params;
    }

    /**
     * Sends only device and version, with no user_id.
     */
    public static RequestParams upVersion(String url) {
        return noUserIDRequestParams(url);
    }

    public static RequestParams getResourceList(String url, String class_id, int tool_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("class_id", class_id);
        params.addParameter("tool_id", tool_id);
        return params;
    }

    /**
     * Sends the scanned text under the key qrcode, the same key getClassSign uses.
     */
    public static RequestParams getCheckLogin(String url, String result) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("qrcode", result);
        return params;
    }

    public static RequestParams getClassSign(String url, String resultStr) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("qrcode", resultStr);
        return params;
    }

    /**
     * Bare URL request without identity fields.
     */
    public static RequestParams getDateTime(String url) {
        RequestParams params = baseRequestParams();
        params.setUri(url);
        return params;
    }


    /**
     * The only builder here that sets an HTTP method explicitly, POST. The JSON text is sent as a
     * single data parameter, and no user_id, device or version keys are added.
     */
    public static RequestParams getStudySync(String study_sync_url, String jsonStr) {
        RequestParams params = baseRequestParams();
        params.setMethod(HttpMethod.POST);
        params.setUri(study_sync_url);
        params.addParameter("data", jsonStr);
        return params;
    }

    /**
     * 删除评论
     */
    public static RequestParams deleteComment(String url, String course_id, String comment_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("course_id", course_id);
        params.addParameter("comment_id", comment_id);
        return params;
    }
    /**
     * Sends the file at saveFilePath as a body part named file; unlike the upload builders above,
     * it leaves the resume setting unchanged.
     */
    public static RequestParams uploadInfo(String url, String saveFilePath) {
        RequestParams params = userIDRequestParams(url);
        params.addBodyParameter("file", new File(saveFilePath));
        return params;
    }

    /**
     * 新闻资讯
     */
    public static RequestParams getNews(String url, int currentPage) {
        // Only currentPage is added to the identity fields.
        RequestParams params = userIDRequestParams(url);
        params.addParameter("currentPage", currentPage);
        return params;
    }

    /**
     * 学习广场
     */
    public static RequestParams getGridHome(String url) {
        // Identity fields only.
        return userIDRequestParams(url);
    }


    /**
     * Adds group_id to the identity fields.
     */
    public static RequestParams setAnswerSign(String url, String group_id) {
        RequestParams params = userIDRequestParams(url);
        params.addParameter("group_id", group_id);
        return params;
    }
}
