package com.callerix.cloudclassroom_gxygwypx;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mylhyl.zxing.scanner.ScannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's part for tests and the start: the replacement server, the passing of app time, the
 * activity stack (started activities are built and resumed, finished ones return to the one below),
 * started services (created, and bound from then on), the runtime-permission prompt (the user
 * allows), the network, the media player, the camera (QR codes and photos), the gallery, swipes, scrolls,
 * the keyboard's action key, crashes, and a login through the app's own screen.
 * Static state belongs to the current Robolectric application and is dropped when it changes.
 */
public final class AppHarness {

    private static final long STEP_MS = 20;

    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static Application app;
    private static ShadowActivity.PermissionsRequest lastAnswered;
    private static final List<Intent> outsideWhileWaiting = new ArrayList<>();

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
            outsideWhileWaiting.clear();
            // the device the user holds: Wi-Fi on, "install unknown apps" allowed for this app
            shadowOf(current.getPackageManager()).setCanRequestPackageInstalls(true);
            // the installed app is the build's package signed with the app's key (the pom names it: target/update.apk)
            String signed = System.getProperty("cloudclassroom.app_package");
            if (signed != null) shadowOf(current.getPackageManager()).getInternalMutablePackageInfo(current.getPackageName()).signatures = new Signature[]{signer(signed)};
            wifi();
            // animations off, as a device can set it (the audio disc turns for ever; Robolectric would run all its frames at once)
            ValueAnimator.setDurationScale(0f);
            // the platform player knows every address: 20 s, ready at once
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        }
    }

    /** The certificate that signed this package (the signer of its manifest entry). */
    private static Signature signer(String path) {
        try (JarFile jar = new JarFile(path)) {
            JarEntry manifest = jar.getJarEntry("AndroidManifest.xml");
            try (InputStream in = jar.getInputStream(manifest)) {
                in.readAllBytes();
            }
            return new Signature(manifest.getCertificates()[0].getEncoded());
        } catch (IOException | CertificateEncodingException e) {
            throw new IllegalStateException("no signed package at " + path, e);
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
            outsideWhileWaiting.addAll(follow());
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

    /** The intents to other apps that the app started while time passed (above), since the last call. */
    public static List<Intent> outsideWhileWaiting() {
        List<Intent> list = new ArrayList<>(outsideWhileWaiting);
        outsideWhileWaiting.clear();
        return list;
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
     * Creates the manifest's content providers with their manifest settings, as the system does when the
     * process starts (Robolectric does not): CustomActivityOnCrash's installs the crash handler.
     */
    @SuppressWarnings("unchecked")
    public static void providers() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        for (ProviderInfo p : ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(p.name));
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
            if (activityClass(next) != null) start(next);
            // the system's permission prompt was answered above
            else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) outside.add(next);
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
        turn();
        return outside;
    }

    /**
     * The device turns as the activity in front asks (setRequestedOrientation): the configuration
     * follows, and the activity gets the change (onConfigurationChanged for the configChanges its
     * manifest entry declares, otherwise it is recreated).
     */
    private static void turn() {
        if (stack.isEmpty()) return;
        ActivityController<? extends Activity> front = stack.get(stack.size() - 1);
        int asked = front.get().getRequestedOrientation();
        int to = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? Configuration.ORIENTATION_LANDSCAPE
                : asked == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? Configuration.ORIENTATION_PORTRAIT : 0;
        if (to == 0 || to == RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation) return;
        RuntimeEnvironment.setQualifiers(to == Configuration.ORIENTATION_LANDSCAPE ? "+land" : "+port");
        front.configurationChange();
    }

    /**
     * Taps a view as a finger would: the nearest clickable view around it gets the click (with none,
     * the touch goes to the views at that point). A tab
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
        View target = v;
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        if (v.isClickable()) {
            v.performClick();
            return;
        }
        // nothing there takes a click: the finger's touch goes to whatever lies on top at that point
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        target.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        target.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Presses back on the activity in front (or its dialog) and follows. */
    public static void back() {
        Activity a = top();
        if (a == null) return;
        Dialog d = dialog();
        if (d != null) d.onBackPressed();
        else a.onBackPressed();
        ShadowLooper.idleMainLooper();
        follow();
    }

    /** The dialog shown over the activity in front (its window belongs to that activity), or null. */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Context c = d.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && (c == top() || !(c instanceof Activity))) return d;
        }
        return null;
    }

    /** The popup window showing, or null. */
    public static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    /** The camera sees a QR code with this text: the scanner on screen reads it (returns whether it did). */
    public static boolean scan(String text) {
        return scanner().deliverResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }

    public static ScannerView scanner() {
        ScannerView v = Screen.first(ScannerView.class);
        if (v == null) throw new IllegalStateException("no scanner on screen");
        return v;
    }

    /** A finger swipes item position of the list to the left: the item's menu opens. */
    public static void swipe(View list, int position) {
        ((SwipeMenuRecyclerView) list).smoothOpenRightMenu(position);
        for (int k = 0; k < 5; k++) {
            idle(100);
            drawFrame();
        }
    }

    /** Draws the screen in front once (a scrolled view moves on as the screen is drawn). */
    private static void drawFrame() {
        View root = top().getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /**
     * A finger scrolls the list to its end and pulls on: a refresh layout around it loads more when
     * the app lets it.
     */
    public static void scroll(View list) {
        for (int k = 0; k < 100 && list.canScrollVertically(1); k++) list.scrollBy(0, Math.max(list.getHeight(), 1));
        if (list instanceof AbsListView) ((AbsListView) list).setSelection(((AbsListView) list).getCount() - 1);
        idle(100);
        View layout = list;
        while (layout != null && !(layout instanceof SmartRefreshLayout)) layout = layout.getParent() instanceof View ? (View) layout.getParent() : null;
        if (layout == null) return;
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() * 0.8f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, x, y - k * layout.getHeight() * 0.06f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - layout.getHeight() * 0.6f, 0));
    }

    /** The keyboard's action key (search, done...) on this field, as its imeOptions name it. */
    public static void enter(View field) {
        TextView et = (TextView) field;
        // the keyboard is up because the user's finger put the focus there (Robolectric's activity keeps its own)
        et.requestFocus();
        shadowOf(top()).setCurrentFocus(et);
        int action = et.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        et.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
    }

    /** A small picture on the device (a PNG in the app's cache dir), to give the gallery or camera. */
    public static File image(String name) throws IOException {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /**
     * The photo app the app asked (its gallery or camera request, still open) answers with these
     * images: the gallery returns their addresses, the camera writes the first where it was told.
     */
    public static void photo(File... images) throws IOException {
        photo(photoRequest(), images);
    }

    /** The gallery or camera request of the activity in front that no photo app has answered yet. */
    public static ShadowActivity.IntentForResult photoRequest() {
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(top()).getNextStartedActivityForResult();
            if (request == null) throw new IllegalStateException("no gallery or camera request open");
        } while (!Intent.ACTION_GET_CONTENT.equals(request.intent.getAction()) && !MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction()));
        return request;
    }

    public static void photo(ShadowActivity.IntentForResult request, File... images) throws IOException {
        Activity a = top();
        Intent result = new Intent();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())) {
            Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream os = a.getContentResolver().openOutputStream(out)) {
                os.write(Files.readAllBytes(images[0].toPath()));
            }
        } else {
            result.setData(Uri.fromFile(images[0]));
            if (images.length > 1) {
                ClipData clip = ClipData.newRawUri(null, Uri.fromFile(images[0]));
                for (int i = 1; i < images.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(images[i])));
                result.setClipData(clip);
            }
        }
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /**
     * An exception that the app's code did not catch on the main thread goes to the thread's default
     * handler, as on the device: CustomActivityOnCrash starts ErrorActivity and ends the process (the
     * end of the process is stopped here).
     */
    @SuppressWarnings("removal")
    public static void crash(Throwable t) {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler == null) throw new IllegalStateException("no crash handler", t);
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), t);
        } catch (SecurityException processKilled) {
            // the handler ends the process after starting the error screen
        } finally {
            System.setSecurityManager(null);
        }
    }

    /** The user closes every screen of the app and taps its icon again (the process and its data stay). */
    public static Activity restart() {
        while (!stack.isEmpty()) destroy(stack.remove(stack.size() - 1));
        return launch();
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
