package com.callerix.cloudclassroom_gxygwypx.util.PermissionUtil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限申请
 */
public class PermissionRequest {
    /**
     * The Activity that asks for the permissions. Its onRequestPermissionsResult must forward
     * results to this object.
     */
    Activity activity;
    ResultCallBack callBack;

    public PermissionRequest(Activity context, ResultCallBack callBack) {
        this.activity = context;
        this.callBack = callBack;
    }

    /**
     * True only when every permission is granted. An empty array gives true.
     */
    public boolean hasPermission(String[] perms) {
        for (int i = 0; i < perms.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, perms[i]) == PackageManager.PERMISSION_DENIED) { // 检查是否有权限
                return false;
            }
        }
        return true;
    }

    //    Returns false if the user has said no and checked the "don't ask me again" checkbox.
    //    false 已经拒绝并且选择不在下弹出对话框， true 可以弹出权限对话框
    public boolean shouldShowRequestPermissionRationales(String[] perms) {
        // Returns true as soon as one permission would show no rationale, which happens when it
        // was never asked or "don't ask again" is set. Returns false only when all of them would
        // show one. An empty array gives false.
        for (int i = 0; i < perms.length; i++) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perms[i])) {
                return true;
            }
        }
        return false;
    }

    public void requestPermissions(String[] perms, int requestCode) {
        // Below API 23 nothing is requested and no result callback arrives, because permissions
        // are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 申请权限
            activity.requestPermissions(perms, requestCode);

            /**
             * @param grantResults the grant results for the corresponding permissions
             *            which is either {@link android.content.pm.PackageManager#PERMISSION_GRANTED}
             *            or {@link android.content.pm.PackageManager#PERMISSION_DENIED}. Never null.
             *     PackageManager.PERMISSION_DENIED：失败; -1
             *          PackageManager.PERMISSION_GRANTED：成功 0
             */
        }
    }

    /**
     * 跳转到应用设置权限
     */
    public void requestSettingPermissions(int code) {
        // Opens this app's details page in system settings. The return arrives in the Activity's
        // onActivityResult with the given code.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, code);
    }

    /**
     * grantResults is ignored and the current state is checked again. An empty permissions array,
     * which Android delivers when the request is interrupted, reaches onError.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (callBack != null) {
            if (permissions.length > 0 && hasPermission(permissions)) {
                callBack.onSucess(requestCode);
            } else {
                callBack.onError(requestCode);
            }
        }
    }

    public interface ResultCallBack {
        /***
         * 授权成功
         */
        void onSucess(int requestCode);

        /***
         * 拒绝回调
         */
        void onError(int requestCode);

    }
}
