// Stand-in for the JPush push service's JPushInterface, written for this project from its callers;
// not the library's code. No push server is reached: the calls only keep, inside the app, whether
// push is stopped and the tags last set.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static boolean stopped;
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /** Replaces the device's tags; sequence only identifies the call. */
    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags = newTags == null ? Collections.<String>emptySet() : Collections.unmodifiableSet(new LinkedHashSet<>(newTags));
    }

    /** Not a call of the app: the tags last set, for tests and the start to see what the service was told. */
    public static Set<String> getTags() {
        return tags;
    }
}
