/*
 * Shows search-history strings, one per row, and exposes each row's delete icon as a child click
 * so the hosting screen can remove that entry.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;

import java.util.List;

public class HistorySearchAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

	public HistorySearchAdapter(@Nullable List<String> data) {
		super(R.layout.item_history_search, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, String item) {
		helper.setText(R.id.tv_str, item);
		// Taps on the icon go to the adapter's item-child click listener, separate from the row's
		// item click.
		helper.addOnClickListener(R.id.iv_del);
	}

}
