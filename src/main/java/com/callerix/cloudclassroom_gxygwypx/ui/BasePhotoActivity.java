/*
 * Gives activities a photo flow: a popup from the subclass offers camera or album, one TakePhoto
 * instance does the picking, and its callbacks are passed on to photoSuccess, photoFail and
 * photoCancel. Create, save-state and result callbacks are forwarded so TakePhoto keeps its state
 * and receives the answer.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.callerix.cloudclassroom_gxygwypx.view.SimplePopwindow;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.TResult;

import java.io.File;

/**
 * 选择相片的基础类：底部弹框（由子类 initPopwindow 给出），拍照或从相册选图，结果交给
 * photoSuccess / photoFail / photoCancel。
 */
public abstract class BasePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;
    /**
     * Built on first use, because subclasses read their intent in initViewData before the popup
     * items can be chosen.
     */
    private SimplePopwindow simplePopwindow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // TakePhoto restores its saved state before the base class runs its own onCreate.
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
        // Forwarding here is how camera and album results reach takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The activity is both the context and the result listener.
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    /**
     * 弹框内容，由子类决定；返回 null 表示没有弹框
     */
    public abstract SimplePopwindow initPopwindow();

    public SimplePopwindow getSimpleDialog() {
        if (simplePopwindow == null) {
            simplePopwindow = initPopwindow();
        }
        return simplePopwindow;
    }

    public void showPopwindow() {
        if (getSimpleDialog() != null) {
            // The field is set by getSimpleDialog above, so it is non-null here.
            simplePopwindow.showPopwindow();
        }
    }

    public void hidePopwindow() {
        // Unlike show, this never builds the popup; hiding before it exists does nothing.
        if (simplePopwindow != null) {
            simplePopwindow.hidePopwindow();
        }
    }

    /**
     * 拍照，相片存到缓存目录
     */
    public void openCamera() {
        // Prefers the external cache directory and falls back to the internal one when it is
        // unavailable; the file name is the current time in milliseconds.
        File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), System.currentTimeMillis() + ".jpg");
        getTakePhoto().onPickFromCapture(Uri.fromFile(file));
    }

    /**
     * 从相册选择，最多 limit 张
     */
    public void openPhoto(int limit) {
        getTakePhoto().onPickMultiple(limit);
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

    public abstract void photoSuccess(TResult result);

    public abstract void photoCancel();

    public abstract void photoFail(TResult result, String msg);
}
