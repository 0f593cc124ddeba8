// Stand-in for the X5 SDK's QbSdk (the X5 browser core's set-up), written for this project from its
// callers; not the library's code. The served tbssdk jar asks Tencent's servers for the X5 core when it is
// initialised, which a device outside the app is for; this one only keeps the setting and reports no core.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private static boolean downloadWithoutWifi;

    public static void setDownloadWithoutWifi(boolean allowed) {
        downloadWithoutWifi = allowed;
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
