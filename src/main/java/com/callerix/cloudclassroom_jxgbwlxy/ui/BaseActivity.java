/*
 * Gives every screen that extends it shared helpers and session handling. onCreate builds the
 * network, parsing, database, download and image helpers, restores the signed-in user from
 * encrypted storage and prepares one reusable loading dialog. Each onStart reads the user again
 * and resumes queued downloads when isMPNetwork returns 1. When the app is not in the background
 * and none of four course or download screens is on top, it also checks for an update and syncs
 * stored learning records. It then asks the server whether the account is still active; if not,
 * loginOut clears preferences, pauses downloads and opens the login screen.
 */
package com.callerix.cloudclassroom_jxgbwlxy.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.callerix.cloudclassroom_jxgbwlxy.MyApplication;
import com.callerix.cloudclassroom_jxgbwlxy.R;
import com.callerix.cloudclassroom_jxgbwlxy.bean.Download_Course;
import com.callerix.cloudclassroom_jxgbwlxy.bean.Login;
import com.callerix.cloudclassroom_jxgbwlxy.bean.Scorm_Sync;
import com.callerix.cloudclassroom_jxgbwlxy.bean.UserStatus;
import com.callerix.cloudclassroom_jxgbwlxy.db.MyDbHelper;
import com.callerix.cloudclassroom_jxgbwlxy.download.DownloadCourseManager;
import com.callerix.cloudclassroom_jxgbwlxy.download.DownloadCourseService;
import com.callerix.cloudclassroom_jxgbwlxy.receiver.ConnectionChangeReceiver;
import com.callerix.cloudclassroom_jxgbwlxy.receiver.NetworkStateService;
import com.callerix.cloudclassroom_jxgbwlxy.tools.AppManager;
import com.callerix.cloudclassroom_jxgbwlxy.tools.BitmapHelp;
import com.callerix.cloudclassroom_jxgbwlxy.tools.DesUtil;
import com.callerix.cloudclassroom_jxgbwlxy.tools.Encrypt;
import com.callerix.cloudclassroom_jxgbwlxy.tools.FileUtil;
import com.callerix.cloudclassroom_jxgbwlxy.tools.NetWorkUtil;
import com.callerix.cloudclassroom_jxgbwlxy.tools.Parse;
import com.callerix.cloudclassroom_jxgbwlxy.tools.SPUtil;
import com.callerix.cloudclassroom_jxgbwlxy.tools.UIs;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * <b>功能：</b>所有Activity的父类<br>
 * <br>
 */
public class BaseActivity extends FragmentActivity {

	private ConnectionChangeReceiver myReceiver;
	/**
	 * context and ctx both refer to this activity and appContext to the application; all three are
	 * set first in onCreate, before any helper that takes them is created.
	 */
	public Context context, appContext;
	public Activity ctx;// Activity.this
	public AppManager appManager;// Activity管理类
	public MyApplication app;// Application
	public int mWidth, mHeight;// 屏幕宽高
	public LayoutInflater mInflater;
	public FragmentManager mFragmentManager;
	public SharedPreferences sp;
	public SPUtil spUtil;
	public MyDbHelper dbHelper;// 数据库操作
	public DesUtil des;// des加密实例
	public DbUtils dbUtil;// xUtils操作数据库
	public NetWorkUtil netWorkUtil;// 网络操作类
	public Parse parse;
	public DownloadCourseManager downloadManager;// 下载
	public BitmapUtils bitmapUtils;// 图片加载

	/**
	 * Starts as the "config" preference value, with "no" meaning none is stored, and is replaced
	 * by the id from the decrypted login whenever isUserActivated succeeds.
	 */
	public String user_id;// 用户ID
	/**
	 * Set only by isUserActivated; while it is null or empty, isLoginStatus skips the
	 * signed-in-elsewhere check.
	 */
	public String clientid;// 该账户登录时的clientid
	
	/**
	 * One dialog per activity, built in onCreate; callers put their own text into its tv_content
	 * view before showing it.
	 */
	public Dialog dialog_loading;// android自定义对话框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		ctx = this;
		appContext = this.getApplicationContext();

		// 加固
		if (context == null || ctx == null || appContext == null) {
			Intent i = getBaseContext().getPackageManager()
					.getLaunchIntentForPackage(getBaseContext().getPackageName());
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}

		// Registers this activity with AppManager; onDestroy removes it again through
		// finishActivity.
		appManager = AppManager.getAppManager();
		appManager.addActivity(this);
		app = (MyApplication) this.getApplication();
		mWidth = MyApplication.getWidth();
		mHeight = MyApplication.getHeight();

		mInflater = getLayoutInflater();
		mFragmentManager = getSupportFragmentManager();
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		user_id = sp.getString("user_id", "no");

		// 网络操作类实例
		netWorkUtil = NetWorkUtil.getInstance(context);
		// 数据解析
		parse = new Parse(ctx);
		// 数据库操作
		dbHelper = MyDbHelper.getInstance(context);
		// dbUtil stays null when MyDbHelper.getInstance returns null.
		if (dbHelper != null) {
			dbUtil = dbHelper.getDbUtils();
		}
		// 下载
		downloadManager = DownloadCourseService.getDownloadManager(ctx);
		// 图片加载
		bitmapUtils = BitmapHelp.getBitmapUtils(context);
		// 读取登录用户信息
		isUserActivated();
		// sharedPreferences工具类实例
		spUtil = new SPUtil(ctx);
		// android自定义对话框
		dialog_loading = new Dialog(BaseActivity.this, R.style.mydialog);
		dialog_loading.setContentView(R.layout.dialog_loading);
		// The back key cancels the loading dialog, but touches outside it do not.
		dialog_loading.setCancelable(true);
		dialog_loading.setCanceledOnTouchOutside(false);
		if (dialog_loading.isShowing())
			dialog_loading.dismiss();

		dialog_loading.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

		dialog_loading.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});

		FileUtil.deleteApp(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// 读取登录用户信息
		isUserActivated();

		// Queued course downloads resume only when isMPNetwork returns 1; the download manager is
		// fetched again first.
		if (netWorkUtil.isMPNetwork() == 1) {
			downloadManager = DownloadCourseService.getDownloadManager(ctx);
			boolean waitDownload = dbHelper.isWaitDownload();
			if (waitDownload) {// 等待下载中
				downloadManager.onNewDownLoad();
			}
		}

		// Each isForeground call compares one class name with the top activity of the most recent
		// running task.
		boolean IsCourseDetail = isForeground(this, "com.callerix.cloudclassroom_jxgbwlxy.ui.CourseDetailOneActivity");
		boolean IsCourseStudy = isForeground(this, "com.callerix.cloudclassroom_jxgbwlxy.ui.StudyCourseActivity");
		boolean IsWebCourse = isForeground(this, "com.callerix.cloudclassroom_jxgbwlxy.ui.WebVideoActivity");
		boolean IsDownloadCourse = isForeground(this, "com.callerix.cloudclassroom_jxgbwlxy.ui.DownloadManagerActivity");

		// The update check and record sync are skipped while the process has background importance
		// or while any of these four screens is on top.
		if (!isBackground(this) && !IsCourseDetail && !IsCourseStudy && !IsWebCourse && !IsDownloadCourse) {
			if (netWorkUtil.isNetworkAvailable()) {
				// Type 0 shows no loading dialog and no already-latest toast, but an available
				// update still opens the update dialog.
				setVersion(0);// 获取更新信息

				List<Scorm_Sync> courseID = dbHelper.getScormSync();
				// Sync starts only when at least one unsent Scorm_Sync record exists in the
				// database.
				if (courseID.size() > 0) {
					new syncLearningRecordTask().execute();// 同步未上传的学习记录
				}
			}
		}

		// 检查用户登录状态
		isLoginStatus();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		appManager.finishActivity(this);
	}

	/**
	 * Filled from the decrypted Login in isUserActivated; they stay null until a stored login
	 * decrypts successfully.
	 */
	public String status, system_uuid, uuid, is_class_teacher, realname, avatar;

	/**
	 * 监听用户登录状态
	 */
	public void isLoginStatus() {
		// Without a network nothing is sent, and the status is checked again at the next onStart.
		if (netWorkUtil.isNetworkAvailable()) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("user_id", user_id);

			netWorkUtil.getHttp().send(HttpRequest.HttpMethod.POST,
					"http://www.learning-portal.example/tm/device/user_status.do", params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							final String result = responseInfo.result;
							if (FileUtil.isJson(result)) {
								Gson gson = new Gson();
								UserStatus userStatus = gson.fromJson(result, UserStatus.class);
								String statusString = userStatus.getStatus();
								String clientidString = userStatus.getClientid();
								String message = userStatus.getMessage();
								// Status "0" means the account is not active: the server's message
								// is shown, the stored user info is deleted and the session ends.
								if (statusString.equals("0")) {// 未处于激活状态
									UIs.showToast(ctx, message, Toast.LENGTH_LONG);
									Encrypt.deleteUserInfo(ctx);
									// 清除自定义缓存数据
									loginOut();
								} else if (result.contains("clientid") == true && !TextUtils.isEmpty(clientid)
										&& !clientidString.equals(clientid)) {// 该账户在其他地方登录
									UIs.showToast_bottom(ctx, ctx.getResources().getString(R.string.login_status));
									Encrypt.deleteUserInfo(ctx);
									// 清除自定义缓存数据
									loginOut();
								}
							}
						}
					});
		}
	}

	/**
	 * 退出本次账户登录
	 */
	public void loginOut() {
		// The loading dialog is closed before the activity finishes.
		if (dialog_loading.isShowing())
			dialog_loading.dismiss();

		// Both values are read before the preference files are deleted, because the next steps
		// remove them.
		String sp_usrename = sp.getString("username", "no");
		String sp_password = sp.getString("password", "no");
		// 清除所有Sharedpreferences
		File file = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
		// Every file in the package's shared_prefs directory is deleted. The in-memory editor is
		// then cleared and only the username and password are written back with commit.
		SetActivity.deleteFilesByDirectory(file);
		// 保存用户名和密码
		SharedPreferences.Editor edit = sp.edit();
		edit.clear();
		edit.putString("username", sp_usrename);
		edit.putString("password", sp_password);
		edit.commit();

		// Each running download in the database is cancelled through its HttpHandler, looked up by
		// course_sco_id; handlers that are missing are skipped, and then PauseDownload is called.
		boolean downLoading = dbHelper.isDownLoading();
		if (downLoading) {// 下载中
			List<Download_Course> mlist = dbHelper.getINTODownloadCourse();
			for (int i = 0; i < mlist.size(); i++) {
				String course_sco_id = mlist.get(i).getCourse_sco_id();
				HttpHandler<File> httpHandler = DownloadCourseManager.downloadHandlers.get(course_sco_id);
				if (httpHandler != null) {
					httpHandler.cancel();
				}
			}
			dbHelper.PauseDownload();
		}

		// 停止网络状态服务
		Intent intentService = new Intent(this, NetworkStateService.class);
		stopService(intentService);

		// CLEAR_TOP removes any activities above an existing LoginActivity, and finish closes this
		// screen too.
		Intent intent = new Intent(ctx, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Calls syncStudyRecord off the main thread with the current uuid and user_id; its result is
	 * always null and unused.
	 */
	private class syncLearningRecordTask extends AsyncTask<String, Integer, String> {
		String studyRecord = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			netWorkUtil.syncStudyRecord(dbHelper, uuid, user_id);
			return studyRecord;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * 读取并解密保存的登录信息
	 */
	private void isUserActivated() {
		// With no stored info, the fields keep their previous values. A failure in decryption or
		// JSON parsing is printed, and fields assigned before that step keep their new values.
		String info = Encrypt.getUserInfo(context);
		if (!TextUtils.isEmpty(info)) {
			try {
				info = Encrypt.decrypt("DES_KEY_PLACEHOLDER", info);
				MyApplication.MUserLogin = new Gson().fromJson(info, Login.class);
				system_uuid = MyApplication.MUserLogin.getSystem_uuid();
				// The numeric id is turned into a string by appending ""; MyApplication.user_id
				// mirrors it for code outside activities.
				user_id = MyApplication.MUserLogin.getUser().getId() + "";
				uuid = MyApplication.MUserLogin.getUser().getUuid();
				status = MyApplication.MUserLogin.getUser().getStatus() + "";
				realname = MyApplication.MUserLogin.getUser().getRealname();
				avatar = MyApplication.MUserLogin.getUser().getAvatar();
				is_class_teacher = MyApplication.MUserLogin.getIs_class_teacher();
				clientid = MyApplication.MUserLogin.getUser().getClientid();
				MyApplication.user_id = user_id;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * DES解密
	 * 
	 * @param chares
	 * @return
	 */
	public String decode(String chares) {
		// Returns null when decryption throws.
		String characters = null;
		try {
			characters = Encrypt.decrypt("DES_KEY_PLACEHOLDER", chares);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return characters;
	}

	/**
	 * 判断app是否处于后台
	 *
	 * @param context
	 * @return
	 */
	public static boolean isBackground(Context context) {
		// 1.获取运行的app进程
		// 2.获取全部的运行app进程，和当前app的包名进行比较
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Returns true only when this package's process has exactly IMPORTANCE_BACKGROUND; any
		// other importance, no matching process or a null list gives false.
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if (appProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(context.getPackageName())) {
					if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
						// 后台
						Log.i("后台", appProcess.processName);
						return true;
					} else {
						// 前台
						Log.i("前台", appProcess.processName);
						return false;
					}
				}
			}
		}
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the one that created
		// the activity.
		setIntent(intent);
	}

	/**
	 * 判断指定页面是否位于栈顶
	 * 
	 * @param context
	 * @param className
	 * @return
	 */
	private boolean isForeground(Context context, String className) {
		// A null context or an empty class name gives false without querying ActivityManager.
		if (context == null || TextUtils.isEmpty(className)) {
			return false;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the single most recent task is requested, so only its top activity is compared.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (list != null && list.size() > 0) {
			ComponentName cpn = list.get(0).topActivity;
			if (className.equals(cpn.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 版本更新前置方法
	 * 
	 * @param type
	 *            0:不提示 1:提示
	 */
	public void setVersion(int type) {
		// Type 1 shows the loading dialog with the checking text; type 0 sends the request
		// silently.
		if (type == 1) {
			TextView tv_content = (TextView) dialog_loading.findViewById(R.id.tv_content);
			tv_content.setText(R.string.detector_loading);
			dialog_loading.show();
		}

		RequestParams netParams = new RequestParams();
		netParams.addBodyParameter("version", FileUtil.getVersion());
		// Sends the app's version from FileUtil.getVersion with device "2".
		netParams.addBodyParameter("device", "2");
		netWorkUtil.getHttp().send(HttpRequest.HttpMethod.POST,
				"http://www.learning-portal.example/tm/device/version_check.do", netParams,
				new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if (type == 1) {
					dialog_loading.dismiss();
				}
				// A reply "1:Fixes" is split on ':' and shows "Fixes"; any text after a second
				// colon is dropped. An exact "1" shows the default is_update text, and any other
				// reply shows the latest-version toast only for type 1.
				if (result.startsWith("1:")) {
					String[] split = result.split(":");
					showDialog(split[1], type);
				} else if (result.equals("1")) {
					showDialog(ctx.getResources().getString(R.string.is_update), type);
				} else {
					if (type == 1) {
						UIs.showToast(ctx, R.string.version_is_lastest, Toast.LENGTH_SHORT);
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Failures are reported only for type 1; type 0 ends silently.
				if (type == 1) {
					dialog_loading.dismiss();
					UIs.callDialogMsgPositiveButton(BaseActivity.this, R.string.dialog_connect_server_err, null);
				}
			}
		});
	}

	/**
	 * 更新提示框
	 * 
	 * @param message
	 *            提示信息
	 * @param type
	 *            调用类型
	 */
	void showDialog(final String message, final int type) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Skips the dialog when the activity is already finishing.
				if (BaseActivity.this.isFinishing()) {
					return;
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle("更新");
				builder.setMessage(message);
				// The dialog cannot be dismissed with back; "取消" only closes it, and "立即升级" starts
				// downFile.
				builder.setCancelable(false);
				builder.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downFile(type);
					}
				});
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}
		});
	}

	/**
	 * 带进度的下载manager
	 */
	void downFile(final int type) {
		// The progress dialog cannot be cancelled by the user; it closes only in onSuccess or
		// onFailure.
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("正在下载");
		progressDialog.setMessage(ctx.getString(R.string.loading));
		progressDialog.setProgress(0);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		// Downloads the package to new.apk under MyApplication.rootFile, overwriting the path used
		// by update.
		netWorkUtil.getHttp().download(HttpRequest.HttpMethod.POST,
				"http://www.learning-portal.example/tm/app/CloudClassRoom.apk", MyApplication.rootFile + "/new.apk",
				null, new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						progressDialog.cancel();
						String apkPath = MyApplication.rootFile + "/new.apk";
						// The file is installed only when hasOwnSignature passes; otherwise it is
						// deleted and the download error toast is shown.
						if (hasOwnSignature(apkPath)) {
							update();
						} else {
							new File(apkPath).delete();
							UIs.showToast(ctx, R.string.download_err, Toast.LENGTH_SHORT);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						progressDialog.cancel();
						UIs.showToast(ctx, R.string.download_err, Toast.LENGTH_SHORT);
					}

					@Override
					public void onLoading(long count, long current, boolean isUploading) {
						super.onLoading(count, current, isUploading);
						// The maximum is set from the total size on the first callback and
						// whenever it changes; both long values are cast to int for the dialog.
						if (progressDialog.getMax() != count) {
							progressDialog.setMax((int) count);
						}
						progressDialog.setProgress((int) current);
					}
				});
	}

	/**
	 * 检查下载的apk与当前应用的包名及签名是否一致
	 */
	private boolean hasOwnSignature(String apkPath) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			// Returns false when the archive cannot be read, has no signatures or declares a
			// different package name.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the two signature arrays element by element in order, so both
			// length and order must match.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 安装下载完成的apk
	 */
	void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(MyApplication.rootFile + "/new.apk")),
				"application/vnd.android.package-archive");
		ctx.startActivity(intent);
		// The system installer is opened on new.apk, then this app's own process is killed right
		// away.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 销毁Dialog
	 */
	public void DisDialog() {
		// Does nothing when the dialog is null or not showing.
		if (null != dialog_loading && dialog_loading.isShowing()) {
			dialog_loading.dismiss();
		}
	}

}
