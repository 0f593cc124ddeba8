// Stand-in for the X5 SDK's TbsReaderView (Tencent's document reader), written for this project from
// its callers; not the library's code. The reader lives in the X5 core that a device downloads; the
// served tbssdk jar's class throws "Current SDK not support TbsReaderView" without it (as under
// Robolectric). This view shows the file's name and size and, for a text file, its text.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TbsReaderView extends FrameLayout {
    private static final List<String> TYPES = Arrays.asList("pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt", "epub");
    private final TextView textView;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        ScrollView scrollView = new ScrollView(context);
        textView = new TextView(context);
        scrollView.addView(textView);
        addView(scrollView);
    }

    /** Whether a file of this extension can be shown. */
    public boolean preOpen(String fileType, boolean isTemp) {
        return fileType != null && TYPES.contains(fileType.toLowerCase(Locale.ROOT));
    }

    /** Shows the file at "filePath" ("tempPath", the reader's scratch folder, is not needed). */
    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath"));
        StringBuilder text = new StringBuilder(file.getName()).append("  ").append(file.length()).append(" B\n\n");
        if (file.getName().toLowerCase(Locale.ROOT).endsWith(".txt")) {
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[(int) Math.min(file.length(), 64 * 1024)];
                int n = 0;
                for (int r; n < buffer.length && (r = in.read(buffer, n, buffer.length - n)) > 0; ) n += r;
                text.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
            } catch (IOException e) {
                text.append(e.getMessage());
            }
        }
        textView.setText(text);
    }

    public void onStop() {
        textView.setText("");
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }
}
