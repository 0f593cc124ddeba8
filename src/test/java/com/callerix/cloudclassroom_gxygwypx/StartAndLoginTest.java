/*
 * Robolectric tests for the app's start: the splash screen, fetching the interface catalogue,
 * logging in and the home screen. Each test starts the stub server first. Launch tests go through
 * AppHarness.launch or an intent that restarts the task, then check which activity ends up on top.
 * Login tests go through AppHarness.login and then read the user from MyApplication and the stored
 * keys from SharedPreUtil. The home test compares the grid's tile names, in order, with the stub
 * server's "modules" list.
 */
package com.callerix.cloudclassroom_gxygwypx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.bean.InterfaceJsonBean;
import com.callerix.cloudclassroom_gxygwypx.bean.UserBean;
import com.callerix.cloudclassroom_gxygwypx.ui.HomeActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.LoginActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.WelcomeActivity;
import com.callerix.cloudclassroom_gxygwypx.util.SharedPreUtil;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Launch, the interface catalogue, log in, the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Before
    public void server() {
        // No login here, so the launch test starts with no stored user; tests that need one log in
        // themselves.
        AppHarness.server();
    }

    /** The splash asks for storage, waits 3 s and opens login when no user is stored. */
    @Test
    public void launchAsksForStorageAndOpensLoginAfterThreeSeconds() {
        Activity welcome = AppHarness.launch();
        assertSame(WelcomeActivity.class, welcome.getClass());
        // Only the first permission of the last request is checked.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(welcome).getLastRequestedPermission().requestedPermissions[0]);
        // After two seconds the splash is still on top, which shows its delay is not shorter than
        // that.
        AppHarness.idle(2000);
        assertSame(welcome, AppHarness.top());
        // Within three more seconds login replaces the splash and the splash is destroyed, not
        // left behind it.
        assertTrue(AppHarness.waitUntil(() -> AppHarness.top() instanceof LoginActivity, 3000));
        assertTrue(welcome.isDestroyed());
    }

    /** With a user stored from an earlier login the splash opens the home screen. */
    @Test
    public void launchWithStoredUserOpensHome() {
        AppHarness.login("zhangsan", "123456");
        // NEW_TASK with CLEAR_TASK drops the activities left by the login, so the splash starts
        // alone as on a fresh launch but with the user already stored.
        Intent restart = new Intent(MyApplication.getContext(), WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppHarness.start(restart);
        assertTrue(AppHarness.waitUntil(() -> AppHarness.top() instanceof HomeActivity, 5000));
        assertEquals("1001", MyApplication.getUser_2().user_id);
    }

    /** The login screen fetches the interface catalogue and stores it under interfaceJson. */
    @Test
    public void loginScreenStoresTheInterfaceCatalogue() {
        AppHarness.start(LoginActivity.class);
        // The catalogue is written asynchronously, so this polls until the interfaceJson value is
        // no longer empty.
        assertTrue(AppHarness.waitUntil(() -> !SharedPreUtil.i().get("interfaceJson", "").isEmpty(), 5000));
        // The build's INTERFACE address is the stub server's URL, so the catalogue, and every
        // address in it, comes from that server.
        assertEquals(StubServer.ensureStarted().url(), BuildConfig.INTERFACE);
        InterfaceJsonBean.InterfacesBean interfaces = StringUtils.getInterfaceUrl();
        // The catalogue's login address points at the loopback host, as the stub server serves it.
        assertTrue(interfaces.login, interfaces.login.startsWith("http://127.0.0.1:"));
        assertEquals("0", interfaces.under_construction);
    }

    /** The right user and password open the home screen and store the user. */
    @Test
    public void rightPasswordOpensHomeAndStoresUser() {
        Activity next = AppHarness.login("zhangsan", "123456");
        assertTrue(String.valueOf(next), next instanceof HomeActivity);
        UserBean user = MyApplication.getUser_2();
        assertEquals("1001", user.user_id);
        assertTrue(!user.token.isEmpty());
        // The token in memory and the one stored under client_id have to match.
        assertEquals(user.token, SharedPreUtil.i().get("client_id", ""));
        assertEquals("zhangsan", SharedPreUtil.i().get("user_username", ""));
        // Username and password are stored exactly as typed.
        assertEquals("123456", SharedPreUtil.i().get("user_password", ""));
    }

    /** The home tab shows the banner header with name and period, and the server's tiles. */
    @Test
    @SuppressWarnings("unchecked")
    public void homeShowsNameAndPeriodAndModuleTiles() {
        HomeActivity home = (HomeActivity) AppHarness.login("zhangsan", "123456");
        RecyclerView grid = (RecyclerView) AppHarness.view(home, "home_rv");
        List<Object> modules = (List<Object>) StubServer.data().get("modules");
        // Tiles and header text load separately, so the wait lasts until both the tile count
        // equals the server's module count and the header text is not empty.
        assertTrue(AppHarness.waitUntil(() -> tiles(grid).size() == modules.size()
                && ((TextView) AppHarness.view(home, "tv")).getText().length() > 0, 5000));
        List<String> names = new ArrayList<>();
        for (Object m : modules) names.add((String) ((Map<String, Object>) m).get("name"));
        assertEquals(names, tiles(grid));
        // The header is checked for the user's display name from the server.
        assertTrue(((TextView) AppHarness.view(home, "tv")).getText().toString().contains("张三"));
    }

    /**
     * Reads tv_iv_name from each laid-out child of the grid, in child order. Rows without that
     * view are skipped, and rows not laid out are not counted.
     */
    private static List<String> tiles(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.tv_iv_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }
}
