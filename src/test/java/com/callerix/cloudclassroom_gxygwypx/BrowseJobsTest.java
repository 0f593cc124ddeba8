package com.callerix.cloudclassroom_gxygwypx;

import static com.callerix.cloudclassroom_gxygwypx.AppHarness.*;
import static org.junit.Assert.*;

import android.app.Activity;

import android.widget.TabHost;

import com.callerix.cloudclassroom_gxygwypx.ui.CourseListActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.MainActivity;
import com.callerix.stubserver.StubServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 17-27: browsing from the "移动学习" tile of the home grid. */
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
     * Job 17: the feed shows its rows; "换一换" and a pull ask the server again (its recommended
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
}
