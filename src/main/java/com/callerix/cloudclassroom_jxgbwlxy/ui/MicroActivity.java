/*
 * Lists subject (topic) courses for a user and opens a course list for the one tapped. With a
 * network, the list is downloaded to a per-user JSON file and then parsed from that file; offline,
 * the same file from an earlier run is parsed, so the file doubles as the cache.
 */
package com.callerix.cloudclassroom_jxgbwlxy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.callerix.cloudclassroom_jxgbwlxy.MyApplication;
import com.callerix.cloudclassroom_jxgbwlxy.R;
import com.callerix.cloudclassroom_jxgbwlxy.adapter.SubjectListAdapter;
import com.callerix.cloudclassroom_jxgbwlxy.bean.Subject;
import com.callerix.cloudclassroom_jxgbwlxy.tools.FileUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicroActivity extends BaseActivity implements View.OnClickListener{
	
	private String user_id;
	private ImageView iv_back;
	private TextView tv_title;
	private SubjectListAdapter adapter;
	private ArrayList<Subject> list;
	private ListView listView;
	/**
	 * Saved path for the downloaded JSON; it survives between runs and is read when there is no
	 * network.
	 */
	private String jsonPath = MyApplication.getUserJsonDir()+"/micro.json";//专题课程
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_micro);
		user_id = getIntent().getStringExtra("user_id");
		intiView();
		list = new ArrayList<Subject>();
		adapter = new SubjectListAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Type 8 and the subject id tell CourseListActivity which list to load.
				Subject subject = (Subject) adapter.getItem(position);
				Intent intent = new Intent(ctx,CourseListActivity.class);
				intent.putExtra("type", 8);
				intent.putExtra("subject_id", subject.getId());
				intent.putExtra("name", "课程列表");
				ctx.startActivity(intent);
			}
		});
		if (netWorkUtil.isNetworkAvailable()) {
			dialog_loading.show();
			download();
		} else {
			getFileJson(jsonPath);
		}
	}
	
	public void intiView(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		listView = (ListView) findViewById(R.id.listView);
		iv_back.setOnClickListener(this);
	}
	
    public void download(){
    	RequestParams params = new RequestParams();
    	params.addBodyParameter("user_id", user_id);
		// The response body is written straight to jsonPath; both callbacks parse that file, so a
		// failed download shows whatever copy was saved before.
		netWorkUtil.getHttp().download(HttpRequest.HttpMethod.POST, "http://www.classroom.example/tm/device/subject!microcourse.do",jsonPath,params,
			new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> response) {
				getFileJson(jsonPath);//完成后则解析
			}
			
			@Override
			public void onFailure(HttpException ex, String msg) {
				getFileJson(jsonPath);//完成后则解析
			}
		});
    }
	
	public void getFileJson(String jsonPath){
		// Also called offline, where the dialog was never shown; dismissing it then has no effect.
		dialog_loading.dismiss();
		String json = FileUtil.ReadTxtFile(jsonPath);
		ArrayList<Subject> microsList = new ArrayList<Subject>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			int status = jsonObject.getInt("status");
			// Any status other than 1 leaves the current list unchanged, without a message.
			if(status==1){
				JSONArray jsonArray = jsonObject.getJSONArray("subject");
				for(int i=0;i<jsonArray.length();i++){
					Subject micro = new Subject();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					// The opt getters give 0 or an empty string for missing fields, so incomplete
					// entries still produce a Subject.
					micro.setId(jsonObject2.optInt("id"));
					micro.setName(jsonObject2.optString("name"));
					micro.setCreate_time(jsonObject2.optString("create_time"));
					micro.setTotal_period(jsonObject2.optInt("total_period"));
					micro.setType(jsonObject2.optInt("type"));
					micro.setLogo1(jsonObject2.optString("logo1"));
					micro.setLogo2(jsonObject2.optString("logo2"));
					micro.setCourse_count(jsonObject2.optInt("course_count"));
					microsList.add(micro);
				}
				adapter.refresh(microsList);
			}
		} catch (JSONException e) {
			// Malformed or incomplete JSON only produces a toast; the list keeps its previous
			// contents.
			e.printStackTrace();
			Toast.makeText(ctx, "数据解析失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}
}
