// Stand-in for takephoto's TakePhoto (camera and gallery picker), written for this project; not the
// library's code. See TakePhotoImpl.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.model.TResult;

/** Asks the gallery or the camera for images and reports them to a TakeResultListener. */
public interface TakePhoto {
    /** Lets the user pick up to limit images from the gallery. */
    void onPickMultiple(int limit);

    /** Lets the camera take one picture into outPutUri (a file: Uri). */
    void onPickFromCapture(Uri outPutUri);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /** The activity passes its results on here. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
