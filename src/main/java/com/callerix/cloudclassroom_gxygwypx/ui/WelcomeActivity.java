/*
 * Splash screen: it resets the "is_upload" setting to 0, asks for permissions, and once they are
 * granted waits three seconds before opening either the home screen or the login screen. Both
 * permission callbacks pass their results to PermissionUtils, whose success callback starts the
 * wait. The timer is cancelled when the screen stops and restarts from the full three seconds in
 * onStart, but only after the first grant has created it. Back presses are ignored.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JLoginBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.PermissionUtil.PermissionRequest;
import com.callerix.cloudclassroom_gxygwypx.util.PermissionUtil.PermissionUtils;
import com.callerix.cloudclassroom_gxygwypx.util.SharedPreUtil;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {

    Timer timer;

    private long startTimer;

    private PermissionUtils permissionUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initViewData() {
        SharedPreferences config = this.getSharedPreferences("config", MODE_PRIVATE);
        SharedPreferences.Editor edit = config.edit();
        edit.putInt("is_upload", 0);
        // commit writes synchronously, so the value is stored before permissions are requested.
        edit.commit();
        startTimer = System.currentTimeMillis();
        permissionUtils = new PermissionUtils(this, new PermissionRequest.ResultCallBack() {
            @Override
            public void onSucess(int requestCode) {
                initData();
            }

            @Override
            public void onError(int requestCode) {

            }
        });
        permissionUtils.requestPermiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionUtils.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionUtils.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The timer is null until permissions are granted, so starting the screen alone schedules
        // nothing.
        if (timer != null) {
            scheduleStart();
        }
    }

    @Override
    public void callStop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    void initData() {
        MyApplication.mApp.unDownloadService();
        scheduleStart();
    }

    private void scheduleStart() {
        // A cancelled Timer cannot schedule again, so each start makes a new one.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread after 3000 ms.
                startActivity();

            }
        }, 3000);
    }

    void startActivity(){
        String userJson = SharedPreUtil.i().get("userbean", "");
        SharedPreUtil.i().put("mobile_play", false);
        SharedPreUtil.i().put("key_tips_show", true);
        Intent intent;
        // A stored user that is valid JSON is restored as the logged-in user and goes to the home
        // screen; an empty or malformed entry goes to login.
        if (!StringUtils.isJson(userJson)) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            MyApplication.setUserLoginBean(GsonUtils.gson().fromJson(userJson, JLoginBean.class));
            intent = new Intent(this, HomeActivity.class);
        }
        startActivity(intent);
        // Finished so that pressing back on the next screen does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {

    }


}
