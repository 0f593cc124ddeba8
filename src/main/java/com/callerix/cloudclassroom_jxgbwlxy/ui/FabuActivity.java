/*
 * Posts a notice for one class. The user types text, and tv_fabu sends it with class_id and
 * user_id to the notice endpoint; a "1" response closes the screen. Empty text or no network stops
 * before any request is made. On any failure the screen stays open with the text kept, so it can
 * be sent again.
 */
package com.callerix.cloudclassroom_jxgbwlxy.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.callerix.cloudclassroom_jxgbwlxy.R;
import com.callerix.cloudclassroom_jxgbwlxy.tools.UIs;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class FabuActivity extends BaseActivity{
    
	@ViewInject(R.id.et_advise)
	EditText et_advise;
	@ViewInject(R.id.iv_back)
	ImageView iv_back;
	@ViewInject(R.id.tv_fabu)
	TextView tv_fabu;
	//隐藏键盘
	private InputMethodManager imm;
	private String class_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabu);
		// Fills the @ViewInject fields and wires the @OnClick method. It must follow
		// setContentView so the ids resolve against the inflated layout.
		ViewUtils.inject(this);
		// class_id comes from the launching intent and is sent unchanged with every post.
		class_id = getIntent().getStringExtra("class_id");
		// 获得键盘的服务
		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	@OnClick({R.id.iv_back,R.id.tv_fabu})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// 隐藏键盘
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			FabuActivity.this.finish();
			break;
		case R.id.tv_fabu:
			String str=et_advise.getText().toString();
			// Empty input gets a dialog instead of a toast, and no loading dialog is shown.
			if(TextUtils.isEmpty(str)){
				UIs.showDialogNull(FabuActivity.this, R.string.content_not_null);
			}else{
				if(netWorkUtil.isNetworkAvailable()){
					dialog_loading.show();
					send_notice(str);
				}else{
					UIs.showToast_bottom(ctx,getResources().getString(R.string.network_not_available));
				}
			}
			break;
		}
	}
	
	private void send_notice(String content) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("class_id", class_id);
		params.addBodyParameter("content", content); 
		params.addBodyParameter("user_id", user_id); 
		netWorkUtil.getHttp().send(HttpRequest.HttpMethod.POST,
				"http://www.elearning.example/tm/device/notice!send.do", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dialog_loading.dismiss();
						// Only the exact body "1" counts as success. Any other body shows the
						// failure toast and leaves the screen open for another try.
						if(responseInfo.result.equals("1")){
							UIs.showToast_bottom(ctx,"发布成功!");
							//隐藏键盘
							imm.hideSoftInputFromWindow(tv_fabu.getWindowToken(), 0);
							FabuActivity.this.finish();
						}else{
							UIs.showToast_bottom(ctx,"发布失败!");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog_loading.dismiss();
						UIs.showToast_bottom(ctx,"发布失败!");
					}
				});
	}
}
