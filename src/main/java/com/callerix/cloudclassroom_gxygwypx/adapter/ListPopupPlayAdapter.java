/*
 * Same selection scheme as the plain popup list, but on the playback popup row layout, with the
 * selected row in the play highlight colour and the others white.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;

import java.util.List;

public class ListPopupPlayAdapter extends BaseAdapter<String, BaseViewHolder>{

	private int selectPosition;

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
		// Redraws all rows; changing the field alone would not repaint rows already on screen.
		notifyDataSetChanged();
	}

	public ListPopupPlayAdapter(List<String> data, int selectPosition) {
		super(R.layout.item_popupwindow_play, data);
		this.selectPosition = selectPosition;
	}

	@Override
	protected void convert(BaseViewHolder helper, String item) {
		TextView tvName=helper.getView(R.id.tv_name);
		tvName.setText(item);
		// Compared against the layout position, so a value outside the list range leaves every row
		// white.
		if (helper.getLayoutPosition() == selectPosition) {
			tvName.setTextColor(MyApplication.getContext().getApplicationContext().getResources().getColor(R.color.bg_select_play));
		} else {
			tvName.setTextColor(MyApplication.getContext().getApplicationContext().getResources().getColor(R.color.bg_white));
		}
	}
}
