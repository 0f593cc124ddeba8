/*
 * Builds a self-contained single-choice list. The constructor inflates a RecyclerView layout, adds
 * a bottom divider under each row and binds a ListPopupAdapter that starts with no rows.
 * refreshData supplies the strings and the highlighted row. Each tap first moves the highlight and
 * then passes the position and its string to the listener, if one is set; taps before a listener
 * is set only move the highlight.
 */
package com.callerix.cloudclassroom_gxygwypx.ui.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.ListPopupAdapter;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

/**
 * One filter list of the class course screen (elective type or completion). Its root view is put
 * into the filter panel; a tap highlights the row and reports its position and text.
 */
public class ClassFilterHolder {

    private View mRootView;
    private ListPopupAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;

    public ClassFilterHolder(Context context) {
        // Inflated without a parent, so the root takes its size from whatever container the caller
        // adds getRootView to.
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null);
        RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(context) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // The same one-dp line in the background colour, with no insets, is returned for
                // every position, including the last row.
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, MyApplication.getColorResid(R.color.colorBg), 1f, 0, 0)
                        .create();
            }
        });
        mAdapter = new ListPopupAdapter(null, 0);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight moves before the listener runs, so a listener that reads the
                // adapter sees the new selection.
                mAdapter.setSelectPosition(position);
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.OnItemSelected(position, mAdapter.getItem(position));
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Replaces the rows and highlights the one at selectPosition.
     */
    public void refreshData(List<String> data, int selectPosition) {
        mAdapter.setNewData(data);
        mAdapter.setSelectPosition(selectPosition);
    }

    public View getRootView() {
        return mRootView;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public interface OnItemSelectedListener {
        void OnItemSelected(int position, String itemText);
    }
}
