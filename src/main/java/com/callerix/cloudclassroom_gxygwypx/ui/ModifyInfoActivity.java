/*
 * Shows a screen for editing one text value. startModifyInfoActivity packs a title and the current
 * value into the Intent, and initViewData reads them back into the title bar and the edit box and
 * shows the right-hand button labelled as confirm. Clicks on the back icon, the delete icon and
 * the confirm button all arrive in onViewClicked, which picks the action by view id.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.R;

public class ModifyInfoActivity extends BaseActivity {


    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_user_info)
    EditText tvUserInfo;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_info;
    }

    @Override
    public void initViewData() {
        Intent intent = getIntent();
        // These keys must match the ones written in startModifyInfoActivity; a missing extra
        // yields null, and the view then shows no text.
        String title = intent.getStringExtra("title");
        String info = intent.getStringExtra("info");
        tvUserInfo.setText(info);
        tvTitleBar.setText(title);
        tvRight.setText(R.string.btn_confirm);
        tvRight.setVisibility(View.VISIBLE);
    }


    public static void startModifyInfoActivity(Context context,String title,String info) {
        Intent intent = new Intent(context, ModifyInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Clearing only empties the box; the screen stays open.
            case R.id.iv_delete:
                tvUserInfo.setText("");
                break;
            // Confirm reads the current text and then closes the screen.
            case R.id.tv_right:
                String strInfo=tvUserInfo.getText().toString();
                finish();
                break;
        }
    }
}
