/*
 * Requests the storage write permission for one Activity and drives what happens next. When the
 * request is denied, a non-cancelable dialog either opens the app settings page or asks again, and
 * a call counter finishes the Activity on the third missing-permission attempt. Once storage is
 * granted, API 26 and later also require the install-unknown-apps permission before the caller's
 * callback receives REQUEST_CODE_PERMS. The host Activity must forward onRequestPermissionsResult
 * and onActivityResult here, because both feed back into requestPermiss.
 */
package com.callerix.cloudclassroom_gxygwypx.util.PermissionUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;

/***
 * 集成 PermissionRequest
 */
public class PermissionUtils {
    // 权限请求码
    public static final int REQUEST_CODE_PERMS = 0x501; //不用动
    String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"}; //需要存储权限
    private Activity activity;
    private final PermissionRequest.ResultCallBack callBack;
    /**
     * Its inner callback turns a grant into requestOk and a denial into the retry dialog, so all
     * results pass through this class before the caller's callback sees them.
     */
    private final PermissionRequest permissionRequest;
    /**
     * Counts calls to requestPermiss made while the permission is missing. The third such call
     * finishes the Activity.
     */
    private int requestPermsCount;//权限申请次数

    public PermissionUtils(Activity activity, PermissionRequest.ResultCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        permissionRequest = new PermissionRequest(this.activity, new PermissionRequest.ResultCallBack() {
            @Override
            public void onSucess(int requestCode) {
                requestOk();
            }

            @Override
            public void onError(int requestCode) {
                // Results for other request codes are ignored here: no dialog and no callback.
                if (requestCode == REQUEST_CODE_PERMS) {
                    new AlertDialog.Builder(PermissionUtils.this.activity).setCancelable(false).setTitle("权限请求").setMessage("App需要授予特定权限，否则无法正常使用")
                            .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // True when the system would not show a rationale for some
                                    // permission, which this helper treats as "don't ask again".
                                    // In that case only the settings page can grant it, and
                                    // returning from that page comes back through
                                    // onActivityResult.
                                    if (permissionRequest.shouldShowRequestPermissionRationales(perms)) {
                                        permissionRequest.requestSettingPermissions(REQUEST_CODE_PERMS);
                                    } else {
                                        requestPermiss();
                                    }
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Cancel asks again instead of giving up, so the count still rises and
                            // the third missing-permission call finishes the Activity.
                            requestPermiss();
                        }
                    }).show();
                }

            }

        });
    }

    // 权限申请
    public void requestPermiss() {
        // The permission check comes before the counter, so a granted permission is never
        // stopped by the limit.
        if (permissionRequest.hasPermission(this.perms)) {
            requestOk();
            return;
        }
        requestPermsCount++;
        // Count 1 is the first ask and 2 is the retry. Count 3 finishes the Activity.
        if (requestPermsCount > 2)//次数 限制
        {
            activity.finish();
            return;
        }
        permissionRequest.requestPermissions(perms, REQUEST_CODE_PERMS);

    }

    /**
     * grantResults is not read on this path; PermissionRequest checks the current permission state
     * again before choosing success or error.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the settings page and the unknown-sources page return with REQUEST_CODE_PERMS, so
        // returning from either repeats the whole check, which adds to the count only while the
        // permission is missing.
        if (REQUEST_CODE_PERMS == requestCode) {
            requestPermiss();
        }
    }

    /**
     * 安装未知应用
     */
    boolean isOPermission() {
        //安装应用的逻辑(写自己的就可以)
        if (Build.VERSION.SDK_INT >= 26) {
            // Storage being granted is not enough on API 26 and later: this permission must also
            // be allowed before requestOk reaches the caller.
            boolean b = activity.getPackageManager().canRequestPackageInstalls();
            if (b) {
                return true;
            } else {
                new android.support.v7.app.AlertDialog.Builder(activity).setTitle("权限请求").setCancelable(false).setMessage("App需要允许 \"安装未知应用程序\" 权限 否则无法正常使用").setPositiveButton("授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
                        // Returning from this page arrives at onActivityResult with
                        // REQUEST_CODE_PERMS. requestPermiss then finds storage granted, calls
                        // requestOk, and this check runs again.
                        activity.startActivityForResult(intent, REQUEST_CODE_PERMS);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                }).show();
                // The dialog is the only outcome here; requestOk stops until the user returns from
                // the settings page.
                return false;
            }
        }
        return true;
    }


    /**
     * Called from both grant paths. The caller's callback therefore fires only when storage and,
     * on API 26 and later, unknown-app installs are both allowed.
     */
    private void requestOk() {
        if (!isOPermission())
            return;
        //权限获取成功
        if (callBack != null) {
            callBack.onSucess(REQUEST_CODE_PERMS);
        }
    }
}
