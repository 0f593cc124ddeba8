/*
 * Sets up process-wide state at startup and serves a per-user folder tree built on it. onCreate
 * stores this object and its context in static fields, installs the crash handler and then picks a
 * storage root. It uses the external storage root when that is mounted, present, readable and
 * writable. It uses the app's own external folder when storage is mounted but not readable and
 * writable, and the internal files folder otherwise. The static path helpers chain from rootFile
 * and create each missing level, so they need onCreate to have run first.
 */
package com.callerix.cloudclassroom_jxgbwlxy;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;

import com.callerix.cloudclassroom_jxgbwlxy.bean.Course;
import com.callerix.cloudclassroom_jxgbwlxy.bean.Login;
import com.callerix.cloudclassroom_jxgbwlxy.bean.Title_Manifest;
import com.callerix.cloudclassroom_jxgbwlxy.receiver.ConnectionChangeReceiver;
import com.callerix.cloudclassroom_jxgbwlxy.tools.CrashHandler;
import com.callerix.cloudclassroom_jxgbwlxy.view.RoundProgressBar;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {
	
	public static int mark = 0;
	/** 全局Context，原理是因为Application类是应用最先运行的，所以在我们的代码调用时，
	 * 该值已经被赋值过了 */
	public static Context context;
	/**
	 * Assigned in onCreate; getInstance builds a new object itself only while this is still null.
	 */
	public static MyApplication instance;
	public static final String DIRNAME = "CloudClassRoom_jx";
	/**
	 * This folder is created beside DIRNAME only when external storage is used; in the
	 * internal-storage branch deleteFile stays null.
	 */
	public static final String Delete_DIRNAME = "CloudClassRoom";
	public static File deleteFile;
	public static File rootFile;
	public static File sdRoot;
	public static Login MUserLogin;
	public static DisplayMetrics metrics;
	/**
	 * getUserDir does not read this field; it takes the id from the "user_id" preference.
	 */
	public static String user_id;
	
	/**
	 * These are instance fields, unlike most here; setGroup and setChild replace the reference, so
	 * a list fetched earlier is not the one returned later.
	 */
	private List<Title_Manifest> group = new ArrayList<Title_Manifest>();
	private HashMap<String, List<Title_Manifest>> child = new HashMap<String, List<Title_Manifest>>();
	/**
	 * Static, yet set through the instance method setHandler, so every caller shares the handler
	 * set last.
	 */
	private static Handler handler = null;
	private static Handler studyhandler = null;
	public static String Course_name;
	public static int userCourseID;
	public static Course mCourse;
	private ConnectionChangeReceiver myReceiver;
	/**
	 * getWindowParams returns this same object each time, so changes made by one caller are seen
	 * by the others.
	 */
	private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
	public static TabHost onlyTabHost = null;
	public static boolean IsGPRS = false;
	
	public WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else, because the internal-storage branch below calls getInstance()
		// and needs it to return this object, not a new one.
		instance = this;
		context = getApplicationContext();
		
		
		// 初始化未捕获异常捕获器
        CrashHandler.getInstance().init(getApplicationContext());
		
		boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()); // 检测sd是否可用
		boolean existSD = Environment.getExternalStorageDirectory().exists(); // 外部存储卡是否存在
		// Both booleans are already computed, so '&' gives the same result as '&&': storage must
		// be mounted and its folder must exist.
		if (sdCardExist & existSD) {

			// 外部存储可用时，目录建在外部存储根目录下
			sdRoot = Environment.getExternalStorageDirectory();

			// Both checks use a new File with the same path as sdRoot, so they test the storage
			// root itself.
			boolean canRead = new File(sdRoot.getAbsolutePath()).canRead(); // 判断sd是否可读
			boolean canWrite = new File(sdRoot.getAbsolutePath()).canWrite(); // 判断sd卡是否可写
			if (canRead & canWrite)// SD是否可读写
			{
				// A root of /storage/emulated/0 gives /storage/emulated/0/CloudClassRoom_jx;
				// mkdirs also creates missing parents, and its result is not checked.
				rootFile = new File(sdRoot, DIRNAME); // 设置目录 路径
				if (!rootFile.exists()) // 判断该目录路径是否存在
				{
					rootFile.mkdirs(); // 创建指定目录路径
				}
				deleteFile = new File(sdRoot, Delete_DIRNAME);
				if (!deleteFile.exists())
				{
					deleteFile.mkdirs(); // 创建指定目录路径
				}
			}
			else {
				// 不可读写时改用应用专属的外部目录
				sdRoot = this.getExternalFilesDir(null);
				// Uses the same folder names as the branch above, only under the app-specific
				// folder.
				rootFile = new File(sdRoot, DIRNAME); // 设置目录 路径
				if (!rootFile.exists()) // 判断该目录路径是否存在
				{
					rootFile.mkdirs(); // 创建指定目录路径
				}
				deleteFile = new File(sdRoot, Delete_DIRNAME);
				if (!deleteFile.exists())
				{
					deleteFile.mkdirs(); // 创建指定目录路径
				}
			}
		}
		else {
			// 外部存储不可用时，目录建在 /data/data/包名/files 下
			sdRoot = getInstance().getFilesDir();

			rootFile = new File(sdRoot, DIRNAME);
			if (!rootFile.exists()){
				rootFile.mkdirs();
			}
		
		}
		
		// Stored last; getWidth and getHeight read it, so they need onCreate to have finished.
		metrics = getResources().getDisplayMetrics();
	}
	private void unregisterReceiver() {
		unregisterReceiver(myReceiver);
	}
	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}
	
	/**
	 * Sits directly under rootFile, so all users share it, unlike getUserJsonDir.
	 */
	public static String getJsonDir() {
		File jsonFile = new File(rootFile, "Json");
		if (!jsonFile.exists()) {
			jsonFile.mkdirs();
		}
		return jsonFile.getAbsolutePath();
	}
		
	/**
	 * Directory of the current user under rootFile, named by the saved user_id
	 * @return absolute path of the user directory
	 */
	public static String getUserDir() {
		// Reads the saved id on every call: a saved id of 7 gives rootFile/7, and with no saved id
		// the folder is rootFile/no.
		SharedPreferences sp=context.getSharedPreferences("config", MODE_PRIVATE);
		File appDir = new File(rootFile, sp.getString("user_id","no"));
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		return appDir.getAbsolutePath();
	}
	
	public static String getUserJsonDir(){
		File jsonFile=new File(getUserDir(), "Json");
		if(!jsonFile.exists()){
			jsonFile.mkdirs();
		}
		return jsonFile.getAbsolutePath();
	}
	
	public static String getUserCourseDir(){
		File file=new File(getUserDir(), "COURSE");
		if(!file.exists()){
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}
	
	/**
	 * Each call walks getUserDir and getUserCourseDir again, re-reading the preference and
	 * creating any missing level.
	 */
	public static String getCourseDir(String tdyid){
		File file=new File(getUserCourseDir(), tdyid);
		if(!file.exists()){
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}
	
	public static String getCoursePathDir(String tdyid,String dirName){
		File file=new File(getCourseDir(tdyid), dirName);
		if(!file.exists()){
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}
	
	/**
	 * Worked path: saved id 7, tdyid "12" and dirName "video" give
	 * rootFile/7/COURSE/12/video/data.zip; the folders are created, but the zip file itself is
	 * not.
	 */
	public static String getDataSavePath(String tdyid, String dirName){
		return new File(getCoursePathDir(tdyid, dirName),"data.zip").getAbsolutePath();
	}
	
	public static String getResourceDir(){
		File file=new File(getUserDir(), "resource");
		if(!file.exists()){
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}
	
	public static String getImgDir(){
		File file=new File(getUserDir(), "img");
		if(!file.exists()){
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}
	
	/**
	 * Null until onCreate has run.
	 */
	public static Context getAppContext() {
		return context;
	}
	
	public static int getWidth() {
		int width = metrics.widthPixels; // 屏幕宽度（像素）
		return width;
	}
	
	public static int getHeight() {
		int height = metrics.heightPixels; // 屏幕高度（像素）
		return height;
	}

	public List<Title_Manifest> getGroup() {
		return group;
	}

	public void setGroup(List<Title_Manifest> group) {
		this.group = group;
	}

	public HashMap<String, List<Title_Manifest>> getChild() {
		return child;
	}

	public void setChild(HashMap<String, List<Title_Manifest>> child) {
		this.child = child;
	}
	
	public static Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		MyApplication.handler = handler;
	}
	
	//获取版本名
	public String getVersion() {
		// Any exception from the package lookup is printed and replaced by a fixed text.
		String versionName = null;
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			versionName="版本号未知";
			e.printStackTrace();
		}
		return versionName;
	}

	public static String getCourse_name() {
		return Course_name;
	}

	public static void setCourse_name(String course_name) {
		Course_name = course_name;
	}

	public static int getUserCourseID() {
		return userCourseID;
	}

	public static void setUserCourseID(int userCourseID) {
		MyApplication.userCourseID = userCourseID;
	}

	public static Course getmCourse() {
		return mCourse;
	}

	public static void setmCourse(Course mCourse) {
		MyApplication.mCourse = mCourse;
	}

	public static Handler getStudyhandler() {
		return studyhandler;
	}

	public static void setStudyhandler(Handler studyhandler) {
		MyApplication.studyhandler = studyhandler;
	}

	public static int getMark() {
		return mark;
	}

	public static void setMark(int mark) {
		MyApplication.mark = mark;
	}

	public static boolean isIsGPRS() {
		return IsGPRS;
	}

	public static void setIsGPRS(boolean isGPRS) {
		IsGPRS = isGPRS;
	}
	
	/**Download handlers and views, each a Map
	 * 1「K-courseId,value-download handler」
	 * 2「K-courseId,Value-Round Progress Bar」
	 * 3「K-courseId,Value-ImageView 」*/
	
	//课程封面
	public static Map<String, RoundProgressBar> pbMaps_r = new HashMap<String, RoundProgressBar>();

	public static Map<String, ImageView> ivMaps_r = new HashMap<String, ImageView>();

	/**
	 * With pbMaps_r and ivMaps_r this forms the cover-side set keyed by course id; the unsuffixed
	 * maps below form a separate set, so one id can appear in both.
	 */
	public static Map<String, HttpHandler<File>> downloadHandlers_r = new HashMap<String, HttpHandler<File>>();

	//课程列表
	public static Map<String, RoundProgressBar> pbMaps = new HashMap<String, RoundProgressBar>();

	public static Map<String, ImageView> ivMaps = new HashMap<String, ImageView>();

	/**
	 * Because these maps are static, their entries, views included, stay until code removes them.
	 */
	public static Map<String, HttpHandler<File>> downloadHandlers = new HashMap<String, HttpHandler<File>>();
	
	
}
