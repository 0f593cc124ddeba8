/*
 * Shows the replies of one discussion thread and lets the user post a new reply. The thread is
 * chosen by the relation_id, thread_id and topic extras read in onCreate. onStart downloads the
 * reply list to a JSON file, and getFileJson parses that file into Thread1 items for ReplyAdapter.
 * Sending goes through setPublish, and a "1" response triggers a second download with type 2 so
 * the list refreshes. Both requests share the loading dialog and its tv_content label, so each
 * caller sets the label text before showing it.
 */
package com.callerix.cloudclassroom_jxgbwlxy.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.callerix.cloudclassroom_jxgbwlxy.MyApplication;
import com.callerix.cloudclassroom_jxgbwlxy.R;
import com.callerix.cloudclassroom_jxgbwlxy.adapter.ReplyAdapter;
import com.callerix.cloudclassroom_jxgbwlxy.bean.Discuss_Thread;
import com.callerix.cloudclassroom_jxgbwlxy.bean.Thread1;
import com.callerix.cloudclassroom_jxgbwlxy.tools.FileUtil;
import com.callerix.cloudclassroom_jxgbwlxy.tools.UIs;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.List;

/**
 * netWorkUtil, dialog_loading, ctx and user_id are not declared here and come from BaseActivity.
 */
public class DiscussReplyActivity extends BaseActivity implements OnClickListener {
	private ListView listView;
	private ImageView iv_back;
	private TextView tv_title;
	private EditText et_content;
	private String topic,relation_id,thread_id;
	/**
	 * Stays null until the first successful parse in getFileJson, which then replaces the whole
	 * list.
	 */
	private List<Thread1> list;
	private ReplyAdapter adapter;
	private TextView tv_send,tv_content;
	private InputMethodManager imm;
	//讨论帖列表下载后的文件地址
	final String discussThreadPath = MyApplication.getUserJsonDir()
			+ "/discuss_reply.json";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discuss_reply);
		findView();
		// The label inside the shared loading dialog is looked up once so that onStart and the
		// send path can switch its text between loading and submitting.
		tv_content = (TextView) dialog_loading.findViewById(R.id.tv_content);
		
		relation_id = getIntent().getStringExtra("relation_id");
		thread_id = getIntent().getStringExtra("thread_id");
		
		topic = getIntent().getStringExtra("topic");
		tv_title.setText(topic);
		//获得键盘的服务
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every start, so returning to this screen fetches the replies again. Without
		// a network only a toast appears and the list keeps its current content.
		if(netWorkUtil.isNetworkAvailable()){
			tv_content.setText(R.string.dialog_loading);
			dialog_loading.show();
			downLoadJson(1);
		}else{
			UIs.showToast_bottom(ctx,R.string.network_not_available);
		}
	}

	public void findView() {
		listView = (ListView) findViewById(R.id.list);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		et_content = (EditText) findViewById(R.id.et_content);
		tv_send = (TextView) findViewById(R.id.tv_send);
		iv_back.setOnClickListener(this);
		tv_send.setOnClickListener(this);
		et_content.setOnClickListener(this);
		// The list is still null here; the adapter gets real data later through setList.
		adapter = new ReplyAdapter(this,list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {}
		});
		//进行点击屏幕其他区域隐藏键盘的方法
		listView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
					// 隐藏键盘
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				return false;
			}
		});
		}
		@Override
		public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			DiscussReplyActivity.this.finish();
			break;
		case R.id.tv_send:
			if(netWorkUtil.isNetworkAvailable()){
				// The text is read before et_content is cleared below, so the request carries what
				// was typed. Empty input is ignored without any message.
				String content = et_content.getText().toString();
				if(!TextUtils.isEmpty(content)){
					tv_content.setText(R.string.submit_loading);
					dialog_loading.show();
					setPublish(content);
					//隐藏键盘
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					//清空et_content
					et_content.setText("");
				}
			}else{
				UIs.showToast_bottom(ctx,R.string.network_not_available);
			}
			
			break;
		case R.id.et_content:
			et_content.setHint(null);
			break;
		default:
			break;
		}
	}
	/**
	 * Sends the thread ids and type, and saves the response body to discussThreadPath, so
	 * getFileJson reads from disk rather than from the response. onStart passes 1 and a successful
	 * post passes 2.
	 */
	public void downLoadJson(int type) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("relation_id", relation_id);
		params.addBodyParameter("thread_id", thread_id);
		params.addBodyParameter("type", type+"");
		netWorkUtil.getHttp().download(HttpRequest.HttpMethod.POST,
				"http://www.elearning.example/tm/device/discuss!reply.do", discussThreadPath, params, true,
				new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						DisDialog();
						getFileJson();
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						DisDialog();
						UIs.showToast(ctx, R.string.dialog_connect_server_err,
								Toast.LENGTH_SHORT);
					}
				});
	}

	/**
	 * A file that is not JSON gives an error toast. Valid JSON with a status other than 1 is
	 * ignored silently and the old list stays. Status 1 swaps in the new thread list.
	 */
	public void getFileJson() {
		String json = FileUtil.ReadTxtFile(discussThreadPath);
		if (FileUtil.isJson(json)) {
			Gson gson = new Gson();
			Discuss_Thread discussThread = gson.fromJson(json, Discuss_Thread.class);
			if (discussThread.getStatus() == 1) {
				list = discussThread.getThread();
				adapter.setList(list);
			}
		} else {
			UIs.showToast(ctx, R.string.getdata_err, Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * Only the body "1" counts as success; any other body shows a failure toast and skips the
	 * refresh. On success the dialog is reopened for the follow-up download.
	 */
	public void setPublish(String content) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("relation_id", relation_id);
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("thread_id", thread_id);
		params.addBodyParameter("content", content);
		netWorkUtil.getHttp().send(HttpRequest.HttpMethod.POST,
				"http://www.elearning.example/tm/device/discuss!post.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DisDialog();
						if(responseInfo.result.equals("1")){
							UIs.showToast_bottom(ctx, "回复成功！");
							tv_content.setText(R.string.dialog_loading);
							dialog_loading.show();
							downLoadJson(2);
						}else{
							UIs.showToast_bottom(ctx, "回复失败！");
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						DisDialog();
						UIs.showToast(ctx, R.string.dialog_connect_server_err,
								Toast.LENGTH_SHORT);
					}
				});
	}
}
