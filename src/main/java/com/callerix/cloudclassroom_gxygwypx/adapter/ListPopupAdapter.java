/*
 * Lists strings in a popup, colouring the row at the selected position in the main tone and all
 * others dark grey; the selection can be moved later through setSelectPosition.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;

import java.util.List;

public class ListPopupAdapter extends BaseAdapter<String, BaseViewHolder> {

	private int selectPosition;

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
		// Rebinds every row so the previously highlighted row loses its colour.
		notifyDataSetChanged();
	}

	public ListPopupAdapter(List<String> data, int selectPosition) {
		super(R.layout.item_popupwindow, data);
		this.selectPosition = selectPosition;
	}

	@Override
	protected void convert(BaseViewHolder helper, String item) {
		TextView tvName = helper.getView(R.id.tv_name);
		tvName.setText(item);
		// Both branches set a colour because a recycled row view would otherwise keep the
		// highlight of an earlier row.
		if (helper.getLayoutPosition() == selectPosition) {
			tvName.setTextColor(MyApplication.getContext().getApplicationContext().getResources().getColor(R.color.colorMainTone));
		} else {
			tvName.setTextColor(MyApplication.getContext().getApplicationContext().getResources().getColor(R.color.colorDarkGrey));
		}
	}

}
