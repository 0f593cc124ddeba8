/*
 * Shows one notice passed in the "message" intent extra, with its type in the title bar and its
 * title and content below, and closes when the back icon is tapped.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JMessageBean;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public void initViewData() {
        // The launching intent must carry a serialized JMessageBean.NoticeBean under "message";
        // without it, the setText calls below have no notice to read.
        JMessageBean.NoticeBean noticeBean = (JMessageBean.NoticeBean) getIntent().getSerializableExtra("message");
        tvTitleBar.setText(noticeBean.type);
        tvTitle.setText(noticeBean.title);
        tvContent.setText(noticeBean.content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
