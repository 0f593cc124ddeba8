/*
 * Wraps a Dialog with a custom layout holding a title, a message and yes/no buttons, made through
 * build and set up with chained setters that each return the same instance. By default both
 * buttons dismiss the dialog and the back key is swallowed. The window is transparent and 70% of
 * the screen wide. Passing a listener to setYesListener or setNoListener replaces the default
 * dismissal for that button.
 */
package com.callerix.cloudclassroom_jxgbwlxy.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.callerix.cloudclassroom_jxgbwlxy.R;

public class KAlertDialog {
	private Dialog mDialog;
	private View inflate;
	private TextView tvTitle;
	private TextView tvContent;
	private Button btnYes;
	private Button btnNo;
	private KAlertDialog(Context context) {
		mDialog = new Dialog(context,R.style.alertDialog);
		inflate = View.inflate(context, R.layout.layout_dialog, null);
		// findViewById searches the inflated layout, so these lookups rely on inflate being
		// assigned just above.
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvContent = (TextView) findViewById(R.id.tv_content);
		btnYes = (Button) findViewById(R.id.btn_yes);
		btnNo = (Button) findViewById(R.id.btn_no);
		mDialog.setContentView(inflate);
		mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// 拿到屏幕宽度
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		// 设置Dialog的LayoutParams
		WindowManager.LayoutParams p = mDialog.getWindow().getAttributes(); //获取对话框当前的参数值
		// A 1080-pixel-wide screen gives a 756-pixel dialog; it takes effect when setAttributes
		// runs at the end of the constructor.
		p.width =(int) (displayWidth * 0.7);
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hide();
				
			}
		};
		// 屏蔽返回事件
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes back, so back never cancels the dialog; other keys get
				// default handling.
				return keyCode == KeyEvent.KEYCODE_BACK;
				
			}
		});
		setNoListener(listener);
		setYesListener(listener);
		mDialog.getWindow().setAttributes(p);
	}
	public   static KAlertDialog build(Context c){
		return new KAlertDialog(c);
	}
	
	public  KAlertDialog setTitle(String title){
		tvTitle.setText(title);
		return this;
	}
	
	public  KAlertDialog setMessage(String msg){
		tvContent.setText(msg);
		return this;
	}
	
	public  KAlertDialog setTitleYes(String title){
		btnYes.setText(title);
		return this;
	}
	
	public  KAlertDialog setTitleNo(String title){
		btnNo.setText(title);
		return this;
	}
	
	public  KAlertDialog setYesListener(View.OnClickListener listener){
		btnYes.setOnClickListener(listener);
	    return this;
	} 
	
	public  KAlertDialog setNoListener(View.OnClickListener listener){
		btnNo.setOnClickListener(listener);
		return this;
	} 
	
	public  KAlertDialog setCancel(boolean a){
		mDialog.setCanceledOnTouchOutside(a);
		return this;
	} 
	
	public  KAlertDialog setOnCancelListener(DialogInterface.OnCancelListener listener){
		mDialog.setOnCancelListener(listener);
		return this;
	}
	
	public View findViewById(int id){
		return  inflate.findViewById(id);
	}
	
	public void  show(){
		mDialog.show();
	}
	
	/**
	 * Dismisses rather than hides, so the window is removed and a later show must add it again.
	 */
	public void  hide(){
		mDialog.dismiss();
	}
}
