/*
 * Shows and edits the current user's note for the course open in the host CourseDetailOneActivity.
 * When attached it copies two heights from that activity. When its view is created it sizes the
 * note area from those heights and, with the activity's loading dialog shown, loads the saved note
 * from the server into the text box. It also reports the scroll area's measured height back to the
 * activity. Saving first checks the local database that the user has joined the course, then posts
 * the edited text; each request dismisses the shared dialog when it ends.
 */
package com.callerix.cloudclassroom_jxgbwlxy.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callerix.cloudclassroom_jxgbwlxy.MyApplication;
import com.callerix.cloudclassroom_jxgbwlxy.R;
import com.callerix.cloudclassroom_jxgbwlxy.tools.UIs;
import com.callerix.cloudclassroom_jxgbwlxy.ui.CourseDetailOneActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

@SuppressLint("NewApi")
@TargetApi(3)
public class NotesFragment extends BaseFragment implements View.OnClickListener{
	private TextView tv_save;
	private EditText et_advise;
	private CourseDetailOneActivity parentActivity;
	private int ohterHeight,otherHeightTop;
	private LinearLayout ll_scroll;
	private RelativeLayout rl_note;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast means only a CourseDetailOneActivity can host this fragment; any other host
		// throws ClassCastException here.
		parentActivity = (CourseDetailOneActivity) getActivity();
		ohterHeight = parentActivity.ohterHeight;
		otherHeightTop = parentActivity.otherHeightTop;
		mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){
		super.onCreateView(inflater, container, savedInstanceState);
		View notesView = mInflater.inflate(R.layout.fragment_note,null);
		tv_save = (TextView)notesView.findViewById(R.id.tv_save);
		tv_save.setOnClickListener(this);
		et_advise = (EditText)notesView.findViewById(R.id.et_advise);
		rl_note = (RelativeLayout)notesView.findViewById(R.id.rl_note);
		ll_scroll = (LinearLayout)notesView.findViewById(R.id.ll_scroll);
		int width;
		MyApplication.getHeight();
		width =MyApplication.getWidth();
		// Full screen width and the space between the two copied heights, e.g. 1200 minus 300
		// gives a 900-pixel-high note area.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,ohterHeight-otherHeightTop);
		rl_note.setLayoutParams(params);
		// Without a network the dialog is never shown, so nothing has to dismiss it and the text
		// box stays empty.
		if (netWorkUtil.isNetworkAvailable()) {
			parentActivity.dialog_loading.show();
			getNotes();
		}else {
			UIs.showToast_bottom(ctx, R.string.network_not_available);
		}
		Runnable run = new Runnable() {			
			public void run() {
				int h = ll_scroll.getHeight();
				parentActivity.setHeight(4, h);
			}
		};
		// Before the first layout pass getHeight returns 0, so the 300 ms delay lets the scroll
		// area be measured before its height goes to the activity.
		ll_scroll.postDelayed(run, 300);
		et_advise.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Keeps parent views from taking over the gesture so the text box can scroll its
				// own text; returning false still lets the EditText handle the touch.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		return notesView;
	}
	
	private void getNotes() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("course_id", parentActivity.course_id);
		
		netWorkUtil.getHttp().send(HttpRequest.HttpMethod.POST,
				"http://www.learning.example/tm/device/course_note.do", params,
				new RequestCallBack<String>() {
					String result;
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						parentActivity.dialog_loading.dismiss();
						result = responseInfo.result;
						// The raw response body becomes the note text as it stands.
						et_advise.setText(result);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						parentActivity.dialog_loading.dismiss();
						result = "";
						// The save button stays disabled until the view is created again.
						tv_save.setEnabled(false);
						UIs.showToast_bottom(ctx, R.string.network_not_available);
					}
				});
	}
	
	private void setNotes(String str) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("course_id", parentActivity.course_id);
		params.addBodyParameter("note", str);
		netWorkUtil.getHttp().send(HttpRequest.HttpMethod.POST,
				"http://www.learning.example/tm/device/course_note!save.do", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						parentActivity.dialog_loading.dismiss();
						String result = responseInfo.result;
						// Only a body of exactly "1" counts as saved; anything else is reported as
						// a save error.
						if(result.equals("1")){
							UIs.showToast(ctx, R.string.note_save_ok, 0);
						}else{
							UIs.showToast(ctx, R.string.note_save_err, 0);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						parentActivity.dialog_loading.dismiss();
						UIs.showToast_bottom(ctx, R.string.network_not_available);
					}

				});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.tv_save:
			// Without a local record that the user joined this course, a toast asks them to join
			// and nothing is sent.
			boolean userJoin = dbHelper.isUserCourseHave(parentActivity.ID, parentActivity.mUser_CourseID, parentActivity.mAssign_id);
			if(userJoin){
				if(netWorkUtil.isNetworkAvailable()){
					String str = et_advise.getText().toString();
					// setNotes' callback dismisses this dialog on both success and failure.
					parentActivity.dialog_loading.show();
					setNotes(str);
		}else{
			UIs.showToast_bottom(ctx, R.string.network_not_available);
		}
	}else{
		UIs.showToast(ctx, R.string.tv_jion_course, 0);
		}
			break;
		
		}
	}
	/**
	 * Reads the finger's y on down and move; on a move at scroll top where y exceeds lastY by more
	 * than 10 pixels it reads the courseware type. Returning false leaves every event to the
	 * touched view.
	 */
	private class TouchListenerImpl implements View.OnTouchListener {
		int lastY = 0;

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			int y = 0;
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					y = (int) event.getY();
				break;
				case MotionEvent.ACTION_MOVE:
					y = (int) event.getY();
					int scrollY = view.getScrollY();
				if (scrollY == 0 && y - lastY > 10) {
					int sy = parentActivity.courseware_type;
				}	// end if
				    break;
				    case MotionEvent.ACTION_UP:
				     break;
			}	// end switch
			return false;
		}	// end onTouch
    } // end class TouchListenerImpl
}
