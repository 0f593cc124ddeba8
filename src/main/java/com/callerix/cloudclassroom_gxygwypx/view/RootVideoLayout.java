/*
 * A FrameLayout that ignores the sizes offered by its parent and measures itself at full screen
 * width. Its height is 16:9 of that width, or the full screen height when the screen is at least
 * as wide as it is tall.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;

/**
 * 根布局
 */
public class RootVideoLayout extends FrameLayout {


    public RootVideoLayout(@NonNull Context context) {
        super(context);
    }

    public RootVideoLayout(@NonNull Context context,
                           @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RootVideoLayout(@NonNull Context context,
                           @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置界面宽为屏幕宽度
        int width = DensityUtil.getScreenWidth();
        //设置高度宽高比16:9
        int height = width * 9 / 16;
        //横屏时高度为屏幕高度
        if (width >= DensityUtil.getScreenHeight()) {
            height = DensityUtil.getScreenHeight();
        }
        //将宽高设置进去
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        //这里调用系统方法去设置宽高就ok了
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
