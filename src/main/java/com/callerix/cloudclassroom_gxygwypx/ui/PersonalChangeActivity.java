/*
 * Edits one field of the signed-in user, either email or mobile, chosen by the "key" extra.
 * initViewData fills in the title, the hint and the current value for that key, and keeps the
 * clear icon in step with the text. The confirm button checks the text's format and posts it. On
 * success, the text is written into the cached user, that user is stored as JSON under "userbean",
 * and the screen closes. A key other than "email" or "mobile" gets no prefill and sends no
 * request.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.UserBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;

public class PersonalChangeActivity extends BaseActivity {

    /**
     * Request codes for the two save calls; onNetSuccess switches on key rather than on these
     * codes.
     */
    public static final int TYPE_SAVE_EMAIL = 0x1003;
    public static final int TYPE_SAVE_MOBILE = 0x1004;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.et_info)
    EditText etInfo;

    /**
     * Only "email" or "mobile" have any effect. The key drives setTextValue, the format check,
     * saveInfo and onNetSuccess.
     */
    private String key;

    /**
     * Keeps the delete icon visible only while the field holds text.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            showDeleteView();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_change;
    }

    @Override
    public void initViewData() {
        key = getIntent().getStringExtra("key");
        tvRight.setText(R.string.btn_confirm);
        tvRight.setVisibility(View.VISIBLE);
        setTextValue();
        etInfo.addTextChangedListener(textWatcher);
        // Called once directly because setTextValue fills the field before the watcher is added,
        // so the watcher never saw that text.
        showDeleteView();
    }

    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.iv_delete:{
                // Clearing the text also fires the watcher, which reaches the same GONE state.
                etInfo.setText("");
                ivDelete.setVisibility(View.GONE);
                break;
            }
            case R.id.tv_right:{
                String str = etInfo.getText().toString();
                // A failed check shows a message and returns before saveInfo, so nothing is sent.
                if (key.equals("email") && !StringUtils.isEmail(str)) {
                    ToastUtils.show(getString(R.string.hint_email_format));
                    return;
                }
                if (key.equals("mobile") && !StringUtils.checkPhone(str)) {
                    ToastUtils.show(getString(R.string.phone_not));
                    return;
                }
                saveInfo();
                break;
            }
        }
    }

    void showDeleteView(){
        if (!TextUtils.isEmpty(etInfo.getText().toString())) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves both string ids through resources; idHint becomes the field's hint and idTV the
     * title bar text.
     */
    void setText(int idHint,int idTV,String text){
        etInfo.setHint(getResources().getString(idHint));
        tvTitleBar.setText(getResources().getString(idTV));
        etInfo.setText(text);
    }

    void setTextValue(){
        switch (key) {
            case "email":
                setText(R.string.hint_email,R.string.set_email,MyApplication.getUser_2().email);
                tvTitleBar.setText(R.string.set_email);
                break;
            case "mobile":
                tvTitleBar.setText(R.string.set_user_phone);
                setText(R.string.hint_mobile,R.string.set_user_phone,MyApplication.getUser_2().mobile);
                // Mobile numbers get a numeric keyboard; email keeps the input type from the
                // layout.
                etInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    void saveInfo(){
        switch (key){
            case "email":
                // The value is read from the field again here, right after the check in
                // onViewClicked, so it is the same text that was validated.
                NetXutils.instance().post(TYPE_SAVE_EMAIL, RequestParamsFactory.saveUserEmail(interfacesBean.user,etInfo.getText().toString()),this);
                break;
            case "mobile":
                NetXutils.instance().post(TYPE_SAVE_MOBILE, RequestParamsFactory.saveUserMobile(interfacesBean.user,etInfo.getText().toString()),this);
                break;
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError e){
        super.onNetError(e);
        // Shows the error's message and leaves the stored user and the screen as they are.
        ToastUtils.show(e.resultMessage);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result){
        super.onNetSuccess(result);
        // The user from MyApplication.getUser_2() is updated from the field's current text, not
        // from the server reply. It is then saved under "userbean" before the screen closes.
        UserBean userBean = MyApplication.getUser_2();
        switch (key){
            case "email":
                userBean.email = etInfo.getText().toString();
                break;
            case "mobile":
                userBean.mobile = etInfo.getText().toString();
                break;
        }
        String user = GsonUtils.gson().toJson(userBean);
        sharedPreUtil.put("userbean",user);
        finish();
    }
}
