/*
 * Registration screen where the user enters a phone number, an SMS code, a username and a
 * password. The register button looks disabled and is not clickable unless all four fields hold
 * text. The send-code button checks the phone format, starts a countdown on itself and requests an
 * SMS. Registering posts the four values and, on success, opens the login screen and closes this
 * one. Replies to both requests arrive in onNetSuccess and are told apart by request code.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.BaseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JSMSBean;
import com.callerix.cloudclassroom_gxygwypx.util.CountDownButtonHelper;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;

/**
 * 软件注册页面
 */

public class RegisteredAccountActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_user_code)
    EditText etUserCode;
    @BindView(R.id.et_username)
    EditText etUserName;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_registered)
    TextView tvRegistered;

    /**
     * Snapshots of the four inputs, refreshed after each edit and again in checkEdtext, then used
     * for the registration request.
     */
    private String strUserPhone = "";
    private String strPhoneCode = "";
    private String strUserName = "";
    private String strPwd = "";

    /**
     * Request codes that onNetSuccess uses to tell the SMS reply from the registration reply.
     */
    public static final int REQUEST_CODE_MSG = 0x1001;
    public static final int REQUEST_CODE_REGISTERED = 0x1002;
    /**
     * Created on each send-code tap and stopped in onDestroy.
     */
    CountDownButtonHelper helper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_registered_account;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.login_registered_account);
        // The button starts unclickable, and its background alpha of 51 out of 255 makes it look
        // dimmed.
        tvRegistered.setClickable(false);
        tvRegistered.getBackground().setAlpha(51);
        etUserPhone.addTextChangedListener(this);
        // One watcher serves all four fields, so any edit rechecks every field.
        etUserCode.addTextChangedListener(this);
        etUserName.addTextChangedListener(this);
        etPwd.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Each edit first disables the button. afterTextChanged then turns it back on only if
        // every field still has text, so clearing any field leaves it disabled.
        tvRegistered.setClickable(false);
        tvRegistered.getBackground().setAlpha(51);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        strUserPhone = etUserPhone.getText().toString();
        strPhoneCode = etUserCode.getText().toString();
        strUserName = etUserName.getText().toString();
        strPwd = etPwd.getText().toString();

        // All four must be non-empty. Text made only of spaces still counts as filled.
        if (!strUserPhone.equals("") && !strPhoneCode.equals("") && !strUserName.equals("") && !strPwd.equals("")) {
            tvRegistered.setClickable(true);
            tvRegistered.getBackground().setAlpha(255);
        }

    }

    @OnClick({R.id.iv_back, R.id.tv_send_code, R.id.tv_registered})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_code:
                // Requests are sent only while the label equals the send-code string, which the
                // finish listener puts back. While the label shows anything else, taps do nothing.
                if (tvSendCode.getText().toString().equals(getString(R.string.set_send_code))) {
                    if (StringUtils.checkPhone(etUserPhone.getText().toString())) {
                        requestSmsCode();
                    } else {
                        ToastUtils.show(getString(R.string.error_phone));
                    }

                }
                break;
            case R.id.tv_registered:
                // Registration is sent only when checkEdtext finds all four fields filled.
                if (checkEdtext()) {
                    NetXutils.instance().post(REQUEST_CODE_REGISTERED, RequestParamsFactory.registeredAccount(
                            interfacesBean.register, strUserPhone, strPhoneCode, strUserName, strPwd), RegisteredAccountActivity.this);
                }
                break;
        }
    }

    void requestSmsCode() {
        // The new helper replaces any earlier one, and only the latest is stopped in onDestroy.
        helper = new CountDownButtonHelper(tvSendCode, getResources().getString(R.string.set_new_send_code), 60, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                tvSendCode.setText(R.string.set_send_code);
            }
        });
        // The countdown starts before the request is sent, so the button changes state even if the
        // request later fails.
        helper.tvStart();
        NetXutils.instance().post(REQUEST_CODE_MSG, RequestParamsFactory.getSMS(interfacesBean.register_sms, etUserPhone.getText().toString()), RegisteredAccountActivity.this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            // Stops the countdown so it does not keep working on the view of a finished activity.
            helper.onStop();
        }
    }

    boolean checkEdtext() {
        strUserPhone = etUserPhone.getText().toString();
        strPhoneCode = etUserCode.getText().toString();
        strUserName = etUserName.getText().toString();
        strPwd = etPwd.getText().toString();
        // A second check at submit time, because a tap on a clickable button may come after fields
        // were edited.
        if (StringUtils.isEmpty(strUserPhone, strPhoneCode, strUserName, strPwd)) {
            ToastUtils.show(getString(R.string.hint_content_no_empty));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        // Any reply whose code is not the SMS code is parsed as a registration reply. A status
        // other than 1 shows no toast in this method.
        if (result.requestCode == REQUEST_CODE_MSG) {
            JSMSBean jsmsBean = GsonUtils.gson().fromJson(result.resultString, JSMSBean.class);
            if (jsmsBean.status == 1) {
                String sms = jsmsBean.sms;
                ToastUtils.show(jsmsBean.message);
            }
        } else {//REQUEST_CODE_REGISTERED
            BaseBean baseBean = GsonUtils.gson().fromJson(result.resultString, BaseBean.class);
            if (baseBean.status == 1) {
                ToastUtils.show(baseBean.message);
                // After a successful registration, opens the login screen and finishes this one,
                // so back does not return to the form.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError e) {
        super.onNetError(e);
        ToastUtils.show(e.resultMessage);
    }
}
