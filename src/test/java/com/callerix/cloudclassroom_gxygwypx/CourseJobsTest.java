package com.callerix.cloudclassroom_gxygwypx;

import static com.callerix.cloudclassroom_gxygwypx.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormStudy;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseDetailActivity;
import com.callerix.stubserver.StubServer;

import java.util.LinkedHashMap;
import java.util.Map;

import android.media.MediaPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Jobs 28-36: the course detail, joining, favourites, playback and study time, web and document items, comments. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    @Before
    public void seed() {
        // animations off, as a device can set it (the audio disc turns for ever; Robolectric would run all its frames at once)
        android.animation.ValueAnimator.setDurationScale(0f);
        // the platform player (Robolectric's) knows every address: 20 s of media, ready at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        server();
        StubServer.data().reset();
        assertNotNull(login("zhangsan", "123456"));
    }

    /** The user leaves every screen (their players and timers stop with them). */
    @After
    public void leave() {
        for (android.app.Activity a : activities()) a.finish();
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

    static int mipmap(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Job 28: the detail of a joined course is stored, the server's progress merged and the last item selected. */
    @Test
    public void courseDetail() {
        // the server holds progress on the second item of course 102, learned after the first
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("sco_id", "s1022");
        p.put("last_learn_time", "2021-05-01 09:00:00");
        p.put("completed", "incomplete");
        p.put("lesson_location", 120000);
        ((Map<String, Object>) StubServer.data().userCourse("1001", 102).get("progress")).put("s1022", p);

        CourseDetailActivity detail = openCourse(102);
        assertEquals("党史中的经济思想", ((TextView) view(detail, "tv_course_title")).getText().toString());
        TabLayout tabs = (TabLayout) view(detail, "tl_top_indicator");
        assertEquals(4, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("评价", ((TextView) view(detail, "tv_join")).getText().toString());
        assertTrue(Screen.shows("下篇"));

        assertEquals(9003, LitePal.where("course_id = ?", "102").findFirst(CourseBean.class).user_course_id);
        assertEquals(2, LitePal.where("course_id = ?", "102").find(ScormBean.class).size());
        ScormStudy s2 = LitePal.where("sco_id = ?", "s1022").findFirst(ScormStudy.class);
        assertEquals(120000, s2.lesson_location);
        assertEquals(300, LitePal.where("sco_id = ?", "s1021").findFirst(ScormStudy.class).lesson_location);
        assertEquals(1, detail.mCoursePlayerFragment.getIndexGroup());
    }

    /** Job 29: a course not joined offers "join"; joining reloads it as joined, and the server holds the elective. */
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

    /** Job 30: the heart favourites the course and flips; a second tap takes it back. */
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

    static MediaPlayer mediaPlayer(CourseDetailActivity detail) {
        return detail.mCoursePlayerFragment.player.getMediaPlayer();
    }

    /** The address the player gave the platform player. */
    static String source(CourseDetailActivity detail) {
        return detail.mCoursePlayerFragment.player.getPlayPath();
    }

    /** Taps the view with this text in the dialog in front. */
    static void tapInDialog(String text) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        TextView v = Screen.find(d.getWindow().getDecorView(), text);
        assertNotNull("not in the dialog: " + text, v);
        Screen.tap(v);
    }

    static Map<String, Object> serverProgress(int courseId, String scoId) {
        return (Map<String, Object>) ((Map<String, Object>) StubServer.data().userCourse("1001", courseId).get("progress")).get(scoId);
    }

    /**
     * Job 31: a video item plays on the platform player; each second adds study time and the location to
     * the local record, leaving the screen syncs them, and the server hands them back with the course.
     */
    @Test
    public void playVideoCountsStudyTime() {
        CourseDetailActivity detail = openCourse(101);
        Screen.tapId("img_backgroup_play");
        assertTrue(waitUntil(() -> mediaPlayer(detail).isPlaying(), 3000));
        assertTrue(source(detail).endsWith("/files/v/s1011.mp4"));
        assertEquals("第一讲 总体要求", ((TextView) view(detail, "tv_video_title")).getText().toString());

        idle(3500);
        ScormStudy study = LitePal.where("sco_id = ?", "s1011").findFirst(ScormStudy.class);
        assertTrue(study.session_time >= 2);
        assertTrue(study.lesson_location >= 1000);
        assertEquals(1, study.learn_times);

        back();
        assertTrue(waitUntil(() -> serverProgress(101, "s1011") != null, 5000));
        assertTrue(((Number) serverProgress(101, "s1011").get("lesson_location")).intValue() >= 1000);
        assertEquals(0, LitePal.where("sco_id = ?", "s1011").findFirst(ScormStudy.class).session_time);
        openCourse(101);
        assertTrue(LitePal.where("course_id = ?", "101").findFirst(CourseBean.class).sco.contains("s1011"));
    }

    /** The quality switch picks the item's HD address; an item played to the end is finished and the next one starts. */
    @Test
    public void qualityAndAutoNext() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        CourseDetailActivity detail = openCourse(101);
        Screen.tapId("img_backgroup_play");
        assertTrue(waitUntil(() -> mediaPlayer(detail).isPlaying(), 3000));
        Screen.tapId("tv_limpid");
        Screen.tapId("tv_limpid_gq");
        assertEquals(3, prefs().getInt("definition_play", 0));
        assertTrue(waitUntil(() -> source(detail).endsWith("/files/v/s1011_H.mp4") && mediaPlayer(detail).isPlaying(), 3000));

        idle(4500);
        assertEquals("completed", LitePal.where("sco_id = ?", "s1011").findFirst(ScormStudy.class).scorm_status);
        assertEquals(2, detail.mCoursePlayerFragment.getIndexGroup());
        assertTrue(source(detail).contains("/files/v/s1012"));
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
}
