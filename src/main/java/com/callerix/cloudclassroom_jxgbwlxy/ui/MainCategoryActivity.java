/*
 * Home screen that shows course and online-user counts in a banner, links to the app's sections,
 * and can pop up a notice list. Each time it starts with a network, getStat fetches the counts and
 * stores them in SharedPreferences, and getInfo fetches notices into the database and opens
 * ppw_notice; offline, or when the count request fails or returns non-JSON, the counts are
 * restored from that stored copy. ppw_notice builds the popup and show() posts its display onto
 * rl_main. On back, the activity stops NetworkStateService and cancels downloads that still have a
 * live handler.
 */
package com.callerix.cloudclassroom_jxgbwlxy.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.callerix.cloudclassroom_jxgbwlxy.MyApplication;
import com.callerix.cloudclassroom_jxgbwlxy.R;
import com.callerix.cloudclassroom_jxgbwlxy.adapter.NoticeInfoAdapter;
import com.callerix.cloudclassroom_jxgbwlxy.bean.Download_Course;
import com.callerix.cloudclassroom_jxgbwlxy.bean.NoticeInfo;
import com.callerix.cloudclassroom_jxgbwlxy.bean.StatBean;
import com.callerix.cloudclassroom_jxgbwlxy.download.DownloadCourseManager;
import com.callerix.cloudclassroom_jxgbwlxy.receiver.NetworkStateService;
import com.callerix.cloudclassroom_jxgbwlxy.tools.FileUtil;
import com.callerix.cloudclassroom_jxgbwlxy.tools.UIs;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.List;

/**
 * 首页 
 */
 @SuppressLint("SdCardPath")
 public class MainCategoryActivity extends BaseActivity {
 	
 	private RelativeLayout rl_main,rl_top;

 	/**
 	 * Shown as-is until the server or the stored copy supplies a value.
 	 */
 	private String courseCount = "0";//课程总数
 	
 	private String onlineCount = "1";//在线个数
 	private TextView tv_nums;
 	private PopupWindow popupWindow;
 	private boolean isShow;
 	
 	/**
 	 * Message code 0 shows the current popupWindow centred over rl_main, so popupWindow must
 	 * already be built when that message is handled.
 	 */
 	private Handler popupHandler = new Handler(){
 	    @Override
 	    public void handleMessage(Message msg) {
 	    	switch(msg.what){
 	    	case 0:
 		        popupWindow.showAtLocation(rl_main, Gravity.CENTER, 0, 0);
 		        popupWindow.update();
 		        break;
 	    	}
 	    }
 	};
	private int width;
	private int height;
	private int tvheight;
 	
 	/**
 	 * The banner keeps a 720:180 ratio to the screen width, so for a width of 1080 px, height is
 	 * 1080*180/720 = 270 and tvheight is 1080*35/720 = 52 after integer truncation.
 	 */
 	@Override
 	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		setContentView(R.layout.activity_main_category);
 		/*
 		 * 720*180
 		 * 上面部分的宽高
 		 */
 		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = width * 180 / 720;
		tvheight = width*35/720;
 		findView();
 	}
 	private void findView() {
 		ImageView iv_bg = (ImageView) findViewById(R.id.iv_top);
 		rl_main = (RelativeLayout) findViewById(R.id.rl_main);
 		tv_nums = (TextView)findViewById(R.id.tv_nums);
		// Integer division truncates, so the banner can be up to one pixel shorter than the exact
		// ratio.
		iv_bg.setLayoutParams(new FrameLayout.LayoutParams(width, height));
 	}
 
 	@Override
 	protected void onStart() {
 		super.onStart();
 		if (netWorkUtil.isNetworkAvailable()) {
			getStat();
 			getInfo();
 		} else {
 			// "no" marks a key that was never saved; in that case the field keeps its default, or
 			// its last value.
 			String spcourseCount = sp.getString("courseCount", "no");
 			String sponlineCount = sp.getString("onlineCount", "no");
 			if(!spcourseCount.equals("no")){
 				courseCount = spcourseCount;
 			}
 			if(!sponlineCount.equals("no")){
 				onlineCount = sponlineCount;
 			}
 			tv_nums.setText(String.format(getResources().getString(R.string.main_category_stat), courseCount,onlineCount));
 		}
 	}
 	
	private void getStat(){
		// The loading dialog is dismissed in both callbacks, so every outcome of the request
		// clears it.
		dialog_loading.show();
		netWorkUtil.getHttp().send(HttpRequest.HttpMethod.POST, "http://www.classroom.example/tm/device/stat.do", new RequestCallBack<String>() {
 			@Override
 			public void onSuccess(ResponseInfo<String> responseInfo) {
				dialog_loading.dismiss();
 				String result = responseInfo.result;
 				Gson gson = new Gson();
 				// Only JSON is parsed; any other body falls through to the stored counts below.
 				if(result != null && FileUtil.isJson(result)){
 					StatBean fromJson = gson.fromJson(result, StatBean.class);
 					courseCount = fromJson.getCourseCount();
 					onlineCount = fromJson.getOnlineCount();
 					SharedPreferences.Editor edit = sp.edit();
 					edit.putString("courseCount", courseCount);
 					edit.putString("onlineCount", onlineCount);
 					// commit() writes synchronously, so the stored counts are on disk before the
 					// banner text changes and can be used by the next offline start.
 					edit.commit();
 					tv_nums.setText(String.format(getResources().getString(R.string.main_category_stat), courseCount,onlineCount));
 				}else{
 					String spcourseCount = sp.getString("courseCount", "no");
 					String sponlineCount = sp.getString("onlineCount", "no");
 					if(!spcourseCount.equals("no")){
 						courseCount = spcourseCount;
 					}
 					if(!sponlineCount.equals("no")){
 						onlineCount = sponlineCount;
 					}
 					tv_nums.setText(String.format(getResources().getString(R.string.main_category_stat), courseCount,onlineCount));
 				}
 			}
 			
 			@Override
 			public void onFailure(HttpException error, String msg) {
				dialog_loading.dismiss();
 				String spcourseCount = sp.getString("courseCount", "no");
 				String sponlineCount = sp.getString("onlineCount", "no");
 				if(!spcourseCount.equals("no")){
 					courseCount = spcourseCount;
 				}
 				if(!sponlineCount.equals("no")){
 					onlineCount = sponlineCount;
 				}
 				tv_nums.setText(String.format(getResources().getString(R.string.main_category_stat), courseCount,onlineCount));
 			}
 		});
	}
 	
 	private void getInfo() {
 		// No loading dialog here, and failures are ignored, so a missing notice feed leaves the
 		// screen unchanged.
 		netWorkUtil.getHttp().send(HttpRequest.HttpMethod.GET, "http://www.classroom.example/tm/device/info!pop.do", new RequestCallBack<String>() {
 			@Override
 			public void onSuccess(ResponseInfo<String> responseInfo) {
 				String result = responseInfo.result;
 				if (result != null && !TextUtils.isEmpty(result)) {
 					// The parser writes the notices into the database; the popup is then fed from
 					// everything the database holds, not only from this response.
 					parse.parseNoticeinfo(result, dbHelper);
 					List<NoticeInfo> notices = dbHelper.getNoticeInfo();
 					if(notices!=null&&notices.size()>0){
 						ppw_notice(notices);
 					}
 				}
 			}
 
 			@Override
 			public void onFailure(HttpException error, String msg) {
 			}
 		});
 	}
 	
 	/**
 	 * Each entry passes its localized title as the "name" extra; several entries open the same
 	 * LocalWebActivity and differ only in that extra.
 	 */
 	public void onClick(View v) {
 		Intent intent = new Intent();
 		switch (v.getId()) {
 		case R.id.tv_sign_out:
 			loginOut();
 			break;
 		case R.id.tv_ydxx:
 			intent.setClass(this, MainActivity.class);
 			intent.putExtra("name", getResources().getString(R.string.item_ydxx));
 			startActivity(intent);
 			break;
 		case R.id.tv_zxdt://最新动态
 			intent.setClass(this, LocalWebActivity.class);
 			intent.putExtra("name", getResources().getString(R.string.item_zxdt));
 			startActivity(intent);
 			break;
 		case R.id.tv_gszq:
 			intent.setClass(this, LocalWebActivity.class);
 			intent.putExtra("name", getResources().getString(R.string.item_gszq));
 			startActivity(intent);
 			break;
 		case R.id.tv_bbs:
 			intent.setClass(this, DiscussActivity.class);
 			intent.putExtra("name", getResources().getString(R.string.item_bbs));
 			startActivity(intent);
 			break;
 		case R.id.tv_tzgg:
 			intent.setClass(this, LocalWebActivity.class);
 			intent.putExtra("name", getResources().getString(R.string.item_tzgg));
 			startActivity(intent);
 			break;
 		case R.id.tv_zcwj:
 			intent.setClass(this, LocalWebActivity.class);
 			intent.putExtra("name", getResources().getString(R.string.item_zcwj));
 			startActivity(intent);
 			break;
 		case R.id.tv_xxph:
 			intent.setClass(this, LocalWebActivity.class);
 			intent.putExtra("name", getResources().getString(R.string.item_xxph));
 			startActivity(intent);
 			break;
 		case R.id.tv_bzzx:
 			intent.setClass(this, HelpWebActivity.class);
 			intent.putExtra("name", getResources().getString(R.string.item_bzzx));
 			startActivity(intent);
 			break;
 		case R.id.tv_gywm:
			openStudyChina();
 			break;
 		default:
 			break;
 		}
 	}
 	
 	private void openStudyChina(){
 		// Checks for the external app by package name; if it is installed, its start activity is
 		// launched directly in a new task.
 		boolean appInstall = UIs.isAppInstall(this, "com.gov.captain");
 		if(appInstall){
 			ComponentName componentName = new ComponentName("com.gov.captain", "com.gov.captain.StartUpActivity");
 			Intent intent = new Intent();
 			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 			intent.setComponent(componentName);
 			startActivity(intent);
 		}
 		else{
 			// Without the app, a non-cancelable dialog offers to open the download address in
 			// whatever app handles ACTION_VIEW; the negative button only closes the dialog.
 			new AlertDialog.Builder(ctx)
 			.setMessage("请安装学习中国软件")
 			.setCancelable(false)
 			.setPositiveButton("安装", new DialogInterface.OnClickListener() {
 				@Override
 				public void onClick(DialogInterface dialog, int which) {
 					Uri uri = Uri.parse("http://download.example/upload/software/new/Captain.apk"); 
 			 	    Intent intent = new Intent("android.intent.action.VIEW", uri);
 			 	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 					startActivity(intent);
 				}
 			}).setNegativeButton("暂不安装", new DialogInterface.OnClickListener() {
 				@Override
 				public void onClick(DialogInterface dialog, int which) {
 				}
 			}).show();
 		}
 	}
 
 	/**
 	 * 删除指定文件夹下的所有文件
 	 * @param directory
 	 */
 	private static void deleteFilesByDirectory(File directory) {
 		// Removes only the direct entries of the directory and ignores the result of each delete;
 		// a subdirectory that still has contents stays, since File.delete does not remove
 		// non-empty directories.
 		if (directory != null && directory.exists() && directory.isDirectory()) {  
 			for (File item : directory.listFiles()) {  
 				item.delete();
 			}  
 		}  
 	}
 
 	@Override
 	public void onBackPressed() {
 		// super runs first and finishes the activity; the service stop and download cleanup below
 		// still run afterwards.
 		super.onBackPressed();
 		Intent intent2 = new Intent(this,NetworkStateService.class);
 		stopService(intent2);
 		boolean downLoading = dbHelper.isDownLoading();
 		if(downLoading){
 			List<Download_Course> mlist = dbHelper.getINTODownloadCourse();
 			// Each row still being downloaded is looked up in the shared handler map by
 			// course_sco_id; only rows with a live handler are cancelled and removed from the
 			// database.
 			for(int i=0;i<mlist.size();i++){
 				String course_sco_id = mlist.get(i).getCourse_sco_id();
 				HttpHandler<File> httpHandler = DownloadCourseManager.downloadHandlers.get(course_sco_id);
 				if(httpHandler!=null){
 					httpHandler.cancel();
 					dbHelper.deleteCourseItem(course_sco_id);
 
 				}
 			}
 			return;
 		}
 	}
    
 	/**
 	 * Replaces any notice popup already showing with a new one listing the given notices; a tap
 	 * marks that notice read and opens it in LocalWebActivity.
 	 */
 	private void ppw_notice(final List<NoticeInfo> list){
 		if(popupWindow!=null&&popupWindow.isShowing()){
 			popupWindow.dismiss();
 		}
 		View view = LayoutInflater.from(this).inflate(R.layout.popup_notice, null);
 		// Sized from the application's stored screen size, for example 1080x1920 gives 720x960;
 		// the true flag makes it focusable.
 		popupWindow = new PopupWindow(view, MyApplication.getWidth()*2/3, MyApplication.getHeight() *1/2,true);
 		popupWindow.setTouchable(true);
 		popupWindow.setOutsideTouchable(true);
 		popupWindow.getContentView().setFocusable(true); 
 		popupWindow.getContentView().setFocusableInTouchMode(true); 
 		// Setting a background drawable is what lets a PopupWindow close on an outside touch or
 		// the back key.
 		popupWindow.setBackgroundDrawable(new BitmapDrawable());
 		ListView mListView = (ListView) view.findViewById(R.id.mListview);
 		NoticeInfoAdapter adapter = new NoticeInfoAdapter(this, list);
 		mListView.setAdapter(adapter);
 		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 			@Override
 			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
 				// Dismissed before the new activity starts, so the popup is not left over this
 				// screen.
 				popupWindow.dismiss();
 				int id2 = list.get(position).getId();
 				dbHelper.updateInfoIsRead(id2);
 				Intent intent = new Intent();
 				intent.setClass(MainCategoryActivity.this, LocalWebActivity.class);
 				intent.putExtra("name", getResources().getString(R.string.item_notice));
 				intent.putExtra("id", id2);
 				startActivity(intent);
 			}
 		});
 		// Display is deferred through show() rather than done here.
 		show();
 	}
 	
 	  public void show() {   
 			    // Posting to rl_main delays showAtLocation until the view is attached and has a
 			    // window token; the isFinishing check skips showing once the activity is closing.
 			    rl_main.post(new Runnable() {
 			    	@Override
 			    	public void run() {
 			    		if(popupWindow!=null&&!isFinishing()){
 			    			popupWindow.showAtLocation(rl_main, Gravity.CENTER, 0, 0); 
 			    		}
 			    	}
 			    });
 	  }  
}
