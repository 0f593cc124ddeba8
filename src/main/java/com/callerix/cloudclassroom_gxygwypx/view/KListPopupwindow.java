/*
 * Shows a list of strings in a drop-down PopupWindow anchored to a given view, with a left variant
 * that uses another layout and a horizontal offset. The constructors store their arguments, and
 * initConfig() then builds the window, list, divider and adapter once. Showing dims the host
 * activity's window to 0.6 alpha, and the dismiss listener restores it to 1.0, so every way of
 * closing goes through that reset. Item taps close the popup and report the tapped position
 * through OnListenner.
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
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.ListPopupAdapter;
import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

/**
 * 待选择的组织和部门列表
 */
public class KListPopupwindow {
    /**
     * Read both when inflating and when showing; the four-argument constructor leaves it false,
     * which gives the centred variant with no horizontal offset.
     */
    private boolean isLeft = false;
    /**
     * When false, item taps still reach the listener, but the adapter's selected position is not
     * moved.
     */
    private boolean mSelectedStatus = true;// 默认有效
    private Activity mActivity;
    private PopupWindow mListPopupWindow;//组织列表
    private List<String> mDatas;//组织和部门名称

    private View mDropDownView;//下拉的控件
    private RecyclerView mRecyclerView;
    private ListPopupAdapter mListPopupWindowAdapter;
    private OnListenner mListenner;
    private OnDisListenner mDisListenner;//关闭之后的监听刷新

    public KListPopupwindow(Activity activity, List<String> mDatas, View mDropDownView, OnListenner onListenner) {
        this.mActivity = activity;
        this.mListenner = onListenner;
        this.mDatas = mDatas;
        this.mDropDownView = mDropDownView;
        initConfig();
    }

    public KListPopupwindow(Activity activity, boolean isleft, List<String> mDatas, View mDropDownView,
                            OnListenner onListenner, OnDisListenner mDisListenner) {
        this.mActivity = activity;
        this.mListenner = onListenner;
        this.mDisListenner = mDisListenner;
        this.mDatas = mDatas;
        this.mDropDownView = mDropDownView;
        this.isLeft = isleft;
        initConfig();
    }

    private void initConfig() {
        View view;
        if (isLeft) {
            view = inflateLeftView();//部门
        } else {
            view = inflateView();//组织
        }
        int height;
        // More than five items caps the height at 240 dp so the list scrolls; five or fewer, or a
        // null list, let the window wrap its content.
        if (mDatas != null && mDatas.size() > 5) {
            height = DensityUtil.dip2px(240);
        } else {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        mListPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, height);
        mListPopupWindow.setContentView(view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rl_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new Y_DividerItemDecoration(mActivity) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // Every item gets the same bottom divider in colorBg, whatever its position.
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, MyApplication.getColorResid(R.color.colorBg), 2, 0, 0)
                        .create();
            }
        });
        // Any key event on the list closes the popup; returning false leaves the event unconsumed
        // for other handlers.
        mRecyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                hideListPopupwindow();
                return false;
            }
        });
        mListPopupWindowAdapter = new ListPopupAdapter(mDatas, 0);
        // The popup is dismissed before the selection is marked and before the listener runs.
        mListPopupWindowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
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
        // Runs on every dismissal, whether from an item tap, a key or a touch outside. It undoes
        // the dim set when showing and then lets the optional OnDisListenner refresh.
        mListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                setAlpha(1.0f);
                if (mDisListenner != null) {
                    mDisListenner.onRefreshView();
                }
            }
        });
        // Being focusable, together with the non-null background set below, lets touches outside
        // the window close it.
        mListPopupWindow.setFocusable(true);// 点击空白处时，隐藏掉pop窗口

        mListPopupWindow.setAnimationStyle(R.style.AnimList);//动画
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mListPopupWindow.setBackgroundDrawable(dw);// 设置背景色,完全透明
    }

    View inflateView() {
        return LayoutInflater.from(mActivity).inflate(R.layout.layout_list_popupwindow, null);
    }

    View inflateLeftView() {
        return LayoutInflater.from(mActivity).inflate(R.layout.layout_list_popup_left, null);
    }

    public void setIsSelectedStatus(boolean isSelectedStatus) {
        this.mSelectedStatus = isSelectedStatus;
    }

    /**
     * Does nothing if the popup is already visible, so repeated calls neither re-dim nor
     * reposition it.
     */
    public void showListPopupwindow() {
        if (mListPopupWindow != null && !mListPopupWindow.isShowing()) {
            if (isLeft) {
                showLeftPopwindow();
            } else {
                showPopwindow();
            }
        }
    }

    public void hideListPopupwindow() {
        if (mListPopupWindow != null && mListPopupWindow.isShowing()) {
            mListPopupWindow.dismiss();
        }
    }

    private void showPopwindow() {
        setAlpha(0.6f);
        // Pulls the popup 10 dp up over the anchor; the left variant also shifts it 16 dp to the
        // right.
        mListPopupWindow.showAsDropDown(mDropDownView, 0, -DensityUtil.dip2px(10));
    }

    private void showLeftPopwindow() {
        setAlpha(0.6f);
        mListPopupWindow.showAsDropDown(mDropDownView, DensityUtil.dip2px(16), -DensityUtil.dip2px(10));
    }

    /**
     * Marks and scrolls to the given index without closing the popup or calling the listener.
     */
    public void selectedListIndex(int index) {
        mListPopupWindowAdapter.setSelectPosition(index);
        mRecyclerView.scrollToPosition(index);
    }

    public interface OnListenner {
        public void onRefreshData(int position);
    }

    public interface OnDisListenner {
        public void onRefreshView();
    }

    /**
     * Changes the alpha of the whole activity window; FLAG_DIM_BEHIND is added on each call and
     * never cleared here.
     */
    public void setAlpha(float alpha) {
        WindowManager.LayoutParams params;
        final Window window = mActivity.getWindow();
        params = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public boolean isShowing() {
        if (mListPopupWindow.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

}
