package com.callerix.cloudclassroom_gxygwypx.ui;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.util.ManageFile;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * 班级资料阅读：用 TbsReaderView 打开已下载的本地文件（extras file_path、title），不记学习时长。
 */
public class X5ReadActivity extends BaseActivity {
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    private TbsReaderView mTbsReaderView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_x5_read;
    }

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

    /**
     * 加载文件，按后缀判断能否打开，不能打开时提示并关闭
     */
    public void displayFile(File mFile) {
        if (mFile != null && !TextUtils.isEmpty(mFile.toString())) {
            File myFile = new File(ManageFile.getSdcardDir(), "TbsReaderTemp");
            if (!myFile.exists()) {
                myFile.mkdir();
            }
            Bundle bundle = new Bundle();
            bundle.putString("filePath", mFile.toString());
            bundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/" + "TbsReaderTemp");
            boolean bool = mTbsReaderView.preOpen(getFileType(mFile.toString()), false);
            if (bool) {
                mTbsReaderView.openFile(bundle);
            } else {
                ToastUtils.show(getString(R.string.hint_open_file_error));
                finish();
            }
        }
    }

    /**
     * 获取后缀名
     */
    private String getFileType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int i = path.lastIndexOf('.');
        if (i <= -1) {
            return "";
        }
        return path.substring(i + 1);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void callDestroy() {
        mTbsReaderView.onStop();
        super.callDestroy();
    }
}
