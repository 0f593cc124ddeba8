/*
 * Wraps a themed, non-touch-cancelable Dialog that shows a loading layout, in two modes.
 * showprogress(message, cancelable) shows it once with optional text. The no-argument showprogress
 * and dismissprogress keep a count of callers, so nested loads share one dialog and it closes only
 * when the last one finishes.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.R;

public class LoadingCustom
{

	private Dialog mDialog;

	private int number;
	public LoadingCustom(Context context){
		mDialog = new Dialog(context, R.style.mydialog);
		mDialog.setCanceledOnTouchOutside(false);

		mDialog.setTitle("");
		mDialog.setContentView(R.layout.layout_loading);
	}

	/**
	 * 进度条
	 * @param message  进度条显示的文字，为空时隐藏文字
	 * @param cancelable  可否使用返回键关闭进度条
	 */
	public void showprogress(CharSequence message,boolean cancelable){
		if (message == null||TextUtils.isEmpty(message))
		{
			mDialog.findViewById(R.id.loading_tv).setVisibility(View.GONE);
		} else
		{
			setMessage(message);
		}
		// This path does not change number, so the counter stays at whatever it held before.
		mDialog.setCancelable(cancelable);
		mDialog.show();
	}

	/**
	 * 使用进度条
	 */
	public synchronized void showprogress() {
		if (this.isShow()) {
			// Example: two calls leave number at 2; the first dismissprogress drops it to 1 and
			// keeps the dialog shown, and the second reaches 0 and dismisses it.
			number++;
		} else {
			number = 1;
			mDialog.show();
		}
	}

	public boolean isShow() {
		return mDialog.isShowing();
	}

	public void setMessage(CharSequence message){
		if(mDialog!=null){
			((TextView)mDialog.findViewById(R.id.loading_tv)).setText(message);
		}
	}

	/**
	 * 关闭
	 */
	public synchronized void dismissprogress() {
		if (this.isShow()) {
			if (number > 0) {
				number--;
			}
			if (number < 1) {
				recycler();
			}
		} else {
			// If the dialog is already hidden, the count is reset to 0 instead of going negative.
			number = 0;
		}
	}
	

	public void recycler() {
		number = 0;
		mDialog.dismiss();
	}

}
