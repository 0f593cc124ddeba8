/*
 * Final step of password recovery. It takes the mobile number and the SMS code from the launching
 * Intent, lets the user type a new password twice, and posts a reset request once both entries
 * pass checkPw. The activity watches both inputs itself: any edit dims and disables the confirm
 * button, and the button comes back only once both fields hold text. A successful reply sets
 * RESULT_OK, opens LoginActivity and closes this screen; a failure shows the server's message.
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
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;

public class RetrievePwActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.et_new_pwd)
    EditText etNewPWD;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPWD;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private String mobile;
    private String sms;

    /**
     * Start as empty strings, so the equals checks never see null before the first edit.
     */
    private String newPWD = "";
    private String confirmPWD = "";

    /**
     * Passed with the reset post; the callbacks do not check it, since this is the only request
     * sent.
     */
    public static final int REQUEST_CODE_PW = 0x1001;

    @Override
    public int getLayoutId() {
        return R.layout.activity_retrieve_pw;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.login_retrieve_password);
        tvConfirm.setClickable(false);
        // An alpha of 51 out of 255 draws the button background at 20% opacity to show that it is
        // disabled.
        tvConfirm.getBackground().setAlpha(51);
        etNewPWD.addTextChangedListener(this);
        etConfirmPWD.addTextChangedListener(this);
        // mobile and sms are passed to the reset request as read here, with no checks.
        mobile = getIntent().getStringExtra("mobile");
        sms = getIntent().getStringExtra("sms");

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Every edit disables the button first, and afterTextChanged enables it again only if both
        // fields hold text; for example, clearing the confirm field leaves the button dimmed.
        tvConfirm.setClickable(false);
        tvConfirm.getBackground().setAlpha(51);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        newPWD = etNewPWD.getText().toString();
        confirmPWD = etConfirmPWD.getText().toString();
        // Only whether the fields are empty is checked here; whether they match is left to checkPw
        // on click.
        if (!newPWD.equals("") && !confirmPWD.equals("")) {
            tvConfirm.setClickable(true);
            tvConfirm.getBackground().setAlpha(255);
        }

    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // 返回
                finish();
                break;
            case R.id.tv_confirm:
                // 确定
                if (checkPw())
                    NetXutils.instance().post(REQUEST_CODE_PW, RequestParamsFactory.getBackPassword(interfacesBean.password_getback, mobile, sms, newPWD), this);
                break;
            default:
                break;
        }
    }


    boolean checkPw() {
        // Both fields are read again, so the check uses the current text and not the last values
        // cached by the watcher.
        newPWD = etNewPWD.getText().toString();
        confirmPWD = etConfirmPWD.getText().toString();
        // StringUtils.isEmpty decides the empty case; when it returns true, the no-empty hint is
        // shown and nothing is sent.
        if (StringUtils.isEmpty(newPWD, confirmPWD)) {
            ToastUtils.show(getString(R.string.hint_content_no_empty));

            return false;
        }
        // The comparison is exact and case-sensitive, so "abc" and "abc " do not match.
        if (!newPWD.equals(confirmPWD)) {
            ToastUtils.show(getString(R.string.hint_new_old_pw_atypism));
            return false;
        }
        return true;
    }

    @Override
    public void onNetSuccess(NetResultBean.Result resultBean) {
        super.onNetSuccess(resultBean);
        // The result is set before finish so the calling activity receives RESULT_OK.
        setResult(RESULT_OK);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onNetError(NetResultBean.ResultError resultBean) {
        super.onNetError(resultBean);
        // The text fields keep their contents, so the user can press confirm again.
        ToastUtils.show(resultBean.resultMessage);
    }
}
