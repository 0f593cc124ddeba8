/*
 * Shows or hides a header by scrolling this LinearLayout vertically. Every touch event is first
 * fed to a GestureDetector; a mostly vertical downward drag animates scrollY from the header
 * height to 0, an upward one from 0 to the header height. The first child is the header and the
 * second child is measured taller by the header height, so it fills the space the header leaves
 * when scrolled away.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * ShowAnimationY
 * HideAnimationY
 * 控制内容的显示与隐藏
 */

public class MkScrollView extends LinearLayout implements ValueAnimator.AnimatorUpdateListener{
    private ValueAnimator showAnimation;
    private ValueAnimator hideAnimation;

    private int headViewHeight; // 头部高度, 默认第一个子View为头部View
    private GestureDetector gestureDetector;

    /**
     * Direction last acted on in the current gesture, reset to 0 in onDown; repeated onScroll
     * calls in the same direction leave it unchanged and start no new animation.
     */
    private int mOr;

    public MkScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MkScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MkScrollView(Context context) {
        super(context);
        init();
    }

    /**
     * 手势的处理
     */
    void init() {
        gestureDetector = new GestureDetector(getContext(),
                new GestureDetector.OnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        mOr = 0;
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        // Distances are measured from the gesture's down event e1, not from the
                        // previous scroll step; the drag counts as vertical only when its vertical
                        // distance exceeds the horizontal one, e.g. dy 40 and dx 10.
                        float y = e1.getY();
                        float x = e1.getX();
                        float y2 = e2.getY();
                        float x2 = e2.getX();
                        float absY = y2 - y;
                        if (Math.abs(absY) > Math.abs(x2 - x)) { // 手势上下
                            if (absY > 0) { // 下拉
                                if (mOr != 2) {
                                    mOr = 2;
                                    startShowAnimationY();
                                }
                            } else { // 上拉
                                if (mOr != 1) {
                                    mOr = 1;
                                    startHideAnimationY();
                                }
                            }
                        } else if (x2 - x > 0) { // 手势左右
                            mOr = 4;
                        } else if (mOr != 3) {
                            mOr = 3;
                        }
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        printLog("onFling: " + velocityX + " , " + velocityY);
                        return false;
                    }
                });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { // 测量
        // At least two children are required; the header's measured height is cached here for the
        // animations.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View headView = getChildAt(0);
        View tabView = getChildAt(1);
        headViewHeight = headView.getMeasuredHeight();
        // With a 200 px header and an 800 px second child, that child is remeasured at exactly
        // 1000 px.
        tabView.measure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(headViewHeight + tabView.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    /**
     * 调用显示的动画
     */
    public void startShowAnimationY() {
        // Each animator is built once and keeps the header height from that first call, so later
        // changes to headViewHeight do not reach it. Showing runs only while the header is hidden
        // and cancels a running hide first.
        if (showAnimation == null) {
            showAnimation = ValueAnimator.ofInt(headViewHeight, 0).setDuration(300);
            showAnimation.addUpdateListener(this);
        }
        if (!showAnimation.isRunning() && !isShow()) {
            if (hideAnimation != null) {
                hideAnimation.cancel();
            }
            showAnimation.start();
        }
    }

    /**
     * 调用隐藏的动画
     */
    public void startHideAnimationY() {
        // Hiding runs only while the header is fully shown, at scrollY 0.
        if (hideAnimation == null) {
            hideAnimation = ValueAnimator.ofInt(0, headViewHeight).setDuration(300);
            hideAnimation.addUpdateListener(this);
        }
        if (!hideAnimation.isRunning() && isShow()) {
            hideAnimation.start();
        }
    }

    /**
     * 获取头部控件的高度
     */
    public synchronized int getHeadViewHeight() {
        return headViewHeight;
    }

    /**
     * 设置头部控件的高度
     */
    public synchronized void setHeadViewHeight(int headViewHeight) {
        this.headViewHeight = headViewHeight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event, including ones a child consumes; its result is ignored,
        // so normal dispatch is unchanged.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 头部是否处于显示状态
     */
    public boolean isShow() {
        return getScrollY() == 0;
    }

    public void printLog(String msg) {
        Log.d("print", msg);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Each animated value becomes the vertical scroll offset directly.
        scrollTo(0, (Integer) valueAnimator.getAnimatedValue());
    }
}
