/*
 * Writes error-level log lines only while MyApplication.isDebug is set, under a fixed tag or the
 * caller's tag.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import android.util.Log;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;

/**
 * 日志，只在测试版 (MyApplication.isDebug) 输出
 */
public class LogUtils {

    private static final String TAG = "cloudclassroom";

    public static void e(String msg) {
        // String.valueOf turns a null message into the text null.
        if (MyApplication.isDebug) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (MyApplication.isDebug) Log.e(tag, String.valueOf(msg));
    }
}
