/*
 * Runs the login screen. On creation it restores the saved user name and the DesUtil-decoded
 * password from the "config" preferences. A click on the login button checks the input and the
 * network, then POSTs the name and the encoded password. The server's reply is downloaded into
 * login.json, and getLogindatainfo parses it with Gson. A full success stores the user data, the
 * credentials and the user id, then opens MainCategoryActivity. Separately, a resize listener on
 * the root layout sends messages to InputHandler, which shrinks or restores the header when the
 * soft keyboard opens or closes.
 */
package com.callerix.cloudclassroom_jxgbwlxy.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.callerix.cloudclassroom_jxgbwlxy.MyApplication;
import com.callerix.cloudclassroom_jxgbwlxy.R;
import com.callerix.cloudclassroom_jxgbwlxy.bean.Login;
import com.callerix.cloudclassroom_jxgbwlxy.bean.User;
import com.callerix.cloudclassroom_jxgbwlxy.tools.AppManager;
import com.callerix.cloudclassroom_jxgbwlxy.tools.DesUtil;
import com.callerix.cloudclassroom_jxgbwlxy.tools.Encrypt;
import com.callerix.cloudclassroom_jxgbwlxy.tools.FileUtil;
import com.callerix.cloudclassroom_jxgbwlxy.tools.NetWorkUtil;
import com.callerix.cloudclassroom_jxgbwlxy.tools.UIs;
import com.callerix.cloudclassroom_jxgbwlxy.view.ResizeLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.IOException;

/**
 * InputHandler is a non-static inner Handler, so it holds the activity; the annotation only
 * silences that lint warning.
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends Activity {
	@ViewInject(R.id.et_name)
	EditText et_name;
	@ViewInject(R.id.et_password)
	EditText et_password;
	@ViewInject(R.id.enter)
	ImageView iv_login;
	@ViewInject(R.id.tv_reset_password)
	TextView tv_reset_password;
	@ViewInject(R.id.main)
	ResizeLayout layout;
	@ViewInject(R.id.logo)
	ImageView iv_logo;

	/**
	 * Keeps "username", the encoded "password" and "user_id" across launches, so the next onCreate
	 * can pre-fill the form.
	 */
	private SharedPreferences sp;
	private NetWorkUtil netWorkUtil;
	/**
	 * Created in doLogin and dismissed in both request callbacks, so getLogindatainfo can rely on
	 * it being set.
	 */
	private ProgressDialog m_Dialog;
	private InputMethodManager imm;

	private String username;
	private String password;
	/**
	 * Path of the downloaded login reply, set in getLogin and read again by the success callback.
	 */
	private String target;
	private String client_id;

	/**
	 * BIGGER and SMALLER are the only arg1 values sent with MSG_RESIZE.
	 */
	private static final int BIGGER = 1;
	private static final int SMALLER = 2;
	private static final int MSG_RESIZE = 3;

	private InputHandler mHandler = new InputHandler();

	/**
	 * Holds the result of the last encode and is what gets saved; if encoding throws, it keeps its
	 * earlier value, "" at first.
	 */
	private String encrypt = "";
	/**
	 * Stays "" when decoding fails, so the password field is then filled with an empty string.
	 */
	private String decrypt = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// Must come after setContentView so the @ViewInject fields resolve before layout is used
		// below.
		ViewUtils.inject(this);

		sp = getSharedPreferences("config", Context.MODE_PRIVATE);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		netWorkUtil = NetWorkUtil.getInstance(this);

		layout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				int change = BIGGER;
				// A height under 90% of the old one counts as the keyboard opening; with oldh 1000
				// the limit is 900, so h 850 gives SMALLER and h 950 gives BIGGER.
				if (h < oldh * 9 / 10) {
					change = SMALLER;
				}

				Message msg = new Message();
				msg.what = MSG_RESIZE;
				msg.arg1 = change;
				mHandler.sendMessage(msg);
			}
		});

		// "no" marks a missing key, so a stored value that is literally "no" is treated as absent.
		String sp_usrename = sp.getString("username", "no");
		String sp_password = sp.getString("password", "no");

		if (!sp_usrename.equals("no")) {
			et_name.setText(sp_usrename);
		}
		if (!sp_password.equals("no")) {

			try {
				decrypt = DesUtil.decrypt(sp_password);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			et_password.setText(decrypt);
		}

		FileUtil.deleteApp(this);

	}

	@OnClick({ R.id.tv_reset_password, R.id.enter })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enter:
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
			doLogin();
			break;
		case R.id.tv_reset_password:
			Intent intent = new Intent(LoginActivity.this,
					ResetPasswordActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * The login button stays unclickable from here until a request callback turns it back on,
	 * which blocks duplicate requests.
	 */
	private void doLogin() {
		username = et_name.getText().toString();
		password = et_password.getText().toString();
		if (checkLogin()) {
			if (netWorkUtil.isNetworkAvailable()) {
				iv_login.setClickable(false);
				m_Dialog = ProgressDialog.show(this, "请等待...", "正在登录...",
						true, true);
				getLogin();
			} else {
				UIs.showToast(LoginActivity.this, R.string.network_not_available,
						Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * The password is sent in encoded form, and the reply is written to a file rather than kept in
	 * memory.
	 */
	private void getLogin() {

		RequestParams params = new RequestParams();
		try {
			encrypt = DesUtil.encrypt(password);
		} catch (Exception e) {
			e.printStackTrace();
		}

		params.addBodyParameter("username", username);
		params.addBodyParameter("password", encrypt);
		target = MyApplication.getJsonDir() + "/login.json";

		netWorkUtil.getHttp().download(HttpRequest.HttpMethod.POST,
				"http://www.jxgbwlxy.gov.cn/tm/device/login.do", target, params, true,
				new RequestCallBack<File>() {

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// The success callback reads the target field when it runs, and the method
						// parameter of the same name shadows it.
						getLogindatainfo(target);

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						m_Dialog.dismiss();
						iv_login.setClickable(true);
						UIs.showToast(LoginActivity.this, "登录错误, 请重试!",
								Toast.LENGTH_SHORT);
					}
				});
	}

	/**
	 * Turns the button back on and dismisses the dialog before parsing, so every outcome below
	 * leaves the screen usable.
	 */
	private void getLogindatainfo(String target) {
		iv_login.setClickable(true);
		m_Dialog.dismiss();

		String jsonStr = FileUtil.ReadTxtFile(target);
		if (FileUtil.isJson(jsonStr) == true) {
			Gson gson = new Gson();
			Login mBean = gson.fromJson(jsonStr, Login.class);

			// Both the reply's status and the user's own status must be 1; otherwise the matching
			// server message is shown.
			if (mBean.getStatus() == 1) {
				User user = mBean.getUser();
				if (mBean.getUser().getStatus() == 1) {
					MyApplication.MUserLogin = mBean;
					try {
						// If saving fails, the toast is shown but login still goes on to store the
						// credentials and navigate.
						Encrypt.saveUserInfo(LoginActivity.this, jsonStr);
					} catch (Exception e) {
						UIs.showToast(LoginActivity.this, R.string.activite_err,
								Toast.LENGTH_SHORT);
					}

					// 保存账号密码及id
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("username", username);
					// Stores the encoded form, which onCreate decodes back on the next launch.
					edit.putString("password", encrypt);
					edit.putString("user_id",
							new StringBuilder(String.valueOf(user.getId()))
									.toString());
					// commit writes synchronously, so the values are on disk before the activity
					// finishes.
					edit.commit();

					Intent intent = new Intent(LoginActivity.this,
							MainCategoryActivity.class);
					startActivity(intent);
					// Finishing removes the login screen from the back stack.
					finish();
				} else {

					UIs.showToast(LoginActivity.this, user.getMessage(),
							Toast.LENGTH_SHORT);
				}
			} else {
				// 登录错误,返回服务器的状态值和提示内容
				UIs.showToast(LoginActivity.this, mBean.getMessage(),
						Toast.LENGTH_SHORT);
			}
		} else {// 返回内容不是有效的json
			UIs.showToast(LoginActivity.this, "登录错误, 请重试!", Toast.LENGTH_SHORT);
		}

	}

	/**
	 * Returns true only when both fields are non-empty. The name is checked first, so with both
	 * empty only the name dialog appears, and its OK button focuses that field.
	 */
	private boolean checkLogin() {

		boolean flag = false;
		if (TextUtils.isEmpty(username)) {
			UIs.callDialogMsgPositiveButton(LoginActivity.this,
					R.string.name_not_null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							et_name.requestFocus();
						}
					});
		} else if (TextUtils.isEmpty(password)) {
			new AlertDialog.Builder(LoginActivity.this).setMessage("密码不能为空")
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							et_password.requestFocus();
						}
					}).show();
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling and ends the whole app through AppManager.
		AppManager.getAppManager().AppExit(this);
	}

	/**
	 * SMALLER switches to the alternate background and hides the logo and activity_zi to make room
	 * for the keyboard; BIGGER restores them.
	 */
	class InputHandler extends Handler {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RESIZE:
				if (msg.arg1 == BIGGER) {
					findViewById(R.id.main).setBackgroundResource(
							R.drawable.activate_bg_xy);
					findViewById(R.id.logo).setVisibility(View.VISIBLE);
					findViewById(R.id.activity_zi).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.main).setBackgroundResource(
							R.drawable.activate_bg_xys);
					findViewById(R.id.logo).setVisibility(View.GONE);
					findViewById(R.id.activity_zi).setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

}
