/*
 * Signs the user in with a username and password against a login address taken from an interface
 * list fetched over the network, then opens the next screen. On start, initViewData requests the
 * interface list, and its JSON is cached in shared preferences under "interfaceJson". The login
 * button goes through getVerificationLogin, which validates the fields and either posts the login
 * or, if no login address is known yet, fetches the list again. Every response returns through
 * onNetSuccess or onNetError, which branch on the request code. A successful login stores the
 * credentials, the token and the user data before moving on.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.callerix.cloudclassroom_gxygwypx.BuildConfig;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JLoginBean;
import com.callerix.cloudclassroom_gxygwypx.bean.UserBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.SharedPreUtil;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.login_logo)
    ImageView ivLogo;

    /**
     * The three request codes must stay distinct, because onNetSuccess and onNetError share one
     * callback and tell the responses apart only by these values.
     */
    public static final int REQUEST_CODE_INTERFACE = 4097;
    public static final int REQUEST_CODE_LOGIN = 4098;
    public static final int REQUEST_CODE_INTERFACE_REPEAT = 4099;

    /**
     * checkLogin fills these when the user submits, and the login success handler saves them. The
     * values stored are therefore the ones that were sent.
     */
    String username, password;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViewData() {
        // Only the response to this first fetch is cached; unlike the repeat code, it never
        // triggers a login.
        NetXutils.instance().get(REQUEST_CODE_INTERFACE,
                RequestParamsFactory.getInterfaceUrl(BuildConfig.INTERFACE), this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so the fields are refilled from the
        // saved credentials and any unsaved edits are overwritten.
        sharedPreUtil = SharedPreUtil.i();
        etUsername.setText(sharedPreUtil.get("user_username", ""));
        etPassword.setText(sharedPreUtil.get("user_password", ""));
        SharedPreUtil.i().put("key_tips_show", true);
    }

    public void toLogin(View v) {
        // Only the loading dialog's message is set here; the login branch of onNetSuccess
        // dismisses the dialog.
        getLoadingCustom().setMessage(getString(R.string.hint_login_in));
        getVerificationLogin();
    }

    public void toForgetPassword(View v) {
        // Both this screen and the register screen use request code 0, so onActivityResult closes
        // login when either one returns RESULT_OK.
        startActivityForResult(new Intent(this, RetrievePwCodeActivity.class), 0);

    }

    public void toRegisteredAccount(View v) {
        startActivityForResult(new Intent(this, RegisteredAccountActivity.class), 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    void getVerificationLogin() {
        if (!checkLogin()) return;
        // The login address is read again on every attempt, so a list cached by an earlier fetch
        // is picked up without a refetch.
        if (StringUtils.getInterfaceUrl().login != null) {
            // This is the token saved by the last successful login, or an empty string before any
            // login has succeeded.
            String client_id = sharedPreUtil.get("client_id", "");
            NetXutils.instance().post(REQUEST_CODE_LOGIN,
                    RequestParamsFactory.getUserLogin(StringUtils.getInterfaceUrl().login, username, password, client_id), this);
        } else {
            // interface list not loaded yet: fetch it again, then retry the login
            NetXutils.instance().get(REQUEST_CODE_INTERFACE_REPEAT,
                    RequestParamsFactory.getInterfaceUrl(BuildConfig.INTERFACE), this);
        }
    }

    /**
     * Reads both fields into username and password as a side effect. If StringUtils.isEmpty
     * reports them empty, it shows a toast and returns false, so no request is sent.
     */
    boolean checkLogin() {
        username = etUsername.getText().toString();
        password = etPassword.getText().toString();
        if (StringUtils.isEmpty(username, password)) {
            ToastUtils.show(getString(R.string.hint_login_no_empty));
            return false;
        }
        return true;
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        switch (result.requestCode) {
            case REQUEST_CODE_LOGIN:
                dismWaitingDialog();
                JLoginBean jLoginBean = GsonUtils.gson().fromJson(result.resultString, JLoginBean.class);

                // A status of 1 means the credentials were accepted, and they are saved here even
                // if the user_status check below then rejects the account.
                if (jLoginBean.status == 1) {
                    MyApplication.setUserLoginBean(jLoginBean);
                    sharedPreUtil.put("user_username", username);
                    sharedPreUtil.put("user_password", password);

                    if (jLoginBean.user.user_status == 1) {
                        // course_property is forced to 0 before it is saved on its own and inside
                        // the "userbean" JSON, so both stored copies agree.
                        jLoginBean.user.course_property = 0;
                        sharedPreUtil.put("client_id", jLoginBean.user.token);
                        sharedPreUtil.put("isREdition", jLoginBean.user.is_standard_version);
                        sharedPreUtil.put("course_property", jLoginBean.user.course_property);

                        UserBean userBean = jLoginBean.user;
                        String jsonUserBean = GsonUtils.gson().toJson(userBean);
                        sharedPreUtil.put("userbean", jsonUserBean);

                        // An interest of 0 sends the user to LearnInterestActivity first; any
                        // other value goes straight to HomeActivity. Login finishes in either
                        // case.
                        if (jLoginBean.user.interest == 0) {
                            startActivity(new Intent(this, LearnInterestActivity.class));
                        } else {
                            startActivity(new Intent(this, HomeActivity.class));
                        }
                        finish();
                    } else {
                        ToastUtils.show(jLoginBean.user.message);
                    }
                } else {
                    ToastUtils.show(jLoginBean.message);
                }
                break;

            case REQUEST_CODE_INTERFACE:
            case REQUEST_CODE_INTERFACE_REPEAT:
                // An empty body is not cached, so any earlier "interfaceJson" stays in place.
                if (!TextUtils.isEmpty(result.resultString)) {
                    sharedPreUtil.put("interfaceJson", result.resultString);
                }
                // Only the refetch started by getVerificationLogin retries the login. If the
                // address is still missing, it stops with a prompt, so this cannot loop.
                if (result.requestCode == REQUEST_CODE_INTERFACE_REPEAT) {
                    if (StringUtils.getInterfaceUrl().login != null) {
                        getVerificationLogin();
                    } else {
                        dismWaitingDialog();
                        ToastUtils.show(getString(R.string.prompt_login));
                    }
                }
                break;
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError resultError) {
        super.onNetError(resultError);
        // A failed refetch shows the generic login prompt, while any other failure shows the
        // server's message.
        if (resultError.requestCode == REQUEST_CODE_INTERFACE_REPEAT) {
            ToastUtils.show(getString(R.string.prompt_login));
        } else {
            ToastUtils.show(resultError.resultMessage);
        }
    }

}
