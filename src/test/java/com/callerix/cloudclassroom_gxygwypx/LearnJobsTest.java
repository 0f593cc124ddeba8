package com.callerix.cloudclassroom_gxygwypx;

import static com.callerix.cloudclassroom_gxygwypx.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.callerix.cloudclassroom_gxygwypx.Screen.text;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.ui.AnswerSignActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.BaseWebActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseListActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.HomeActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.LearnRecordActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ModifyPwActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.MyLearningActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.PersonalChangeActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.PersonalInfoActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.PhotoDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ScannerActivity;
import com.callerix.stubserver.StubServer;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.io.File;
import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My learning and the profile, from the "我的学习" tile of the home grid (type 4). */
@Config(qualifiers = "w400dp-h4000dp")
@RunWith(RobolectricTestRunner.class)
public class LearnJobsTest {

    @Before
    public void freshServer() {
        server();
        StubServer.data().reset();
    }

    /** Logs in and opens the hub from its tile. */
    static Activity openHub() {
        login("zhangsan", "123456");
        assertTrue(Screen.waitFor("我的学习"));
        Screen.tap("我的学习");
        assertTrue(top() instanceof MyLearningActivity);
        assertTrue(Screen.waitFor("设置"));
        return top();
    }

    static String url(Activity a) {
        return shadowOf((WebView) view(a, "webView")).getLastLoadedUrl();
    }

    /** Taps the button with this text in the dialog in front. */
    static void dialogTap(String s) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        Screen.tap(Screen.find(d.getWindow().getDecorView(), s, true));
    }

    /** Swipes the row holding this text open and taps its "删除", then confirms. */
    static void swipeDelete(String rowText) {
        View v = Screen.find(rowText);
        while (!(v instanceof SwipeMenuLayout)) v = (View) v.getParent();
        RecyclerView list = (RecyclerView) v.getParent();
        swipe(list, list.getChildAdapterPosition(v));
        Screen.tap(Screen.find(v, "删除", true));
        dialogTap("确定");
        idle(500);
    }

    static Map<String, Object> zhangsan() {
        return StubServer.data().user("zhangsan");
    }

    // ---- 55 the hub -------------------------------------------------------------------------

    /** The hub shows the stored user and its tiles (the quiz one while the quiz is open); a tile opens its list. */
    @Test
    public void hub() {
        Activity hub = openHub();
        assertEquals("张三", text(hub, "tv_username"));
        assertEquals("科员", text(hub, "tv_user_info"));
        assertTrue(Screen.shows("组工答题"));
        Screen.tap("年度必修课");
        assertTrue(top() instanceof CourseListActivity);
        assertEquals(103, top().getIntent().getIntExtra("type", 0));
    }

    /** While the quiz is closed the server refuses the status and the hub leaves its tile out. */
    @Test
    public void hubWithoutQuizTileWhenTheQuizIsClosed() {
        StubServer.data().set("online_answer_open", 0);
        openHub();
        assertTrue(Screen.shows("学习档案"));
        assertFalse(Screen.shows("组工答题"));
    }

    // ---- 56 drop an elective, unfavourite ---------------------------------------------------

    /** An elective swiped away is dropped on the server, its row, local rows and files go; a favourite likewise. */
    @Test
    public void dropElectiveAndUnfavourite() {
        openHub();
        Screen.tap("我的选修课");
        assertTrue(Screen.waitFor("党史中的经济思想"));
        assertTrue(Screen.shows("50.0%"));  // 900 of its 1800 seconds studied
        Screen.tap("党史中的经济思想"); // studied once: the course detail keeps the course in the local store
        assertTrue(waitUntil(() -> top() instanceof CourseDetailActivity, 5000));
        idle(1000);
        StubServer.data().set("download_delay_ms", 400);  // its items still downloading when it is dropped
        CourseSteps.chooseDownloads("上篇", "下篇");
        File part = DownloadJobsTest.partial("102_1"), file = DownloadJobsTest.courseFile("102", "102_1", "102_1.mp3");
        assertTrue(waitUntil(() -> part.length() > 0, 5000));
        assertEquals(2, MyApplication.getDownloadServiceBinder().findCourseTask("102").size());
        back();
        assertEquals(1, LitePal.where("course_id = ?", "102").find(CourseBean.class).size());

        swipeDelete("党史中的经济思想");
        assertNull(StubServer.data().userCourse("1001", 102));
        assertFalse(Screen.shows("党史中的经济思想"));
        assertEquals(0, LitePal.where("course_id = ?", "102").find(CourseBean.class).size());
        assertTrue(MyApplication.getDownloadServiceBinder().findCourseTask("102").isEmpty());
        assertTrue(CourseSteps.rows("102_1").isEmpty() && CourseSteps.rows("102_2").isEmpty());
        assertFalse(file.exists() || part.exists());

        back();
        Screen.tap("收藏课程");
        assertTrue(Screen.waitFor("新时代党的建设总论"));
        swipeDelete("新时代党的建设总论");
        assertFalse(StubServer.data().isFavourite("1001", 101));
        assertFalse(Screen.shows("新时代党的建设总论"));
    }

    /** A required course cannot be dropped: the server's message is shown and the row stays. */
    @Test
    public void requiredCourseIsNotDropped() {
        openHub();
        Screen.tap("我的选修课");
        assertTrue(Screen.waitFor("新时代党的建设总论"));
        swipeDelete("新时代党的建设总论");
        assertEquals("必修课程不能退选", ShadowToast.getTextOfLatestToast());
        assertNotNull(StubServer.data().userCourse("1001", 101));
        assertTrue(Screen.shows("新时代党的建设总论"));
    }

    // ---- 57 online quiz ---------------------------------------------------------------------

    /** Not registered → choose a group (the server signs the user up) → the quiz page; later the tile opens it at once. */
    @Test
    public void quizSignsUpThenOpens() {
        Activity hub = openHub();
        Screen.tap("组工答题");
        assertTrue(top() instanceof AnswerSignActivity);
        assertTrue(Screen.shows("机关党委"));
        Screen.tap("第一党支部");
        assertTrue(waitUntil(() -> top() instanceof BaseWebActivity, 5000));
        assertTrue(url(top()), url(top()).endsWith("/page/answer?group_id=2"));
        assertEquals("2", ((Map<?, ?>) StubServer.data().get("answer_signs")).get("1001"));

        back();
        assertSame(hub, top());
        idle(500);
        Screen.tap("组工答题");
        assertTrue(top() instanceof BaseWebActivity);
        assertTrue(url(top()).endsWith("/page/answer?group_id=2"));
    }

    // ---- 58 learning archive, report, set exams --------------------------------------------

    /** The archive lists its records; a record opens for the user, the year picker reloads it; report and exams open. */
    @Test
    public void archiveReportAndExams() {
        openHub();
        Screen.tap("学习档案");
        assertTrue(top() instanceof LearnRecordActivity);
        assertTrue(Screen.waitFor("学时证明"));
        Screen.tap("学时证明");
        Activity web = top();
        assertTrue(url(web), url(web).endsWith("/page/record_hours?user_id=1001&year="));
        Screen.tapId("iv_right");
        String lastYear = "" + (Calendar.getInstance().get(Calendar.YEAR) - 1);
        Screen.tap(lastYear);
        assertTrue(url(web).endsWith("/page/record_hours?user_id=1001&year=" + lastYear));
        back();
        back();

        Screen.tap("学习报表");
        assertTrue(url(top()), url(top()).endsWith("/page/user_record_report?user_id=1001&user_id=1001"));
        back();
        Screen.tap("指定考试");
        assertTrue(url(top()).endsWith("/page/exam_user_list?user_id=1001"));
        Screen.tapId("iv_back");
        assertTrue(top() instanceof MyLearningActivity);
    }

    // ---- 59 profile -------------------------------------------------------------------------

    /** The profile shows the server's user; a new e-mail and avatar are stored on the server and in the stored user. */
    @Test
    public void profileEmailAndAvatar() throws Exception {
        openHub();
        Screen.tapId("view_top");
        Activity info = top();
        assertTrue(info instanceof PersonalInfoActivity);
        assertTrue(waitUntil(() -> text(info, "tv").equals("市委组织部"), 5000));
        assertEquals("zhangsan", text(info, "tv_1"));
        assertEquals("13800000001", text(info, "tv_9"));

        Screen.tapId("rl_info8");
        assertTrue(top() instanceof PersonalChangeActivity);
        assertEquals("zhangsan@example.com", text(top(), "et_info"));
        ((TextView) view(top(), "et_info")).setText("zs@example.org");
        Screen.tapId("tv_right");
        assertSame(info, top());
        assertEquals("zs@example.org", zhangsan().get("email"));
        assertEquals("zs@example.org", text(info, "tv_8"));
        assertEquals("zs@example.org", MyApplication.getUser_2().email);

        Screen.tapId("rl_info0");
        Activity photo = top();
        assertTrue(photo instanceof PhotoDetailActivity);
        Screen.tapId("iv_right");
        dialogTap("从相册选择");
        photo(image("me.png"));
        assertTrue(waitUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        String avatar = (String) zhangsan().get("avatar");
        assertTrue(avatar, avatar.startsWith("@/files/upload/"));
        assertEquals(StubServer.data().get("base") + avatar.substring(1), MyApplication.getUser_2().avatar);
    }

    /** 拍照: the camera writes to the app's FileProvider address; the photo becomes the avatar. */
    @Test
    public void avatarFromTheCamera() throws Exception {
        openHub();
        Screen.tapId("view_top");
        Screen.tapId("rl_info0");
        Screen.tapId("iv_right");
        dialogTap("拍照");
        ShadowActivity.IntentForResult camera = photoRequest();
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".fileprovider", out.getAuthority());
        photo(camera, image("me.png"));
        assertTrue(waitUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(((String) zhangsan().get("avatar")).startsWith("@/files/upload/"));
    }

    /** The server refuses a mobile number another user has: its message shows and nothing changes. */
    @Test
    public void takenMobileIsRefused() {
        openHub();
        Screen.tapId("view_top");
        Screen.tapId("rl_info9");
        Activity change = top();
        ((TextView) view(change, "et_info")).setText("13800000002");
        Screen.tapId("tv_right");
        assertEquals("该手机号已被使用", ShadowToast.getTextOfLatestToast());
        assertSame(change, top());
        assertEquals("13800000001", zhangsan().get("mobile"));
        assertEquals("13800000001", MyApplication.getUser_2().mobile);
    }

    // ---- 60 change password -----------------------------------------------------------------

    static void changePassword(String old, String pw) {
        Activity a = top();
        ((TextView) view(a, "et_pwd")).setText(old);
        ((TextView) view(a, "et_new_pwd")).setText(pw);
        ((TextView) view(a, "et_confirm_pwd")).setText(pw);
        view(a, "tv_confirm").performClick();
        idle(500);
    }

    /** A wrong old password is refused with the server's message; after a change only the new password logs in. */
    @Test
    public void changePassword() {
        login("zhangsan", "123456");
        Screen.tapId("tv_right");
        Screen.tap("修改密码");
        Activity modify = top();
        assertTrue(modify instanceof ModifyPwActivity);

        changePassword("000000", "abc123");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertSame(modify, top());
        assertEquals("123456", zhangsan().get("password"));

        changePassword("123456", "abc123");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());
        assertEquals("abc123", prefs().getString("user_password", ""));

        assertNull(login("zhangsan", "123456"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(login("zhangsan", "abc123") instanceof HomeActivity);
    }

    // ---- 61 QR login on the website ---------------------------------------------------------

    static ScannerActivity openScanner() {
        login("zhangsan", "123456");
        Screen.tapId("iv_back");
        assertTrue(top() instanceof ScannerActivity);
        return (ScannerActivity) top();
    }

    /** The website's login QR asks to confirm; the server marks that code as confirmed by the user. */
    @Test
    public void qrLoginOnTheWebsite() {
        String qr = StubServer.data().newQrLogin("党员教育网");
        String code = Uri.parse(qr).getQueryParameter("qrcode");
        ScannerActivity scanner = openScanner();
        assertTrue(scan(qr));
        idle(300);
        assertNotNull(Screen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "党员教育网", true));
        dialogTap("确定");
        assertEquals("1001", StubServer.data().qrLoginUser(code));
        assertEquals("登录成功，请在网页上继续操作", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
    }

    /** A used login code is refused with the server's message and the scanner stays; a foreign link or plain text is not a login code. */
    @Test
    @SuppressWarnings("unchecked")
    public void usedOrForeignCodeIsNotALogin() {
        String qr = StubServer.data().newQrLogin("党员教育网");
        ScannerActivity scanner = openScanner();
        scan("https://example.org/page?id=1");
        idle(300);
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        idle(1000);
        ShadowToast.reset();
        assertTrue(scan("hello"));  // the home scanner has no class to sign in to
        idle(300);
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        assertSame(scanner, top());
        idle(1000);

        String code = Uri.parse(qr).getQueryParameter("qrcode");
        // meanwhile another user's phone confirmed this code
        ((Map<String, Object>) ((Map<?, ?>) StubServer.data().get("qr_logins")).get(code)).put("user_id", "1002");
        assertTrue(scan(qr));
        idle(300);
        dialogTap("确定");
        assertEquals("二维码已使用，请刷新网页", ShadowToast.getTextOfLatestToast());
        assertSame(scanner, top());
        assertEquals("1002", StubServer.data().qrLoginUser(code));
    }
}
