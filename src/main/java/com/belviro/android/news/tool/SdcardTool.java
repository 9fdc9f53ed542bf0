package com.belviro.android.news.tool;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * External storage helpers: is the card mounted, the app's cache directory, making directories,
 * deleting a file and a file's size.
 */
public class SdcardTool {

    public static boolean sdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The external cache directory when the card is mounted, else the internal one. */
    public static String getDiskCacheDir(Context context) {
        File dir = null;
        if (sdCardMounted() || !Environment.isExternalStorageRemovable()) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }

    /** Makes the directory and its parents if missing. */
    public static void checkCacheDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) return false;
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** Size in bytes, 0 for a missing file. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) return 0;
        return file.length();
    }
}
