/*
 * Runs the tabbed home screen on top of BaseActivity, whose inherited netWorkUtil, user_id, parse,
 * dbHelper, context and mInflater it uses throughout. Five tabs are built by pairing titles,
 * fragment classes and icons by index. When the network is up, the user's course list is POSTed
 * for on create and on every start, and the JSON file is handed to parse.saveAllUserCourse. Other
 * methods download notice data: one stores the registration list in a file, one reconciles push
 * tags against a local list, and one parses notices and then notifies a single registered
 * listener. NetworkStateService is started on create and stopped when back is pressed.
 */
package com.callerix.cloudclassroom_jxgbwlxy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.callerix.cloudclassroom_jxgbwlxy.MyApplication;
import com.callerix.cloudclassroom_jxgbwlxy.R;
import com.callerix.cloudclassroom_jxgbwlxy.receiver.NetworkStateService;
import com.callerix.cloudclassroom_jxgbwlxy.tools.FileHelper;
import com.callerix.cloudclassroom_jxgbwlxy.tools.FileUtil;
import com.callerix.cloudclassroom_jxgbwlxy.ui.fragment.CategoryFragment;
import com.callerix.cloudclassroom_jxgbwlxy.ui.fragment.LearnCenterFragment;
import com.callerix.cloudclassroom_jxgbwlxy.ui.fragment.MyClassFragment;
import com.callerix.cloudclassroom_jxgbwlxy.ui.fragment.MyTestFragment;
import com.callerix.cloudclassroom_jxgbwlxy.ui.fragment.RecommendFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.util.List;

public class MainActivity extends BaseActivity {

	/**
	 * The download callbacks read this field when they finish, not the value it held when the
	 * request was made.
	 */
	private String target;
	@ViewInject(R.id.tabhost)
	private FragmentTabHost mTabHost;
	/**
	 * Entry i pairs with fragmentArray[i] and iconArray[i]; setupTabView counts from
	 * fragmentArray, so all three must be the same length.
	 */
	private String[] titleArrays;
	private Class[] fragmentArray = { RecommendFragment.class,
			CategoryFragment.class, LearnCenterFragment.class,
			MyClassFragment.class, MyTestFragment.class };
	private int[] iconArray = { R.drawable.menu1, R.drawable.menu2,
			R.drawable.menu3, R.drawable.menu4, R.drawable.menu5 };

	private FileHelper fileHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewUtils.inject(this);

		titleArrays = new String[] {
				getResources().getString(R.string.fm_recommend),
				getResources().getString(R.string.fm_category),
				getResources().getString(R.string.fm_learn_center),
				getResources().getString(R.string.fm_class),
				getResources().getString(R.string.fm_test) };
		// 保存用户所有的课程信息
		if (netWorkUtil.isNetworkAvailable()) {
			getUserCourse();
		}
		setupTabView(titleArrays);

		// Stopped again in onKeyDown on the back key.
		Intent i = new Intent(context, NetworkStateService.class);
		startService(i);
	}

	/**
	 * POSTs user_id and writes the reply to all_user_course.json, then passes its text to
	 * parse.saveAllUserCourse with dbHelper; a failure does nothing.
	 */
	public void getUserCourse() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", user_id);

		final String coursePath = MyApplication.getUserJsonDir()
				+ "/all_user_course.json";

		String url = "http://www.jxgbwlxy.gov.cn/tm/device/user_course!all.do";
		netWorkUtil.getHttp().download(HttpRequest.HttpMethod.POST, url, coursePath,
				params, true, new RequestCallBack<File>() {

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						String json = FileUtil.ReadTxtFile(coursePath);
						parse.saveAllUserCourse(json, dbHelper);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}
	
	/**
	 * Downloads the registration list, deletes uuidList.txt under the user directory, then saves
	 * each entry through fileHelper one by one.
	 */
	private void getRegisterinfo() {
		target = MyApplication.getUserJsonDir() + "/notice_register.json";
		fileHelper=new FileHelper();
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", user_id);

		netWorkUtil.getHttp().download(HttpRequest.HttpMethod.POST,
				"http://www.jxgbwlxy.gov.cn/tm/device/notice!register.do", target,
				params, true, true, new RequestCallBack<File>() {

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						List<String> noticeRegister = parse
								.getNoticeRegister(target);
						FileHelper.deleteDirectory(MyApplication.getUserDir()
								+ "/uuidList.txt");
						for (int i = 0; i < noticeRegister.size(); i++) {
							fileHelper.SavedToText(MainActivity.this,noticeRegister.get(i));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}
	
	/**
	 * Compares the server list with the locally stored keys and changes push tags only where they
	 * differ; with local [a,b] and server [b,c], tag a is deleted, c is set and b is left alone.
	 */
	public void printUUid() {
		target = MyApplication.getUserJsonDir() + "/notice_register.json";
		fileHelper = new FileHelper();
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", user_id);

		netWorkUtil.getHttp().download(HttpRequest.HttpMethod.POST,
				"http://www.jxgbwlxy.gov.cn/tm/device/notice!register.do",
				target, params, true, true, new RequestCallBack<File>() {

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						List<String> noticeRegister = parse
								.getNoticeRegister(target);// 服务器上获取的json文件转为List
						List<String> readFromFile = fileHelper
								.readFromFile(MainActivity.this);// 本地文件中获取的key
						// A null result means there is no local file yet, so every server entry is
						// added as a tag.
						if (readFromFile != null) {
							for (int j = 0; j < readFromFile.size(); j++) {// 本地文件中依次取一个key遍历在线列表中是否存在，若不存在，则删除标签。
								String str = readFromFile.get(j);
								if (!noticeRegister.contains(str)) {
									XGPushManager.deleteTag(context, str);// 删除标签
								}
							}
							for (int i = 0; i < noticeRegister.size(); i++) {// 线上依次取一个key遍历是否在本地文件中，若不存在，则添加标签。
								String str = noticeRegister.get(i);
								if (!readFromFile.contains(str)) {
									XGPushManager.setTag(context, str);// 添加标签
								}
							}
						} else {// 本地第一次添加标签，无文件保存数据
							for (int i = 0; i < noticeRegister.size(); i++) {
								XGPushManager.setTag(context, noticeRegister.get(i));// 添加标签
							}

						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * Repeats the course download each time the screen becomes visible, so coming back to it
	 * refreshes the stored courses.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// 获取用户所有的课程信息
		if (netWorkUtil.isNetworkAvailable()) {
			getUserCourse();
		}
	}

	/**
	 * 下载并解析notice
	 */
	private void getNotice() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", user_id);

		final String jsonPath = MyApplication.getUserJsonDir() + "/notice.json";
		netWorkUtil.getHttp().download(HttpRequest.HttpMethod.POST,
				"http://www.jxgbwlxy.gov.cn/tm/device/notice.do", jsonPath, params, true,
				true, new RequestCallBack<File>() {

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// After the notices are stored through dbHelper, the listener, if any is
						// registered, is told so it can refresh.
						parse.parseNotice(jsonPath, dbHelper);
						if (buttonClickedListener != null) {
							buttonClickedListener.onclicked();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * setup must run before addTab; each tab's tag is its title, so the titles need to be
	 * distinct.
	 */
	private void setupTabView(String[] titleArray) {

		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// Passing null removes the dividers between tab indicators.
		mTabHost.getTabWidget().setDividerDrawable(null);

		int count = fragmentArray.length;

		for (int i = 0; i < count; i++) {
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(titleArray[i])
					.setIndicator(getTabItemView(i));
			mTabHost.addTab(tabSpec, fragmentArray[i], null);
		}
	}

	private View getTabItemView(int index) {
		// Each tab gets its own inflated indicator, and only its icon is set, so no title text
		// appears there.
		View view = mInflater.inflate(R.layout.tab_indicator, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
		imageView.setImageResource(iconArray[index]);
		return view;
	}

	public interface OnButtonClickedListener {
		public void onclicked();
	}

	/**
	 * Holds at most one listener; calling the setter replaces the previous one.
	 */
	private OnButtonClickedListener buttonClickedListener;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops the network service and finishes the activity; returning true keeps the
		// default handling from also running.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(this, NetworkStateService.class);
			stopService(i);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setButtonClickedListener(
			OnButtonClickedListener buttonClickedListener) {
		this.buttonClickedListener = buttonClickedListener;
	}

}
