/*
 * Shows the subjects of one recommended category as a list and opens CourseListActivity for a
 * tapped subject. When the network is up, downloadMore posts category_id and user_id and saves the
 * reply to a per-category JSON file. On either success or failure, getFileJson then parses
 * whatever that file holds, so an earlier download serves as the offline copy. Without a network
 * the file is read directly. mSubjects is the list handed to SubjectListAdapter, and it is
 * replaced whole when a parse yields status 1.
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

import com.google.gson.Gson;
import com.callerix.cloudclassroom_jxgbwlxy.MyApplication;
import com.callerix.cloudclassroom_jxgbwlxy.R;
import com.callerix.cloudclassroom_jxgbwlxy.adapter.SubjectListAdapter;
import com.callerix.cloudclassroom_jxgbwlxy.bean.RecommendSubjectBean;
import com.callerix.cloudclassroom_jxgbwlxy.bean.Recommend_Category;
import com.callerix.cloudclassroom_jxgbwlxy.bean.Subject;
import com.callerix.cloudclassroom_jxgbwlxy.tools.FileUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecommendSubjectActivity extends BaseActivity {
	private List<Subject> mSubjects = new ArrayList<Subject>();
	private SubjectListAdapter adapter;
	private ListView listView;
	private String category_id;
	private String jsonPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_subject);
		String titleName = getIntent().getStringExtra("name");
		category_id = getIntent().getStringExtra("category_id");
		// The cache file is keyed by category_id: for example, id "12" gives
		// "12_recommend_subject_more.json" in the user JSON directory.
		jsonPath = MyApplication.getUserJsonDir() + "/" + category_id + "_recommend_subject_more.json";

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title.setText(titleName);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.listView);
		adapter = new SubjectListAdapter(ctx, mSubjects);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Subject item = (Subject) adapter.getItem(arg2);
				Intent intent = new Intent(ctx, CourseListActivity.class);
				// The tapped subject's id goes to CourseListActivity together with type 8.
				intent.putExtra("type", 8);
				intent.putExtra("subject_id", item.getId());
				intent.putExtra("name", "课程列表");
				ctx.startActivity(intent);
			}
		});
		if (netWorkUtil.isNetworkAvailable()) {
			// The loading dialog is shown only on the network path, but getFileJson dismisses it
			// on both paths.
			dialog_loading.show();
			downloadMore();
		}else{
			 getFileJson(jsonPath);
		}
	}

	public void downloadMore() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("category_id", category_id);
		params.addBodyParameter("user_id", user_id);
		// download writes the response body to jsonPath instead of returning it, so the parse step
		// always reads from disk.
		netWorkUtil.getHttp().download(HttpRequest.HttpMethod.POST, "http://www.academy.example/tm/device/recommend!subject.do", jsonPath, params, new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						getFileJson(jsonPath);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed request still falls back to the file and shows whatever it
						// holds from an earlier download.
						getFileJson(jsonPath);
					}
				});
	}

	public void getFileJson(String jsonPath) {
		// Dismissing here covers both callers: after a download, and on the offline path where the
		// dialog was never shown.
		dialog_loading.dismiss();
		String json = FileUtil.ReadTxtFile(jsonPath);
		if (FileUtil.isJson(json)) {
			Gson gson = new Gson();
			RecommendSubjectBean bean = gson.fromJson(json,RecommendSubjectBean.class);
			// A status other than 1 leaves mSubjects unchanged, so the adapter is refreshed with
			// the previous list.
			if (bean.getStatus() == 1){
				Recommend_Category categroy = bean.getCategory();
				mSubjects = categroy.getSubject();
			}
		} else {
			Toast.makeText(ctx, "数据解析失败", Toast.LENGTH_SHORT).show();
		}
		// Runs on every path, including a parse failure, so the adapter always receives the
		// current list.
		adapter.refresh(mSubjects);
	}
}
