/*
 * Shows a dialog-style prompt whose message is chosen by the intent extra "type". The static
 * statusDownload flag is shared with whatever code opens this page. It is set only from outside,
 * through setStatusDownload, and is reset in callDestroy, so it stays true while one prompt is
 * shown.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.R;

/**
 * 对话框样式的提示页，由下载服务 (DownloadService) 打开。type 501：移动网络下下载已全部暂停，
 * "确定"打开设置页 (可允许移动网络下载)，"取消"只关闭。statusDownload 表示提示正在显示，
 * 服务据此不重复打开；本页关闭时清除。
 */
public class DialogActivity extends BaseActivity {
    public static final int TYPE_MOBILE_DOWNLOAD = 501;

    private static boolean statusDownload = false;

    public static boolean getStatusDownload() {
        return statusDownload;
    }

    public static void setStatusDownload(boolean status) {
        statusDownload = status;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dialog;
    }

    @Override
    public void initViewData() {
        // Touches outside the dialog window do not finish the page.
        setFinishOnTouchOutside(false);
        // Any other type, including a missing extra read as 0, keeps the text set in the layout.
        if (getIntent().getIntExtra("type", 0) == TYPE_MOBILE_DOWNLOAD) {
            ((TextView) findViewById(R.id.tv_content)).setText(R.string.hint_mobile_network_download);
        }
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DialogActivity.this, SetActivity.class));
                finish();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void callDestroy() {
        super.callDestroy();
        setStatusDownload(false);
    }
}
