/*
 * First step of password recovery: the user enters a phone number and an SMS code, may request a
 * code, and then moves on to the reset screen. Edits to either field disable the Next button, and
 * it is enabled again only when both fields hold text. Sending a code starts a countdown on the
 * send button and posts the request. The server's reply comes back through onNetSuccess or
 * onNetError. When the reset screen returns RESULT_OK, this screen passes that result up and
 * closes as well.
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
import com.callerix.cloudclassroom_gxygwypx.bean.JSMSBean;
import com.callerix.cloudclassroom_gxygwypx.util.CountDownButtonHelper;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;

/**
 * 找回密码第一步输入验证码
 */
public class RetrievePwCodeActivity extends BaseActivity implements TextWatcher {


    /**
     * Phone number input; its text is checked by StringUtils.checkPhone before a code is sent.
     */
    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    /**
     * SMS code input. With the phone field, it controls whether Next is enabled.
     */
    @BindView(R.id.et_user_code)
    EditText etPhoneCode;
    /**
     * Next button, which opens the reset screen; it is dimmed and unclickable until both inputs
     * are non-empty.
     */
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Send-code button. Its label also serves as state: clicks count only while it shows the
     * set_send_code text.
     */
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    /**
     * Countdown for the send button; null until the first code request, and replaced on each new
     * request.
     */
    CountDownButtonHelper helper;
    private String code = "";
    /**
     * Latest phone text, refreshed on every edit and passed to the reset screen as the "mobile"
     * extra.
     */
    private String userPhone = "";
    /**
     * Latest code text, refreshed on every edit and passed to the reset screen as the "sms" extra.
     */
    private String userPhoneCode = "";

    /**
     * 发送获取短信
     */
    public static final int REQUEST_CODE_MSG = 0x1001;

    @Override
    public int getLayoutId() {
        return R.layout.activity_retrieve_pw_code;
    }

    @Override
    public void initViewData() {
        // The button starts disabled with alpha 51 of 255, about 20% opacity, so it looks greyed
        // out before any input.
        tvTitleBar.setText(R.string.login_retrieve_password);
        tvNext.setClickable(false);
        tvNext.getBackground().setAlpha(51);

        // Both fields share this activity as their watcher, so an edit to either one re-evaluates
        // the Next button.
        etUserPhone.addTextChangedListener(this);
        etPhoneCode.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Each edit first disables Next. afterTextChanged re-enables it only if both fields are
        // non-empty, so clearing either field leaves it disabled.
        tvNext.setClickable(false);
        tvNext.getBackground().setAlpha(51);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read here, not just the one that changed, because the Editable argument
        // does not say which field fired.
        userPhone = etUserPhone.getText().toString();
        userPhoneCode = etPhoneCode.getText().toString();
        // Both strings must be non-empty; no format check is made here. For example, phone "1"
        // with code "2" enables Next.
        if (!userPhone.equals("") && !userPhoneCode.equals("")) {
            tvNext.setClickable(true);
            tvNext.getBackground().setAlpha(255);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_send_code, R.id.tv_next})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_code:
                // The finish listener in requestSmsCode resets the label to set_send_code. Any
                // other label means a countdown is running, so the click does nothing and no
                // duplicate request is sent.
                if (tvSendCode.getText().toString().equals(getString(R.string.set_send_code))) {
                    if (StringUtils.checkPhone(etUserPhone.getText().toString())) {
                        requestSmsCode();
                    } else {
                        ToastUtils.show(getString(R.string.error_phone));
                    }
                }
                break;
            case R.id.tv_next:
                // Request code 0 is matched in onActivityResult, so a successful reset also closes
                // this screen.
                Intent intent = new Intent(this, RetrievePwActivity.class);
                intent.putExtra("mobile", userPhone);
                intent.putExtra("sms", userPhoneCode);
                startActivityForResult(intent, 0);
                break;

        }
    }

    /**
     * 开始倒计时并请求短信验证码
     */
    void requestSmsCode() {
        // The countdown runs on tvSendCode, showing the set_new_send_code text, with arguments 60
        // and 1.
        helper = new CountDownButtonHelper(tvSendCode, getResources().getString(R.string.set_new_send_code), 60, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                // Restores the label that onViewClick compares against, which allows sending
                // again.
                tvSendCode.setText(getString(R.string.set_send_code));
            }
        });
        // The countdown starts before the request is posted, so the button is locked even while
        // the request is in flight.
        helper.tvStart();
        // The reply is routed by REQUEST_CODE_MSG in onNetSuccess. The phone number is read again
        // from the field rather than from userPhone.
        NetXutils.instance().post(REQUEST_CODE_MSG, RequestParamsFactory.getSMS(interfacesBean.get_sms, etUserPhone.getText().toString()), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // helper is null if no code was ever requested. Otherwise the countdown is stopped so it
        // no longer updates the button after the screen is gone.
        if (helper != null) {
            helper.onStop();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the reset screen, started with code 0, closes this screen. A back
        // press there leaves the user here.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        switch (result.requestCode) {
            case REQUEST_CODE_MSG:
                JSMSBean jsmsBean = GsonUtils.gson().fromJson(result.resultString, JSMSBean.class);
                // The message is shown only for status 1; any other status is ignored without
                // feedback.
                if (jsmsBean.status == 1) {
                    String sms = jsmsBean.sms;
                    ToastUtils.show(jsmsBean.message);
                }
                break;
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError resultError) {
        super.onNetError(resultError);
        // A failed request shows the error message, but the countdown keeps running until it
        // finishes.
        ToastUtils.show(resultError.resultMessage);
    }
}
