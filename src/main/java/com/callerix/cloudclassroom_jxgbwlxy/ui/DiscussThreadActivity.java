/*
 * Lists the discussion threads of one relation_id and opens either a thread's replies or the
 * posting screen. onStart downloads the list to discuss_thread.json each time the activity starts.
 * getFileJson parses that file into the list field, and the adapter displays it. Item clicks read
 * from that same list, so the tapped position maps to the Thread1 the adapter was given.
 */
package com.callerix.cloudclassroom_jxgbwlxy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.callerix.cloudclassroom_jxgbwlxy.MyApplication;
import com.callerix.cloudclassroom_jxgbwlxy.R;
import com.callerix.cloudclassroom_jxgbwlxy.adapter.DiscussThreadAdapter;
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

public class DiscussThreadActivity extends BaseActivity implements OnClickListener {
	private ListView listView;
	private ImageView iv_back;
	private TextView tv_title;
	/**
	 * name only sets the title, while relation_id is sent to the server and passed on to
	 * PostActivity.
	 */
	private String name,relation_id;
	private List<Thread1> list;
	private DiscussThreadAdapter adapter;
	private TextView tv_post;
	//讨论帖列表下载后的文件地址
	final String discussThreadPath = MyApplication.getUserJsonDir()
			+ "/discuss_thread.json";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discuss_detail);
		findView();
		relation_id = getIntent().getStringExtra("relation_id");
		name = getIntent().getStringExtra("name");
		tv_title.setText(name);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Because this runs on every start, coming back from a reply screen or PostActivity
		// reloads the thread list.
		if(netWorkUtil.isNetworkAvailable()){
			dialog_loading.show();
			downLoadJson();
		}else{
			UIs.showToast_bottom(ctx,R.string.network_not_available);
		}
	}

	public void findView() {
		listView = (ListView) findViewById(R.id.list);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_post = (TextView) findViewById(R.id.tv_post);
		iv_back.setOnClickListener(this);
		tv_post.setOnClickListener(this);
		// The adapter is built with a null list; setList fills it after the first successful
		// parse.
		adapter = new DiscussThreadAdapter(this,list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(DiscussThreadActivity.this,DiscussReplyActivity.class);
				// Each thread carries its own relation_id and id. DiscussReplyActivity reads them
				// back as relation_id and thread_id, and uses topic for its title.
				intent.putExtra("relation_id", list.get(position).getRelation_id());
				intent.putExtra("thread_id", list.get(position).getId());
				intent.putExtra("topic", list.get(position).getTopic());
				startActivity(intent);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			DiscussThreadActivity.this.finish();
			break;
		case R.id.tv_post:
			Intent intent=new Intent(DiscussThreadActivity.this,PostActivity.class);
			intent.putExtra("relation_id", relation_id);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * The response is written to discussThreadPath and then read back from it. On failure the
	 * dialog closes and the previous list stays on screen.
	 */
	public void downLoadJson() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("relation_id", relation_id);
		netWorkUtil.getHttp().download(HttpRequest.HttpMethod.POST,
				"http://www.elearning.example/tm/device/discuss!thread.do", discussThreadPath, params, true,
				new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						dialog_loading.dismiss();
						getFileJson();
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						dialog_loading.dismiss();
						UIs.showToast(ctx, R.string.dialog_connect_server_err,
								Toast.LENGTH_SHORT);
					}
				});
	}

	/**
	 * A file that is not JSON gives an error toast, and valid JSON with a status other than 1
	 * changes nothing. Status 1 replaces list and pushes it to the adapter.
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
}
