// Replacement for the swipe-back library's ActivityLifecycleHelper, written for this project from
// its callers; not the library's code.
package com.aitangba.swipeback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The lifecycle callbacks MyApplication registers through build(); the app asks nothing of them, so
 * they do nothing.
 */
public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleHelper INSTANCE = new ActivityLifecycleHelper();

    private ActivityLifecycleHelper() {
    }

    public static ActivityLifecycleHelper build() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
