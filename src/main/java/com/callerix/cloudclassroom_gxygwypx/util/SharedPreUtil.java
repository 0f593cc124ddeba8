/*
 * Wraps the private preferences file share_data as a singleton, with typed put and get overloads
 * chosen by the value's type. Named getters cover playback and download definition, the
 * mobile-network switches and the course property. The file is fetched again from the application
 * context on every call, so all instances and callers see the same stored values.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;

/**
 * 本地配置存储 (SharedPreferences "share_data")
 * 与 "config" 文件分开，"config" 由各页面自己读写。
 */
public class SharedPreUtil {

    private static final String FILE_NAME = "share_data";

    private static SharedPreUtil sharedPreUtil;

    /**
     * Double-checked lazy singleton; the instance holds no state of its own.
     */
    public static SharedPreUtil i() {
        if (sharedPreUtil == null) {
            synchronized (SharedPreUtil.class) {
                if (sharedPreUtil == null) sharedPreUtil = new SharedPreUtil();
            }
        }
        return sharedPreUtil;
    }

    /**
     * The file is looked up on each call, so the current application context is always used.
     */
    private SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // commit writes to disk on the calling thread and returns only when done, so a get right
        // after a put already sees the new value.
        sp().edit().putString(key, value).commit();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).commit();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).commit();
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).commit();
    }

    public String get(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /**
     * The overload is picked by the type of defValue, so get(key, 0) reads an int. Reading a key
     * that was stored with another type throws ClassCastException.
     */
    public int get(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public long get(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    /**
     * 播放清晰度 1 流畅 2 标清 3 高清，默认标清
     */
    public int getPlayDefinition() {
        // The default applies only while definition_play has never been written.
        return get("definition_play", MyApplication.STANDARD);
    }

    /**
     * 下载清晰度 1 流畅 2 标清 3 高清，默认标清
     */
    public int getDownloadDefinition() {
        return get("definition_download", MyApplication.STANDARD);
    }

    /**
     * 是否允许移动网络播放
     */
    public boolean getMobilePlay() {
        return get("mobile_play", false);
    }

    /**
     * 是否允许移动网络下载 (设置页的开关同时写 mobile_download 与 mobile_play)
     */
    public boolean getMobileDownloadOrPlay() {
        // Reads only the mobile_download key, and stays false until that key is written.
        return get("mobile_download", false);
    }

    /**
     * 课程属性，登录时写入
     */
    public int getCoursePorperty() {
        // 0 when course_property is absent.
        return get("course_property", 0);
    }
}
