/*
 * Robolectric tests that drive the app's session check, update, maintenance and crash-report paths
 * against a stub server whose shared data each test edits first. A test sets a server value, opens
 * or logs into a screen through AppHarness, then polls with waitUntil for the screen, preference,
 * file, dialog or server record the app should produce. Every value changed on the shared stub
 * data is put back in a finally block, so later tests see version 1.2.2, no forced update, no
 * maintenance and sync_fail 0. updateDialog finds the update dialog, and text reads a TextView
 * inside a dialog.
 */
package com.callerix.cloudclassroom_gxygwypx;

import static com.callerix.cloudclassroom_gxygwypx.AppHarness.activities;
import static com.callerix.cloudclassroom_gxygwypx.AppHarness.follow;
import static com.callerix.cloudclassroom_gxygwypx.AppHarness.prefs;
import static com.callerix.cloudclassroom_gxygwypx.AppHarness.top;
import static com.callerix.cloudclassroom_gxygwypx.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


import com.callerix.cloudclassroom_gxygwypx.bean.ScormStudy;
import com.callerix.cloudclassroom_gxygwypx.ui.AboutActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.HomeActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.LoginActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.MaintenancePageActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.WelcomeActivity;
import com.callerix.cloudclassroom_gxygwypx.util.ManageFile;
import com.callerix.cloudclassroom_gxygwypx.view.CustomDialog;
import com.callerix.stubserver.StubServer;

import java.io.File;
import java.time.Year;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The session guard (AppRequest.requestStatus), the app update (AppRequest.requestVersion),
 * maintenance (AppRequest's interface check opens MaintenancePageActivity), the crash report
 * (ErrorActivity), and the branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UpkeepJobsTest {

    @Before
    public void setUp() {
        // Each test begins from the stub server the harness sets up.
        AppHarness.server();
    }

    @Test
    public void loggedInElsewhereLogsOut() {
        assertTrue(AppHarness.login("zhangsan", "123456") instanceof HomeActivity);
        // another device logs in: the server's latest token is no longer this one
        StubServer.data().user("zhangsan").put("token", "token-of-another-device");
        // Opening any screen runs the session check, and the server's token now differs from the
        // one this device holds.
        AppHarness.start(AboutActivity.class);

        // The back stack must shrink to the login screen alone.
        assertTrue(waitUntil(() -> activities().size() == 1 && top() instanceof LoginActivity, 10000));
        // The default here is null, so getting "" shows userbean was overwritten with an empty
        // string rather than removed.
        assertEquals("", prefs().getString("userbean", null));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("其他设备登录"));
    }

    @Test
    public void sessionGuard_statusOneKeepsUser_newYearWipesCourses_syncFailZips() {
        assertTrue(AppHarness.login("zhangsan", "123456") instanceof HomeActivity);
        SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        // Storing 1999 makes the saved year differ from Year.now(), which sends the check down its
        // new-year branch.
        config.edit().putString("isCurrentYear", "1999").commit();
        ScormStudy study = new ScormStudy();
        study.sco_id = "s1";
        // A saved study row and a course file give the new-year wipe something to delete, so both
        // can be checked afterwards.
        study.save();
        File file = new File(MyApplication.getDownloadCourseFileDir("100"), "s1.mp4");
        try {
            assertTrue(file.createNewFile());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // This flag sends the session check down the sync_fail branch.
        StubServer.data().user("zhangsan").put("sync_fail", 1);
        try {
            AppHarness.start(AboutActivity.class);
            String year = "" + Year.now().getValue();
            // The stored year turning into the current year marks the check as finished.
            assertTrue(waitUntil(() -> year.equals(config.getString("isCurrentYear", "")), 10000));
        } finally {
            // The flag is reset even when the wait fails, because the stub data is shared with
            // later tests.
            StubServer.data().user("zhangsan").put("sync_fail", 0);
        }
        // user_status 1: still logged in, on the screen just opened
        assertTrue(top() instanceof AboutActivity);
        assertNotEquals("", prefs().getString("userbean", ""));
        // the new year wiped the course records and downloaded files
        assertTrue(LitePal.where("sco_id = ?", "s1").find(ScormStudy.class).isEmpty());
        assertFalse(file.exists());
        // sync_fail 1: the sync string is kept and databases + settings are zipped into the data dir
        assertNotEquals("", config.getString("sync", ""));
        // The archive lands beside the files dir, named with user id 1001 and the user name.
        File zip = new File(RuntimeEnvironment.getApplication().getFilesDir().getParent(),
                "Android_app_1001_zhangsanINFO.zip");
        assertTrue(zip.length() > 0);
    }

    @Test
    public void optionalUpdateDownloadsChecksAndInstallsThePackage() {
        // 1.3.0 is newer than the 1.2.2 the app reports, so an optional update is offered.
        StubServer.data().set("latest_version", "1.3.0");
        try {
            // the home screen's start after logging in offers the update
            AppHarness.login("zhangsan", "123456");
            Dialog dialog = updateDialog(null);
            assertTrue(text(dialog, R.id.message).contains("1.3.0"));
            dialog.findViewById(R.id.confirm_btn).performClick();

            // Confirming replaces the dialog with a progress dialog that tracks the download.
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            // the package is signed like the app: the installer gets it through the app's FileProvider
            // (what the app opens outside itself can go out while the harness follows it, so it is taken from there)
            List<Intent> outside = new ArrayList<>();
            // Intents are gathered across polls because each poll returns only what has gone out
            // since the last one. addAll returning false (nothing new) short-circuits, so get() is
            // reached only on a non-empty list, and the wait ends once the newest intent is
            // ACTION_VIEW.
            assertTrue(waitUntil(() -> outside.addAll(AppHarness.outsideWhileWaiting())
                    && Intent.ACTION_VIEW.equals(outside.get(outside.size() - 1).getAction()), 10000));
            Intent install = outside.get(outside.size() - 1);
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content", install.getData().getScheme());
            assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".fileprovider", install.getData().getAuthority());
            // the whole file came from the server
            assertEquals(new File(System.getProperty("stubserver.update_package")).length(), progress.getMax());
            // A progress equal to the maximum means every byte was received.
            assertEquals(progress.getMax(), progress.getProgress());
        } finally {
            StubServer.data().set("latest_version", "1.2.2");
        }
    }

    /** A package signed with another key, or not signed, is removed and the update fails. */
    @Test
    public void update_packageNotSignedLikeTheAppIsRefused() {
        // Both refused packages are looked up in the directory that holds the app package.
        File target = new File(System.getProperty("cloudclassroom.app_package")).getParentFile();
        StubServer.data().set("latest_version", "1.3.0");
        try {
            AppHarness.start(LoginActivity.class);
            // The login screen must store interfaceJson before AboutActivity starts; the result of
            // this wait is not asserted.
            waitUntil(() -> !prefs().getString("interfaceJson", "").isEmpty(), 10000);
            Dialog dialog = null;
            // The loop runs once with a package signed by another key and once with an unsigned
            // one.
            for (String name : new String[]{"update-otherkey.apk", "resources.ap_"}) {
                StubServer.data().set("update_package", new File(target, name).getPath());
                AppHarness.start(AboutActivity.class);
                // The previous round's dialog is excluded so the new one is found.
                dialog = updateDialog(dialog);
                dialog.findViewById(R.id.confirm_btn).performClick();
                String failed = RuntimeEnvironment.getApplication().getString(R.string.hint_app_update_failure);
                // the failure toast is a centred one with its own view
                assertTrue(name, waitUntil(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                        && failed.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString()), 10000));
                // Clearing toasts keeps the next round from matching this round's failure toast.
                ShadowToast.reset();
                // The refused download must not be left in the cache dir.
                assertFalse(new File(ManageFile.getSdcardCacheDir(), "app.apk").exists());
            }
        } finally {
            StubServer.data().set("latest_version", "1.2.2");
            // The package path goes back to the one named by the system property.
            StubServer.data().set("update_package", System.getProperty("stubserver.update_package"));
        }
    }

    @Test
    public void update_optionalCanBeDeclined_forcedCannot() {
        StubServer.data().set("latest_version", "1.3.0");
        try {
            AppHarness.start(LoginActivity.class);
            waitUntil(() -> !prefs().getString("interfaceJson", "").isEmpty(), 10000);
            AppHarness.start(AboutActivity.class);
            Dialog optional = updateDialog(null);
            optional.findViewById(R.id.cancel_btn).performClick();
            // Cancel dismisses an optional update.
            assertFalse(optional.isShowing());

            StubServer.data().set("force_update", 1);
            AppHarness.start(AboutActivity.class);
            Dialog forced = updateDialog(optional);
            // A forced update hides its cancel button.
            assertEquals(View.GONE, forced.findViewById(R.id.cancel_btn).getVisibility());
            AppHarness.back();
            // Back leaves the forced dialog showing.
            assertTrue(forced.isShowing());
        } finally {
            StubServer.data().set("latest_version", "1.2.2");
            StubServer.data().set("force_update", 0);
        }
    }

    @Test
    public void maintenancePageWhileUnderConstruction() {
        StubServer.data().set("under_construction", "1");
        try {
            AppHarness.start(LoginActivity.class);
            assertTrue(waitUntil(() -> top() instanceof MaintenancePageActivity, 10000));
            Activity page = top();
            // The maintenance page replaces the login screen rather than stacking on it.
            assertEquals(1, activities().size());
            // The WebView is read by its field name, webView.
            WebView web = (WebView) AppHarness.view(page, "webView");
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/page/maintenance"));
        } finally {
            // Maintenance is switched off before the return is simulated, so the check on return
            // finds the server back.
            StubServer.data().set("under_construction", "0");
        }
        // the user comes back to the page after the work is over
        Instrumentation host = new Instrumentation();
        host.callActivityOnRestart(top());
        // Restart then start mirrors the lifecycle of a user coming back to the page.
        host.callActivityOnStart(top());
        assertTrue(waitUntil(() -> top() instanceof WelcomeActivity, 10000));
    }

    @Test
    public void crashOpensErrorActivityWhichReportsIt() throws Exception {
        // The default handler is restored in finally, so later tests keep the handler they had
        // before.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        AppHarness.providers();
        // Counting existing reports first lets the wait detect a new one even when the list is not
        // empty.
        int reports = StubServer.data().list("crash_reports").size();
        try {
            assertTrue(AppHarness.login("zhangsan", "123456") instanceof HomeActivity);
            AppHarness.crash(new IllegalStateException("测试崩溃"));
            // follow carries the harness on through what the crash opened.
            follow();
            assertTrue(waitUntil(() -> StubServer.data().list("crash_reports").size() > reports, 10000));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        List<Map<String, Object>> all = StubServer.data().list("crash_reports");
        // The newest report is the last one in the list.
        Map<String, Object> report = all.get(all.size() - 1);
        assertTrue(report.get("exception").toString().contains("测试崩溃"));
        // The report carries the logged-in user's id, 1001, and the app's version, 1.2.2.
        assertEquals("1001", report.get("user_id"));
        assertEquals("1.2.2", report.get("software_version"));
        // After reporting, no activity is left.
        assertTrue(waitUntil(() -> top() == null, 2000));
    }

    /** The update dialog shown after the screen start (another than the one given). */
    private static Dialog updateDialog(Dialog not) {
        // A one-element array lets the lambda hand the dialog back.
        Dialog[] found = new Dialog[1];
        assertTrue(waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof CustomDialog && d != not && d.isShowing()) found[0] = d;
            return found[0] != null;
        }, 10000));
        return found[0];
    }

    private static String text(Dialog d, int id) {
        // The view with this id must be a TextView, or the cast throws.
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
