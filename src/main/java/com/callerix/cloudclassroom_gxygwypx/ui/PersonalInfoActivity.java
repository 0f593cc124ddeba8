/*
 * Shows the signed-in user's profile and opens editors for mobile, email or the avatar.
 * initViewData requests the user details. onNetSuccess shows the user from the reply, while
 * onNetError falls back to MyApplication.getUser_2(). Both paths go through showTV, which also
 * saves the shown user as JSON under "userbean". onStart reloads the avatar, email and phone from
 * the cached user each time the screen becomes visible.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.UserBean;
import com.callerix.cloudclassroom_gxygwypx.bean.UserInfoBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class PersonalInfoActivity extends BaseActivity {

    /**
     * Request code for the user details call; it is the only request this screen makes.
     */
    public static final int TYPE_CODE_USERINFO = 0x1001;

    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv)
    TextView tvOrg;
    @BindView(R.id.tv_1)
    TextView tvLoginName;
    @BindView(R.id.tv_2)
    TextView tvRealname;
    @BindView(R.id.tv_8)
    TextView tvEmail;
    @BindView(R.id.tv_9)
    TextView tvPhone;

    /**
     * Avatar URL from the last showTV call. It stays null until a reply or error arrives, and it
     * is the only URL given to the photo viewer.
     */
    String avatar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.tv_userinfo_bar);
        NetXutils.instance().post(TYPE_CODE_USERINFO, RequestParamsFactory.getUserInfo(interfacesBean.user_detail), this);
    }

    @Override
    protected void onStart(){
        super.onStart();
        // Reads from the cached user, not from the last reply.
        ImageLoaderUtils.skipMemoryCacheLoad(MyApplication.getUser_2().avatar, ivAvatar);
        tvEmail.setText(MyApplication.getUser_2().email);
        tvPhone.setText(MyApplication.getUser_2().mobile);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onStart, so on return this load is followed by the one in onStart.
        ImageLoaderUtils.skipMemoryCacheLoad(MyApplication.getUser_2().avatar, ivAvatar);
    }

    @OnClick({R.id.iv_back,R.id.rl_info0,R.id.rl_info8,R.id.rl_info9})
    public void onclick(View view){
        // key stays empty for back and avatar taps, so only the mobile and email rows open
        // PersonalChangeActivity; the Intent is built for every tap but started only then.
        String key = "";
        Intent intent = new Intent(this,PersonalChangeActivity.class);
        switch (view.getId()){
            case R.id.iv_back:{
                finish();
                break;
            }
            case R.id.rl_info9: {
                key = "mobile";
                break;
            }
            case R.id.rl_info8:{
                key = "email";
                break;
            }
            case R.id.rl_info0:{
                ArrayList<String> urls = new ArrayList<>();
                urls.add(avatar);
                // Opens the viewer at index 0 of a one-item list holding avatar.
                startActivity(PhotoDetailActivity.getActivityStartIntent(this,"个人头像",urls,0));
                break;
            }
        }
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra("key",key);
            startActivity(intent);
        }
    }


    @Override
    public void onNetSuccess(NetResultBean.Result result){
        super.onNetSuccess(result);
        UserBean userBean;
        // Parses the reply as UserInfoBean and shows its user field.
        UserInfoBean userInfoBean = GsonUtils.gson().fromJson(result.resultString,UserInfoBean.class);
        userBean = userInfoBean.user;
        showTV(userBean);
    }

    /**
     * Description: 联网失败
     * @param e ResultError
     */
    @Override
    public void onNetError(NetResultBean.ResultError e){
        super.onNetError(e);
        showTV(MyApplication.getUser_2());
    }

    void showTV(UserBean bean){
        avatar = bean.avatar;
        ImageLoaderUtils.skipMemoryCacheLoad(bean.avatar,ivAvatar);
        tvOrg.setText(bean.org_name);
        tvLoginName.setText(bean.username);
        tvRealname.setText(bean.realname);
        tvEmail.setText(bean.email);
        tvPhone.setText(bean.mobile);
        // Saves whichever user was shown, so the error path writes the cached user back under the
        // same key.
        String user = GsonUtils.gson().toJson(bean);
        sharedPreUtil.put("userbean",user);
    }
}
