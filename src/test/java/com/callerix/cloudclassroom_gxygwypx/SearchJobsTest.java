/*
 * Robolectric tests that drive the search screen through the shared harness. Before each test the
 * stub server is started and a user logged in; then the test reads the hot-word flow layout, the
 * result list and the SEARCH_HISTORY preference. Typed searches go through Screen.search, which
 * fills et_search and presses the keyboard's search key, while a hot word is tapped with
 * performClick. The private texts helper flattens a view tree into its TextView texts in
 * depth-first order, and the assertions compare against that list.
 */
package com.callerix.cloudclassroom_gxygwypx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.ui.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SearchActivity (nothing in the program starts it): hot words, course search, history in the settings. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void login() {
        // The server has to answer before any screen asks it for hot words or courses.
        AppHarness.server();
        AppHarness.login("zhangsan", "123456");
    }

    @Test
    public void hotWordsAndTypedKeywordSearchCourses() {
        Activity a = AppHarness.start(SearchActivity.class);
        ViewGroup hot = (ViewGroup) AppHarness.view(a, "flowlayout");
        // Hot words arrive asynchronously, so the test polls for up to ten seconds until the
        // layout holds four word views.
        assertTrue(AppHarness.waitUntil(() -> hot.getChildCount() == 4, 10000));
        assertTrue(texts(hot).contains("法治"));

        Screen.search(a, "法治");
        // Once results are shown, the panel holding hot words and history is hidden.
        assertEquals(View.GONE, AppHarness.view(a, "ll_search_view").getVisibility());
        List<String> shown = texts(AppHarness.view(a, "recyclerView"));
        assertTrue(shown.contains("法治政府建设解读"));
        assertFalse(shown.contains("宏观经济形势分析"));
        // A first typed keyword is stored alone, with no separator, which is what the later
        // comma-joined history builds on.
        assertEquals("法治", AppHarness.prefs().getString("SEARCH_HISTORY", ""));

        // a hot word searches at once and is not written to the history
        hot.getChildAt(texts(hot).indexOf("经济")).performClick();
        // A hot-word tap loads its results asynchronously too, so this waits for the matching
        // course to appear in recyclerView.
        assertTrue(AppHarness.waitUntil(() -> texts(AppHarness.view(a, "recyclerView")).contains("宏观经济形势分析"), 10000));
        assertEquals("法治", AppHarness.prefs().getString("SEARCH_HISTORY", ""));
    }

    @Test
    public void historyKeepsTheTenNewestAndMovesARepeatToTheFront() {
        Activity a = AppHarness.start(SearchActivity.class);
        // Eleven distinct keywords k1 to k11 overflow a ten-entry history, so k1 drops out;
        // repeating k5 then moves it to the front instead of adding a copy, which still leaves ten
        // entries.
        for (int i = 1; i <= 11; i++) Screen.search(a, "k" + i);
        Screen.search(a, "k5");
        assertEquals("k5,k11,k10,k9,k8,k7,k6,k4,k3,k2", AppHarness.prefs().getString("SEARCH_HISTORY", ""));

        // The first screen is finished and followed before the second starts, so the history list
        // is built afresh from the stored preference.
        a.finish();
        AppHarness.follow();
        Activity again = AppHarness.start(SearchActivity.class);
        RecyclerView history = (RecyclerView) AppHarness.view(again, "rv_search_tv");
        assertEquals(View.VISIBLE, AppHarness.view(again, "ll_new_rearch").getVisibility());
        assertEquals(10, history.getAdapter().getItemCount());
        assertEquals("k5", texts(history).get(0));
    }

    /**
     * Collects the text of every TextView under v, in parent-before-children order, whether or not
     * it is shown.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
