/*
 * Lets the signed-in user change their password. A click on the change button reads the three
 * fields, and checkPassword validates them in order. With a network available, the loading dialog
 * is shown and the old and new passwords are DES-encrypted and posted with user_id. A reply of "1"
 * shows success and closes the screen. Any other reply, or a failed request, dismisses the dialog
 * and shows a toast.
 */
package com.callerix.cloudclassroom_jxgbwlxy.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.callerix.cloudclassroom_jxgbwlxy.R;
import com.callerix.cloudclassroom_jxgbwlxy.tools.DesUtil;
import com.callerix.cloudclassroom_jxgbwlxy.tools.UIs;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * <b>功能描述：</b>修改密码类<br>
 *
 */
public class ChangePasswordActivity extends BaseActivity{
	
	/**
	 * These views are bound by ViewUtils.inject in onCreate and are null before it runs.
	 */
	@ViewInject(R.id.tv_title)
	TextView tView;
	@ViewInject(R.id.again_password)
	EditText et_again_password;
	@ViewInject(R.id.old_password)
	EditText et_oldPassword;
	@ViewInject(R.id.new_password)
	EditText et_new_password;
	@ViewInject(R.id.iv_back)
	ImageView iv_back;
	@ViewInject(R.id.Change_password)
	ImageView iv_change;
	
	private String oldPassword,newPassword,againPassword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		// inject must follow setContentView, because the views are looked up in the layout that
		// call sets.
		ViewUtils.inject(this);
		findView();		
	}
	
	private void findView(){
		tView.setText(getResources().getString(R.string.change_password_title));
		TextView tv_content = (TextView) dialog_loading.findViewById(R.id.tv_content);
		tv_content.setText(getResources().getString(R.string.submit_loading));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Both ids are routed to this method by the ViewUtils.inject call.
	 */
	@OnClick({R.id.iv_back,R.id.Change_password})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.Change_password:
			doChange();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 提交修改密码
	 */
	private void doChange() {
		oldPassword = et_oldPassword.getText().toString();
		newPassword = et_new_password.getText().toString();
		againPassword = et_again_password.getText().toString();
		
		// Nothing is sent when validation fails. The loading dialog is shown before the request
		// and dismissed in both callbacks.
		if (checkPassword()) {
			if (netWorkUtil.isNetworkAvailable()) {
				TextView tv_content = (TextView) dialog_loading.findViewById(R.id.tv_content);
				tv_content.setText(R.string.submit_loading);
				dialog_loading.show();
				
				try {
					changePassword();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ToastUtils.show(context, getResources().getString(R.string.network_not_available));
			}
		}
	}
	
	private void changePassword() throws Exception {
		RequestParams params = new RequestParams();
		// user_id comes from BaseActivity, either from preferences or from the decrypted stored
		// login.
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("old_password", DesUtil.encrypt(oldPassword));
		params.addBodyParameter("new_password", DesUtil.encrypt(newPassword));
		
		netWorkUtil.getHttp().send(HttpRequest.HttpMethod.POST,
				"http://www.learning-portal.example/tm/device/change_password.do", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dialog_loading.dismiss();
				String result = responseInfo.result;
				
				// Only an exact "1" counts as success.
				if (result.equals("1")) {
					ToastUtils.show(context, getResources().getString(R.string.change_password_ok));
					finish();
				} else {
					ToastUtils.show(context, getResources().getString(R.string.change_password_err));
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				dialog_loading.dismiss();
				ToastUtils.show(context, getResources().getString(R.string.network_not_available));
			}
		});
	}
	
	/**
	 * 检查密码
	 * @return
	 */
	private boolean checkPassword(){
		// The first failing check shows a dialog tied to its field. Example: all three fields
		// filled, new "abc" and again "abd" gives new_again_disaffinity on the again field. There
		// is no length check and no old-versus-new comparison.
		boolean flag = false;
		
		if (TextUtils.isEmpty(oldPassword)) {
			UIs.showDialog(this, R.string.change_password, et_oldPassword);
		} else if (TextUtils.isEmpty(newPassword)) {
			UIs.showDialog(this, R.string.change_password, et_new_password);
		} else if (TextUtils.isEmpty(againPassword)) {
			UIs.showDialog(this, R.string.change_password, et_again_password);
		} else if (!newPassword.equals(againPassword)) {
			UIs.showDialog(this, R.string.new_again_disaffinity, et_again_password);
		} else {
			flag = true;
		}
		return flag;
	}
}
