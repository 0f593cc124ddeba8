package com.callerix.cloudclassroom_gxygwypx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's part for tests and the start: the replacement server, the passing of app time, the
 * activity stack (started activities are built and resumed, finished ones return to the one below),
 * started services (created, and bound from then on), the runtime-permission prompt (the user
 * allows), Wi-Fi, and a login through the app's own screen.
 * Static state belongs to the current Robolectric application and is dropped when it changes.
 */
public final class AppHarness {

    private static final long STEP_MS = 20;

    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static Application app;
    private static ShadowActivity.PermissionsRequest lastAnswered;

    private AppHarness() {
    }

    /** Starts the replacement server once per JVM; it sets the interface address property. */
    public static void server() {
        com.callerix.stubserver.StubServer.ensureStarted();
    }

    /** The app's own settings file (util.SharedPreUtil). */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    private static void checkApp() {
        Application current = RuntimeEnvironment.getApplication();
        if (current != app) {
            app = current;
            stack.clear();
            services.clear();
            lastAnswered = null;
            // the device the user holds: Wi-Fi on, "install unknown apps" allowed for this app
            shadowOf(current.getPackageManager()).setCanRequestPackageInstalls(true);
            wifi();
        }
    }

    /** Wi-Fi connected (NetXutils status 1). */
    public static void wifi() {
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Mobile data connected (NetXutils status 2). */
    public static void mobile() {
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** No network. */
    public static void offline() {
        network(null);
    }

    private static void network(NetworkInfo info) {
        checkApp();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /**
     * Lets ms of app time pass in small steps: the clock and main looper advance while the network
     * and timer threads run in real time. Started and finished activities are followed on the way.
     */
    public static void idle(long ms) {
        waitUntil(() -> false, ms);
    }

    /** Idles (as above) until the condition holds or maxMs have passed; returns the condition. */
    public static boolean waitUntil(BooleanSupplier condition, long maxMs) {
        checkApp();
        for (long t = 0; ; t += STEP_MS) {
            ShadowLooper.idleMainLooper(STEP_MS, TimeUnit.MILLISECONDS);
            // checked before and after following, so a condition on a started intent sees it
            if (condition.getAsBoolean()) return true;
            follow();
            if (condition.getAsBoolean()) return true;
            if (t >= maxMs) return false;
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return condition.getAsBoolean();
            }
        }
    }

    /** Starts an activity as the system would (create, start, resume, visible) on top of the stack. */
    public static <T extends Activity> T start(Class<T> activityClass) {
        return start(new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        checkApp();
        Class<? extends Activity> c = activityClass(intent);
        if (c == null) throw new IllegalArgumentException("not an activity of the app: " + intent);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) destroy(stack.remove(stack.size() - 1));
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.get().isFinishing()) below.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent);
        stack.add(controller);
        foreground(c);
        controller.setup();
        if (below != null && !below.get().isFinishing()) below.stop();
        return (T) controller.get();
    }

    /**
     * Creates the manifest's content providers, as the system does when the process starts (Robolectric
     * does not): CustomActivityOnCrash's installs the crash handler.
     */
    @SuppressWarnings("unchecked")
    public static void providers() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        for (ProviderInfo p : ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(p.name), p.authority);
        }
    }

    /** The launcher activity of the manifest, started as the user taps the app icon. */
    public static Activity launch() {
        checkApp();
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (intent == null) throw new IllegalStateException("no launcher activity in the manifest");
        return start(intent);
    }

    /** The activity in front, or null. */
    public static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The activities from bottom to top. */
    public static List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) list.add(c.get());
        return Collections.unmodifiableList(list);
    }

    /**
     * Follows what the app did since the last call: answers a runtime-permission request (the user
     * allows), starts the activities it started (intents to other apps are returned in the list),
     * and closes finished activities, returning their result to the one below.
     */
    public static List<Intent> follow() {
        checkApp();
        List<Intent> outside = new ArrayList<>();
        answerPermissions();
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) startService(service);
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (activityClass(next) == null) outside.add(next);
            else start(next);
        }
        boolean topClosed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) continue;
            if (i == stack.size() - 1) topClosed = true;
            stack.remove(i);
            ShadowActivity finished = shadowOf(c.get());
            destroy(c);
            if (i > 0) {
                try {
                    shadowOf(stack.get(i - 1).get()).receiveResult(c.get().getIntent(), finished.getResultCode(), finished.getResultIntent());
                } catch (RuntimeException notForResult) {
                    // not started for a result
                }
            }
        }
        if (topClosed && !stack.isEmpty()) {
            ActivityController<? extends Activity> topC = stack.get(stack.size() - 1);
            foreground(topC.get().getClass());
            topC.restart().resume();
        }
        return outside;
    }

    /**
     * Taps a view as a finger would: the nearest clickable view around it gets the click. A tab
     * indicator selects its tab (Robolectric's TabHost keeps the indicators outside a TabWidget,
     * so the host does what the TabWidget's click would).
     */
    public static void tap(View v) {
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            if (c.getParent() instanceof TabHost && c.findViewById(android.R.id.tabcontent) == null) {
                ViewGroup host = (ViewGroup) c.getParent();
                int index = 0;
                for (int i = 0; host.getChildAt(i) != c; i++) {
                    if (host.getChildAt(i).findViewById(android.R.id.tabcontent) == null) index++;
                }
                ((TabHost) host).setCurrentTab(index);
                return;
            }
        }
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Presses back on the activity in front (or its dialog) and follows. */
    public static void back() {
        Activity a = top();
        if (a == null) return;
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getOwnerActivity() == a) d.onBackPressed();
        else a.onBackPressed();
        ShadowLooper.idleMainLooper();
        follow();
    }

    /**
     * An app service started by the app is created (once) and given the start command; from then on
     * binding to it hands over its binder (the app binds again while it has none).
     */
    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) {
        ComponentName cn = intent.getComponent();
        Application a = RuntimeEnvironment.getApplication();
        if (cn == null || !cn.getPackageName().equals(a.getPackageName())) return;
        ServiceController<? extends Service> c = services.get(cn.getClassName());
        if (c == null) {
            try {
                c = Robolectric.buildService((Class<? extends Service>) Class.forName(cn.getClassName()), intent).create();
            } catch (ClassNotFoundException e) {
                return;
            }
            services.put(cn.getClassName(), c);
            android.os.IBinder binder = c.get().onBind(intent);
            shadowOf(a).setComponentNameAndServiceForBindService(cn, binder);
            // a bind made before the service came up is connected now (the app binds only its own services)
            for (android.content.ServiceConnection sc : shadowOf(a).getBoundServiceConnections()) sc.onServiceConnected(cn, binder);
        }
        c.startCommand(0, services.size());
    }

    private static void destroy(ActivityController<? extends Activity> c) {
        // each step may already have happened (a paused or stopped activity)
        try { c.pause(); } catch (RuntimeException done) { }
        try { c.stop(); } catch (RuntimeException done) { }
        try { c.destroy(); } catch (RuntimeException done) { }
        // the system takes the window away, so its views are detached (the player's timer stops)
        View decor = c.get().getWindow().peekDecorView();
        if (decor != null && decor.isAttachedToWindow()) c.get().getWindowManager().removeViewImmediate(decor);
    }

    private static void answerPermissions() {
        Activity a = top();
        if (a == null) return;
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        if (request == null || request == lastAnswered) return;
        lastAnswered = request;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** What ActivityManager reports as the top of the app's task (AppUtils.isForegroundTwo). */
    private static void foreground(Class<?> c) {
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), c.getName());
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(info));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        ComponentName cn = intent.getComponent();
        if (cn == null) cn = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        if (cn == null || !cn.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) return null;
        try {
            return (Class<? extends Activity>) Class.forName(cn.getClassName(), false, AppHarness.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Logs in through the app's login screen: it starts LoginActivity, waits for the interface
     * list, types the name and password and taps login. Returns the activity the app moved on to
     * (HomeActivity, or LearnInterestActivity when interest is 0); null if it stayed on login.
     */
    public static Activity login(String username, String password) {
        server();
        Context ctx = RuntimeEnvironment.getApplication();
        Activity login = start(new Intent().setClassName(ctx, ctx.getPackageName() + ".ui.LoginActivity"));
        waitUntil(() -> !prefs().getString("interfaceJson", "").isEmpty(), 10000);
        ((TextView) view(login, "et_username")).setText(username);
        ((TextView) view(login, "et_password")).setText(password);
        int toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        try {
            login.getClass().getMethod("toLogin", View.class).invoke(login, (View) null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // moved on, or a message (refused) was shown
        waitUntil(() -> top() != login || shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() > toasts, 10000);
        return top() == login ? null : top();
    }

    /** The view with this id name in the activity, or null. */
    public static View view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }
}
