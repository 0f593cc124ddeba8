/*
 * Robolectric tests that drive the account screens against StubServer. Each test fills fields by
 * view id name, taps views, waits for the expected activity with AppHarness helpers, then checks
 * the records in StubServer's data. setUp calls AppHarness.server() before every test. newMobile
 * and newUser give each test a fresh phone number, so tests do not share server records.
 */
package com.callerix.cloudclassroom_gxygwypx;

import static com.callerix.cloudclassroom_gxygwypx.AppHarness.activities;
import static com.callerix.cloudclassroom_gxygwypx.AppHarness.follow;
import static com.callerix.cloudclassroom_gxygwypx.AppHarness.prefs;
import static com.callerix.cloudclassroom_gxygwypx.AppHarness.top;
import static com.callerix.cloudclassroom_gxygwypx.AppHarness.view;
import static com.callerix.cloudclassroom_gxygwypx.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.callerix.cloudclassroom_gxygwypx.Screen.text;

import android.app.Activity;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.ui.HomeActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.LearnInterestActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.LoginActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.RegisteredAccountActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.RetrievePwActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.RetrievePwCodeActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.SetActivity;
import com.callerix.stubserver.StubServer;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Register (RegisteredAccountActivity), recover password (RetrievePwCodeActivity, then
 * RetrievePwActivity), learning interests (LearnInterestActivity), log out (SetActivity's sign-out,
 * AppRequest.loginOut), and the refusals they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Seeded from the clock so each run starts at a different counter; below 9,000,000 it fits the
     * eight digits of %08d.
     */
    private static int next = (int) (System.nanoTime() % 9_000_000);

    @Before
    public void setUp() {
        AppHarness.server();
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        // openFromLogin first waits for interfaceJson in prefs, then opens the register page
        // through the login page's link.
        RegisteredAccountActivity reg = openFromLogin(RegisteredAccountActivity.class);
        String mobile = newMobile();
        type(reg, "et_user_phone", mobile);
        tap(reg, "tv_send_code");
        // the server sent a code, and the countdown replaced the label
        assertTrue(waitUntil(() -> StubServer.data().smsCode(mobile) != null
                && !reg.getString(R.string.set_send_code).equals(text(reg, "tv_send_code")), 10000));

        // The code is read back from the server's data for this mobile, the same one the send step
        // created.
        type(reg, "et_user_code", StubServer.data().smsCode(mobile));
        type(reg, "et_username", "赵六");
        type(reg, "et_pwd", "pw4444");
        tap(reg, "tv_registered");
        // A successful registration returns to the login page.
        assertTrue(waitUntil(() -> top() instanceof LoginActivity, 10000));

        // The name typed into et_username is stored by the server as realname.
        assertEquals("赵六", StubServer.data().user(mobile).get("realname"));
        // a new user has no interests yet: login leads to the interest page
        assertTrue(AppHarness.login(mobile, "pw4444") instanceof LearnInterestActivity);
    }

    @Test
    public void recoverPasswordThenLogInWithTheNewOne() {
        // The account is put straight into the server data with the old password, skipping the
        // registration screens.
        String mobile = newUser("old111");
        RetrievePwCodeActivity codePage = openFromLogin(RetrievePwCodeActivity.class);
        type(codePage, "et_user_phone", mobile);
        tap(codePage, "tv_send_code");
        assertTrue(waitUntil(() -> StubServer.data().smsCode(mobile) != null, 10000));
        type(codePage, "et_user_code", StubServer.data().smsCode(mobile));
        tap(codePage, "tv_next");
        follow();
        // pw is taken from top() without a type check; the fields typed next must exist on it.
        Activity pw = top();
        type(pw, "et_new_pwd", "new222");
        type(pw, "et_confirm_pwd", "new222");
        tap(pw, "tv_confirm");

        // RESULT_OK closes the whole chain: a fresh login page is the only screen
        assertTrue(waitUntil(() -> activities().size() == 1 && top() instanceof LoginActivity, 10000));
        // The stub stores passwords as given, so the new value compares directly.
        assertEquals("new222", StubServer.data().user(mobile).get("password"));
        // The user still has no interests, so logging in again lands on the interest page.
        assertTrue(AppHarness.login(mobile, "new222") instanceof LearnInterestActivity);
    }

    @Test
    public void pickLearningInterests() {
        String mobile = newUser("pw6666");
        Activity page = AppHarness.login(mobile, "pw6666");
        assertTrue(page instanceof LearnInterestActivity);
        // The flow layout holds one tag view per interest; six are expected, with 党建 first.
        TagFlowLayout tags = (TagFlowLayout) view(page, "id_flowlayout");
        assertTrue(waitUntil(() -> tags.getChildCount() == 6, 10000));
        assertEquals("党建", tagText(tags, 0).getText().toString());

        // Children 0 and 2 select the first and third tags, and the server then holds 党建 and 经济
        // with interest set to 1.
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        tap(page, "tv_select");

        assertTrue(waitUntil(() -> top() instanceof HomeActivity, 10000));
        Map<String, Object> user = StubServer.data().user(mobile);
        assertEquals(Arrays.asList("党建", "经济"), user.get("interests"));
        assertEquals(1, ((Number) user.get("interest")).intValue());
    }

    @Test
    public void signOutFromSettings() {
        // zhangsan with 123456 is an existing account whose login lands on HomeActivity.
        Activity home = AppHarness.login("zhangsan", "123456");
        assertTrue(home instanceof HomeActivity);
        // tv_right on the home screen opens SetActivity, as asserted below.
        tap(home, "tv_right");
        follow();
        assertTrue(top() instanceof SetActivity);
        tap(top(), "tv_signout");
        follow();

        assertEquals(1, activities().size());
        assertTrue(top() instanceof LoginActivity);
        // Sign-out must leave userbean as an empty string; the null default would show the key was
        // never written.
        assertEquals("", prefs().getString("userbean", null));
    }

    @Test
    public void refusals_wrongSmsCodeByServer_differentPasswordsByScreen() {
        RegisteredAccountActivity reg = openFromLogin(RegisteredAccountActivity.class);
        String mobile = newMobile();
        type(reg, "et_user_phone", mobile);
        tap(reg, "tv_send_code");
        assertTrue(waitUntil(() -> StubServer.data().smsCode(mobile) != null, 10000));
        // Picks a code that is sure to differ from the real one.
        String wrong = StubServer.data().smsCode(mobile).equals("000000") ? "111111" : "000000";
        type(reg, "et_user_code", wrong);
        type(reg, "et_username", "错码");
        type(reg, "et_pwd", "pw0000");
        tap(reg, "tv_registered");
        // The server's rejection reaches the user as a toast, the page stays on top and no account
        // is created.
        assertTrue(waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(top() == reg);
        assertNull(StubServer.data().user(mobile));

        String known = newUser("keep33");
        // Started directly with mobile and sms extras. The mismatch is refused on the screen, so
        // the stored password stays keep33.
        RetrievePwActivity pw = AppHarness.start(new android.content.Intent(reg, RetrievePwActivity.class)
                .putExtra("mobile", known).putExtra("sms", "123456"));
        type(pw, "et_new_pwd", "aaa111");
        type(pw, "et_confirm_pwd", "bbb222");
        tap(pw, "tv_confirm");
        AppHarness.idle(500);
        assertEquals(pw.getString(R.string.hint_new_old_pw_atypism), ShadowToast.getTextOfLatestToast());
        assertTrue(top() == pw);
        assertEquals("keep33", StubServer.data().user(known).get("password"));
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Login page → its link to the given page (the layout's android:onClick methods). */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T openFromLogin(Class<T> page) {
        LoginActivity login = AppHarness.start(LoginActivity.class);
        // Waits up to 10 seconds for a non-empty interfaceJson in prefs before following a link.
        waitUntil(() -> !prefs().getString("interfaceJson", "").isEmpty(), 10000);
        // Any page class other than RegisteredAccountActivity goes through the forgot-password
        // link. The null argument takes the place of the View that the layout's onClick would
        // pass.
        if (page == RegisteredAccountActivity.class) login.toRegisteredAccount(null);
        else login.toForgetPassword(null);
        follow();
        assertTrue(page.isInstance(top()));
        // The unchecked cast rests on the isInstance assertion above.
        return (T) top();
    }

    private static String newMobile() {
        // For example, next = 42 gives 13900000042.
        return "139" + String.format("%08d", next++);
    }

    /** A user as the server's register makes one (user name = mobile, no interests yet). */
    private static String newUser(String password) {
        String mobile = newMobile();
        Map<String, Object> u = new LinkedHashMap<>();
        // next has already been advanced by newMobile; for example, next 123456 gives user_id
        // 723456.
        u.put("user_id", "" + (700000 + next % 100000));
        u.put("username", mobile);
        u.put("password", password);
        // realname takes the last four digits of the eleven-digit mobile.
        u.put("realname", "测试" + mobile.substring(7));
        u.put("mobile", mobile);
        u.put("user_status", 1);
        u.put("interest", 0);
        u.put("interests", new java.util.ArrayList<>());
        u.put("sync_fail", 0);
        // The list is changed while holding the lock on StubServer's data root.
        synchronized (StubServer.data().root()) {
            StubServer.data().list("users").add(u);
        }
        return mobile;
    }

    private static TextView tagText(TagFlowLayout tags, int i) {
        android.view.View v = tags.getChildAt(i);
        while (!(v instanceof TextView)) v = ((android.view.ViewGroup) v).getChildAt(0);
        return (TextView) v;
    }

    /**
     * setText goes straight to the view, with no key events or focus changes.
     */
    static void type(Activity a, String id, String s) {
        ((TextView) view(a, id)).setText(s);
    }

    static void tap(Activity a, String id) {
        // After the click, AppHarness.idle(100) runs before returning.
        view(a, id).performClick();
        AppHarness.idle(100);
    }
}
