/*
 * Lets the user write a forum topic with its content and post both to the server under the
 * relation_id passed in the launching Intent. Tapping publish checks connectivity and non-empty
 * fields, shows the inherited loading dialog, then calls setPublish. That method sends a POST
 * whose callback dismisses the dialog, and it either finishes the screen on a "1" reply or shows a
 * failure toast.
 */
package com.callerix.cloudclassroom_jxgbwlxy.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.callerix.cloudclassroom_jxgbwlxy.R;
import com.callerix.cloudclassroom_jxgbwlxy.tools.UIs;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class PostActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back;
	private TextView tv_title, tv_publish, tv_content;
	private String relation_id;
	private EditText et_topic, et_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post);
		findView();
		// tv_content is the message label inside the loading dialog, not a view of this layout;
		// onClick sets its text before showing the dialog.
		tv_content = (TextView) dialog_loading.findViewById(R.id.tv_content);
		// Read only when setPublish builds the request; if the extra is missing, the parameter is
		// sent as null.
		relation_id = getIntent().getStringExtra("relation_id");
	}

	public void findView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		et_topic = (EditText) findViewById(R.id.et_topic);
		et_content = (EditText) findViewById(R.id.et_content);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_publish = (TextView) findViewById(R.id.tv_publish);
		tv_publish.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		tv_title.setText("论坛内容");
	}

	public void setPublish(String topic, String content) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("relation_id", relation_id);
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("topic", topic);
		// Every post from this screen sends thread_id "0".
		params.addBodyParameter("thread_id","0");
		params.addBodyParameter("content", content);
		netWorkUtil.getHttp().send(HttpRequest.HttpMethod.POST, "http://www.academy.example/tm/device/discuss!post.do",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dialog_loading.dismiss();
						String json = responseInfo.result;
						// Only the exact body "1" counts as success; any other text, even "1" with
						// surrounding whitespace, shows the failure toast and keeps the screen
						// open for a retry.
						if (json.equals("1")) {
							UIs.showToast_bottom(ctx, "发布成功！");
							finish();
						} else {
							UIs.showToast_bottom(ctx, "发布失败！");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog_loading.dismiss();
						UIs.showToast(ctx, R.string.dialog_connect_server_err, 0);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_publish:
			if (netWorkUtil.isNetworkAvailable()) {
				String topic = et_topic.getText().toString();
				String content = et_content.getText().toString();
				// Both fields must be non-empty; whitespace-only text passes, since
				// TextUtils.isEmpty checks only for null or zero length.
				if (TextUtils.isEmpty(topic)||TextUtils.isEmpty(content)) {
					dialog_loading.dismiss();
					UIs.showToast_bottom(ctx, "请输入发布主题和内容！");
				} else {
					// The label is set before show so the dialog displays the submitting message.
					tv_content.setText(R.string.submit_loading);
					dialog_loading.show();
					setPublish(topic, content);
				}
			} else {
				UIs.showToast_bottom(ctx, R.string.network_not_available);
			}
			break;
		default:
			break;
		}

	}
}
