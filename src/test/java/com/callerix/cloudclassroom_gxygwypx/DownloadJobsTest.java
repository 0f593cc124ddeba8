package com.callerix.cloudclassroom_gxygwypx;

import static com.callerix.cloudclassroom_gxygwypx.AppHarness.*;
import static com.callerix.cloudclassroom_gxygwypx.CourseSteps.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.bean.DownloadSortBean;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadInfo;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadService;
import com.callerix.cloudclassroom_gxygwypx.ui.AboutActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.DialogActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.DownloadManageActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.DownloadedActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.DownloadingActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.HomeActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ModifyPwActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.SetActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.DownloadSelectActivity;
import com.callerix.stubserver.StubServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Choosing course items to download, the download engine, the download screens, the settings. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    @Before
    public void begin() {
        CourseSteps.begin();
    }

    @After
    public void end() {
        CourseSteps.end();
    }

    /** Where the app keeps a downloaded file of user 1001: <sdcard>/Android/data/<app>/App_Data/1001/Course/Course/<course_no>/download/<sco_id>/. */
    static File courseFile(String courseNo, String scoId, String name) {
        return new File(RuntimeEnvironment.getApplication().getExternalCacheDir().getParentFile(),
                "App_Data/1001/Course/Course/" + courseNo + "/download/" + scoId + "/" + name);
    }

    static byte[] served(String path) throws Exception {
        try (InputStream in = new URL(StubServer.data().get("base") + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The catalogue's download icon lists the items; "select all" ticks every leaf and "download" queues them. */
    @Test
    public void chooseItemsToDownload() {
        openCourse(101);
        Screen.tap("目录");
        Screen.tapId("iv_download");
        DownloadSelectActivity select = (DownloadSelectActivity) top();
        assertEquals("选择下载", ((TextView) view(select, "tv_title_bar")).getText().toString());
        Screen.tapId("tv_select_all");
        assertEquals("取消全选", ((TextView) view(select, "tv_select_all")).getText().toString());
        Screen.tapId("tv_download");
        assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());
        assertNotEquals(select, top());
        for (String sco : new String[]{"101_1", "101_2", "101_3"}) assertFalse(rows(sco).isEmpty());
        assertTrue(waitUntil(() -> downloaded("101_1") && downloaded("101_2") && downloaded("101_3"), 15000));
        assertTrue(rows("101-ch1").isEmpty());
    }

    /**
     * The engine fetches the file into the course folder the code names (video: the course number
     * at the download quality), and records the row and the finished course.
     */
    @Test
    public void downloadArrivesInCourseFolder() throws Exception {
        openCourse(101);
        chooseDownloads("第一讲 总体要求");
        assertTrue(waitUntil(() -> downloaded("101_1"), 10000));

        File file = courseFile("101", "101_1", "101.mp4");
        assertTrue(file.exists());
        assertArrayEquals(served("/files/v/101_1.mp4"), Files.readAllBytes(file.toPath()));
        DownloadInfo row = rows("101_1").get(0);
        assertEquals(file.getAbsolutePath(), row.file_path);
        assertEquals("101", row.group_id);
        assertEquals(100, row.progress);
        assertEquals(file.length(), row.max_size);
        assertEquals("101", LitePal.where("course_no = ?", "101").findFirst(DownloadSortBean.class).course_no);
    }

    /** A video downloads at the chosen quality: high definition is the course number with _H, from the HD address. */
    @Test
    public void downloadQualityNamesTheFile() throws Exception {
        prefs().edit().putInt("definition_download", 3).apply();
        openCourse(101);
        chooseDownloads("第二讲 政治建设");
        assertTrue(waitUntil(() -> downloaded("101_2"), 10000));
        assertArrayEquals(served("/files/v/101_2_H.mp4"), Files.readAllBytes(courseFile("101", "101_2", "101_H.mp4").toPath()));
    }

    /** On mobile data without the setting, downloads pause and the notice opens, every item stays paused; closing it clears its flag. */
    @Test
    public void mobileDataPausesDownloads() {
        StubServer.data().set("download_delay_ms", 400);
        openCourse(101);
        mobile();
        // Only videos: the network is checked at each status report, so an item added just after the pause
        // runs until its first report, and a small document can arrive whole by then.
        chooseDownloads("第一讲 总体要求", "第二讲 政治建设");
        assertTrue(waitUntil(() -> top() instanceof DialogActivity, 5000));
        assertEquals("当前为移动网络，下载已暂停", ((TextView) view(top(), "tv_content")).getText().toString());
        idle(3000);  // a request cancelled by the pause may still report
        for (String sco : new String[]{"101_1", "101_2"}) assertEquals(sco, 3, rows(sco).get(0).status);
        assertFalse(courseFile("101", "101_1", "101.mp4").exists() || courseFile("101", "101_2", "101.mp4").exists());
        Screen.tapId("tv_cancel");
        assertFalse(DialogActivity.getStatusDownload());
    }

    static String text(String idName) {
        return ((TextView) view(top(), idName)).getText().toString();
    }

    /** Back to the home screen, then "my learning" and its "course downloads" entry. */
    static DownloadManageActivity openDownloadManager() {
        while (!(top() instanceof HomeActivity)) back();
        Screen.tap("我的学习");
        tapRow("课程下载管理");
        assertTrue(top() instanceof DownloadManageActivity);
        return (DownloadManageActivity) top();
    }

    /** The manager lists the course with its finished items and their size; a swipe deletes them. */
    @Test
    public void downloadManager() {
        openCourse(101);
        chooseDownloads("第一讲 总体要求", "学习材料");
        assertTrue(waitUntil(() -> downloaded("101_1") && downloaded("101_3"), 10000));
        openDownloadManager();
        assertEquals(View.GONE, view(top(), "rl_download_view").getVisibility());
        assertTrue(Screen.shows("新时代党的建设总论"));
        assertEquals("已下载2个，共256.54 K", text("tv_num"));
        assertTrue(waitUntil(() -> text("layout_C").startsWith("已用空间256.54 K"), 3000));

        swipe(view(top(), "recyclerView"), 0);
        Screen.tap("删除");
        tapInDialog("确定");
        assertEquals(View.VISIBLE, view(top(), "rl_hint_view").getVisibility());
        assertTrue(rows("101_1").isEmpty() && rows("101_3").isEmpty());
        assertFalse(courseFile("101", "101_1", "101.mp4").exists());
    }

    static File partial(String scoId) {
        return new File(rows(scoId).get(0).file_path + ".tmp");
    }

    /**
     * The downloading list shows the items in progress; "pause all" stops them part-way and
     * "start all" resumes from there (the server answers the range), so the files arrive whole.
     */
    @Test
    public void downloadingPauseAndResume() throws Exception {
        StubServer.data().set("download_delay_ms", 400);
        openCourse(101);
        chooseDownloads("第一讲 总体要求", "第二讲 政治建设");
        assertTrue(waitUntil(() -> partial("101_1").length() > 0, 5000));
        openDownloadManager();
        assertEquals("正在下载（2）", text("tv_download_num"));
        Screen.tapId("rl_download_view");
        assertTrue(top() instanceof DownloadingActivity);
        assertTrue(Screen.shows("第一讲 总体要求") && Screen.shows("第二讲 政治建设"));
        assertEquals("全部暂停", text("tv_pause_or_start"));

        Screen.tapId("tv_pause_or_start");
        assertEquals("全部开始", text("tv_pause_or_start"));
        assertTrue(waitUntil(() -> rows("101_1").get(0).status == 3 && rows("101_2").get(0).status == 3, 3000));
        assertTrue(waitUntil(() -> Screen.shows("已暂停"), 2000));
        long part = partial("101_1").length();
        assertTrue(part > 0 && part < 256 * 1024);
        assertTrue(letGo("101_1"));  // the paused connection winds down

        StubServer.data().set("download_delay_ms", 0);
        Screen.tapId("tv_pause_or_start");
        boolean done = waitUntil(() -> downloaded("101_1") && downloaded("101_2"), 20000);
        assertTrue("statuses " + rows("101_1").get(0).status + " " + rows("101_2").get(0).status, done);
        assertArrayEquals(served("/files/v/101_1.mp4"), Files.readAllBytes(courseFile("101", "101_1", "101.mp4").toPath()));
        assertArrayEquals(served("/files/v/101_2.mp4"), Files.readAllBytes(courseFile("101", "101_2", "101.mp4").toPath()));
        assertTrue(waitUntil(() -> !Screen.shows("第一讲 总体要求"), 3000));
    }

    /** In edit mode the downloading list selects all and deletes: tasks stop, folders and rows go. */
    @Test
    public void downloadingDeleteAll() {
        StubServer.data().set("download_delay_ms", 400);
        openCourse(101);
        chooseDownloads("第一讲 总体要求", "第二讲 政治建设");
        openDownloadManager();
        Screen.tapId("rl_download_view");
        Screen.tapId("tv_right");
        assertEquals(View.VISIBLE, view(top(), "layout_A").getVisibility());
        Screen.tapId("tv_A");
        assertEquals("取消全选", text("tv_A"));
        Screen.tapId("tv_B");
        tapInDialog("确定");
        assertTrue(rows("101_1").isEmpty() && rows("101_2").isEmpty());
        assertFalse(courseFile("101", "101_1", "101.mp4").exists() || courseFile("101", "101_1", "101.mp4.tmp").exists());
        assertFalse(Screen.shows("第一讲 总体要求"));
    }

    /** A downloaded course lists its items; tapping one opens the course detail at that item. */
    @Test
    public void downloadedCourseOpensItem() {
        openCourse(101);
        chooseDownloads("第一讲 总体要求", "学习材料");
        assertTrue(waitUntil(() -> downloaded("101_1") && downloaded("101_3"), 10000));
        openDownloadManager();
        Screen.tap("新时代党的建设总论");
        assertTrue(top() instanceof DownloadedActivity);
        assertTrue(Screen.shows("第二章 实践要求") && Screen.shows("学习材料"));
        assertFalse(Screen.shows("第二讲 政治建设"));

        Screen.tap("学习材料");
        assertTrue(top() instanceof CourseDetailActivity);
        CourseDetailActivity detail = (CourseDetailActivity) top();
        assertTrue(waitUntil(() -> detail.mCoursePlayerFragment.getIndexGroup() == 3, 5000));
    }

    /** A course stored twice (also in a class) asks which one to open; edit mode deletes the downloaded items. */
    @Test
    public void downloadedCourseTwiceAndDelete() {
        openCourse(101);
        chooseDownloads("第一讲 总体要求");
        assertTrue(waitUntil(() -> downloaded("101_1"), 10000));
        CourseBean inClass = LitePal.where("course_id = ?", "101").findFirst(CourseBean.class);
        CourseBean copy = new CourseBean();
        copy.course_id = 101;
        copy.course_name = inClass.course_name;
        copy.course_no = inClass.course_no;
        copy.manifest = inClass.manifest;
        copy.user_course_id = 9100;
        copy.class_id = 501;
        copy.class_name = "青年干部专题培训班";
        copy.save();
        openDownloadManager();
        Screen.tap("新时代党的建设总论");
        Screen.tap("第一讲 总体要求");
        assertTrue(Screen.shows("选修课程"));
        Screen.tap("青年干部专题培训班(学习班)");
        follow();
        assertTrue(top() instanceof CourseDetailActivity);
        assertEquals(501, ((CourseBean) top().getIntent().getSerializableExtra("course")).class_id);
        assertTrue(waitUntil(() -> dialog() == null, 10000));  // back would first close the loading dialog

        back();
        assertTrue(top() instanceof DownloadedActivity);
        Screen.tapId("tv_right");
        Screen.tapId("tv_A");
        Screen.tapId("tv_B");
        tapInDialog("确定");
        assertTrue(rows("101_1").isEmpty());
        assertFalse(courseFile("101", "101_1", "101.mp4").exists());
        assertFalse(Screen.shows("第一讲 总体要求"));
    }

    /** Unfinished downloads go on when the download service is created again (the next start of the app). */
    @Test
    public void unfinishedDownloadsRestart() throws Exception {
        StubServer.data().set("download_delay_ms", 400);
        openCourse(101);
        chooseDownloads("第一讲 总体要求");
        assertTrue(waitUntil(() -> partial("101_1").length() > 0 && rows("101_1").get(0).status == 2, 5000));
        MyApplication.getDownloadServiceBinder().cancelAll();  // the app ends mid-download: the row stays "downloading"
        StubServer.data().set("download_delay_ms", 0);
        assertTrue(letGo("101_1"));

        Robolectric.buildService(DownloadService.class).create();
        assertTrue(waitUntil(() -> downloaded("101_1"), 10000));
        assertArrayEquals(served("/files/v/101_1.mp4"), Files.readAllBytes(courseFile("101", "101_1", "101.mp4").toPath()));
    }

    /**
     * The settings screen (home's settings button): the mobile-network switch sets downloading and
     * playing on mobile data, the download quality is chosen from a list, and the cache is cleared.
     */
    @Test
    public void settings() {
        Screen.tapId("tv_right");
        assertTrue(top() instanceof SetActivity);
        android.widget.ToggleButton mobile = (android.widget.ToggleButton) view(top(), "tb_mobile");
        assertTrue(mobile.isChecked());
        Screen.tap(mobile);
        assertTrue(prefs().getBoolean("mobile_download", false) && prefs().getBoolean("mobile_play", false));

        assertEquals("标清", text("tv_definition"));
        Screen.tapId("rl_definition");
        tapInDialog("高清");
        assertEquals(3, prefs().getInt("definition_download", 0));
        assertEquals("高清", text("tv_definition"));

        Screen.tapId("rl_clear_cache");
        assertTrue(waitUntil(() -> "0 M".equals(text("tv_cache_size")), 5000));

        Screen.tapId("rl_about");
        assertTrue(top() instanceof AboutActivity);
        back();
        Screen.tapId("rl_change_pw");
        assertTrue(top() instanceof ModifyPwActivity);
    }
}
