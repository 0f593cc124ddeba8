/*
 * Shows a narrow selection list in a PopupWindow below or above an anchor view. The constructor
 * stores the list, anchor and listener and runs initConfig, which sizes the window from the item
 * count, sets up a RecyclerView with dividers and a ListPopupPlayAdapter, and makes the window
 * focusable. The show calls open it only when it is not already showing. Clicking a row or
 * pressing any key closes it, and a click passes the row position to the listener and, unless this
 * is disabled, marks the row selected.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.ListPopupPlayAdapter;
import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

/**
 * 下拉列表
 */
public class PlayPopupwindow {


    private PopupWindow mListPopupWindow;

    private ListPopupPlayAdapter mListPopupWindowAdapter;
    private RecyclerView mRecyclerView;
    private final View mDropDownView;
    private final Activity mActivity;
    private final OnListenner mListenner;
    private final List<String> mDatas;

    /**
     * If this is set false through setIsSelectedStatus, clicks still reach the listener but the
     * adapter's selected row does not change.
     */
    private boolean mSelectedStatus = true;

    public PlayPopupwindow(Activity mActivity, List<String> mOrderList, View mDropDownView,
                           final OnListenner mListenner) {
        this.mActivity = mActivity;
        this.mListenner = mListenner;
        this.mDatas = mOrderList;
        this.mDropDownView = mDropDownView;
        initConfig();
    }


    private void initConfig() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_play_popupwindow, null);
        // With five items or fewer the window wraps its content, and with six or more it is fixed
        // at 240dp so the list scrolls inside it; a null list also keeps WRAP_CONTENT. The width
        // is fixed at 60dp either way.
        int windowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (mDatas != null && mDatas.size() > 5) {
            windowHeight = DensityUtil.dip2px(240);
        }
        //初始化PopuWindow
        mListPopupWindow = new PopupWindow(view, DensityUtil.dip2px(60), windowHeight);
        //设置布局
        mListPopupWindow.setContentView(view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rl_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mRecyclerView.addItemDecoration(new Y_DividerItemDecoration(mActivity) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // Only rows before the last get a bottom line of width 2, drawn in color 0, which
                // is fully transparent. With four items, positions 0 to 2 get one.
                Y_DividerBuilder builder = new Y_DividerBuilder()
                        .setBottomSideLine(itemPosition < mDatas.size() - 1, 0, 2, 0, 0);
                return builder.create();
            }
        });


        // Any key event on the list closes the window; returning false leaves the event
        // unconsumed.
        mRecyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                hideListPopupwindow();
                return false;
            }
        });

        mListPopupWindowAdapter = new ListPopupPlayAdapter(mDatas, 0);
        mListPopupWindowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Because the window is dismissed first, the listener runs after it has already
                // closed.
                hideListPopupwindow();
                if (mSelectedStatus) {
                    mListPopupWindowAdapter.setSelectPosition(position);
                }
                if (mListenner != null) {
                    mListenner.onRefreshData(position);
                }

            }
        });
        mListPopupWindowAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mListPopupWindowAdapter);
        // Nothing runs on dismiss, so a dim set through setAlpha is left for the caller to undo.
        mListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        //设置可以获取集点
        mListPopupWindow.setFocusable(true);
        //设置透明背景
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        // A non-null background drawable, even a fully transparent one, lets outside touches
        // dismiss the window on older Android releases.
        mListPopupWindow.setBackgroundDrawable(colorDrawable);


    }

    public void setIsSelectedStatus(boolean isSelectedStatus) {
        this.mSelectedStatus = isSelectedStatus;

    }

    /**
     * This is a no-op while the window is already showing.
     */
    public void showListPopupwindow() {
        if (mListPopupWindow != null) {
            if (!mListPopupWindow.isShowing()) {
                showPopwindow();
            }
        }
    }


    /**
     * The offset uses the count passed in here, not mDatas, so a count that differs from the list
     * moves the window off the anchor's top edge. The anchor must be laid out so that its height
     * is not 0.
     */
    public void showTopListPopupwindow(int mDatasSize) {
        if (mListPopupWindow != null) {
            if (!mListPopupWindow.isShowing()) {
                showTopPopwindow(mDatasSize);
            }
        }
    }


    public void hideListPopupwindow() {
        if (mListPopupWindow != null) {
            if (mListPopupWindow.isShowing()) {
                mListPopupWindow.dismiss();
            }
        }
    }

    /**
     * y = -(mDatasSize × 40dp + anchor height); 3 rows at density 2 with an 80 px anchor give
     * -(240 + 80) = -320 px. The row part is limited to the 240dp height cap.
     */
    private void showTopPopwindow(int mDatasSize) {
        mListPopupWindow.showAsDropDown(mDropDownView
                , 0
                , -DensityUtil.dip2px(Math.min(mDatasSize * 40, 240)) - mDropDownView.getHeight());
    }

    private void showPopwindow() {
        mListPopupWindow.showAsDropDown(mDropDownView, 0, 0);
    }

    /**
     * Selects and scrolls without dismissing the window or notifying the listener, and it applies
     * even when mSelectedStatus is false.
     */
    public void selectedListIndex(int position) {
        mListPopupWindowAdapter.setSelectPosition(position);
        mRecyclerView.scrollToPosition(position);
    }

    /**
     * Sets the activity window's alpha and adds FLAG_DIM_BEHIND, which this class never clears.
     */
    public void setAlpha(float alpha) {
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    /**
     * Called with the zero-based index of the clicked row.
     */
    public interface OnListenner {
        void onRefreshData(int position);
    }
}
