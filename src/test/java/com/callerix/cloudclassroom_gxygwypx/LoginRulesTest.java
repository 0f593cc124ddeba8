/*
 * Checks login outcomes against the stub server started before each test: refused credentials, a
 * refused empty field, a user sent to learning interests, and a login that must first refetch the
 * interface catalogue. A refused login shows up as AppHarness.login returning null, the server's
 * toast, and an empty stored "userbean".
 */
package com.callerix.cloudclassroom_gxygwypx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.ui.HomeActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.LearnInterestActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.LoginActivity;
import com.callerix.cloudclassroom_gxygwypx.util.SharedPreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Branches of the login and of the catalogue it needs.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Before
    public void server() {
        AppHarness.server();
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        assertNull(AppHarness.login("zhangsan", "wrong"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // An empty "userbean" means no user was stored after the refusal.
        assertEquals("", SharedPreUtil.i().get("userbean", ""));
    }

    @Test
    public void disabledAccountShowsItsMessageAndStays() {
        assertNull(AppHarness.login("lisi", "111111"));
        assertEquals("账号已停用，请联系管理员", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreUtil.i().get("userbean", ""));
    }

    /** The screen's own check refuses an empty field before anything is sent. */
    @Test
    public void emptyPasswordIsRefusedByTheScreen() {
        LoginActivity login = AppHarness.start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_username)).setText("zhangsan");
        // toLogin is called directly with a null view; only the username was filled, so the
        // password is empty.
        login.toLogin(null);
        assertEquals(login.getString(R.string.hint_login_no_empty), ShadowToast.getTextOfLatestToast());
        AppHarness.idle(500);
        // Half a second later the login screen is still on top, so nothing moved it on.
        assertEquals(login, AppHarness.top());
    }

    @Test
    public void interestZeroOpensLearningInterests() {
        // wangwu lands on the interest screen instead of home, yet the stored user (id 1002) is
        // already set.
        assertTrue(AppHarness.login("wangwu", "654321") instanceof LearnInterestActivity);
        assertEquals("1002", MyApplication.getUser_2().user_id);
    }

    /** Tapping login before the catalogue has arrived fetches it again and then logs in. */
    @Test
    public void loginBeforeTheCatalogueFetchesItAndRetries() {
        LoginActivity login = AppHarness.start(LoginActivity.class);
        // Clearing "interfaceJson" after the screen starts means toLogin must fetch the catalogue
        // before logging in.
        SharedPreUtil.i().put("interfaceJson", "");
        ((TextView) login.findViewById(R.id.et_username)).setText("zhangsan");
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        login.toLogin(null);
        assertTrue(AppHarness.waitUntil(() -> AppHarness.top() instanceof HomeActivity, 5000));
    }
}
