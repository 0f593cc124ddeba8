/*
 * Lets the user pick one of three video clarity levels (1, 2 or 3), shown by a tick beside the
 * chosen row, and saves the choice under "key" in the preferences `sp` only when the confirm image
 * is tapped. Tapping a row only moves the tick and updates `id`. Every other click, and any touch
 * no child view handles, closes the screen without saving.
 */
package com.callerix.cloudclassroom_jxgbwlxy.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callerix.cloudclassroom_jxgbwlxy.R;

public class VideoClarityActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout layout_dialog;
	private TextView undamage;
	private TextView superb;
	private TextView standard;
	private RelativeLayout rl_undamage;
	private RelativeLayout rl_superb;
	private RelativeLayout rl_standard;
	private ImageView iv_confirm;
	private ImageView iv_tick01;
	private ImageView iv_tick02;
	private ImageView iv_tick03;
	private SharedPreferences.Editor editor;
	// 选中的清晰度，默认为 2
	private int id = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_clarity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        initView();
        // The editor is made once here and written only in the confirm branch of `onClick`.
        editor = sp.edit();
        // All ticks are hidden first so that at most one shows. If the stored value is not 1, 2 or
        // 3, no tick appears, but `id` keeps that value until a row is tapped.
        setTickGone();
        int key = sp.getInt("key", 2);
        id = key;
        if (key == 1 ){
        	iv_tick01.setVisibility(View.VISIBLE);
        }else if(key == 2 ){
        	iv_tick02.setVisibility(View.VISIBLE);
        }else if(key == 3 ){
        	iv_tick03.setVisibility(View.VISIBLE);
        }
	}
	
	
	
  
  public void initView(){
	  layout_dialog = (LinearLayout)findViewById(R.id.dialog_layout);
	  undamage=(TextView)findViewById(R.id.tv_undamage_quality);
	  superb=(TextView)findViewById(R.id.tv_superb_quality);
	  standard=(TextView)findViewById(R.id.tv_standard_quality);
	  rl_undamage=(RelativeLayout)findViewById(R.id.rl_undamage);
	  rl_superb=(RelativeLayout)findViewById(R.id.rl_superb);
	  rl_standard=(RelativeLayout)findViewById(R.id.rl_standard);
	  iv_confirm = (ImageView)findViewById(R.id.iv_confirm);
	  iv_tick01 = (ImageView)findViewById(R.id.iv_tick01);
	  iv_tick02 = (ImageView)findViewById(R.id.iv_tick02);
	  iv_tick03 = (ImageView)findViewById(R.id.iv_tick03);
	  rl_undamage.setOnClickListener(this);
	  rl_superb.setOnClickListener(this);
	  rl_standard.setOnClickListener(this);
	  iv_confirm.setOnClickListener(this);
	  layout_dialog.setOnClickListener(this);
  }
  @Override
  public void onClick(View v) {
		switch (v.getId()) {
		
        // The outer dialog layout is clickable, so a tap on it closes the screen and drops any
        // unsaved choice.
        case R.id.dialog_layout:
        	finish();
        	break;
		case R.id.rl_undamage:
			setTickGone();
			iv_tick01.setVisibility(View.VISIBLE);
			id=1;
			break;
		// The standard row maps to tick 2 and id 2. The superb row below maps to tick 3 and id 3.
		case R.id.rl_standard:
			setTickGone();
			iv_tick02.setVisibility(View.VISIBLE);
			id=2;
			break;
		case R.id.rl_superb:
			setTickGone();
			iv_tick03.setVisibility(View.VISIBLE);
			id=3;
			break;
		// This is the only branch that persists the choice. `commit` writes synchronously before
		// `finish`, so tapping superb then confirm stores 3.
		case R.id.iv_confirm:
			editor.putInt("key", id);
			editor.commit();
			finish();
			break;
		default:
			finish();
			break;
		}
  }

  // 隐藏所有勾选标记
public void  setTickGone(){
	iv_tick01.setVisibility(View.INVISIBLE);
	iv_tick02.setVisibility(View.INVISIBLE);
	iv_tick03.setVisibility(View.INVISIBLE);	

}
  @Override
	public boolean onTouchEvent(MotionEvent event) {
	   // Any touch that reaches the activity closes it, so a choice is kept only after confirm.
	   finish();
		return super.onTouchEvent(event);
	}
}
