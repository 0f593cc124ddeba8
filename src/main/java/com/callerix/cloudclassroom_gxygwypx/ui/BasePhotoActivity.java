package com.callerix.cloudclassroom_gxygwypx.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.view.SimplePopwindow;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.TResult;

import java.io.File;

/**
 * 选照片的基础页面：底部弹出菜单（子类用 initPopwindow 建），拍照或从相册选图，
 * 结果交给 photoSuccess / photoFail / photoCancel。
 */
public abstract class BasePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener {

    private static final int PERMISSIONS_REQUEST_CAMERA = 801;

    private TakePhoto takePhoto;
    private SimplePopwindow simplePopwindow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    /**
     * 子类的弹出菜单，第一次显示时创建
     */
    public abstract SimplePopwindow initPopwindow();

    public abstract void photoSuccess(TResult result);

    public abstract void photoFail(TResult result, String msg);

    public abstract void photoCancel();

    public SimplePopwindow getSimpleDialog() {
        if (simplePopwindow == null) {
            simplePopwindow = initPopwindow();
        }
        return simplePopwindow;
    }

    public void showPopwindow() {
        if (getSimpleDialog() != null) {
            simplePopwindow.showPopwindow();
        }
    }

    public void hidePopwindow() {
        if (simplePopwindow != null) {
            simplePopwindow.hidePopwindow();
        }
    }

    /**
     * 拍照，照片存到用户目录；没有相机权限时先申请
     */
    public void openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
            return;
        }
        File file = new File(MyApplication.getUserSdcardDir(), System.currentTimeMillis() + ".jpg");
        getTakePhoto().onPickFromCapture(Uri.fromFile(file));
    }

    /**
     * 从相册选图，最多 limit 张
     */
    public void openPhoto(int limit) {
        getTakePhoto().onPickMultiple(limit);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(getApplicationContext(), R.string.camera_permission_required, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        photoSuccess(result);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        photoFail(result, msg);
    }

    @Override
    public void takeCancel() {
        photoCancel();
    }
}
