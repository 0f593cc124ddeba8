/*
 * A ScrollView that takes the touch stream from its children once the finger has moved vertically
 * farther than the system touch slop from where it went down. Smaller moves and all other actions
 * fall through to the normal ScrollView decision.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 竖直滑动距离超过触摸阈值时拦截事件的ScrollView
 */
public class RecyclerScrollView extends ScrollView {


    /**
     * 起始坐标点
     */
    private int touch;
    /**
     * 核查距离
     */
    private int slop;

    public RecyclerScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //判断是不是竖直方向滑动手势
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used, so the reference point does not shift as the content
                // scrolls.
                touch = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int movey = (int) ev.getRawY();
                int distance = Math.abs(movey - touch);
                // With a slop of 16 px, a press at 500 and a move to 517 gives 17 and intercepts,
                // while a move to 510 does not. Horizontal motion is never measured.
                if (distance > slop)
                    return true;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 获取系统触摸阈值
     */
    private void setSlop(Context context) {
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
