package com.callerix.cloudclassroom_gxygwypx;

import android.media.MediaMetadataRetriever;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The device's media retriever: the type of a local file comes from its own bytes (an MP4 ftyp box,
 * an MP3 tag or frame); a file of no media type is refused, as the device refuses it. Robolectric's
 * own knows only what a test adds.
 */
@Implements(MediaMetadataRetriever.class)
public class MediaRetrieverShadow extends ShadowMediaMetadataRetriever {
    private String mime;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        byte[] head = new byte[12];
        int n;
        try (InputStream in = new FileInputStream(path)) {
            n = in.read(head);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        String text = new String(head, StandardCharsets.ISO_8859_1);
        if (n == 12 && text.startsWith("ftyp", 4)) mime = text.startsWith("M4A", 8) ? "audio/mp4" : "video/mp4";
        else if (n >= 3 && (text.startsWith("ID3") || (head[0] == (byte) 0xFF && (head[1] & 0xE0) == 0xE0))) mime = "audio/mpeg";
        else throw new RuntimeException("setDataSource failed: not a media file " + path);
    }

    @Implementation
    @Override
    protected String extractMetadata(int keyCode) {
        return keyCode == MediaMetadataRetriever.METADATA_KEY_MIMETYPE ? mime : null;
    }
}
