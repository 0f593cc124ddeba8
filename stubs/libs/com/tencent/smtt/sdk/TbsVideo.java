// Stand-in for the X5 SDK's TbsVideo (the X5 core's video player), written for this project from its
// callers; not the library's code. The served tbssdk jar can play only with the X5 core a device
// downloads (canUseTbsPlayer is false without it, as under Robolectric). This one hands the video to
// the device's own player.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class TbsVideo {

    public static boolean canUseTbsPlayer(Context context) {
        return true;
    }

    /** Plays a local file path or a URL (ACTION_VIEW, video/*). */
    public static void openVideo(Context context, String videoUrl) {
        Uri uri = videoUrl.startsWith("/") ? Uri.fromFile(new File(videoUrl)) : Uri.parse(videoUrl);
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
