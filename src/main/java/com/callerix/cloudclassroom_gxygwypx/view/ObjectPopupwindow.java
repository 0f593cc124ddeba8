/*
 * Builds a drop-down list in a PopupWindow anchored to a given view. The constructor stores the
 * list, anchor, width in dp and style, then initConfig inflates the layout, sets up a RecyclerView
 * with dividers and an adapter, and configures the window. The show methods open it below or above
 * the anchor, and only when it is not already showing. A row click or any key event on the list
 * closes it, and a click also reports the row position to the OnListenner and, unless turned off,
 * marks that row as selected.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.PopupObjectAdapter;
import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

/**
 * 筛选列表
 */
public class ObjectPopupwindow {


    private PopupWindow mListPopupWindow;

    private PopupObjectAdapter mListPopupWindowAdapter;
    private RecyclerView mRecyclerView;
    private final View mDropDownView;
    private final Activity mActivity;
    private final OnListenner mListenner;
    private final List<String> mDatas;

    /**
     * When false, a clicked row is still reported to the listener but is not marked through
     * setSelectPosition.
     */
    private boolean mSelectedStatus = true;

    /**
     * 0 gives a transparent background and transparent dividers, and 1 gives colorActionBg with
     * bg_white dividers; any other value leaves the inflated background alone and uses bg_white
     * dividers.
     */
    private int showType = 0;
    /**
     * Popup width in dp, converted only once in initConfig, so later changes would not resize the
     * window.
     */
    private int wightdp;

    public ObjectPopupwindow(Activity mActivity, List<String> mOrderList, View mDropDownView,
                             int wightdp, int showType, final OnListenner mListenner) {
        this.mActivity = mActivity;
        this.mListenner = mListenner;
        this.mDatas = mOrderList;
        this.wightdp = wightdp;
        this.mDropDownView = mDropDownView;
        this.showType = showType;
        initConfig();
    }


    private void initConfig() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_play_popupwindow, null);
        int wight = DensityUtil.dip2px(wightdp);
        //初始化PopuWindow
        mListPopupWindow = new PopupWindow(view, wight, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置布局
        mListPopupWindow.setContentView(view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rl_list);

        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        if (showType == 0) {
            ll_popup.setBackgroundColor(Color.TRANSPARENT);
        } else if (showType == 1) {
            ll_popup.setBackgroundColor(MyApplication.getColorResid(R.color.colorActionBg));
        }

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mRecyclerView.addItemDecoration(new Y_DividerItemDecoration(mActivity) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // The first argument draws a bottom line only for rows before the last: with three
                // items, positions 0 and 1 get a line and position 2 gets none. A color of 0 is
                // fully transparent, which hides the lines for showType 0.
                Y_DividerBuilder builder = new Y_DividerBuilder()
                        .setBottomSideLine(itemPosition < mDatas.size() - 1, showType == 0 ? 0 : MyApplication.getColorResid(R.color.bg_white), 2, 0, 0);
                return builder.create();
            }
        });


        // Any key event reaching the list, down or up, closes the popup; returning false lets the
        // event carry on to other handlers.
        mRecyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                hideListPopupwindow();
                return false;
            }
        });

        mListPopupWindowAdapter = new PopupObjectAdapter(mDatas, 0, showType);
        mListPopupWindowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The window is dismissed before the selection changes and before the listener
                // runs, so the listener always sees it closed.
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
        // The dismiss listener does nothing, so any dimming applied through setAlpha stays until
        // the caller resets it.
        mListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        //设置可以获取集点
        mListPopupWindow.setFocusable(true);
        //设置透明背景
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        // A non-null background drawable, here fully transparent, is what lets touches outside the
        // window dismiss it on older Android releases.
        mListPopupWindow.setBackgroundDrawable(colorDrawable);


    }

    public void setIsSelectedStatus(boolean isSelectedStatus) {
        this.mSelectedStatus = isSelectedStatus;

    }

    /**
     * Calling this while the window is open does nothing, so repeated taps on the anchor do not
     * show it twice.
     */
    public void showListPopupwindow() {
        if (mListPopupWindow != null) {
            if (!mListPopupWindow.isShowing()) {
                showPopwindow();
            }
        }
    }


    public void showTopListPopupwindow() {
        if (mListPopupWindow != null) {
            if (!mListPopupWindow.isShowing()) {
                showTopPopwindow();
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
     * showAsDropDown puts the popup's top at the anchor's bottom plus yoff. Subtracting the anchor
     * height moves it to the anchor's top, and the extra 120dp lifts it so a window about that
     * tall ends at the anchor. If dip2px(120) returns 240 and the anchor is 80 px, yoff is -320.
     * The anchor must already be laid out, because getHeight is 0 before layout.
     */
    private void showTopPopwindow() {
        mListPopupWindow.showAsDropDown(mDropDownView
                , 0
                , -DensityUtil.dip2px(120) - mDropDownView.getHeight());
    }

    private void showPopwindow() {
        mListPopupWindow.showAsDropDown(mDropDownView, 0, 0);
    }

    /**
     * Marks a row and scrolls it into view without closing the window or calling the listener;
     * unlike a click, this ignores mSelectedStatus.
     */
    public void selectedListIndex(int position) {
        mListPopupWindowAdapter.setSelectPosition(position);
        mRecyclerView.scrollToPosition(position);
    }

    /**
     * Changes the opacity of the whole activity window and adds FLAG_DIM_BEHIND; nothing in this
     * class clears that flag, so passing 1 later restores only the opacity.
     */
    public void setAlpha(float alpha) {
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    /**
     * Receives the zero-based position of the clicked row.
     */
    public interface OnListenner {
        void onRefreshData(int position);
    }
}
