/*
 * Locates the app's storage directories, deletes and measures files recursively, reads free
 * external space and formats byte counts for display. deleteFile and getFileSize walk directories
 * the same way, and both treat a listing that cannot be read as empty.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import android.os.Environment;
import android.os.StatFs;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件目录与大小
 */
public class ManageFile {

    /**
     * 应用私有目录 /data/data/<包名>/，其下有 app_webview、cache、databases、shared_prefs
     */
    public static File getAppDir() {
        // The parent of filesDir is the app's own data directory.
        return MyApplication.getContext().getFilesDir().getParentFile();
    }

    /**
     * SD 卡根目录
     */
    public static File getSdcardDir() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * SD 卡上的应用缓存目录 <sdcard>/Android/data/<包名>/cache，没有外部存储时用内部缓存目录
     */
    public static File getSdcardCacheDir() {
        File dir = MyApplication.getContext().getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is not available, so the internal
        // cache directory is used instead.
        if (dir == null) dir = MyApplication.getContext().getCacheDir();
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) return;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read; then only the directory
            // itself is tried.
            if (files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
        }
        // Children are deleted first because File.delete fails on a non-empty directory.
        file.delete();
    }

    /**
     * 文件或目录的大小 (字节)
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) return 0;
        // Only regular file lengths are summed, and a directory adds nothing of its own.
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFileSize(f);
            }
        }
        return size;
    }

    /**
     * SD 卡可用空间 (字节)
     */
    public static long getAvailableExternalMemorySize() {
        File path = getSdcardDir();
        if (path == null || !path.exists()) return 0;
        StatFs stat = new StatFs(path.getPath());
        // Both factors are long, so large volumes do not overflow int.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * 字节数转成 B/K/M/G 文本，例如 1536 → "1.50 K"
     */
    public static String fileFormatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Each branch divides by the unit of its range. For example, 1536 is below 1048576, so
        // 1536 / 1024.0 = 1.5 is shown as 1.50 K, while 1023 stays 1023 B with no decimals.
        if (size < 1024) {
            return size + " B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + " K";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + " M";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + " G";
    }
}
