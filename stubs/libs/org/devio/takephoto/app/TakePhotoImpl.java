// Stand-in for takephoto's TakePhotoImpl (camera and gallery picker), written for this project; not
// the library's code. It takes no picture itself: it asks the device's gallery (ACTION_GET_CONTENT)
// or camera (ACTION_IMAGE_CAPTURE, with a content: address for the file) app with startActivityForResult
// and hands the files they return (or any files given to deliverFiles) to the listener.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoImpl implements TakePhoto {
    public static final int REQUEST_PICK = 1001;
    public static final int REQUEST_CAPTURE = 1002;

    private final Activity activity;
    private final TakeResultListener listener;
    private int limit = 1;
    private Uri captureUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            limit = savedInstanceState.getInt("takephoto_limit", 1);
            captureUri = savedInstanceState.getParcelable("takephoto_capture");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("takephoto_limit", limit);
        outState.putParcelable("takephoto_capture", captureUri);
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = Math.max(limit, 1);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, this.limit > 1);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        limit = 1;
        captureUri = outPutUri;
        // the camera app gets the file's address from the app's FileProvider (<package>.fileprovider), as the library does
        Uri shared = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(outPutUri.getPath()));
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, shared)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAPTURE) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        List<String> paths = new ArrayList<>();
        if (requestCode == REQUEST_CAPTURE) {
            paths.add(pathOf(captureUri));
        } else if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) paths.add(pathOf(clip.getItemAt(i).getUri()));
            } else if (data.getData() != null) {
                paths.add(pathOf(data.getData()));
            }
        }
        deliverFiles(paths.toArray(new String[0]));
    }

    /**
     * Reports these image files (at most the limit asked for) as the pick's result; takeFail when
     * there is none or one is missing.
     */
    public void deliverFiles(String... paths) {
        ArrayList<TImage> images = new ArrayList<>();
        boolean ok = paths.length > 0;
        for (String path : paths) {
            if (images.size() == limit) break;
            if (path == null || !new File(path).isFile()) {
                ok = false;
            } else {
                images.add(TImage.of(path));
            }
        }
        TResult result = TResult.of(images);
        if (ok) listener.takeSuccess(result);
        else listener.takeFail(result, "image not found");
    }

    /** A file: Uri's path; a content: Uri's data copied into the cache dir. Null if unreadable. */
    private String pathOf(Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        if (!"content".equals(uri.getScheme())) return null;
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) os.write(buffer, 0, n);
            return out.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
