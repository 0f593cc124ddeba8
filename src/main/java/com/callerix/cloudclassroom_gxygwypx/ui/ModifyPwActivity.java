/*
 * Lets the user change their password. Three edit boxes, for the current, new and repeated
 * password, feed a text watcher that keeps the confirm button dimmed and unclickable until all
 * three hold text. Tapping confirm runs checkPw and then posts the current and new password with
 * request code REQUEST_CODE_PW, passing this activity as the callback. onNetSuccess or onNetError
 * then handles the reply.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.BaseBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;

public class ModifyPwActivity extends BaseActivity implements TextWatcher {

    /**
     * This code is passed with the post to tag the password-change request.
     */
    public static final int REQUEST_CODE_PW = 0x1001;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPWD;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPWD;


    private String strNewPWD = "";
    private String strConfirmPWD = "";
    private String strPwd = "";
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pw;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.login_modify_password);

        tvConfirm.setClickable(false);
        // An alpha of 51 out of 255 shows the button at about 20% opacity, which is its disabled
        // look.
        tvConfirm.getBackground().setAlpha(51);

        etPwd.addTextChangedListener(this);
        etNewPWD.addTextChangedListener(this);
        etConfirmPWD.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Each edit disables the button first; afterTextChanged turns it back on only when all
        // three fields are non-empty, so clearing any field leaves it disabled.
        tvConfirm.setClickable(false);
        tvConfirm.getBackground().setAlpha(51);

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        strPwd = etPwd.getText().toString();
        strNewPWD = etNewPWD.getText().toString();
        strConfirmPWD = etConfirmPWD.getText().toString();
        if (!strPwd.equals("")&&!strNewPWD.equals("")&&!strConfirmPWD.equals("")){
            tvConfirm.setClickable(true);
            tvConfirm.getBackground().setAlpha(255);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // The button can be enabled while the repeated password still differs, so this
                // check runs on every submit.
                if (!checkPw()) return;
                sharedPreUtil.get("client_id", "");
                NetXutils.instance().post(REQUEST_CODE_PW, RequestParamsFactory.changePw(interfacesBean.password_change, etPwd.getText().toString(), etNewPWD.getText().toString()), this);
                break;
        }
    }

    @Override
    public void onNetSuccess(NetResultBean.Result response) {
        super.onNetSuccess(response);
        BaseBean baseBean = GsonUtils.gson().fromJson(response.resultString, BaseBean.class);

        // Only status 1 stores the new password locally; in every case the server message is shown
        // and the screen closes.
        if (baseBean.status == 1) {
            sharedPreUtil.put("user_password", strNewPWD);
        }

        ToastUtils.show(baseBean.message);

        finish();
    }

    @Override
    public void onNetError(NetResultBean.ResultError result) {
        super.onNetError(result);
        // On a network error the screen stays open, so the user can try again.
        ToastUtils.show(result.resultMessage);
    }


    /**
     * 验证密码规范
     */
    boolean checkPw() {

        // Rereads all three boxes, so the fields hold exactly what is sent and what onNetSuccess
        // later saves.
        strPwd = etPwd.getText().toString();
        strNewPWD = etNewPWD.getText().toString();
        strConfirmPWD = etConfirmPWD.getText().toString();

        // Fails with a toast when StringUtils.isEmpty flags the three entries, and then when the
        // new and repeated passwords differ; the current password is never compared with the new
        // one.
        if (StringUtils.isEmpty(strPwd, strNewPWD, strConfirmPWD)) {
            ToastUtils.show(getString(R.string.hint_content_no_empty));
            return false;
        }
        if (!strNewPWD.equals(strConfirmPWD)) {
            ToastUtils.show(getString(R.string.hint_new_old_pw_atypism));
            return false;
        }
        return true;
    }
}
