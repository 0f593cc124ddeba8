/*
 * Reports whether primary and secondary external storage are mounted, and their total and free
 * space as text, reading block counts through StatFs. The secondary volume is taken as the second
 * entry of the app's external files directories.
 */
package com.callerix.cloudclassroom_jxgbwlxy.tools;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 存储卡工具：第一存储（手机存储）和第二存储（外置SD卡）的挂载状态、总空间与可用空间
 */
public class SdCardUtils {

	/** 第一存储是否挂载 */
	public static boolean isFirstSdcardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 第二存储（外置SD卡）是否挂载 */
	public static boolean isSecondSDcardMounted(Context context) {
		File dir = getSecondDir(context);
		// getSecondDir is null on a device with a single volume, and the null check keeps that
		// from reaching getExternalStorageState.
		return dir != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir));
	}

	public static String getTotalMemorySize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return formatSize(stat.getBlockCountLong() * stat.getBlockSizeLong());
	}

	public static String getAvailableMemorySize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return formatSize(stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
	}

	public static String getTotalSecondMemorySize(Context context) {
		// getSecondDir is null without a second volume, so these size methods expect
		// isSecondSDcardMounted to be true first; otherwise getPath throws NullPointerException.
		StatFs stat = new StatFs(getSecondDir(context).getPath());
		return formatSize(stat.getBlockCountLong() * stat.getBlockSizeLong());
	}

	public static String getAvailableSecondMemorySize(Context context) {
		StatFs stat = new StatFs(getSecondDir(context).getPath());
		return formatSize(stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
	}

	// 应用在各存储上的目录，第二个即外置SD卡
	private static File getSecondDir(Context context) {
		// Index 0 is primary storage, and an entry can be null for a volume that is not available.
		File[] dirs = context.getExternalFilesDirs(null);
		return dirs.length > 1 ? dirs[1] : null;
	}

	private static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Sizes below 1 MB are shown in KB, so 512 bytes gives 0.50KB and 1536 gives 1.50KB;
		// 3221225472 gives 3.00GB.
		if (size >= 1024L * 1024 * 1024) {
			return df.format(size / (1024f * 1024 * 1024)) + "GB";
		} else if (size >= 1024L * 1024) {
			return df.format(size / (1024f * 1024)) + "MB";
		}
		return df.format(size / 1024f) + "KB";
	}
}
