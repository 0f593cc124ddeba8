/*
 * Robolectric tests of a joined class's toolbox and its tools. Every test first logs in, opens
 * class 501 with ClassDetailActivity.startClazzActivity, switches to its toolbox tab and keeps
 * that screen in box; tools are then opened by tapping their visible names, as a user would.
 * Assertions check both the screens and the stub server's data, read through StubServer.data(),
 * and local download rows, read through LitePal. Course tools need a course posted as a sticky
 * event, which openForCourse supplies before reopening the toolbox, and @After clears sticky
 * events so no course carries over to the next test.
 */
package com.callerix.cloudclassroom_gxygwypx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.callerix.cloudclassroom_gxygwypx.Screen.tap;
import static com.callerix.cloudclassroom_gxygwypx.Screen.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ResourceDownload;
import com.callerix.cloudclassroom_gxygwypx.ui.BaseWebActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CertificateActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ClassDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.DiscussActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.EvaluateActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.EvaluateOrNoteActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.NoteActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.PhotoActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.PhotoDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ResourceAActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ResourceDownloadActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ScannerActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ScheduleActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.StudentDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.StudentListActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.TeacherListActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.X5ReadActivity;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.callerix.stubserver.StubServer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.task.AbsTask;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The toolbox of a joined class (class 501 of user zhangsan) and its tools, reached as
 * the app reaches them: a class list item (ClassDetailActivity.startClazzActivity), its toolbox tab,
 * a tap on a tool.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolboxJobsTest {

    /**
     * The class screen showing the toolbox tab. openToolbox replaces it each time it runs, and
     * open taps tools in it.
     */
    private Activity box;

    @Before
    public void logIn() {
        // A non-null result means login reached its next screen; that screen is on top and serves
        // as the starting point for openToolbox.
        assertNotNull(AppHarness.login("zhangsan", "123456"));
        openToolbox();
    }

    /** The session ends: its sticky class and course events go, as at a logout. */
    @After
    public void logOut() {
        // Sticky events outlive the activities of a test; without this, a course posted by
        // openForCourse would still be there when the next test checks the no-course case.
        Evs.a.removeAllStickyEvents();
    }

    private void openToolbox() {
        // Home after login, or whatever is left on top after openForCourse backs out, is the
        // context that starts the class screen.
        Activity home = AppHarness.top();
        ClazzBean clazz = new ClazzBean();
        clazz.id = "501";
        clazz.class_name = "青年干部专题培训班";
        ClassDetailActivity.startClazzActivity(home, clazz);
        // Waits up to ten seconds until the class screen is on top and shows a known tool name,
        // which means the class data from the server has arrived.
        assertTrue(AppHarness.waitUntil(() -> AppHarness.top() instanceof ClassDetailActivity && find(AppHarness.top(), "问卷调查") != null, 10000));
        box = AppHarness.top();
        tap(find(box, "工具箱"));
    }

    // ---- 43 toolbox list, 54 other tools, 47 certificate ---------------------------------

    @Test
    public void toolboxListsTheClassTools() {
        // Every tool in the server's class 501 data must appear by its exact name, and the count
        // pins that data at eleven tools.
        for (Map<String, Object> tool : tools()) assertNotNull(tool.get("tool_name") + "", find(box, tool.get("tool_name") + ""));
        assertEquals(11, tools().size());
    }

    @Test
    public void otherToolOpensItsUrlInTheWebScreen() {
        BaseWebActivity web = open("问卷调查", BaseWebActivity.class);
        String url = shadowOf((WebView) AppHarness.view(web, "webView")).getLastLoadedUrl();
        // The web screen loads the tool's page from the loopback stub host, with the class id
        // added as a query parameter.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/page/tool_611?class_id=501"));
        assertEquals("问卷调查", text(web, "tv_title_bar"));
        AppHarness.back();
        // Back closes the web screen instead of going back in its page history.
        assertTrue(web.isFinishing());
    }

    @Test
    public void certificateShowsTheToolPageForTheUser() {
        CertificateActivity page = open("结业证书", CertificateActivity.class);
        String url = shadowOf((WebView) AppHarness.view(page, "webView")).getLastLoadedUrl();
        // The certificate page's query carries the user id, the class id and the certificate
        // tool's id.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/mobile/tool/certificate?user_id=1001&class_id=501&tool_id=603"));
        assertEquals("结业证书", text(page, "tv_title_bar"));
    }

    // ---- 44 class resources, 45 resource download manager --------------------------------

    @Test
    public void resourceDownloadsOpensAndDeletes() {
        ResourceAActivity list = open("班级资料", ResourceAActivity.class);
        assertTrue(AppHarness.waitUntil(() -> find(list, "学员手册") != null, 10000));
        tap(find(list, "学员手册"));
        // state() is -1 when there is no LitePal row and otherwise the row's downloadState; the
        // download is awaited for up to twenty seconds until that value reaches 4, after which the
        // file has to exist.
        assertTrue(AppHarness.waitUntil(() -> state("703") == 4, 20000));
        File file = new File(download("703").resource_file);
        assertTrue(file.getPath(), file.isFile() && file.getPath().endsWith("/toolBox/601/handbook_703.txt"));

        // Once the resource is downloaded, tapping it opens the reader rather than starting
        // another download.
        tap(find(list, "学员手册"));
        Activity reader = AppHarness.top();
        assertTrue(reader instanceof X5ReadActivity);
        assertEquals("学员手册", text(reader, "tv_title_bar"));
        // The reader shows the file's content; only a part of its text is matched.
        assertTrue(shows(reader.getWindow().getDecorView(), "按时参加学习"));
        AppHarness.back();

        // The row's iv_btn asks for confirmation; after the confirm tap the LitePal row is gone
        // (state -1) and so is the file.
        tap(row(list, "学员手册").findViewById(R.id.iv_btn));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(-1, state("703"));
        assertFalse(file.exists());
    }

    @Test
    public void downloadManagerListsDownloadedResourcesAndDeletes() {
        ResourceAActivity list = open("班级资料", ResourceAActivity.class);
        assertTrue(AppHarness.waitUntil(() -> find(list, "开班须知") != null, 10000));
        tap(find(list, "开班须知"));
        assertTrue(AppHarness.waitUntil(() -> state("701") == 4, 20000));
        // Two backs close the resource list and then the class screen.
        AppHarness.back();
        AppHarness.back();

        // The manager is started directly and lists LitePal rows only, so a resource that was
        // never downloaded does not appear.
        Activity manager = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), ResourceDownloadActivity.class));
        assertNotNull(find(manager, "开班须知"));
        assertNull(find(manager, "学员手册"));
        tap(row(manager, "开班须知").findViewById(R.id.iv_btn));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Deleting in the manager removes both the list row and the LitePal row.
        assertNull(find(manager, "开班须知"));
        assertEquals(-1, state("701"));
    }

    // ---- 46 class album -------------------------------------------------------------------

    @Test
    public void albumUploadsLikesAndDeletesOwnPhoto() throws Exception {
        PhotoActivity album = open("班级相册", PhotoActivity.class);
        RecyclerView grid = (RecyclerView) AppHarness.view(album, "recycler_view");
        // Loading counts as done when the grid's item count equals the server's photo count.
        assertTrue(AppHarness.waitUntil(() -> grid.getAdapter().getItemCount() == photos().size(), 10000));
        int before = photos().size();

        // Upload goes through the picker dialog; AppHarness.photo supplies the picked image, and
        // the server then lists one more photo.
        tap(AppHarness.view(album, "iv_right"));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        AppHarness.photo(AppHarness.image("picked.png"));
        assertTrue(AppHarness.waitUntil(() -> grid.getAdapter().getItemCount() == before + 1, 10000));
        // The server appends the upload at the end of its list, owned by user 1001.
        Map<String, Object> mine = photos().get(photos().size() - 1);
        assertEquals("1001", mine.get("user_id"));

        // Adapter position 0 is expected to show the new photo, because the like that follows is
        // checked against that photo's id.
        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        Activity detail = AppHarness.top();
        assertTrue(detail instanceof PhotoDetailActivity);
        tap(AppHarness.view(detail, "iv_right"));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点赞"));
        // A like is stored on the server as "userId:photoId".
        assertTrue(AppHarness.waitUntil(() -> ((List<?>) StubServer.data().get("likes")).contains("1001:" + mine.get("id")), 10000));
        AppHarness.idle(500); // the server's answer reaches the screen
        tap(AppHarness.view(detail, "iv_right"));
        // Once the photo is liked, the menu no longer offers the like action.
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点赞"));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        // Deleting one's own photo returns to the album, and both the server list and the grid
        // drop back to the earlier count.
        assertTrue(AppHarness.waitUntil(() -> AppHarness.top() == album, 10000));
        assertEquals(before, photos().size());
        assertEquals(before, grid.getAdapter().getItemCount());
    }

    // ---- 48 schedule, 53 group discussion ----------------------------------------------------

    @Test
    public void scheduleShowsTodayAndMovesByDay() {
        Activity schedule = open("课程安排", ScheduleActivity.class);
        assertTrue(AppHarness.waitUntil(() -> find(schedule, "党的建设专题讲座") != null, 10000));
        // The date starts at today. tv_after steps to tomorrow, and a second step is refused with
        // a toast because tomorrow is the last day.
        assertEquals(day(0), text(schedule, "tv_Date"));
        assertNotNull(find(schedule, "经济形势报告"));
        tap(AppHarness.view(schedule, "tv_after"));
        assertEquals(day(1), text(schedule, "tv_Date"));
        assertNotNull(find(schedule, "法治专题"));
        tap(AppHarness.view(schedule, "tv_after"));
        assertEquals("已经是最后一天了", ShadowToast.getTextOfLatestToast());
        // Since the refused step left the date on day(1), the two back steps go through today to
        // yesterday.
        tap(AppHarness.view(schedule, "tv_before"));
        tap(AppHarness.view(schedule, "tv_before"));
        assertEquals(day(-1), text(schedule, "tv_Date"));
        assertNotNull(find(schedule, "开班仪式"));
    }

    @Test
    public void discussionShowsTheGroupsOfADay() {
        Activity discuss = open("小组讨论", DiscussActivity.class);
        assertTrue(AppHarness.waitUntil(() -> find(discuss, "如何做好基层工作") != null, 10000));
        assertEquals(day(0), text(discuss, "tv_Date"));
        assertNotNull(find(discuss, "第1组"));
        assertNotNull(find(discuss, "第一组：张三、周六"));
        tap(AppHarness.view(discuss, "tv_after"));
        // One forward tap moves from today to two days on, so the date moves to the next day the
        // server lists rather than the next calendar day.
        assertEquals(day(2), text(discuss, "tv_Date"));
        assertNotNull(find(discuss, "学习心得交流"));
    }

    // ---- 49 classmates and teachers --------------------------------------------------------

    @Test
    public void classmatesAndTeachersOpenTheirDetails() {
        Activity students = open("班级同学", StudentListActivity.class);
        assertTrue(AppHarness.waitUntil(() -> find(students, "周六") != null, 10000));
        assertNotNull(find(students, "张三"));
        assertNotNull(find(students, "吴七"));
        tap(find(students, "周六"));
        Activity detail = AppHarness.top();
        assertTrue(detail instanceof StudentDetailActivity);
        // The group and the role are joined by two spaces.
        assertEquals("第一组  班长", text(detail, "tv_group"));
        assertEquals("13900000001", text(detail, "tv_mobile"));
        tap(AppHarness.view(detail, "tv_phone"));
        assertEquals("tel://13900000001", tapOut(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "13900000001")).getData().toString());
        assertEquals("smsto:13900000001", tapOut(AppHarness.view(detail, "tv_message")).getData().toString());
        tap(AppHarness.view(detail, "tv_address_book"));
        assertEquals("已添加到通讯录", ShadowToast.getTextOfLatestToast());
        // The name and the number are the second and third inserts the screen makes into the
        // contacts provider; the first insert is not checked.
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(detail.getContentResolver()).getInsertStatements();
        assertEquals("周六", rows.get(1).getContentValues().get("data1"));
        assertEquals("13900000001", rows.get(2).getContentValues().get("data1"));
        AppHarness.back();
        // Two backs close the detail screen and the student list, leaving the toolbox for the next
        // tool.
        AppHarness.back();

        Activity teachers = open("班级老师", TeacherListActivity.class);
        assertTrue(AppHarness.waitUntil(() -> find(teachers, "孙老师") != null, 10000));
        assertNotNull(find(teachers, "班主任"));
        assertNotNull(find(teachers, "授课教师"));
        tap(find(teachers, "李明"));
        assertEquals("13700000002", text(AppHarness.top(), "tv_mobile"));
    }

    // ---- 50 sign-in by QR ----------------------------------------------------------------------

    @Test
    public void scannedSignInCodeSignsTheUserIn() {
        ScannerActivity scanner = open("扫码签到", ScannerActivity.class);
        // Lets the scanner screen settle before a code is fed to it.
        AppHarness.idle(100);
        assertTrue(AppHarness.scan("SIGN-501-3"));
        // A valid code closes the scanner, shows the lecture's name in a toast and adds a sign-in
        // row on the server.
        assertTrue(AppHarness.waitUntil(scanner::isFinishing, 10000));
        assertEquals("签到成功：经济形势报告", ShadowToast.getTextOfLatestToast());
        assertTrue(signedIn("SIGN-501-3"));
    }

    // ---- 51 evaluation, 52 notes -------------------------------------------------------------

    @Test
    public void evaluationListsWritesAndDeletesOwnComment() {
        Activity evaluate = openForCourse(101, "课程评价", EvaluateActivity.class);
        assertTrue(AppHarness.waitUntil(() -> find(evaluate, "很有收获。") != null, 10000));
        tap(AppHarness.view(evaluate, "iv_right"));
        Activity editor = AppHarness.top();
        assertTrue(editor instanceof EvaluateOrNoteActivity);
        ((TextView) AppHarness.view(editor, "et_content")).setText("案例丰富，收获很大");
        tap(AppHarness.view(editor, "iv_cai"));
        tap(AppHarness.view(editor, "tv_submit"));
        assertTrue(AppHarness.waitUntil(() -> AppHarness.top() == evaluate && find(evaluate, "案例丰富，收获很大") != null, 10000));
        Map<String, Object> comment = own("comments", 101);
        assertEquals(2, ((Number) comment.get("like")).intValue());

        tap(row(evaluate, "案例丰富，收获很大").findViewById(R.id.iv_del));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(AppHarness.waitUntil(() -> find(evaluate, "案例丰富，收获很大") == null, 10000));
        assertNull(own("comments", 101));
    }

    @Test
    public void notesAddEditAndDelete() {
        Activity notes = openForCourse(101, "学习笔记", NoteActivity.class);
        assertTrue(AppHarness.waitUntil(() -> find(notes, "政治建设是根本性建设。") != null, 10000));
        tap(AppHarness.view(notes, "iv_right"));
        ((TextView) AppHarness.view(AppHarness.top(), "et_content")).setText("第一课要点");
        tap(AppHarness.view(AppHarness.top(), "tv_submit"));
        assertTrue(AppHarness.waitUntil(() -> AppHarness.top() == notes && find(notes, "第一课要点") != null, 10000));

        tap(row(notes, "第一课要点").findViewById(R.id.iv_note));
        TextView edit = (TextView) AppHarness.view(AppHarness.top(), "et_content");
        assertEquals("第一课要点", edit.getText().toString());
        edit.setText("第一课要点（修订）");
        tap(AppHarness.view(AppHarness.top(), "tv_submit"));
        assertTrue(AppHarness.waitUntil(() -> AppHarness.top() == notes && find(notes, "第一课要点（修订）") != null, 10000));
        assertEquals("第一课要点（修订）", own("notes", 101).get("notes"));

        tap(row(notes, "第一课要点（修订）").findViewById(R.id.iv_del));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(AppHarness.waitUntil(() -> find(notes, "第一课要点（修订）") == null, 10000));
        assertEquals("注意理论联系实际。", own("notes", 101).get("notes"));
    }

    // ---- rules and branches the jobs rest on ------------------------------------------------

    /** Evaluation and notes before any course was opened: a toast asks for one, and the toolbox stays. */
    @Test
    public void evaluationAndNotesWithoutACourseAskForOne() {
        for (String tool : new String[]{"课程评价", "学习笔记"}) {
            // Resetting the toast record makes sure the toast checked is the one for this tool,
            // not for the one before it.
            ShadowToast.reset();
            tap(find(box, tool));
            assertEquals(box.getString(R.string.hint_open_course_first), ShadowToast.getTextOfLatestToast());
            // Without a course the toolbox stays on top, and no tool screen opens.
            assertEquals(box, AppHarness.top());
        }
    }

    @Test
    public void resourceDownloadCancelsAndAVideoOpensInThePlayer() {
        ResourceAActivity list = open("班级资料", ResourceAActivity.class);
        assertTrue(AppHarness.waitUntil(() -> find(list, "课程导学视频") != null, 10000));
        // A server-side delay slows the download enough for the test to catch it partway; the
        // finally block sets it back to zero.
        StubServer.data().set("download_delay_ms", 300);
        try {
            tap(find(list, "课程导学视频"));
            // Progress above zero means a partial file already exists for the cancel to remove.
            assertTrue(AppHarness.waitUntil(() -> download("702") != null && download("702").progress > 0, 10000));
            String part = download("702").resource_file;
            // The running request is saved from MyApplication.downloadHandlers before the cancel,
            // so the test can later wait for it to end.
            AbsTask<?> request = (AbsTask<?>) MyApplication.downloadHandlers.get("702");
            tap(row(list, "课程导学视频").findViewById(R.id.iv_btn));
            assertNull(download("702"));
            // Cancelling leaves no download row, no partial file and no .tmp file.
            assertFalse(new File(part).exists() || new File(part + ".tmp").exists());
            // The cancelled task must end before the same resource is downloaded again.
            assertTrue(AppHarness.waitUntil(request::isFinished, 10000));
        } finally {
            StubServer.data().set("download_delay_ms", 0);
        }
        tap(find(list, "课程导学视频"));
        assertTrue(AppHarness.waitUntil(() -> state("702") == 4, 20000));
        String video = download("702").resource_file;
        Intent play = tapOut(find(list, "课程导学视频"));
        assertEquals("video/*", play.getType());
        assertEquals(video, play.getData().getPath());
    }

    @Test
    public void albumOffersNoDeleteOfOthersPhotosAndSavesOne() {
        PhotoActivity album = open("班级相册", PhotoActivity.class);
        RecyclerView grid = (RecyclerView) AppHarness.view(album, "recycler_view");
        assertTrue(AppHarness.waitUntil(() -> grid.getAdapter().getItemCount() == photos().size(), 10000));
        // The last grid item is expected to be another user's photo, since its menu must not offer
        // delete.
        tap(grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView);
        Activity detail = AppHarness.top();
        tap(AppHarness.view(detail, "iv_right"));
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNull(find(menu, "删除"));
        tap(find(menu, "保存到本地"));
        // The save writes into DCIM/云课堂 on external storage; exactly one file is expected there.
        String[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/云课堂").list();
        assertEquals(1, saved.length);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("照片已保存到："));
    }

    @Test
    public void signInCodeUsedOrUnknownIsRefusedAndTheScannerScansOn() {
        // A sign-in for this code and user is already recorded on the server, so scanning it
        // counts as a repeat.
        Map<String, Object> done = new HashMap<>();
        done.put("user_id", "1001");
        done.put("code", "SIGN-501-1");
        StubServer.data().list("sign_ins").add(done);
        ScannerActivity scanner = open("扫码签到", ScannerActivity.class);
        AppHarness.idle(100);
        assertTrue(AppHarness.scan("SIGN-501-1"));
        // Each scan is followed by a pause, so the server's answer and its toast arrive before
        // they are checked.
        AppHarness.idle(500);
        assertEquals("您已签到，无需重复签到", ShadowToast.getTextOfLatestToast());
        // A refused code does not close the scanner, so it can scan again.
        assertFalse(scanner.isFinishing());
        AppHarness.idle(1000);
        // A code that is not a sign-in code is refused with a different toast.
        assertTrue(AppHarness.scan("会议室WiFi"));
        AppHarness.idle(500);
        assertEquals("无效的签到二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void evaluationBeforeCompletionIsRefusedWhenTheCourseAsksForIt() {
        Map<String, Object> course = null;
        // Course 101 is marked on the server as allowing evaluation only after completion; the
        // finally block removes the mark.
        for (Map<String, Object> c : StubServer.data().list("courses")) if (((Number) c.get("course_id")).intValue() == 101) course = c;
        course.put("comment_after_completion", 1);
        try {
            Activity evaluate = openForCourse(101, "课程评价", EvaluateActivity.class);
            assertTrue(AppHarness.waitUntil(() -> find(evaluate, "很有收获。") != null, 10000));
            tap(AppHarness.view(evaluate, "iv_right"));
            // Adding an evaluation is refused with a toast, and the editor never opens.
            assertEquals("完成课程学习后才能评价", ShadowToast.getTextOfLatestToast());
            assertEquals(evaluate, AppHarness.top());
        } finally {
            course.remove("comment_after_completion");
        }
    }

    @Test
    public void classmatesFilterByGroup() {
        Activity students = open("班级同学", StudentListActivity.class);
        assertTrue(AppHarness.waitUntil(() -> find(students, "周六") != null, 10000));
        tap(AppHarness.view(students, "iv_right"));
        // Choosing a group in the popup filters the list to that group's members.
        tap(find(AppHarness.popup().getContentView(), "第二组"));
        assertNotNull(find(students, "吴七"));
        assertNull(find(students, "周六"));
        assertNull(find(students, "张三"));
    }

    // ---- helpers -------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> tools() {
        // Reads class 501's tool list from the server data, or fails the test if class 501 is
        // missing.
        for (Map<String, Object> c : StubServer.data().list("classes"))
            if ("501".equals(c.get("id"))) return (List<Map<String, Object>>) c.get("tools");
        throw new AssertionError("class 501");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> photos() {
        for (Map<String, Object> c : StubServer.data().list("classes"))
            if ("501".equals(c.get("id"))) return (List<Map<String, Object>>) c.get("photos");
        throw new AssertionError("class 501");
    }

    /** The newest row of zhangsan in this list ("comments", "notes") for the course, or null. */
    private static Map<String, Object> own(String list, int courseId) {
        // Scans the whole list and keeps the last match, so "newest" means last in list order; the
        // result is null when the user has no row for the course.
        Map<String, Object> found = null;
        for (Map<String, Object> x : StubServer.data().list(list))
            if ("1001".equals(x.get("user_id")) && ((Number) x.get("course_id")).intValue() == courseId) found = x;
        return found;
    }

    private static boolean signedIn(String code) {
        for (Map<String, Object> x : StubServer.data().list("sign_ins"))
            if ("1001".equals(x.get("user_id")) && code.equals(x.get("code"))) return true;
        return false;
    }

    private static String day(int offset) {
        // Adds offset whole days in milliseconds to now and formats the result in the default time
        // zone; for example, -1 subtracts 86400000 ms. The L suffix keeps the multiplication in
        // long arithmetic.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /**
     * Course tools take the course the user last opened (CourseDetailActivity posts it as a sticky
     * event): this opens the course as that screen does, then the class's toolbox and the tool.
     */
    private <T extends Activity> T openForCourse(int courseId, String tool, Class<T> screen) {
        // Back closes the class screen, so openToolbox later starts it fresh with the course
        // already posted.
        AppHarness.back();
        // The course is fetched as that screen would fetch it: from the catalogue's course
        // address, with the user parameters and course_id.
        RequestParams params = RequestParamsFactory.userIDRequestParams(StringUtils.getInterfaceUrl().course);
        params.addParameter("course_id", courseId);
        try {
            String json = x.http().postSync(params, String.class);
            // The first course in the answer is posted as a sticky event; any failure in the
            // request or in parsing fails the test.
            Evs.a.postSticky(new IEventBus.EvsCourseDetail(GsonUtils.gson().fromJson(json, JsonCourseBean.class).course.get(0)));
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
        openToolbox();
        return open(tool, screen);
    }

    /** Taps a tool of the toolbox and returns the screen it opened. */
    private <T extends Activity> T open(String tool, Class<T> screen) {
        tap(find(box, tool));
        // Waits up to ten seconds for an activity of the requested class to be on top, then
        // returns it cast to that class.
        assertTrue(screen.getSimpleName(), AppHarness.waitUntil(() -> screen.isInstance(AppHarness.top()), 10000));
        return screen.cast(AppHarness.top());
    }

    private static ResourceDownload download(String resourceId) {
        // Returns the first LitePal row for the resource, or null when there is none.
        return LitePal.where("resource_id=?", resourceId).findFirst(ResourceDownload.class);
    }

    private static int state(String resourceId) {
        ResourceDownload d = download(resourceId);
        return d == null ? -1 : d.downloadState;
    }

    /** The list row that shows this text. */
    private static View row(Activity a, String text) {
        // The text has to be on screen. The loop climbs from the matching TextView until its
        // parent is a RecyclerView, which yields the whole item view.
        View v = find(a, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The first shown TextView with exactly this text in the activity, or null. */
    static View find(Activity a, String text) {
        // Searches from the activity's decor view, so dialogs and popups in their own windows are
        // not searched.
        return find(a.getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        // A hidden view is skipped together with all of its children. Matching is exact and
        // depth-first, so the first match in child order wins.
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

    /** Taps a view that starts another app's activity; returns that activity's intent. */
    static Intent tapOut(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        // The loop above climbs to the nearest clickable ancestor first, because a plain text view
        // inside a row may have no click listener.
        v.performClick();
        // Runs the main looper so the click's handlers finish before any started intents are
        // collected.
        ShadowLooper.idleMainLooper();
        List<Intent> outside = AppHarness.follow();
        // Exactly one intent has to leave the app; a tap that starts none or several fails here.
        assertEquals(1, outside.size());
        return outside.get(0);
    }

    /** Whether a shown TextView holds this text in part. */
    static boolean shows(View v, String part) {
        if (v.getVisibility() != View.VISIBLE) return false;
        // Matches when part appears anywhere in the text, not only as the whole text.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), part)) return true;
        }
        return false;
    }
}
