/*
 * Scans QR codes with the camera and acts on what it reads. It requests the camera permission if
 * needed and then configures the scanner view. A code containing the download address and a
 * "qrcode" parameter asks, through a confirm dialog, whether to post a login check. Plain text is
 * posted as a class sign-in to the box's tool URL when a box was passed in. Anything else shows a
 * hint. A successful reply shows its message and closes the screen; a failed one shows the error
 * and resumes scanning.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JBoxBean;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.callerix.cloudclassroom_gxygwypx.view.CustomDialog;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerOptions;
import com.mylhyl.zxing.scanner.ScannerView;

public class ScannerActivity extends BaseActivity implements OnScannerCompletionListener {
    /**
     * Same value as CHECK_LOGIN, which is used as the login check's request code.
     */
    public static final int RESULT_CODE_DATA = 0x9001;
    @BindView(R.id.scanner_view)
    ScannerView scannerView;
    /**
     * Matched in onRequestPermissionsResult to tell the camera prompt's result apart.
     */
    private static final int PERMISSIONS_REQUEST_CAMERA = 800;
    /**
     * Box passed in as the "box" extra. It is null when the screen is started with the
     * three-argument starter, which turns off the sign-in path.
     */
    private JBoxBean.BoxBean boxBean;

    public static final int CHECK_LOGIN = RESULT_CODE_DATA;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            // Only the camera permission is requested, so only the first result is checked. An
            // empty result, which can happen when the prompt is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initData();
            } else {
                // After a denial the scanner is never configured, so no scan result arrives until
                // the screen is opened again.
                Toast.makeText(getApplicationContext(), R.string.camera_permission_required, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanner;
    }

    @Override
    public void initViewData() {
        // If the permission is missing, the prompt is asynchronous and initData runs later from
        // onRequestPermissionsResult. Otherwise it runs right away.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    PERMISSIONS_REQUEST_CAMERA);
        } else {
            initData();
        }
        // Title and box are read after the permission branch. This is fine because boxBean is
        // first used in a scan result, which needs the running scanner.
        tvTitleBar.setText(getIntent().getStringExtra("title"));
        boxBean = (JBoxBean.BoxBean) getIntent().getSerializableExtra("box");
    }

    void initData() {
        scannerView.setOnScannerCompletionListener(this);
        // Only QR_CODE is scanned. Frame, corner and laser use the main tone colour, and the tip
        // text is empty.
        ScannerOptions.Builder scannerOptionsBuilder = new ScannerOptions.Builder()
                .setFrameStrokeColor(Color.RED)
                .setFrameStrokeWidth(2)
                .setScanMode(BarcodeFormat.QR_CODE)
                .setLaserLineColor(getResources().getColor(R.color.colorMainTone))
                .setFrameCornerColor(getResources().getColor(R.color.colorMainTone))
                .setFrameStrokeColor(getResources().getColor(R.color.colorMainTone))
                .setTipText("")
                .setTipTextSize(19)
                .setTipTextColor(Color.WHITE);
        scannerView.setScannerOptions(scannerOptionsBuilder.build());
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        // Camera preview follows the activity lifecycle: it resumes with the screen and pauses
        // when the screen leaves the foreground.
        scannerView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        scannerView.onPause();
        super.onPause();
    }

    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        String s = rawResult.getText();

        // A login code must contain both interfacesBean.download and the text "qrcode". Its
        // "qrcode" and "title" query parameters supply the request value and the dialog message.
        if (s.contains(interfacesBean.download) && s.contains("qrcode")) {
            final Uri uri = Uri.parse(s);
            final String qrcode = uri.getQueryParameter("qrcode");
            String title = uri.getQueryParameter("title");
            CustomDialog dialog = new CustomDialog.Builder(this)
                    .setTitle(R.string.tv_tip)
                    .setMessage(title)
                    .setPositiveButton(R.string.btn_confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // On confirm the scanner is not restarted. Success closes the
                                    // screen, and onNetError restarts scanning.
                                    NetXutils.instance().post(CHECK_LOGIN, RequestParamsFactory.getCheckLogin(interfacesBean.login_checkCodeLogin, qrcode), ScannerActivity.this);
                                    dialogInterface.dismiss();
                                }
                            })
                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            scannerView.restartPreviewAfterDelay(1000);
                        }
                    }).create();
            // Not cancelable, so only confirm or cancel can close the dialog, and each of them
            // resumes or ends scanning.
            dialog.setCancelable(false);
            dialog.show();
            // Returning here skips the restart below, which keeps the preview paused while the
            // dialog is open.
            return;
        } else if (parsedResult.getType() == ParsedResultType.TEXT && boxBean != null) {
            // 36865 equals 0x9001, the same value as CHECK_LOGIN, so this reply reaches the
            // CHECK_LOGIN branch of onNetSuccess.
            NetXutils.instance().post(36865, RequestParamsFactory.getClassSign(boxBean.tool_url, s), this);

        } else {
            ToastUtils.show(getString(R.string.hint_scanner_qr_code));
        }
        // Runs after every result except a login code, whose dialog restarts scanning on cancel.
        scannerView.restartPreviewAfterDelay(1000);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        // Both branches show the server message and close the scanner.
        if (result.requestCode == CHECK_LOGIN) {
            ToastUtils.show(result.resultMessage);
            finish();
        } else {
            ToastUtils.show(result.resultMessage);
            finish();
        }


    }

    @Override
    public void onNetError(NetResultBean.ResultError resultError) {
        super.onNetError(resultError);
        ToastUtils.show(resultError.resultMessage);
        // After an error, scanning resumes after a one-second delay so the user can try again.
        scannerView.restartPreviewAfterDelay(1000);
    }

    /**
     * Starts the scanner without a box, so plain-text results only show the hint.
     */
    public static void startActivity(Context context, String title, int requestCode) {
        Intent intent = new Intent(context, ScannerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", requestCode);
        context.startActivity(intent);
    }

    /**
     * Passes the box and class, which makes plain-text scans post a sign-in to the box's tool URL.
     */
    public static void startActivity(Context context, String title, int requestCode, ClazzBean bean, JBoxBean.BoxBean boxBean) {
        Intent intent = new Intent(context, ScannerActivity.class);
        intent.putExtra("box", boxBean);
        intent.putExtra("classbean", bean);
        intent.putExtra("title", title);
        intent.putExtra("type", requestCode);
        context.startActivity(intent);
    }
}
