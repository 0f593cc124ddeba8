/*
 * Binds plain strings into the shared popup row layout, left-aligned and vertically centred, with
 * no selected-row highlight.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;

import java.util.List;

public class FilterAdapter extends BaseAdapter<String, BaseViewHolder> {

    public FilterAdapter(@Nullable List<String> data) {
        super(R.layout.item_popupwindow, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item);
        // Set on every bind so each label sits at the left edge whatever gravity the row layout
        // declares.
        tvName.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    }
}
