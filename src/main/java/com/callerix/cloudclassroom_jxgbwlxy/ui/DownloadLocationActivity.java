/*
 * Lets the user choose where downloads are stored and writes the choice to the "isStorage" flag in
 * the private "config" preferences. True goes with cb, the default memory option, and false goes
 * with cb2. The screen shows total and free space for the first storage, and for the second card
 * only when that card is mounted. The two check boxes act as a radio pair: each change listener
 * clears the other box, and a click handler refuses to leave the pressed box unchecked.
 */
package com.callerix.cloudclassroom_jxgbwlxy.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callerix.cloudclassroom_jxgbwlxy.R;
import com.callerix.cloudclassroom_jxgbwlxy.tools.SdCardUtils;

public class DownloadLocationActivity extends Activity {

	private SharedPreferences sp;
	private CheckBox cb, cb2;
	private TextView tv_size1, tv_size2;
	private RelativeLayout rl_sd_storage;
	private Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("config", MODE_PRIVATE);
		setContentView(R.layout.activity_download_location);
		TextView tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText(R.string.download_loaction_manage);
		cb = (CheckBox) findViewById(R.id.cb);
		cb2 = (CheckBox) findViewById(R.id.cb2);
		tv_size1 = (TextView) findViewById(R.id.tv_size1);
		tv_size2 = (TextView) findViewById(R.id.tv_size2);
		rl_sd_storage = (RelativeLayout) findViewById(R.id.rl_sd_storage);
		editor = sp.edit();

		tv_size1.setText(getResources().getString(
				R.string.download_loaction_size,
				SdCardUtils.getTotalMemorySize(),
				SdCardUtils.getAvailableMemorySize()));
		if (SdCardUtils.isSecondSDcardMounted(DownloadLocationActivity.this)) {
			rl_sd_storage.setVisibility(View.VISIBLE);
			tv_size2.setText(getResources().getString(
					R.string.download_loaction_size,
					SdCardUtils.getTotalSecondMemorySize(this),
					SdCardUtils.getAvailableSecondMemorySize(this)));
		} else {
			rl_sd_storage.setVisibility(View.GONE);
		}
		// cb2 is chosen only when the saved flag is false and both cards are mounted; otherwise
		// the flag is reset to true. For example, a saved false with the second card removed
		// reverts to cb.
		boolean islocal=sp.getBoolean("isStorage", true);
		// 默认是存储在内存
		if(islocal||!SdCardUtils.isFirstSdcardMounted()
				||!SdCardUtils.isSecondSDcardMounted(DownloadLocationActivity.this)) {
			// These are set before any listener is attached, so the initial state does not trigger
			// the handlers below.
			cb.setChecked(true);
			cb2.setChecked(false);
			 editor.putBoolean("isStorage", true);
			 editor.commit();
		}else {
			cb.setChecked(false);
			cb2.setChecked(true);
			 editor.putBoolean("isStorage", false);
			 editor.commit();
		}
		
		cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked) {
					cb2.setChecked(false);
					cb.setChecked(true);
					editor.putBoolean("isStorage", true);
					editor.commit();
				}
			}
		});
		

		// Tapping an already checked cb first toggles it off, and the change listener ignores
		// false. This handler then checks it again, which fires the change listener with true and
		// keeps cb2 cleared.
		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox checkBox = (CheckBox) v;
				if (!checkBox.isChecked()) {
					cb.setChecked(true);
					editor.putBoolean("isStorage", true);
					editor.commit();
				}

			}
		});

		cb2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked) {
					cb.setChecked(false);
					cb2.setChecked(true);
					editor.putBoolean("isStorage", false);
					editor.commit();
				}
			}
		});
		// Mirrors the cb handler, so cb2 cannot be cleared by tapping it and only selecting cb
		// turns it off.
		cb2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox checkBox = (CheckBox) v;
				if (!checkBox.isChecked()) {
					cb2.setChecked(true);
					editor.putBoolean("isStorage", false);
					editor.commit();
				}

			}
		});

	}

	

}
