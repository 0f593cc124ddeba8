package com.callerix.cloudclassroom_gxygwypx;

import static com.callerix.cloudclassroom_gxygwypx.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import android.support.v4.app.FragmentTabHost;

import com.callerix.cloudclassroom_gxygwypx.ui.DownloadManageActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.HomeActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

/** What the home screen does after login. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** After login the open required courses are named once in a dialog. */
    @Test
    public void loginTipsShowOnce() {
        prefs().edit().putBoolean("key_tips_show", true).apply();
        Activity home = login("zhangsan", "123456");
        assertTrue(home instanceof HomeActivity);
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        TextView msg = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(msg.getText().toString().contains("必修课程未完成"));
        assertFalse(prefs().getBoolean("key_tips_show", true));
    }

    /** The home screen tags the device with the classes the user has joined. */
    @Test
    public void pushTagsAreTheJoinedClasses() {
        JPushInterface.stopPush(null);
        login("zhangsan", "123456");
        assertTrue(waitUntil(() -> JPushInterface.getTags().equals(Collections.singleton("class-501")), 5000));
        assertFalse(JPushInterface.isPushStopped(null));
    }

    /** Started without network, home selects the help tab and opens the download manager. */
    @Test
    public void offlineStartOpensDownloads() {
        login("zhangsan", "123456");
        offline();
        Activity home = start(HomeActivity.class);
        assertEquals(1, ((FragmentTabHost) view(home, "tabhost")).getCurrentTab());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(DownloadManageActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The help tab lists the help centre's entries. */
    @Test
    public void helpTabListsEntries() {
        login("zhangsan", "123456");
        Screen.tab(1);
        assertTrue(Screen.waitFor("如何下载课程"));
        assertTrue(Screen.shows("学时如何统计"));
    }
}
