package com.callerix.cloudclassroom_gxygwypx;

import static com.callerix.cloudclassroom_gxygwypx.AppHarness.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadInfo;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.DownloadSelectActivity;
import com.callerix.stubserver.StubServer;

import java.util.List;

import org.litepal.LitePal;
import org.xutils.common.util.ProcessLock;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the course tests: a fresh server and user, opening a course, downloading its items, dialogs. */
final class CourseSteps {

    private CourseSteps() {
    }

    /** The seed data on the server, zhangsan logged in (the harness's platform player knows every address). */
    static void begin() {
        server();
        StubServer.data().reset();
        assertNotNull(login("zhangsan", "123456"));
    }

    /** The user leaves every screen (their players and timers stop with them). */
    static void end() {
        for (Activity a : activities()) a.finish();
        follow();
    }

    /** Opens a course as a home banner does (a bean holding only the id) and waits for its detail. */
    static CourseDetailActivity openCourse(int courseId) {
        CourseBean bean = new CourseBean();
        bean.course_id = courseId;
        CourseDetailActivity.startCourseActivity(top(), bean);
        follow();
        CourseDetailActivity detail = (CourseDetailActivity) top();
        assertTrue(waitUntil(() -> ((TextView) view(detail, "tv_course_title")).length() > 0, 10000));
        idle(200);
        return detail;
    }

    static MediaPlayer mediaPlayer(CourseDetailActivity detail) {
        return detail.mCoursePlayerFragment.player.getMediaPlayer();
    }

    /** The address the player gave the platform player. */
    static String source(CourseDetailActivity detail) {
        return detail.mCoursePlayerFragment.player.getPlayPath();
    }

    /** Taps the view with this text in the dialog in front. */
    static void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        TextView v = Screen.find(d.getWindow().getDecorView(), text);
        assertNotNull("not in the dialog: " + text, v);
        Screen.tap(v);
    }

    /** The local download rows of an item. */
    static List<DownloadInfo> rows(String scoId) {
        return LitePal.where("targ_id = ?", scoId).find(DownloadInfo.class);
    }

    /**
     * Waits till no request holds the item's file: xUtils refuses a second download of a file
     * ("download exists") while a cancelled one still holds it, which can take a few seconds.
     */
    static boolean letGo(String scoId) {
        String name = rows(scoId).get(0).file_path + "_lock";  // the lock xUtils takes for a download
        return waitUntil(() -> {
            ProcessLock lock = ProcessLock.tryLock(name, true);
            if (lock != null) lock.release();
            return lock != null;
        }, 15000);
    }

    static boolean downloaded(String scoId) {
        List<DownloadInfo> r = rows(scoId);
        return !r.isEmpty() && r.get(r.size() - 1).status == 5;
    }

    /** From the open course's catalogue: the download icon, tick these items, "download". */
    static void chooseDownloads(String... itemNames) {
        Screen.tap("目录");
        Screen.tapId("iv_download");
        assertTrue(top() instanceof DownloadSelectActivity);
        for (String name : itemNames) tapRow(name);
        Screen.tapId("tv_download");
    }

    /** Scrolls the lists of the screen in front (as a finger would) until a row with this text shows, then taps it. */
    static void tapRow(String text) {
        for (int k = 0; k < 20 && !Screen.shows(text); k++) {
            scrollLists(top().getWindow().getDecorView());
            idle(100);
        }
        Screen.tap(text);
    }

    private static void scrollLists(android.view.View v) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        if (v instanceof android.support.v7.widget.RecyclerView && v.getHeight() > 0) v.scrollBy(0, v.getHeight() / 2);
        if (v instanceof android.view.ViewGroup)
            for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) scrollLists(((android.view.ViewGroup) v).getChildAt(k));
    }
}
