/*
 * Shows the stored notifications for one relation_id from the database, marks one read when tapped
 * and opens its content in NotificationDetailActivity. A publish button, shown only for a class
 * teacher who arrives with the "fabu" flag, opens FabuActivity for the class_id passed in.
 */
package com.callerix.cloudclassroom_jxgbwlxy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.callerix.cloudclassroom_jxgbwlxy.R;
import com.callerix.cloudclassroom_jxgbwlxy.adapter.MessageAdapter;
import com.callerix.cloudclassroom_jxgbwlxy.bean.Notice;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity {

	@ViewInject(R.id.iv_back)
	ImageView iv_back;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.iv_fabu)
	ImageView iv_fabu;
	@ViewInject(R.id.mListView)
	ListView mListView;
	private MessageAdapter adapter;
	private List<Notice> mNotice = new ArrayList<Notice>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		// Fills the @ViewInject fields and binds the @OnClick handler; it has to follow
		// setContentView so the views exist.
		ViewUtils.inject(this);
		tv_title.setText(getResources().getString(R.string.notification));
		String relationId = getIntent().getStringExtra("relation_id");
		boolean isFabu = getIntent().getBooleanExtra("fabu", false);
		// is_class_teacher comes from the base class; null or "0" hides the publish button even
		// when the flag is set.
		if (isFabu&&is_class_teacher!=null&&!is_class_teacher.equals("0"))
			iv_fabu.setVisibility(View.VISIBLE);
		else
			iv_fabu.setVisibility(View.GONE);
		// The adapter starts on an empty list; mNotice is then replaced by the database result and
		// handed over through refreshList.
		adapter = new MessageAdapter(this, mNotice);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new lvItemListener());
		mNotice = dbHelper.getNoticeList(relationId);
		if (mNotice != null && mNotice.size() > 0)
			adapter.refreshList(mNotice);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@OnClick({ R.id.iv_back, R.id.iv_fabu }) 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_fabu:
			// class_id is passed through from this screen's own intent unchanged.
			String class_id = getIntent().getStringExtra("class_id");
			Intent intent = new Intent(this,FabuActivity.class);
			intent.putExtra("class_id", class_id);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * listview条目的点击事件监听器
	 */
	private class lvItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Uses the same mNotice list the adapter was refreshed with, so position maps to the
			// tapped notice; notifyDataSetChanged redraws the rows after the read flag is updated.
			dbHelper.updateIsRead(mNotice.get(position).getId());
			adapter.notifyDataSetChanged();
			Intent intent = new Intent(NotificationActivity.this, NotificationDetailActivity.class);
			intent.putExtra("content", mNotice.get(position).getContent());
			startActivity(intent);
		}
	}

}
