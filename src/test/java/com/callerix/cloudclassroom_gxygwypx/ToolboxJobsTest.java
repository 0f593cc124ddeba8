package com.callerix.cloudclassroom_gxygwypx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ResourceDownload;
import com.callerix.cloudclassroom_gxygwypx.ui.BaseWebActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CertificateActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ClassDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ResourceAActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ResourceDownloadActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.X5ReadActivity;
import com.callerix.stubserver.StubServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 43-54: the toolbox of a joined class (class 501 of user zhangsan) and its tools, reached as
 * the app reaches them: a class list item (ClassDetailActivity.startClazzActivity), its toolbox tab,
 * a tap on a tool.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolboxJobsTest {

    private Activity box;

    @Before
    public void openToolbox() {
        Activity home = AppHarness.login("zhangsan", "123456");
        ClazzBean clazz = new ClazzBean();
        clazz.id = "501";
        clazz.class_name = "青年干部专题培训班";
        ClassDetailActivity.startClazzActivity(home, clazz);
        assertTrue(AppHarness.waitUntil(() -> AppHarness.top() instanceof ClassDetailActivity && find(AppHarness.top(), "问卷调查") != null, 10000));
        box = AppHarness.top();
        tap(find(box, "工具箱"));
    }

    // ---- 43 toolbox list, 54 other tools, 47 certificate ---------------------------------

    @Test
    public void job43_toolboxListsTheClassTools() {
        for (Map<String, Object> tool : tools()) assertNotNull(tool.get("tool_name") + "", find(box, tool.get("tool_name") + ""));
        assertEquals(11, tools().size());
    }

    @Test
    public void job54_otherToolOpensItsUrlInTheWebScreen() {
        BaseWebActivity web = open("问卷调查", BaseWebActivity.class);
        String url = shadowOf((WebView) AppHarness.view(web, "webView")).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/page/tool_611?class_id=501"));
        assertEquals("问卷调查", text(web, "tv_title_bar"));
        AppHarness.back();
        assertTrue(web.isFinishing());
    }

    @Test
    public void job47_certificateShowsTheToolPageForTheUser() throws Exception {
        CertificateActivity page = open("结业证书", CertificateActivity.class);
        String url = shadowOf((WebView) AppHarness.view(page, "webView")).getLastLoadedUrl();
        assertTrue(url, url.contains("/mobile/tool/certificate?user_id=1001&class_id=501&tool_id=603"));
        assertEquals("结业证书", text(page, "tv_title_bar"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("张三"));
        }
    }

    // ---- 44 class resources, 45 resource download manager --------------------------------

    @Test
    public void job44_resourceDownloadsOpensAndDeletes() {
        ResourceAActivity list = open("班级资料", ResourceAActivity.class);
        assertTrue(AppHarness.waitUntil(() -> find(list, "学员手册") != null, 5000));
        tap(find(list, "学员手册"));
        assertTrue(AppHarness.waitUntil(() -> state("703") == 4, 10000));
        File file = new File(LitePal.where("resource_id=?", "703").findFirst(ResourceDownload.class).resource_file);
        assertTrue(file.getPath(), file.isFile() && file.getPath().endsWith("/toolBox/601/handbook_703.txt"));

        tap(find(list, "学员手册"));
        Activity reader = AppHarness.top();
        assertTrue(reader instanceof X5ReadActivity);
        assertEquals("学员手册", text(reader, "tv_title_bar"));
        assertTrue(shows(reader.getWindow().getDecorView(), "按时参加学习"));
        AppHarness.back();

        tap(row(list, "学员手册").findViewById(R.id.iv_btn));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(-1, state("703"));
        assertFalse(file.exists());
    }

    @Test
    public void job45_downloadManagerListsDownloadedResourcesAndDeletes() {
        ResourceAActivity list = open("班级资料", ResourceAActivity.class);
        assertTrue(AppHarness.waitUntil(() -> find(list, "开班须知") != null, 5000));
        tap(find(list, "开班须知"));
        assertTrue(AppHarness.waitUntil(() -> state("701") == 4, 10000));
        AppHarness.back();
        AppHarness.back();

        Activity manager = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), ResourceDownloadActivity.class));
        assertNotNull(find(manager, "开班须知"));
        assertNull(find(manager, "学员手册"));
        tap(row(manager, "开班须知").findViewById(R.id.iv_btn));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertNull(find(manager, "开班须知"));
        assertEquals(-1, state("701"));
    }

    // ---- helpers -------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> tools() {
        for (Map<String, Object> c : StubServer.data().list("classes"))
            if ("501".equals(c.get("id"))) return (List<Map<String, Object>>) c.get("tools");
        throw new AssertionError("class 501");
    }

    /** Taps a tool of the toolbox and returns the screen it opened. */
    private <T extends Activity> T open(String tool, Class<T> screen) {
        tap(find(box, tool));
        assertTrue(screen.getSimpleName(), AppHarness.waitUntil(() -> screen.isInstance(AppHarness.top()), 5000));
        return screen.cast(AppHarness.top());
    }

    private static int state(String resourceId) {
        ResourceDownload d = LitePal.where("resource_id=?", resourceId).findFirst(ResourceDownload.class);
        return d == null ? -1 : d.downloadState;
    }

    private static String text(Activity a, String id) {
        return ((TextView) AppHarness.view(a, id)).getText().toString();
    }

    /** The list row (item_view) that shows this text. */
    private static View row(Activity a, String text) {
        View v = find(a, text);
        while (v.getId() != R.id.item_view) v = (View) v.getParent();
        return v;
    }

    /** The first shown TextView with exactly this text in the activity, or null. */
    static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a shown TextView holds this text in part. */
    static boolean shows(View v, String part) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), part)) return true;
        }
        return false;
    }

    /** Taps the view (or its nearest clickable parent) and lets the app answer. */
    static void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppHarness.idle(300);
    }
}
