package com.callerix.cloudclassroom_gxygwypx;

import static com.callerix.cloudclassroom_gxygwypx.AppHarness.*;
import static com.callerix.cloudclassroom_gxygwypx.CourseSteps.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.bean.DownloadSortBean;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadInfo;
import com.callerix.cloudclassroom_gxygwypx.ui.DialogActivity;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 37-42: choosing course items to download, the download engine, the download screens, the settings. */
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

    /** Job 37: the catalogue's download icon lists the items; "select all" ticks every leaf and "download" queues them. */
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
        for (String sco : new String[]{"s1011", "s1012", "s1013"}) assertFalse(rows(sco).isEmpty());
        assertTrue(waitUntil(() -> downloaded("s1011") && downloaded("s1012") && downloaded("s1013"), 15000));
        assertTrue(rows("101-ch1").isEmpty());
    }

    /**
     * Job 38: the engine fetches the file into the course folder the code names (video: the course number
     * at the download quality), and records the row and the finished course.
     */
    @Test
    public void downloadArrivesInCourseFolder() throws Exception {
        openCourse(101);
        chooseDownloads("第一讲 总体要求");
        assertTrue(waitUntil(() -> downloaded("s1011"), 10000));

        File file = courseFile("C101", "s1011", "C101.mp4");
        assertTrue(file.exists());
        assertArrayEquals(served("/files/v/s1011.mp4"), Files.readAllBytes(file.toPath()));
        DownloadInfo row = rows("s1011").get(0);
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
        assertTrue(waitUntil(() -> downloaded("s1012"), 10000));
        assertArrayEquals(served("/files/v/s1012_H.mp4"), Files.readAllBytes(courseFile("C101", "s1012", "C101_H.mp4").toPath()));
    }

    /** On mobile data without the setting, downloads pause and the notice opens; closing it clears its flag. */
    @Test
    public void mobileDataPausesDownloads() {
        openCourse(101);
        mobile();
        chooseDownloads("第一讲 总体要求");
        assertTrue(waitUntil(() -> top() instanceof DialogActivity, 5000));
        assertEquals("当前为移动网络，下载已暂停", ((TextView) view(top(), "tv_content")).getText().toString());
        assertTrue(waitUntil(() -> rows("s1011").get(0).status == 3, 3000));
        assertFalse(courseFile("C101", "s1011", "C101.mp4").exists());
        Screen.tapId("tv_cancel");
        assertFalse(DialogActivity.getStatusDownload());
    }
}
