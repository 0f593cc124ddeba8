package com.callerix.cloudclassroom_gxygwypx;

import static com.callerix.cloudclassroom_gxygwypx.AppHarness.*;
import static org.junit.Assert.*;

import android.app.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.ui.CategoryChildObjectActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ClassDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.HomeClassActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.HomeSubjectActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.LecturerDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.LecturerListActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.MessageDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.MessageListActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.NewsInfoActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.VariedSearchActivity;

import com.callerix.cloudclassroom_gxygwypx.ui.CourseListActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.MainActivity;
import com.callerix.stubserver.StubServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Browsing from the "移动学习" tile of the home grid. */
/* a tall screen, so that every row of a list is laid out and can be seen and tapped */
@Config(qualifiers = "w400dp-h4000dp")
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /** Logs in and opens the course portal from its tile. */
    static Activity openMain() {
        login("zhangsan", "123456");
        assertTrue(Screen.waitFor("移动学习"));
        Screen.tap("移动学习");
        assertTrue(top() instanceof MainActivity);
        idle(500);
        return top();
    }

    /**
     * The feed shows its rows; "换一换" and a pull ask the server again (its recommended
     * row turns); the banner opens a subject's course list; the footer opens the category tab.
     */
    @Test
    public void recommendedFeed() {
        Activity main = openMain();
        assertTrue(Screen.waitFor("推荐课程"));
        for (String row : new String[]{"推荐专题班", "最新课程", "特色专题", "党史专题", "名师讲堂", "李明", "查看更多"})
            assertTrue(row, Screen.shows(row));
        Map<String, Object> user = StubServer.data().user("zhangsan");
        int turn = ((Number) user.get("recommend_turn")).intValue();
        Screen.tap("换一换");
        assertEquals(turn + 1, ((Number) user.get("recommend_turn")).intValue());
        Screen.first(SmartRefreshLayout.class).autoRefresh();
        assertTrue(waitUntil(() -> ((Number) user.get("recommend_turn")).intValue() == turn + 2, 3000));
        idle(500);

        Screen.banner(2);
        assertTrue(top() instanceof CourseListActivity);
        assertTrue(Screen.waitFor("新时代党的建设总论"));
        back();
        Screen.tap("查看更多");
        assertEquals(1, ((TabHost) view(main, "tabhost")).getCurrentTab());
    }

    /** Starts the course list the way its callers do. */
    static void courseList(String title, int type, int categoryType, String subjectId) {
        CourseListActivity.startCourseListActivity(top(), title, type, categoryType, subjectId);
        idle(800);
        assertTrue(top() instanceof CourseListActivity);
    }

    /** The newest courses of the last 30 days, then of a year from the range popup; a tap opens the course. */
    @Test
    public void newestCourseList() {
        openMain();
        courseList("最新课程", -1, -1, null);
        assertTrue(Screen.shows("新时代党的建设总论"));
        assertFalse(Screen.shows("法治政府建设解读"));
        Screen.tapId("tv_B");
        Screen.tap("一年");
        assertTrue(Screen.waitFor("法治政府建设解读"));
        assertFalse(Screen.shows("党课微视频"));
        Screen.tapId("tv_A");
        Screen.tap("按年月");
        assertEquals("按年月", ((TextView) view(top(), "tv_A")).getText().toString());
        assertTrue(Screen.waitFor("新时代党的建设总论"));
        Screen.tap("新时代党的建设总论");
        assertTrue(top() instanceof CourseDetailActivity);
    }

    /** The user's lists: each type asks its own key; the completed list has year tabs. */
    @Test
    public void myCourseLists() {
        openMain();
        String[][] cases = {{"102", "法治政府建设解读"}, {"11", "党史中的经济思想"}, {"105", "新时代党的建设总论"}, {"104", "宏观经济形势分析"}};
        for (String[] c : cases) {
            courseList("", Integer.parseInt(c[0]), 0, null);
            assertTrue(c[0], Screen.waitFor(c[1]));
            if (!c[0].equals("104")) back();
        }
        assertFalse(Screen.shows("基层治理案例"));
        TabLayout years = Screen.first(TabLayout.class);
        years.getTabAt(1).select();
        idle(500);
        assertTrue(Screen.waitFor("基层治理案例"));
        assertFalse(Screen.shows("宏观经济形势分析"));
    }

    /** Category tab → a category with subjects (a section head) → its subject → the subject's courses. */
    @Test
    public void categories() {
        openPartyBuilding();
        assertEquals("党的建设", ((TextView) view(top(), "tv_A")).getText().toString());
        Screen.tap("党性修养");
        assertTrue(top() instanceof CourseListActivity);
        assertTrue(Screen.waitFor("党史中的经济思想"));
    }

    /** The category tab, then the category 党的建设 with its subjects. */
    private static void openPartyBuilding() {
        openMain();
        Screen.tab(1);
        assertTrue(Screen.waitFor("党史学习"));
        Screen.tap("党的建设");
        assertTrue(top() instanceof CategoryChildObjectActivity);
        assertTrue(Screen.waitFor("党性修养"));
    }

    /** A category answer without subject types: the child screen loads on type 0, and another category can be chosen. */
    @Test
    public void categoryWithoutSubjectTypes() {
        Map<String, Object> root = StubServer.data().root();
        Object types;
        synchronized (root) {
            types = root.put("subject_type", new ArrayList<>());
        }
        try {
            openPartyBuilding();
            Screen.tapId("tv_A");
            Screen.tap("经济管理");
            assertEquals("经济管理", Screen.text(top(), "tv_A"));
            assertTrue(Screen.waitFor(getString("hint_no_data")));
        } finally {
            synchronized (root) {
                root.put("subject_type", types);
            }
        }
    }

    /** The child screen's filters: the subject-type popup narrows the list; a type-1 category opens its courses. */
    @Test
    public void categoryFilters() {
        openMain();
        Screen.tab(1);
        assertTrue(Screen.waitFor("党史学习"));
        Screen.tap("党史学习");
        assertTrue(top() instanceof CourseListActivity);
        assertTrue(Screen.waitFor("新时代党的建设总论"));
        back();
        Screen.tap("经济管理");  // the first load shows the first year of the answer (this one): its subject is of last year
        assertTrue(Screen.waitFor(getString("hint_no_data")));
        assertEquals("" + Calendar.getInstance().get(Calendar.YEAR), ((TextView) view(top(), "tv_B")).getText().toString());
        Screen.tapId("tv_B");
        Screen.tap("" + (Calendar.getInstance().get(Calendar.YEAR) - 1));
        assertTrue(Screen.waitFor("宏观经济"));
        Screen.tapId("tv_C");
        Screen.tap("专题");
        assertTrue(Screen.waitFor(getString("hint_no_data")));
    }

    /** The category tab's search icon; courses by keyword → detail; the popup's subject mode → a subject's courses. */
    @Test
    public void searchCoursesOrSubjects() {
        openMain();
        Screen.tab(1);
        assertTrue(Screen.waitFor("党史学习"));
        Screen.tapId("iv_right");
        assertTrue(top() instanceof VariedSearchActivity);
        Screen.search(top(), "法治");
        assertTrue(Screen.waitFor("法治政府建设解读"));
        assertFalse(Screen.shows("宏观经济形势分析"));
        Screen.tap("法治政府建设解读");
        assertTrue(top() instanceof CourseDetailActivity);
        back();

        Screen.tapId("tv_varied_name");
        Screen.tap(getString("tv_subject"));
        Screen.search(top(), "党性");
        assertTrue(Screen.waitFor("党性修养"));
        assertFalse(Screen.shows("法治政府建设解读"));
        Screen.tap("党性修养");
        assertTrue(top() instanceof CourseListActivity);
        assertTrue(Screen.waitFor("党史中的经济思想"));
    }

    /** The recommended subjects of a subject type, by year. */
    @Test
    public void recommendedSubjects() {
        openMain();
        Intent intent = new Intent(top(), HomeSubjectActivity.class);
        intent.putExtra("subject_id", "");
        intent.putExtra("subject_name", "学科");
        intent.putExtra("categoryType", 2);
        top().startActivity(intent);
        assertTrue(Screen.waitFor("党性修养"));
        assertFalse(Screen.shows("宏观经济"));
        String lastYear = "" + (Calendar.getInstance().get(Calendar.YEAR) - 1);
        Screen.tapId("tv_right");
        Screen.tap(lastYear);
        assertTrue(Screen.waitFor("宏观经济"));
        assertFalse(Screen.shows("党性修养"));
    }

    /** Lecturers of a category → a lecturer's details and courses. */
    @Test
    public void lecturers() {
        openMain();
        Intent intent = new Intent(top(), LecturerListActivity.class);
        intent.putExtra("title", "党校教授");
        intent.putExtra("lecturerType", "1");
        top().startActivity(intent);
        follow();
        assertTrue(Screen.waitFor("李明"));
        assertFalse(Screen.shows("陈红"));
        Screen.tap("李明");
        assertTrue(top() instanceof LecturerDetailActivity);
        assertTrue(Screen.waitFor("长期从事党的建设理论研究。"));
        ((TabLayout) view(top(), "tab_layout")).getTabAt(1).select();
        assertTrue(Screen.waitFor("新时代党的建设总论"));
    }

    /** The class tab lists my classes, then the classes open for enrolment; the feed's "more" lists the recommended. */
    @Test
    public void classes() {
        openMain();
        Screen.tab(2);
        assertTrue(Screen.waitFor("青年干部专题培训班"));
        assertFalse(Screen.shows("法治能力提升班"));
        Screen.tap("报名中");
        assertTrue(Screen.waitFor("法治能力提升班"));
        Screen.tab(0);
        Intent intent = new Intent(top(), HomeClassActivity.class);
        intent.putExtra("class_title", "推荐专题班");
        top().startActivity(intent);
        assertTrue(Screen.waitFor("法治能力提升班"));
        assertFalse(Screen.shows("经济管理研修班"));
    }

    /** A class that is open → its details; registering joins it and adds the toolbox tab. */
    @Test
    public void openClassAndRegister() {
        Map<String, Object> members = classMembers("501");
        members.remove("1001");
        login("zhangsan", "123456");
        assertTrue(Screen.waitFor("移动学习"));
        Screen.tap("移动学习");
        openEnrolmentClass("青年干部专题培训班");
        assertTrue(Screen.waitFor("立即报名"));
        assertFalse(Screen.shows("工具箱"));
        Screen.tap("立即报名");
        assertTrue(Screen.waitFor("工具箱"));
        assertEquals(2, ((Number) members.get("1001")).intValue());
        assertEquals(View.GONE, view(top(), "tv_register_status").getVisibility());
    }

    /** From the course portal: the class tab's classes open for enrolment, then this class's details. */
    static void openEnrolmentClass(String name) {
        Screen.tab(2);
        Screen.tap("报名中");
        assertTrue(Screen.waitFor(name));
        Screen.tap(name);
        assertTrue(waitUntil(() -> top() instanceof ClassDetailActivity, 3000));
    }

    /** The courses tab of a class with filters: the two labels name the filters the list starts with. */
    @Test
    public void classCourseFilterLabels() {
        openMain();
        openEnrolmentClass("法治能力提升班");
        assertTrue(Screen.waitFor("课程"));
        Screen.tap("课程");
        assertEquals(getString("compulsory_course"), Screen.text(top(), "tv_A"));
        assertEquals(getString("completed_no"), Screen.text(top(), "tv_B"));
    }

    /** The gate: a class that is not open is not entered; its message is shown. */
    @Test
    public void closedClassStaysShut() {
        openMain();
        ClazzBean closed = new ClazzBean();
        closed.id = "503";
        ClassDetailActivity.startClazzActivity(top(), closed);
        assertTrue(waitUntil(() -> ShadowToast.getLatestToast() != null
                && Screen.find(ShadowToast.getLatestToast().getView(), "该专题班暂未开放", true) != null, 3000));
        assertTrue(top() instanceof MainActivity);
    }

    /** The exam tab shows the user's exam list page. */
    @Test
    public void examTab() {
        openMain();
        Screen.tab(3);
        WebView web = Screen.first(WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("exam_user_list") && url.endsWith("?user_id=1001"));
    }

    /** The bell lists the newest notices; load-more adds those before the last (an empty page adds none); a tap shows one. */
    @Test
    public void messages() {
        openMain();
        Screen.tapId("iv_right");
        assertTrue(top() instanceof MessageListActivity);
        assertTrue(Screen.waitFor("新课上线"));
        assertFalse(Screen.shows("平台上线通知"));
        scroll(view(top(), "recyclerView"));
        assertTrue(Screen.waitFor("平台上线通知"));
        assertTrue(Screen.shows("新课上线"));
        Screen.first(SmartRefreshLayout.class).autoLoadMore();
        idle(500);
        assertTrue(Screen.shows("新课上线") && Screen.shows("平台上线通知"));
        assertFalse(Screen.shows(getString("hint_no_data")));
        Screen.tap("平台上线通知");
        assertTrue(top() instanceof MessageDetailActivity);
        assertEquals("平台公告", ((TextView) view(top(), "tv_title_bar")).getText().toString());
        assertTrue(Screen.shows("网络学习平台正式上线。"));
    }

    /** The news list, started with its extras, pages on with load-more. */
    @Test
    public void newsList() {
        openMain();
        Intent intent = new Intent(top(), NewsInfoActivity.class);
        intent.putExtra("title", "学习动态");
        intent.putExtra("url", BuildConfig.INTERFACE.replace("interface.json", "news"));
        top().startActivity(intent);
        assertTrue(Screen.waitFor("全省干部教育培训工作会议召开"));
        assertFalse(Screen.shows("线上考试系统升级完成"));
        scroll(view(top(), "recyclerView"));
        assertTrue(Screen.waitFor("线上考试系统升级完成"));
        assertTrue(Screen.shows("全省干部教育培训工作会议召开"));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> classMembers(String id) {
        for (Map<String, Object> c : StubServer.data().list("classes"))
            if (id.equals(c.get("id"))) return (Map<String, Object>) c.get("members");
        throw new AssertionError("no class " + id);
    }

    static String getString(String name) {
        Activity a = top();
        return a.getString(a.getResources().getIdentifier(name, "string", a.getPackageName()));
    }
}
