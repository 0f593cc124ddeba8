/*
 * Gives subclass fragments shared helpers, preferences and the logged-in user's details, all
 * filled in `onAttach` from the host activity and application. `onAttach` reads the "config"
 * preferences, then decrypts the stored user info into the static `MyApplication.MUserLogin` and
 * copies its fields into public fields. It then gets the download manager and starts waiting
 * course downloads when the network is available. Each `onStart` hands the login check to the host
 * when that host is a `BaseActivity`, so subclasses can use these fields from `onAttach` onward.
 */
package com.callerix.cloudclassroom_jxgbwlxy.ui.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.callerix.cloudclassroom_jxgbwlxy.MyApplication;
import com.callerix.cloudclassroom_jxgbwlxy.bean.Login;
import com.callerix.cloudclassroom_jxgbwlxy.db.MyDbHelper;
import com.callerix.cloudclassroom_jxgbwlxy.download.DownloadCourseManager;
import com.callerix.cloudclassroom_jxgbwlxy.download.DownloadCourseService;
import com.callerix.cloudclassroom_jxgbwlxy.tools.BitmapHelp;
import com.callerix.cloudclassroom_jxgbwlxy.tools.Encrypt;
import com.callerix.cloudclassroom_jxgbwlxy.tools.NetWorkUtil;
import com.callerix.cloudclassroom_jxgbwlxy.tools.Parse;
import com.callerix.cloudclassroom_jxgbwlxy.tools.SPUtil;
import com.callerix.cloudclassroom_jxgbwlxy.ui.BaseActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;

import java.util.List;

/**
 * 基类
 * 
 */
public class BaseFragment extends Fragment {
	public int mHeight;
	public int mWidth;
	public Activity ctx;
	public DbUtils dbUtil;
	public MyDbHelper dbHelper;
	public FragmentManager mFragmentManager;
	public NetWorkUtil netWorkUtil;
	public Context context;
	public Context appContext;
	public MyApplication app;
	public BitmapUtils bitmapUtils;
	public LayoutInflater mInflater;
	public SharedPreferences sp;
	public Parse parse;
	public String user_id;
	public SPUtil spUtil;
	public DownloadCourseManager downloadManager;
	public String system_uuid;
	public String uuid;
	public String status;
	public String realname;
    public String avatar;
    public String is_class_teacher;//判断是否是班主任
    public String clientid;//个推id
    
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		this.ctx = activity;
		appContext = ctx.getApplicationContext();
		app = (MyApplication) ctx.getApplication();
		mWidth = MyApplication.getWidth();
		mHeight = MyApplication.getHeight();
		mInflater = ctx.getLayoutInflater();
		netWorkUtil = NetWorkUtil.getInstance(context);
		dbHelper = MyDbHelper.getInstance(context);
		if (dbHelper != null) {
			dbUtil = dbHelper.getDbUtils();
		}
		bitmapUtils = BitmapHelp.getBitmapUtils(context);
		sp = ctx.getSharedPreferences("config", Activity.MODE_PRIVATE);
		// The default is "no" when nothing is stored. `getdata` below may replace it with the id
		// from the decrypted login.
		this.user_id = sp.getString("user_id", "no");
		parse = new Parse(ctx);
		// 工具类spUtil
		spUtil = new SPUtil(ctx);
		
		// This must run after `sp` is set, because it can overwrite the `user_id` just read from
		// it.
		getdata();
		
		//获取DownloadManager
		downloadManager = DownloadCourseService.getDownloadManager(ctx);
		
		//有网络且存在等待下载的课程时开始下载
		if (netWorkUtil.isNetworkAvailable()) {
			// Downloads start only when the network is up and the database reports a course
			// waiting to download.
			boolean waitDownload = dbHelper.isWaitDownload();
			if (waitDownload) {
				downloadManager.onNewDownLoad();
			}
		}
	}
	
	 /**
	  * With no stored info, nothing changes: the user fields stay null and `user_id` keeps its
	  * preference value. Otherwise the info is decrypted, parsed with Gson and stored in the
	  * app-wide static login. Any exception is caught and printed, leaving the fields already set.
	  * For example, a failure inside `getUser()` leaves `system_uuid` set and `uuid` null.
	  */
	 private void getdata(){
	     String info;
			info = Encrypt.getUserInfo(context);
			if (!TextUtils.isEmpty(info)) {
				try {
					info = Encrypt.decrypt("CloudStudy", info);
					MyApplication.MUserLogin = new Gson().fromJson(
							info, Login.class);
					system_uuid=MyApplication.MUserLogin.getSystem_uuid();
					// Appending "" converts the id to its string form.
					user_id = MyApplication.MUserLogin.getUser().getId()+"";
					uuid = MyApplication.MUserLogin.getUser().getUuid();
					status = MyApplication.MUserLogin.getUser().getStatus()+"";
					realname = MyApplication.MUserLogin.getUser().getRealname();
					avatar = MyApplication.MUserLogin.getUser().getAvatar();
					is_class_teacher = MyApplication.MUserLogin.getIs_class_teacher();
					clientid = MyApplication.MUserLogin.getUser().getClientid();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
	 }

	/**
	 * Empty. Calling it does nothing.
	 */
	public void onAttachFragment(Fragment childFragment) {
	}

	
	@Override
	public void onStart() {
		super.onStart();
		// The login state is checked again each time the fragment starts.
		isLoginStatus();
	}
	
	public void isLoginStatus(){
		// The check runs only when the host is a `BaseActivity` that is not finishing; otherwise
		// it is skipped silently.
		if(getActivity() instanceof BaseActivity&&!getActivity().isFinishing()){
			BaseActivity acti = (BaseActivity) getActivity();
			acti.isLoginStatus();
		}
	}
	


	/**
	 * Returns the decrypted text, or null when decryption throws.
	 */
	public String decode(String chares) {
		String characters = null;
		try {
			characters = Encrypt.decrypt("CloudStudy", chares);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return characters;
	}
	
	//此方法通过获取app包名，  判断进程的当前位置
	//app在前台运行是 返回false， 后台运行  返回true;
	public static boolean isBackground(Context context) {
		// Despite its name, this flag means "in background". It becomes true only when this app's
		// process importance equals `IMPORTANCE_BACKGROUND`. Any other importance value, or no
		// process matching the package name, returns false.
		boolean Foreground = false;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
		for (RunningAppProcessInfo ra : list) {
			// The first process whose name equals the package name decides the result, and the
			// loop stops there.
			if (ra.processName.equals(context.getPackageName())) {
				int importance = ra.importance;
				if (importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					Foreground = true;
					Log.i("后台", ra.processName);
				} else {
					Log.i("前台", ra.processName);
				}
				break;
			}
		}
		return Foreground;
	}

}
