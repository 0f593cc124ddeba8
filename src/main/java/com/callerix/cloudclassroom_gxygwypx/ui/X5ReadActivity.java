/*
 * Opens a local file in a TBS reader view placed in the inherited content frame. It reuses the
 * parent's layout and displayFile but replaces its initViewData without calling super. The reader
 * callback ignores every action, and the file_path extra must be present because new File(null)
 * throws.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * 班级资料阅读：用 TbsReaderView 打开已下载的本地文件（extras file_path、title），不记学习时长。
 * The layout, its binding and the file opening are ScormX5ReaderActivity's.
 */
public class X5ReadActivity extends ScormX5ReaderActivity {

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("title"));
        mTbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
            }
        });
        flContent.addView(mTbsReaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        displayFile(new File(getIntent().getStringExtra("file_path")));
    }
}
