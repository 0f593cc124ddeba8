package com.callerix.cloudclassroom_gxygwypx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;

import com.callerix.cloudclassroom_gxygwypx.ui.BaseWebActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.HomeActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.LoginActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.MainActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.MyLearningActivity;
import com.callerix.cloudclassroom_gxygwypx.util.SharedPreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Branches of the home screen and its logout tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    private HomeActivity home;

    @Before
    public void logIn() {
        AppHarness.server();
        home = (HomeActivity) AppHarness.login("zhangsan", "123456");
    }

    /** Tile types: 1 the course portal, 2 its web page with user_id, 3 the address zwy_login gives, 4 my learning. */
    @Test
    public void tilesOpenTheirPlaces() {
        RecyclerView grid = (RecyclerView) AppHarness.view(home, "home_rv");
        assertTrue(AppHarness.waitUntil(() -> grid.getChildCount() == 5, 5000));
        assertEquals(MainActivity.class.getName(), tapTile(grid, 1).getComponent().getClassName());
        Intent web = tapTile(grid, 2);
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(3, web.getIntExtra("type", 0));
        assertTrue(web.getStringExtra("url").contains("?"));  // the web screen adds "&user_id=" to it
        Intent outside = tapTile(grid, 3);
        assertTrue(outside.getStringExtra("url"), outside.getStringExtra("url").contains("user_id=1001"));
        assertEquals(MyLearningActivity.class.getName(), tapTile(grid, 4).getComponent().getClassName());
    }

    /** Taps the tile and returns the intent of the screen it opened, then closes that screen. */
    private static Intent tapTile(RecyclerView grid, int position) {
        Activity home = AppHarness.top();
        AppHarness.tap(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_view));
        assertTrue(AppHarness.waitUntil(() -> AppHarness.top() != home, 15000));
        Activity opened = AppHarness.top();
        opened.finish();
        AppHarness.follow();
        return opened.getIntent();
    }

    /** Tab 3 asks first: cancel goes back to the home tab, confirm logs out to the login screen. */
    @Test
    public void logoutTabConfirmsThenLogsOut() {
        FragmentTabHost tabs = (FragmentTabHost) home.findViewById(R.id.tabhost);
        tabs.setCurrentTab(2);
        AppHarness.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        AppHarness.idle(100);
        assertEquals(0, tabs.getCurrentTab());
        tabs.setCurrentTab(2);
        AppHarness.idle(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_btn).performClick();
        assertTrue(AppHarness.waitUntil(() -> AppHarness.top() instanceof LoginActivity, 5000));
        assertEquals("", SharedPreUtil.i().get("userbean", ""));
        assertEquals(1, AppHarness.activities().size());
    }
}
