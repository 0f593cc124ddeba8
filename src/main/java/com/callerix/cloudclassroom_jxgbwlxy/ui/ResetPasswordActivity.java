/*
 * Resets a password from a real name and an identity entry typed by the user. Tapping
 * reset_password reads both fields, and checkPassword shows a dialog for the first empty one. Only
 * when both are filled and the network is up does NetResetPassword POST them, with a locally built
 * loading dialog shown meanwhile. The request callback dismisses that dialog and finishes on a "1"
 * reply; otherwise it shows a toast and stays open. The class extends Activity directly, so it
 * creates its own NetWorkUtil and loading dialog.
 */
package com.callerix.cloudclassroom_jxgbwlxy.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.callerix.cloudclassroom_jxgbwlxy.R;
import com.callerix.cloudclassroom_jxgbwlxy.tools.NetWorkUtil;
import com.callerix.cloudclassroom_jxgbwlxy.tools.UIs;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ResetPasswordActivity extends Activity {
	private Dialog dialog_loading;
	/**
	 * Despite the tv_ prefix these are the editable inputs; the et_ strings below hold their text
	 * as read at tap time.
	 */
	private EditText tv_realname, tv_identity;
	private NetWorkUtil netWorkUtil;
	/**
	 * Filled by resetPassword just before validation, so checkPassword and NetResetPassword see
	 * the same values.
	 */
	private String et_realname, et_identity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		netWorkUtil = NetWorkUtil.getInstance(this);
		
		dialog_loading = new Dialog(this, R.style.mydialog);
		dialog_loading.setContentView(R.layout.dialog_loading);
		// The back button can cancel the dialog, but a touch outside it cannot.
		dialog_loading.setCancelable(true);
		dialog_loading.setCanceledOnTouchOutside(false);
		if (dialog_loading.isShowing()) {
			dialog_loading.dismiss();
		}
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
		
		findView();
	}
	
	private void findView(){
		TextView tView = (TextView) findViewById(R.id.tv_title);
		tv_realname = (EditText) findViewById(R.id.tv_realname);
		tv_identity = (EditText) findViewById(R.id.tv_identity);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		ImageView reset_password = (ImageView) findViewById(R.id.reset_password);
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		reset_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetPassword();
			}
		});
		tView.setText(getResources().getString(R.string.reset_password_title));
	}
	
	/**
	 * 重置密码
	 */
	private void resetPassword() {
		et_realname = tv_realname.getText().toString();
		et_identity = tv_identity.getText().toString();
		// Validation runs before the network check, so empty fields are reported even when
		// offline.
		if (checkPassword()) {
			if (netWorkUtil.isNetworkAvailable()) {
				((TextView) dialog_loading.findViewById(R.id.tv_content)).setText(R.string.reset_loading);
				dialog_loading.show();
				// Errors from the request itself arrive through onFailure, not through this catch.
				try {
					NetResetPassword();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ToastUtils.show(this,getResources().getString(R.string.network_not_available));
			}
		}
	}
	
	private void NetResetPassword() {
		RequestParams params = new RequestParams();
		// login_name takes the identity field and user_name takes the real name field.
		params.addBodyParameter("login_name", et_identity);
		params.addBodyParameter("user_name", et_realname);
		netWorkUtil.getHttp().send(HttpRequest.HttpMethod.POST, "http://www.academy.example/tm/device/reset_password.do", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dialog_loading.dismiss();
				String json = responseInfo.result;
				// Only the exact reply "1" means success; any other text shows the reset error
				// toast and keeps the form open for another try.
				if (json.equals("1")) {
					ToastUtils.show(ResetPasswordActivity.this,getResources().getString(R.string.reset_password_ok));
					finish();
				} else {
					ToastUtils.show(ResetPasswordActivity.this, getResources().getString(R.string.reset_password_err));
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dialog_loading.dismiss();
				// Every request failure is reported with the same message as having no network.
				ToastUtils.show(ResetPasswordActivity.this,getResources().getString(R.string.network_not_available));
			}
		});
	}
	
	private boolean checkPassword() {
		// Returns true only when both fields are non-empty. The checks run in order, so when both
		// are empty only the real name dialog appears, and it is given that input.
		boolean flag = false;
		if (TextUtils.isEmpty(et_realname)) {
			UIs.showDialog(this, R.string.change_password, tv_realname);
		} else if (TextUtils.isEmpty(et_identity)) {
			UIs.showDialog(this, R.string.change_password, tv_identity);
		} else {
			flag = true;
		}
		return flag;
	}
	
}
