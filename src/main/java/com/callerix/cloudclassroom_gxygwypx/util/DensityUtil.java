/*
 * Converts dp to pixels and reads screen size and orientation from the application's resources, so
 * results follow the current configuration and need no activity. computeAXY fits a video into an
 * area while keeping its aspect ratio. reflex narrows the tab indicator of a TabLayout by editing
 * its tab views after layout.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import android.content.res.Configuration;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;

import java.lang.reflect.Field;

/**
 * 屏幕尺寸与 dp 换算
 */
public class DensityUtil {

    private static DisplayMetrics metrics() {
        return MyApplication.getContext().getResources().getDisplayMetrics();
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(float dpValue) {
        // Adding 0.5 before truncating rounds the result: at density 1.5, 15 dp is 22.5 and
        // becomes 23 px.
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        // Width and height follow the current orientation, so they swap on rotation.
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static boolean isLandscape() {
        return MyApplication.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 视频按原比例放进 w×h 的区域，返回 {宽, 高}。视频尺寸未知 (0) 时返回整个区域。
     * 例如 1080×1920 的区域放 16:9 的视频得到 1080×607。
     */
    public static int[] computeAXY(int w, int h, int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0 || w <= 0 || h <= 0) {
            return new int[]{w, h};
        }
        // Aspect ratios are compared by cross-multiplying in long, which avoids both float
        // division and int overflow. Equal ratios take the full-height branch and fill the area
        // exactly, and a 640×480 video in a 1920×1080 area gives 1440×1080.
        if ((long) videoWidth * h > (long) w * videoHeight) {
            // 视频更宽：占满宽度
            return new int[]{w, (int) ((long) w * videoHeight / videoWidth)};
        }
        // 视频更高：占满高度
        return new int[]{(int) ((long) h * videoWidth / videoHeight), h};
    }

    /**
     * TabLayout 的指示条与文字同宽：通过反射取得各个 tab 的 TabView，两侧留出 10dp 外边距。
     */
    public static void reflex(final TabLayout tabLayout) {
        tabLayout.setTabIndicatorFullWidth(false);
        // Posted so the tab views exist and have layout params when the loop runs.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The private field name belongs to the design library's TabLayout; if it is
                    // absent, the tabs are left as they were and only a stack trace is printed.
                    Field field = TabLayout.class.getDeclaredField("slidingTabIndicator");
                    field.setAccessible(true);
                    LinearLayout strip = (LinearLayout) field.get(tabLayout);
                    int margin = dip2px(10);
                    for (int i = 0; i < strip.getChildCount(); i++) {
                        View tabView = strip.getChildAt(i);
                        tabView.setPadding(0, 0, 0, 0);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        // Wrap-content width with weight 1 lets the tabs share the leftover width
                        // equally, while each keeps 10 dp on both sides.
                        params.weight = 1;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
