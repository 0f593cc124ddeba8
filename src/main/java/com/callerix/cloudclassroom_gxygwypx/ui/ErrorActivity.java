/*
 * Acts as the crash screen. It reads the crash details that CustomActivityOnCrash put in the
 * launching intent, logs them, and, if there are any, posts them with device and app information
 * to the exception_push address on an io thread. The activity finishes within onCreate, and the
 * upload carries on in the background.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.util.AppUtils;
import com.callerix.cloudclassroom_gxygwypx.util.LogUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.util.SystemUtil;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ErrorActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String errorDetailsString = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());
        // An intent with no crash details skips the upload and just finishes.
        if (!TextUtils.isEmpty(errorDetailsString)) {
            LogUtils.e("异常信息", errorDetailsString);
            // The Observable emits one string (the system info followed by the details), and the
            // map step sends it; subscribe with no observer only starts the work.
            Observable.just(getSystemInfo() + errorDetailsString).map(new Func1<String, Object>() {
                @Override
                public Object call(String s) {
                    RequestParams requestParams = RequestParamsFactory.baseRequestParams();
                    requestParams.setUri(StringUtils.getInterfaceUrl().exception_push);
                    requestParams.addParameter("exception", s);
                    requestParams.addParameter("user_id", MyApplication.getUserId_2());
                    requestParams.addParameter("device", MyApplication.getTypeDevices());
                    requestParams.addParameter("phone_model", SystemUtil.getSystemModel());
                    requestParams.addParameter("device_version", SystemUtil.getSystemVersion());
                    requestParams.addParameter("software_version", AppUtils.getAppVersionName(ErrorActivity.this));
                    requestParams.addParameter("device_brand", SystemUtil.getDeviceBrand());
                    // requestSync blocks the io thread until the POST completes; any failure is
                    // printed and swallowed, so the stream itself never errors.
                    try {
                        NetXutils.instance().getHttp().requestSync(HttpMethod.POST, requestParams, String.class);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    return null;
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
        // finish runs right after the upload is scheduled, not after it completes.
        finish();
    }

    /**
     * Builds a newline, "Android:", the release version and a newline, for example
     * "\nAndroid:9\n", which goes in front of the crash details.
     */
    public String getSystemInfo() {
        return "\n" + "Android:" +
                Build.VERSION.RELEASE + "\n";
    }
}
