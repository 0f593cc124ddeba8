/*
 * Extracts zip archives next to themselves and builds zip archives from files or folders. unZip
 * reads with the Ant zip classes and deletes the archive after its loop; ZipFolder and
 * ZipLocationInfoFile each open a ZipOutputStream, hand it to the recursive ZipFiles, then finish
 * and close it. Entry names are paths relative to the folder passed to ZipFiles, so the top-level
 * file or folder name starts each entry.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import android.content.Context;
import android.util.Log;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipOutputStream;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class ZipUtil {
    public static void unZip(String file) throws IOException {
        ZipFile zipFile = new ZipFile(file);//如%SDCARD%\aaa\1.zip，1.zip下有1.txt
        Enumeration e = zipFile.getEntries();
        ZipEntry zipEntry = null;
        while (e.hasMoreElements()) {
            zipEntry = (ZipEntry) e.nextElement();
            // Entries go into the archive's own directory: the path up to its last slash.
            String parent = file.substring(0, file.lastIndexOf("/"));//压缩包所在目录
            File desFile = new File(parent + File.separator + zipEntry.getName());
            // 跳过解压到目标目录之外的条目
            if (!desFile.getCanonicalPath().startsWith(new File(parent).getCanonicalPath() + File.separator)) {
                // For example, with /sdcard/a/1.zip an entry named ../x.txt resolves to
                // /sdcard/x.txt, which lacks the /sdcard/a/ prefix; the added separator also stops
                // a sibling like /sdcard/ab from matching.
                continue;
            }
            if (zipEntry.isDirectory()) {
                desFile.mkdirs();
            } else {
                File fileParentDir = desFile.getParentFile();
                // Parent folders are created first since an entry may appear before any directory
                // entry for its folder.
                if (!fileParentDir.exists()) { // 判断目录是否存在
                    fileParentDir.mkdirs();
                }
                InputStream is = zipFile.getInputStream(zipEntry);
                FileOutputStream fos = new FileOutputStream(desFile);
                byte[] buffer = new byte[2048];
                int length = 0;
                // Copies in 2048-byte chunks until read reports no more data.
                while ((length = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                }
                fos.close();
                is.close();
            }
        }
        // The archive is closed before it is deleted; deletion follows extraction even when some
        // entries were skipped.
        zipFile.close();
        File file_bag = new File(file);
        file_bag.delete();
    }


    public static void ZipFolder(String srcFileString, String zipFileString) throws Exception {

        //创建ZIP
        ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(zipFileString));

        //创建文件
        File file = new File(srcFileString);

        //压缩
        try {
            // Passing the parent as base folder makes entry names start with the source's own
            // name, e.g. /data/x/logs yields entries like logs/a.txt.
            ZipFiles(file.getParent(), file.getName(), outZip);

//完成和关闭
            outZip.finish();
        } finally {
            outZip.close();
        }
    }

    public static String ZipLocationInfoFile(Context ctx) throws Exception {
        String files[] = "databases,shared_prefs".split(",");
        String outPath;
        // The parent of the files directory is the app data directory, where the databases and
        // shared_prefs folders sit; the zip is written there too.
        String dbPath = ctx.getFilesDir().getParent() + File.separator;
        // The output name joins the channel name, the current user id and the stored user_username
        // value, ending in INFO.zip.
        outPath = dbPath + "Android_" + AppUtils.getChannelName() + "_" + MyApplication.getUser_2().user_id + "_"
                + SharedPreUtil.i().get("user_username", "") + "INFO.zip";
        ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(outPath));
        try {
            for (int i = 0; i < files.length; i++) {
                ZipFiles(dbPath, files[i], outZip);
            }
            outZip.finish();
        } finally {
            outZip.close();
        }
        return outPath;
    }

    //压缩文件
    private static void ZipFiles(String folderString, String fileString, ZipOutputStream zipOutputSteam) throws Exception {
        Log.v("XZip", "ZipFiles(String, String, ZipOutputStream)");
        if (zipOutputSteam == null)
            return;
        File file = new File(folderString, fileString);
        if (file.isFile()) {
            // fileString is the path relative to folderString, so it becomes the entry name and
            // keeps the folder structure; the Ant ZipEntry is accepted because it extends
            // java.util.zip.ZipEntry.
            ZipEntry zipEntry = new ZipEntry(fileString);
            FileInputStream inputStream = new FileInputStream(file);
            BufferedInputStream bInputStream = new BufferedInputStream(inputStream);
            zipOutputSteam.putNextEntry(zipEntry);
            int size = 0;
            byte[] buffer = new byte[1024 * 4];
            while ((size = bInputStream.read(buffer)) != -1) {
                zipOutputSteam.write(buffer, 0, size);
            }
            bInputStream.close();
            zipOutputSteam.closeEntry();
        } else {
            String fileList[] = file.list();
            // list returns null when the path is not a readable directory, e.g. when it does not
            // exist, and then nothing is added.
            if (fileList == null) {
                return;
            }
            // 若文件夹为空
            if (fileList.length <= 0) {
                // An empty folder still gets an entry, named with a trailing separator so readers
                // treat it as a directory.
                java.util.zip.ZipEntry zipEntry = new java.util.zip.ZipEntry(fileString + File.separator);
                zipOutputSteam.putNextEntry(zipEntry);
                zipOutputSteam.closeEntry();
            }
            //若文件夹不为空
            for (int i = 0; i < fileList.length; i++) {
                // Recursion keeps folderString fixed and extends the relative path, so nested
                // files get names like logs/sub/b.txt.
                ZipFiles(folderString, fileString + File.separator + fileList[i], zipOutputSteam);
            }
        }//end of if
    }


}
