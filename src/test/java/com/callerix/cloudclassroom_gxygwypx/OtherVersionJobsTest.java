/*
 * Starts the other version's download-location screen directly and checks the "isStorage" flag in
 * the "config" preferences: an earlier SD-card choice is replaced by the phone's storage when the
 * card is not mounted, tapping the phone option keeps it, and a fresh start shows the same choice.
 */
package com.callerix.cloudclassroom_gxygwypx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callerix.cloudclassroom_jxgbwlxy.ui.DownloadLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The other version's download-location screen, started directly (nothing in the program starts it). */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionJobsTest {

    @Test
    public void downloadLocationShowsTheKeptChoiceAndKeepsANewOne() {
        // the phone's storage is mounted; the SD card was chosen earlier but is not mounted now
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 2048 blocks in all and 1024 available; at Robolectric's 4096-byte block size these are
        // the 8 MB and 4 MB the size line must show.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2048, 1024, 1024);
        SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        // false records the SD card as the earlier choice; commit writes it before the screen
        // reads it.
        config.edit().putBoolean("isStorage", false).commit();

        Activity a = AppHarness.start(DownloadLocationActivity.class);
        assertEquals("下载位置", ((TextView) AppHarness.view(a, "tv_title")).getText().toString());
        assertEquals("总空间8.00MB，可用4.00MB", ((TextView) AppHarness.view(a, "tv_size1")).getText().toString());
        assertTrue(((CheckBox) AppHarness.view(a, "cb")).isChecked());
        assertFalse(((CheckBox) AppHarness.view(a, "cb2")).isChecked());
        assertTrue(config.getBoolean("isStorage", false));

        // Tapping the already chosen phone option leaves the card unchecked and the flag
        // unchanged.
        AppHarness.view(a, "cb").performClick();
        assertFalse(((CheckBox) AppHarness.view(a, "cb2")).isChecked());
        assertTrue(config.getBoolean("isStorage", false));

        // The first screen is finished before a fresh one reads the kept flag.
        a.finish();
        AppHarness.follow();
        Activity again = AppHarness.start(DownloadLocationActivity.class);
        assertTrue(((CheckBox) AppHarness.view(again, "cb")).isChecked());
        assertFalse(((CheckBox) AppHarness.view(again, "cb2")).isChecked());
    }
}
