package com.callerix.cloudclassroom_gxygwypx;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.youth.banner.Banner;

import java.lang.reflect.Field;


/** What a user sees and taps: views found by their text in the front activity or an open popup. */
final class Screen {

    private Screen() {
    }

    /**
     * The shown view whose text is s (or, if none, begins with it): in the open popup first, then
     * in the activity in front.
     */
    static TextView find(String s) {
        for (boolean exact : new boolean[]{true, false}) {
            PopupWindow p = AppHarness.popup();
            TextView v = p != null ? find(p.getContentView(), s, exact) : null;
            if (v == null && AppHarness.top() != null) v = find(AppHarness.top().getWindow().getDecorView(), s, exact);
            if (v != null) return v;
        }
        return null;
    }

    static TextView find(View root, String s) {
        return find(root, s, true);
    }

    static TextView find(View root, String s, boolean exact) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView) {
            String t = ((TextView) root).getText().toString();
            if (exact ? s.equals(t) : t.startsWith(s)) return (TextView) root;
        }
        if (root instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                TextView v = find(((ViewGroup) root).getChildAt(k), s, exact);
                if (v != null) return v;
            }
        return null;
    }

    static String dump(View root) {
        if (root == null || root.getVisibility() != View.VISIBLE) return "";
        String out = root instanceof TextView ? "[" + ((TextView) root).getText() + "]" : "";
        if (root instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) out += dump(((ViewGroup) root).getChildAt(k));
        return out;
    }

    static boolean shows(String s) {
        return find(s) != null;
    }

    /** Taps the view with this text (or the clickable row holding it) and lets the app answer. */
    static void tap(String s) {
        TextView v = find(s);
        assertNotNull("not on screen: " + s, v);
        tap(v);
    }

    static void tap(View v) {
        AppHarness.tap(v);
        AppHarness.idle(300);
    }

    /**
     * Types the keyword into the activity's et_search and presses the keyboard's search key, as
     * the user does after tapping into the field; waits for the answer.
     */
    static void search(Activity a, String keyword) {
        EditText et = (EditText) AppHarness.view(a, "et_search");
        et.setText(keyword);
        AppHarness.enter(et);
        AppHarness.idle(300);
    }

    /** The text of the TextView with this id name in the activity. */
    static String text(Activity a, String idName) {
        return ((TextView) AppHarness.view(a, idName)).getText().toString();
    }

    /** Taps the view with this id name in the front activity. */
    static void tapId(String idName) {
        Activity a = AppHarness.top();
        View v = AppHarness.view(a, idName);
        assertNotNull("no view " + idName, v);
        tap(v);
    }

    /**
     * Taps tab number index of the front activity's tab bar. Under Robolectric the tab indicators
     * do not sit in the TabWidget and get no click listener, so this does what that listener does.
     */
    static void tab(int index) {
        ((TabHost) AppHarness.view(AppHarness.top(), "tabhost")).setCurrentTab(index);
        AppHarness.idle(300);
    }

    /** The first shown view of this class in the front activity. */
    static <T extends View> T first(View root, Class<T> c) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (c.isInstance(root)) return c.cast(root);
        if (root instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                T v = first(((ViewGroup) root).getChildAt(k), c);
                if (v != null) return v;
            }
        return null;
    }

    static <T extends View> T first(Class<T> c) {
        return first(AppHarness.top().getWindow().getDecorView(), c);
    }

    /** Turns the banner to the image at position and taps it. */
    static void banner(int position) {
        ViewPager pager = first(first(Banner.class), ViewPager.class);
        pager.setCurrentItem(position, false);
        AppHarness.idle(100);
        try {
            Field f = ViewPager.LayoutParams.class.getDeclaredField("position");
            f.setAccessible(true);
            for (int k = 0; k < pager.getChildCount(); k++)
                if (f.getInt(pager.getChildAt(k).getLayoutParams()) == position) {
                    tap(pager.getChildAt(k));
                    return;
                }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no banner image at " + position + " w=" + pager.getWidth() + " n=" + pager.getChildCount() + " cur=" + pager.getCurrentItem() + " count=" + (pager.getAdapter() == null ? -1 : pager.getAdapter().getCount()));
    }

    /** Waits until the text is on screen. */
    static boolean waitFor(String s) {
        AppHarness.follow(); // a screen just started is the one to look at
        return AppHarness.waitUntil(() -> shows(s), 5000);
    }
}
