/*
 * Shows a bottom-anchored dialog, stretched to the display width, whose body is a vertical list of
 * Button rows. A caller creates rows with Item.build and its setters, passes them with a Listener
 * to addItem, then calls showPopwindow and hidePopwindow. The constructor builds the dialog once,
 * and addItem may be called again to swap the rows.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;

/**
 * 底部对话框
 */
public class SimplePopwindow {
	private final Context mContext;
	private final LinearLayout ll_contentList;
	private final Dialog mDialog;
	private final View mContentView;
	private Item[] mItemArr;

	/**
	 * Inflates the bottom layout, keeps its row container, and sets the dialog window's width to
	 * the display width in pixels; for example, a display 1080 pixels wide gives lp.width 1080.
	 * setAttributes is what applies the changed width to the window.
	 */
	private SimplePopwindow(Context mContext, View contentView) {
		this.mContext = mContext;
		this.mContentView = contentView;

		final View rootview = LayoutInflater.from(mContext).inflate(
				R.layout.layout_popwindow_bottom, null);
		ll_contentList = (LinearLayout) rootview
				.findViewById(R.id.ll_contentList);
		mDialog = new Dialog(mContext, R.style.custom_dialog);
		mDialog.setContentView(rootview);
		final Window dialogWindow = mDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		final Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		final WindowManager.LayoutParams lp = dialogWindow
				.getAttributes(); // 获取对话框当前的参数值
		Point point = new Point();
		d.getSize(point);
		lp.width = point.x;
		dialogWindow.setAttributes(lp);
	}

	public static SimplePopwindow build(Context rootView, View contentView) {
		return new SimplePopwindow(rootView, contentView);
	}

	/**
	 * Clears any earlier rows first, so repeated calls replace the list rather than append to it.
	 * The array is kept for getItem, and each item is stamped with its index. onInitItem runs once
	 * per item before its click handler is attached. With a null listener the rows are still added
	 * but do nothing on click.
	 */
	public SimplePopwindow addItem(final Item[] itemArr,
			final Listener clickListener) {
		ll_contentList.removeAllViews();
		this.mItemArr = itemArr;
		for (int i = 0; i < itemArr.length; i++) {
			final Item item = itemArr[i].setPostion(i);
			final View addView = item.getView();
			if (clickListener != null) {
				clickListener.onInitItem(item);
				if (addView != null) {
					addView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							clickListener.onItemClick(item);
						}
					});
				}
			}
			ll_contentList.addView(addView);
		}
		return this;
	}

	/**
	 * Only the upper bound is checked: with 3 items, getItem(3) returns null, as it does before
	 * addItem has run.
	 */
	public Item getItem(int postion) {
		if (mItemArr != null && mItemArr.length > postion) {
			return mItemArr[postion];
		}
		return null;
	}

	public void showPopwindow() {
		mDialog.show();
	}

	public void hidePopwindow() {
		mDialog.dismiss();
	}

	public interface Listener {
		public abstract void onInitItem(Item item);

		public abstract void onItemClick(Item item);
	}

	/**
	 * A single row that wraps one inflated Button; every setter returns the item so calls can be
	 * chained.
	 */
	public static class Item {
		public static final int SPACE_ZERO = 0;
		public static final int SPACE_STANDARD = 1;
		public static final int SPACE_FA = 10;

		private final Context mContext;
		private final Button itemView;
		private int mPostion;

		private Item(Context mContext) {
			this.mContext = mContext;
			// Inflating against a throwaway LinearLayout, without attaching to it, gives the
			// button LinearLayout.LayoutParams, which setTopSp casts to.
			itemView = (Button) LayoutInflater.from(mContext).inflate(
					R.layout.layout_popwindow_bottom_item,
					new LinearLayout(mContext), false);
			// Every new row starts with a 1 dp top margin.
			setTopSp(1);
		}

		public static Item build(Context mContext) {
			return new Item(mContext);
		}

		public Item setTitle(String Title) {
			itemView.setText(Title);
			return this;
		}

		public String getTitle() {
			return itemView.getText().toString();
		}

		public Item setPostion(int postion) {
			this.mPostion = postion;
			return this;
		}

		public int getPostion() {
			return mPostion;
		}

		/**
		 * The size is taken in dp rather than sp, so it does not follow the user's font-scale
		 * setting.
		 */
		public Item setSize(float textSize) {
			itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			return this;
		}

		public Item setTextColor(int color) {
			itemView.setTextColor(color);
			return this;
		}

		public Item setText(String string) {
			itemView.setText(string);
			return this;
		}

		public View getView() {
			return itemView;
		}

		/**
		 * Converts dp to pixels through DensityUtil and sets only the top margin; the other three
		 * margins are reset to zero.
		 */
		public Item setTopSp(int top) {
			final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
			lp.setMargins(0, DensityUtil.dip2px(top), 0, 0);
			itemView.setLayoutParams(lp);
			return this;
		}
	}

	/**
	 * Decides whether the back key can dismiss the dialog.
	 */
	public SimplePopwindow setCancelable(boolean b) {
		mDialog.setCancelable(b);
		return this;
	}

}
