/*
 * Static helpers that read this app's package data, check which activity is on top of the current
 * task, and hand a downloaded APK to the system installer. The version getters share
 * getPackageInfo and fall back to an empty name or to code 0 when the lookup fails.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.callerix.cloudclassroom_gxygwypx.BuildConfig;

import java.io.File;
import java.util.List;

/**
 * 应用信息与安装
 */
public class AppUtils {

    /**
     * 渠道名，即构建时的 flavor，例如 "app"
     */
    public static String getChannelName() {
        return BuildConfig.FLAVOR;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断某个界面是否在前台 (本应用任务栈顶的 Activity)
     */
    public static boolean isForegroundTwo(Context context, String className) {
        if (context == null || className == null) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested; since Android 5.0 this list is limited to the
        // caller's own tasks, so other apps' activities are never matched.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            // className must be the fully qualified name, as returned by Class.getName.
            return cpn != null && className.equals(cpn.getClassName());
        }
        return false;
    }

    /**
     * 安装 apk，7.0 以上通过 FileProvider (<包名>.fileprovider) 授权
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed so the installer can be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a FileProvider declared by the app, because from Android
            // 7.0 file URIs exposed to other apps are rejected.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
