/*
 * Builds a course filter panel from an inflated layout with six year labels, two course-type
 * labels and two lists. Construction looks up and wires the views and fills the year labels
 * counting back from the current year. It then downloads channel data in a chain: type "1" is
 * saved to its own JSON file and fills the first list, and only then type "2" is fetched for the
 * second list. After that the inherited loading dialog is dismissed.
 */
package com.callerix.cloudclassroom_jxgbwlxy.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.callerix.cloudclassroom_jxgbwlxy.MyApplication;
import com.callerix.cloudclassroom_jxgbwlxy.R;
import com.callerix.cloudclassroom_jxgbwlxy.adapter.PopupWindowAdapter;
import com.callerix.cloudclassroom_jxgbwlxy.bean.Channel1;
import com.callerix.cloudclassroom_jxgbwlxy.ui.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CoursePopupWindow extends BaseActivity implements View.OnClickListener{
	private TextView year01,year02,year03,year04,year05,year06;
	private TextView requiredCourse,electiveCourse;
	private MyListView subjectList, jobList;
	private Activity context;
	private String channelJson;
	private ArrayList<Channel1> channelList;
	private PopupWindowAdapter adapter,adapter2;
	private SimpleDateFormat sdf;
	private String date;
	private View inflate;
	private TextView wv_about;
	private int year;

	/**
	 * findView must run before init, because init writes to the labels and lists that findView
	 * looks up.
	 */
	public CoursePopupWindow(Activity context ,TextView wv_about){
		this.inflate = LayoutInflater.from(context).inflate(R.layout.activity_popup_window, null);
		this.context = context;
		this.wv_about = wv_about;
		findView();
		init();
	}
	public void init(){
		// With current year Y the labels read Y, Y-1 and so on down to Y-5, taken from the device
		// clock.
		sdf = new SimpleDateFormat("yyyy");
		date = sdf.format(new Date());
		year = Integer.parseInt(date);
		year01.setText(year+"");
		year02.setText((year-1)+"");
		year03.setText((year-2)+"");
		year04.setText((year-3)+"");
		year05.setText((year-4)+"");
		year06.setText((year-5)+"");
		adapter = new PopupWindowAdapter(context);
		adapter2 = new PopupWindowAdapter(context);
		subjectList.setAdapter(adapter);
		jobList.setAdapter(adapter2);
		downLoadData("1");
	}
	public void findView(){
		year01 = (TextView) inflate.findViewById(R.id.year01);
		year02 = (TextView) inflate.findViewById(R.id.year02);
		year03 = (TextView) inflate.findViewById(R.id.year03);
		year04 = (TextView) inflate.findViewById(R.id.year04);
		year05 = (TextView) inflate.findViewById(R.id.year05);
		year06 = (TextView) inflate.findViewById(R.id.year06);
		requiredCourse = (TextView) inflate.findViewById(R.id.requiredCourse);
		electiveCourse = (TextView) inflate.findViewById(R.id.electiveCourse);
		subjectList = (MyListView) inflate.findViewById(R.id.subjectlist);
		jobList = (MyListView) inflate.findViewById(R.id.joblist);
		year01.setOnClickListener(this);
		year02.setOnClickListener(this);
		year03.setOnClickListener(this);
		year04.setOnClickListener(this);
		year05.setOnClickListener(this);
		year06.setOnClickListener(this);
		requiredCourse.setOnClickListener(this);
		electiveCourse.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	/**
	 * Any channel_type other than "1" is written to the second file. The response goes straight to
	 * that file and is then parsed from it, so each type keeps its own file under the user JSON
	 * directory.
	 */
	public void downLoadData(final String channel_type){
		RequestParams params = new RequestParams();
		params.addBodyParameter("channel_type", channel_type);
		if(channel_type.equals("1")){
			channelJson = MyApplication.getUserJsonDir() + "/"
					+ "1_channel.json";
		}else {
			channelJson = MyApplication.getUserJsonDir() + "/"
					+ "2_channel.json";
		}
		netWorkUtil.getHttp().download(HttpRequest.HttpMethod.POST,
				"http://www.learning.example/tm/device/channel.do", channelJson, params, true, true,
				new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						channelList = parse.getChannelList(channelJson);
						if (channel_type.equals("1")) {
							adapter.setList(context, channelList);
							// Fetching type 2 only after type 1 is parsed means the two callbacks
							// never overwrite the shared channelList at the same time.
							downLoadData("2");
						}else {
							adapter2.setList(context, channelList);
							dialog_loading.dismiss();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failure at either step ends the chain and shows the client's error
						// message.
						dialog_loading.dismiss();
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}
				});
	}
}
