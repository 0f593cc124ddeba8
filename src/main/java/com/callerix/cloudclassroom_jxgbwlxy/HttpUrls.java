/*
 * Fixed server addresses the client calls, each built by plain string concatenation from a few
 * base strings. HTTP is the root for the /device endpoints and the update package, and HTTP_GW is
 * the root for the portal and help pages. A few entries name other hosts and stay the same when
 * the bases change. Every field is a static final String built only from constants, so Java
 * inlines the values into the classes that use them, and editing a base needs those classes
 * rebuilt.
 */
package com.callerix.cloudclassroom_jxgbwlxy;

public class HttpUrls {

	/**
	 * Written out in full rather than built from HTTP, so a change to HTTP does not reach it;
	 * today it equals HTTP + "/course/".
	 */
	public static final String HTTPCOURSE = "http://www.elearning-portal.example/tm/course/";
	/**
	 * Base for every /device address and for UPDATE_URL; each of these appends a path that starts
	 * with '/', so this value must not end with a slash.
	 */
	public static final String HTTP = "http://www.elearning-portal.example/tm";//服务器
	/**
	 * Host root with no path; the portal and help addresses append to it, while HTTP adds "/tm" on
	 * the same host.
	 */
	public static final String HTTP_GW = "http://www.elearning-portal.example";// 手机挂网服务器
	/**
	 * Built from HTTP_GW, so it sits under /portal and not under /tm.
	 */
	public static final String MOBILEORDERURL = HTTP_GW + "/portal/index!mobileOrder.action";
	public static final String SEARCH_URL=HTTP+"/device/search.do";
	/**
	 * Names the package file itself and sits under /app, not /device.
	 */
	public static final String UPDATE_URL = HTTP + "/app/CloudClassRoom.apk";// 升级下载

	// *********************************************接口URL******************************************************
	public static final String STUDY_SYNC_URL = HTTP + "/device/study_sync.do";// 同步URL
	public static final String TEST_URL=HTTP+"/device/exam_user!getExamList.do";//考试入口接口

	public static final String LOGIN_URL = HTTP + "/device/login.do";// 登陆URL
	/**
	 * Ends with "name=", so the caller appends the file name: URL_PDF + "a.pdf" gives HTTP +
	 * "/device/pdf.do?name=a.pdf". Nothing here encodes the appended part.
	 */
	public static final String URL_PDF = HTTP + "/device/pdf.do?name=";//PDF下载URL
	/**
	 * Also ends at a query key, the category id, which the caller appends.
	 */
	public static final String URL_SYWEB=HTTP_GW+"/portal/info!mobileInfoList.action?info.category_id=";//首页
	/**
	 * Expects the info id appended, as URL_SYWEB does.
	 */
	public static final String MOBILEDETAIL_INFO_URL = HTTP_GW + "/portal/info!mobileDetail.action?info.id=";//资讯详情
	public static final String URL_BZZX=HTTP_GW+"/mobile_help/index.html";//帮助中心信息
	/**
	 * Hard-coded to a separate host, so neither HTTP nor HTTP_GW affects it.
	 */
	public static final String URL_GYWM="http://www.training-site.example/ipad_install/jiangxi/aboutus.html";//关于我们信息
	
	//APP升级
	public static final String URL_STUDY_CHINA_APP = "http://manager.study-center.example/upload/software/new/Captain.apk";//APP下载

	public final static String DATETIME_URL = HTTP + "/device/datetime.do";// 时间URL
	
	public static final String USER_RECORD_URL = HTTP+ "/device/user_record.do";//用户记录URL
	public static final String EVALUATION_URL = HTTP+ "/device/evaluation.do";//评价URL
	
	public final static String GET_EXCEPTION_URL = HTTP + "/device/exception!list.do";// 获取异常URL
	
	public final static String UPLOAD_INFO_STATUS_URL = HTTP + "/device/check_submit.do";//学情提交URL
	/**
	 * Uses the same check_submit path as UPLOAD_INFO_STATUS_URL; only the "!uploadErrorLog" suffix
	 * differs.
	 */
	public final static String UPLOAD_INFO_URL = HTTP + "/device/check_submit!uploadErrorLog.do";//学情上传日志URL
	
	public final static String UPLOAD_AVATAR_URL = HTTP + "/device/upload_avatar.do";// 上传头像URL
	public final static String INFO_URL = HTTP + "/device/info!pop.do";// 信息URL
	public final static String USER_STATUS_URL = HTTP + "/device/user_status.do";// 用户状态URL
	public final static String CHANGE_PASSWORD_URL = HTTP + "/device/change_password.do";// 修改密码URL
	public final static String RESET_PASSWORD_URL = HTTP + "/device/reset_password.do";// 重置密码URL
	public final static String USER_CLASS = HTTP + "/device/user_class.do";//我的班级URL
	public final static String TEACHER_MORE_URL = HTTP + "/device/teacher.do";//讲师排行URL
	public final static String SUBJECT_URL = HTTP + "/device/subject.do";//资源栏目，首页轮播图URL
	public final static String MICRO_URL = HTTP + "/device/subject!microcourse.do";//微课URL
	public final static String COURSE_URL = HTTP + "/device/course.do";//学习URL
	public final static String COURSE_EXAM_URL = HTTP + "/device/course_exam!start.do";//考试URL
	public final static String COURSE_CHANNEL_URL = HTTP + "/device/channel!course.do";//首页频道的课程URL
	public final static String COURSE_LIST_URL = HTTP + "/device/course!list.do";//课程列表URL
	public final static String COURSE_ASSIGN_URL = HTTP + "/device/course!assign.do";//加载课程列表
	public final static String COURSE_UNELECTIVE_URL = HTTP + "/device/course!unelective.do";//加载选修或者必修
	/**
	 * Shares its inline comment with COURSE_UNELECTIVE_URL, but the two differ in the "elective"
	 * versus "unelective" suffix.
	 */
	public final static String COURSE_ELECTIVE_URL = HTTP + "/device/course!elective.do";//加载选修或者必修

	public final static String ALL_USER_COURSE_URL = HTTP + "/device/user_course!all.do";//下载课程URL
	
	public final static String USER_COURSE_URL = HTTP + "/device/user_course.do";//收藏课程URL
	
	public final static String DISCUSSION_LIST_URL = HTTP + "/device/discuss!list.do";// 讨论列表URL
	/**
	 * Thread_URL, Post_URL and Reply_URL keep their mixed-case names as declared and share the
	 * discuss path with DISCUSSION_LIST_URL.
	 */
	public final static String Thread_URL = HTTP + "/device/discuss!thread.do";// 讨论URL
	public final static String Post_URL = HTTP + "/device/discuss!post.do";// 发贴URL
	public final static String Reply_URL = HTTP + "/device/discuss!reply.do";// 回复URL
	public final static String COMMENT_LIST_URL = HTTP + "/device/comment!list.do";// 评论列表URL
	public final static String COMMENT_SEND_URL = HTTP + "/device/comment!send.do";// 评论发送URL
	
	public final static String GROUP_USER_URL = HTTP + "/device/group!user.do";//圈子人员
	
	public final static String COURSE_NOTE_URL = HTTP + "/device/course_note.do";// 笔记列表
	public final static String COURSE_NOTE_SAVE_URL = HTTP + "/device/course_note!save.do";// 新建/编辑 笔记
	
	public final static String CATEGORY_URL = HTTP + "/device/category.do";
	public final static String RESOURCE_URL = HTTP + "/device/resource.do";

	// *********************************************接口URL******************************************************
	
	public final static String RECOMMEND_URL = HTTP + "/device/recommend.do";//每周一课URL
	public final static String RECOMMEND_SUBJECT_URL = HTTP + "/device/recommend!subject.do";//每周一课Detail URL
	
	public static final String MANAGER_CLASS = HTTP + "/device/teacher_class.do";//班级
	public final static String GROUP_URL = HTTP + "/device/group!list.do";//圈子
	public final static String CLAZZ_COURSE_URL = HTTP + "/device/clazz!course.do";//班级课程
	
	/**
	 * clazz.do is the stem of the clazz!… entries, such as CLAZZ_COURSE_URL, STUDY_CLASS_APPLY,
	 * TEACHING_COURSE_URL and CLASS_USER_URL.
	 */
	public final static String CLASS = HTTP + "/device/clazz.do";//班级的班级
	
	public static final String PHOTO_URL = HTTP + "/device/photo.do";//全部图片
	public static final String PHOTO_ZANCOUNT_URL = HTTP + "/device/photo!zancount.do";//赞列表
	public static final String PHOTO_UPLOAD_URL = HTTP + "/device/photo!upload.do";//上传照片
	public static final String PHOTO_DELETE_URL = HTTP + "/device/photo!delete.do";//删除照片
	/**
	 * Belongs to the photo path group above, though its name lacks the PHOTO_ prefix.
	 */
	public static final String ZAN_URL = HTTP + "/device/photo!zan.do";//赞照片
	
	public final static String STUDY_CLASS_APPLY=HTTP+"/device/clazz!sign.do";//申请报名
	
	public static final String NOTICE_URL=HTTP+"/device/notice.do";//学生公告
	public static final String SEND_NOTICE_URL=HTTP+"/device/notice!send.do";//提交公告
	public static final String NOTICE_REGISTER_URL=HTTP+"/device/notice!register.do";//公告
	
	public final static String CHAT_URL=HTTP+"/device/chat.do";//聊天URL
	public final static String CHAT_SUBMIT_URL=HTTP+"/device/chat!submit.do";//聊天上传URL
	
	public final static String JOIN_URL=HTTP+"/device/group!join.do";//添加群组URL
	public final static String QUIT_URL=HTTP+"/device/group!quit.do";//退出群组URL
	
	/**
	 * Uses the exam_user path like TEST_URL, with a different suffix after '!'.
	 */
	public final static String EXAM_URL=HTTP+"/device/exam_user!classExam.do";//考试URL
	
	public final static String STAT_URL=HTTP+"/device/stat.do";//全员统计URL
	public final static String TEACHING_COURSE_URL = HTTP + "/device/clazz!schedule.do";//上课安排
	
	public static final String CLASS_USER_URL = HTTP + "/device/clazz!user.do";//班级人员URL
	public static final String TEACHER_URL = HTTP + "/device/teacher!course.do";//根据教师id查询相关课程URL
	public static final String CHANNEL_URL = HTTP + "/device/channel.do";//频道URL
	/**
	 * Uses the exception path like GET_EXCEPTION_URL, with "!push" in place of "!list".
	 */
	public static final String CATCH_EXCEPTION_URL = HTTP + "/device/exception!push.do";//错误提交URL
	public final static String COURSE_YEAR_URL = HTTP + "/device/course!year.do";//课程年份URL
	public final static String COURSE_TYPE_URL = HTTP + "/device/course!type.do";//课程类型URL
	public static final String VERSION_CHECK_URL = HTTP + "/device/version_check.do"; //版本检查
	/**
	 * These two lower-case names are kept as declared, and callers must use them exactly.
	 */
	public static final String channel_hot_url = HTTP + "/device/channel!hot.do"; //大家都在学，最热模块 
	public static final String channel_newCourse_url = HTTP + "/device/channel!newCourse.do"; //最新课程模块 

}
