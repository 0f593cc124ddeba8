package com.callerix.cloudclassroom_gxygwypx;

import static com.callerix.cloudclassroom_gxygwypx.AppHarness.*;
import static com.callerix.cloudclassroom_gxygwypx.CourseSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormStudy;
import com.callerix.cloudclassroom_gxygwypx.ui.BaseWebActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CommentActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.NewWebVideoActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.SubmitCommentActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ScormX5ReaderActivity;
import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;
import com.callerix.stubserver.StubServer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The course detail, joining, favourites, playback and study time, web and document items, comments. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    @Before
    public void begin() {
        CourseSteps.begin();
    }

    @After
    public void end() {
        CourseSteps.end();
    }

    static int mipmap(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** The detail of a joined course is stored, the server's progress merged and the last item selected. */
    @Test
    public void courseDetail() {
        // the server holds progress on the second item of course 102, learned after the first
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("sco_id", "102_2");
        p.put("last_learn_time", "2021-05-01 09:00:00");
        p.put("completed", "incomplete");
        p.put("lesson_location", 120000);
        ((Map<String, Object>) StubServer.data().userCourse("1001", 102).get("progress")).put("102_2", p);

        CourseDetailActivity detail = openCourse(102);
        assertEquals("党史中的经济思想", ((TextView) view(detail, "tv_course_title")).getText().toString());
        TabLayout tabs = (TabLayout) view(detail, "tl_top_indicator");
        assertEquals(4, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("评价", ((TextView) view(detail, "tv_join")).getText().toString());
        assertTrue(Screen.shows("下篇"));

        assertEquals(9003, LitePal.where("course_id = ?", "102").findFirst(CourseBean.class).user_course_id);
        assertEquals(2, LitePal.where("course_id = ?", "102").find(ScormBean.class).size());
        ScormStudy s2 = LitePal.where("sco_id = ?", "102_2").findFirst(ScormStudy.class);
        assertEquals(120000, s2.lesson_location);
        assertEquals(300, LitePal.where("sco_id = ?", "102_1").findFirst(ScormStudy.class).lesson_location);
        assertEquals(1, detail.mCoursePlayerFragment.getIndexGroup());
    }

    /** Without network the detail shows the course it was given (as the downloaded list gives the stored one). */
    @Test
    public void offlineDetailShowsGivenCourse() {
        openCourse(102);
        back();
        offline();
        CourseBean stored = LitePal.where("course_id = ?", "102").findFirst(CourseBean.class);
        CourseDetailActivity.startCourseActivity(top(), stored);
        follow();
        CourseDetailActivity detail = (CourseDetailActivity) top();
        assertEquals("党史中的经济思想", ((TextView) view(detail, "tv_course_title")).getText().toString());
        assertTrue(Screen.shows("上篇") && Screen.shows("下篇"));
    }

    /** A course not joined offers "join"; joining reloads it as joined, and the server holds the elective. */
    @Test
    public void joinElective() {
        StubServer.data().list("user_courses").removeIf(uc -> ((Number) uc.get("id")).intValue() == 9002);
        CourseDetailActivity detail = openCourse(103);
        assertEquals("加入课程", ((TextView) view(detail, "tv_join")).getText().toString());
        assertEquals(2, ((TabLayout) view(detail, "tl_top_indicator")).getTabCount());

        Screen.tapId("tv_join");
        assertTrue(waitUntil(() -> ((TabLayout) view(detail, "tl_top_indicator")).getTabCount() == 4, 5000));
        assertEquals("选课成功", ShadowToast.getTextOfLatestToast());
        assertEquals("评价", ((TextView) view(detail, "tv_join")).getText().toString());
        assertNotNull(StubServer.data().userCourse("1001", 103));
    }

    /** The heart favourites the course and flips; a second tap takes it back. */
    @Test
    public void favouriteAndBack() {
        CourseDetailActivity detail = openCourse(102);
        ImageView heart = (ImageView) view(detail, "iv_favorite_logo");
        assertEquals(R.mipmap.iv_unfavorite, mipmap(heart));

        Screen.tapId("iv_favorite");
        assertTrue(waitUntil(() -> mipmap(heart) == R.mipmap.iv_favorite, 5000));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.data().isFavourite("1001", 102));

        Screen.tapId("iv_favorite");
        assertTrue(waitUntil(() -> mipmap(heart) == R.mipmap.iv_unfavorite, 5000));
        assertFalse(StubServer.data().isFavourite("1001", 102));
    }

    static Map<String, Object> serverProgress(int courseId, String scoId) {
        return (Map<String, Object>) ((Map<String, Object>) StubServer.data().userCourse("1001", courseId).get("progress")).get(scoId);
    }

    /**
     * A video item plays on the platform player; each second adds study time and the location to
     * the local record, leaving the screen syncs them, and the server hands them back with the course.
     */
    @Test
    public void playVideoCountsStudyTime() {
        CourseDetailActivity detail = openCourse(101);
        Screen.tapId("img_backgroup_play");
        assertTrue(waitUntil(() -> mediaPlayer(detail).isPlaying(), 3000));
        assertTrue(source(detail).endsWith("/files/v/101_1.mp4"));
        assertEquals("第一讲 总体要求", ((TextView) view(detail, "tv_video_title")).getText().toString());

        idle(3500);
        ScormStudy study = LitePal.where("sco_id = ?", "101_1").findFirst(ScormStudy.class);
        assertTrue(study.session_time >= 2);
        assertTrue(study.lesson_location >= 1000);
        assertEquals(1, study.learn_times);

        back();
        // the local record is cleared once the server has answered
        assertTrue(waitUntil(() -> LitePal.where("sco_id = ?", "101_1").findFirst(ScormStudy.class).session_time == 0, 5000));
        assertTrue(((Number) serverProgress(101, "101_1").get("lesson_location")).intValue() >= 1000);
        openCourse(101);
        assertTrue(LitePal.where("course_id = ?", "101").findFirst(CourseBean.class).sco.contains("101_1"));
    }

    /**
     * The quality switch picks the item's HD address; an item played to the end is finished (and the
     * server learns it) and the next one starts.
     */
    @Test
    public void qualityAndAutoNext() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        CourseDetailActivity detail = openCourse(101);
        Screen.tapId("img_backgroup_play");
        assertTrue(waitUntil(() -> mediaPlayer(detail).isPlaying(), 3000));
        Screen.tapId("tv_limpid");
        Screen.tapId("tv_limpid_gq");
        assertEquals(3, prefs().getInt("definition_play", 0));
        assertTrue(waitUntil(() -> source(detail).endsWith("/files/v/101_1_H.mp4") && mediaPlayer(detail).isPlaying(), 3000));

        idle(4500);
        assertEquals("completed", LitePal.where("sco_id = ?", "101_1").findFirst(ScormStudy.class).scorm_status);
        assertEquals(2, detail.mCoursePlayerFragment.getIndexGroup());
        assertTrue(source(detail).contains("/files/v/101_2"));
        back();
        assertTrue(waitUntil(() -> serverProgress(101, "101_1") != null && "completed".equals(serverProgress(101, "101_1").get("completed")), 5000));
    }

    /**
     * Full screen turns the screen and shows the landscape bar with the speed (1.5X plays faster) and the
     * catalogue popup; back turns it upright, and back again leaves the course.
     */
    @Test
    public void fullScreenSpeedAndCatalogue() {
        CourseDetailActivity detail = openCourse(101);
        Screen.tapId("img_backgroup_play");
        assertTrue(waitUntil(() -> mediaPlayer(detail).isPlaying(), 3000));
        Screen.tapId("img_fullwindow");
        assertTrue(DensityUtil.isLandscape());
        assertEquals(android.view.View.GONE, view(detail, "layout_bottom").getVisibility());
        assertEquals(android.view.View.VISIBLE, view(detail, "video_top_layout").getVisibility());
        TextView speed = (TextView) detail.mCoursePlayerFragment.getView().findViewById(R.id.tv_multiple);
        assertEquals("1.0X", speed.getText().toString());
        Screen.tap(speed);
        Screen.tap("1.5X");
        assertEquals("1.5X", speed.getText().toString());
        assertEquals(1.5f, mediaPlayer(detail).getPlaybackParams().getSpeed(), 0.01f);

        Screen.tapId("video_img_menu");
        Screen.tap("第二讲 政治建设");
        assertTrue(waitUntil(() -> source(detail).endsWith("/files/v/101_2.mp4") && mediaPlayer(detail).isPlaying(), 3000));
        back();
        assertFalse(DensityUtil.isLandscape());
        assertSame(detail, top());
        back();
        assertNotSame(detail, top());
    }

    /** On mobile data without the setting the player asks first; "confirm" allows mobile playback and plays. */
    @Test
    public void mobileDataAsksBeforePlaying() {
        CourseDetailActivity detail = openCourse(101);
        mobile();
        Screen.tapId("img_backgroup_play");
        assertFalse(mediaPlayer(detail).isPlaying());
        tapInDialog("确定");
        assertTrue(prefs().getBoolean("mobile_play", false));
        assertTrue(waitUntil(() -> mediaPlayer(detail).isPlaying(), 3000));
    }

    static android.app.Notification notification(int id) {
        android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    /**
     * The audio panel plays the course's audio; leaving the screen while it plays shows the
     * notification, whose "next" button moves playback to the next item; "previous" moves back from the last.
     */
    @Test
    public void backgroundAudio() {
        CourseDetailActivity detail = openCourse(102);
        Screen.tapId("iv_audio_play");
        assertEquals(android.view.View.VISIBLE, view(detail, "rl_audio_layout").getVisibility());
        assertTrue(waitUntil(() -> mediaPlayer(detail).isPlaying(), 3000));
        assertTrue(source(detail).endsWith("/files/a/102_1.mp3"));
        idle(1200);
        assertEquals("00:20", ((TextView) view(detail, "tvTotalTime")).getText().toString());

        Screen.tapId("tv_join");  // another screen in front (the comments): the audio goes on
        assertNotEquals(detail, top());
        android.app.Notification n = notification(18);
        assertNotNull(n);
        assertTrue(mediaPlayer(detail).isPlaying());

        android.view.View panel = n.contentView.apply(RuntimeEnvironment.getApplication(), new android.widget.FrameLayout(RuntimeEnvironment.getApplication()));
        panel.findViewById(R.id.iv_audio_next).performClick();
        assertTrue(waitUntil(() -> source(detail).endsWith("/files/a/102_2.mp3") && mediaPlayer(detail).isPlaying(), 3000));
        assertEquals(1, detail.mCoursePlayerFragment.getIndexGroup());

        back();
        assertEquals(detail, top());
        assertNull(notification(18));
        Screen.tapId("ivLast");  // from the last item back to the one before
        assertTrue(waitUntil(() -> source(detail).endsWith("/files/a/102_1.mp3") && mediaPlayer(detail).isPlaying(), 3000));
    }

    /** A web courseware item opens in the web screen, which counts a second of study time per second. */
    @Test
    public void webCoursewareItem() {
        openCourse(103);
        Screen.tap("纲要解读（一）");
        assertTrue(top() instanceof BaseWebActivity);
        BaseWebActivity web = (BaseWebActivity) top();
        assertEquals("纲要解读（一）", ((TextView) view(web, "tv_title_bar")).getText().toString());
        assertTrue(shadowOf((android.webkit.WebView) view(web, "webView")).getLastLoadedUrl().endsWith("/page/sco/103_1.html"));
        idle(2500);
        assertTrue(LitePal.where("sco_id = ?", "103_1").findFirst(ScormStudy.class).session_time >= 2);
    }

    /** A document opens only once downloaded: before, a toast; after, the reader shows the file and counts time. */
    @Test
    public void documentItem() {
        CourseDetailActivity detail = openCourse(101);
        Screen.tap("目录");
        tapRow("学习材料");
        assertEquals("请先下载该文档再查看", ShadowToast.getTextOfLatestToast());
        assertEquals(detail, top());

        chooseDownloads("学习材料");
        assertTrue(waitUntil(() -> downloaded("101_3"), 10000));
        tapRow("学习材料");
        assertTrue(top() instanceof ScormX5ReaderActivity);
        ScormX5ReaderActivity reader = (ScormX5ReaderActivity) top();
        assertEquals("学习材料", ((TextView) view(reader, "tv_title_bar")).getText().toString());
        assertTrue(Screen.dump(view(reader, "fl_content")).contains("101_3.pdf"));
        idle(2500);
        assertTrue(LitePal.where("sco_id = ?", "101_3").findFirst(ScormStudy.class).session_time >= 2);
    }

    /** A web-video course (type 8) plays its item in a web page, counts study time and syncs it on leaving. */
    @Test
    public void webVideoCourse() {
        CourseBean banner = new CourseBean();  // a home banner of type 5
        banner.course_id = 105;
        banner.course_type = 8;
        CourseDetailActivity.startCourseActivity(top(), banner);
        follow();
        assertTrue(top() instanceof NewWebVideoActivity);
        NewWebVideoActivity page = (NewWebVideoActivity) top();
        assertTrue(waitUntil(() -> "党课微视频".equals(((TextView) view(page, "tv_title_bar")).getText().toString()), 5000));
        assertTrue(shadowOf((android.webkit.WebView) view(page, "video_webview")).getLastLoadedUrl().endsWith("/page/video/105_1.html"));
        idle(2500);
        assertTrue(LitePal.where("sco_id = ?", "105_1").findFirst(ScormStudy.class).session_time >= 2);

        back();
        assertTrue(waitUntil(() -> serverProgress(105, "105_1") != null, 5000));
        assertTrue(((Number) StubServer.data().userCourse("1001", 105).get("study_seconds")).intValue() >= 2);
    }

    /** The comments of a joined course; a new comment with stars and text is sent and heads the list. */
    @Test
    public void commentCourse() {
        openCourse(101);
        Screen.tapId("tv_join");
        assertTrue(top() instanceof CommentActivity);
        CommentActivity comments = (CommentActivity) top();
        assertTrue(waitUntil(() -> Screen.shows("内容系统，讲解清楚。"), 5000));
        assertEquals("(2)", ((TextView) view(comments, "tv_num")).getText().toString());

        Screen.tapId("iv_right");
        assertTrue(top() instanceof SubmitCommentActivity);
        Screen.tap(view(top(), "star4"));  // the first star tapped rates every item
        ((TextView) view(top(), "et_content")).setText("联系实际，很有帮助");
        Screen.tapId("tv_submit");
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(comments, top());
        assertTrue(waitUntil(() -> Screen.shows("联系实际，很有帮助"), 5000));
        assertEquals("(3)", ((TextView) view(comments, "tv_num")).getText().toString());
        Map<String, Object> mine = StubServer.data().list("comments").get(2);
        assertEquals("1001", mine.get("user_id"));
        assertEquals("[{rating_name=内容质量, score=4}, {rating_name=讲师水平, score=4}]", mine.get("rating").toString());
    }

    /** One's own comment can be deleted (after a confirmation); the server drops it. */
    @Test
    public void deleteOwnComment() {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", 3);
        c.put("user_id", "1001");
        c.put("course_id", 101);
        c.put("comment", "我的评价");
        c.put("verify_status", 0);
        StubServer.data().list("comments").add(c);
        openCourse(101);
        Screen.tapId("tv_join");
        assertTrue(waitUntil(() -> Screen.shows("我的评价"), 5000));
        Screen.tap(view(top(), "iv_del"));
        tapInDialog("确定");
        assertTrue(waitUntil(() -> !Screen.shows("我的评价"), 5000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, StubServer.data().list("comments").size());
    }
}
