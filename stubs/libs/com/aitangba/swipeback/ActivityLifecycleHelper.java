// Replacement for the swipe-back library's ActivityLifecycleHelper, written for this project from
// its callers; not the library's code.
package com.aitangba.swipeback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle callbacks (registered by MyApplication through build()) that keep the stack of live
 * activities: pushed when created, removed when destroyed.
 */
public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleHelper INSTANCE = new ActivityLifecycleHelper();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityLifecycleHelper() {
    }

    public static ActivityLifecycleHelper build() {
        return INSTANCE;
    }

    /** The activity created last that is still alive, or null. */
    public static Activity getLatestActivity() {
        List<Activity> list = INSTANCE.activities;
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The one below the latest, or null. */
    public static Activity getPreviousActivity() {
        List<Activity> list = INSTANCE.activities;
        return list.size() < 2 ? null : list.get(list.size() - 2);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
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
