/*
 * The three folder paths are computed once, when the class is first used: app-specific external
 * storage, else internal files, else the JVM temp dir when BaseApplication.context is not set yet.
 * Each path ends in a separator, so a file name can be appended directly.
 */
package com.belviro.base_library.utils;

import android.content.Context;

import com.belviro.base_library.BaseApplication;

import java.io.File;

/**
 * Folders of the app's own storage for cropped/compressed pictures, videos and thumbnails, and
 * file checks.
 */
public class HmCFilePathUtil {

    /**
     * Using this class before BaseApplication.onCreate leaves these paths in the temp dir for the
     * life of the process.
     */
    public static String picPath = dir("hmc/pic");
    public static String videoPath = dir("hmc/video");
    public static String thumPath = dir("hmc/thum");

    private static String dir(String name) {
        Context context = BaseApplication.context;
        File base = null;
        if (context != null) {
            base = context.getExternalFilesDir(null);
            if (base == null) base = context.getFilesDir();
        }
        if (base == null) base = new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, name);
        // The result is ignored, so an already existing folder is fine.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Whether the file exists and is no larger than limit bytes. */
    public static boolean isUnderLimit(String path, long limit) {
        File file = new File(path);
        // The limit is inclusive: with a 10485760-byte limit, a file of exactly that size passes,
        // and a missing file fails.
        return file.exists() && file.length() <= limit;
    }

    public static boolean isVidioFile(String path) {
        if (path == null) return false;
        // Lower-casing makes the check case-insensitive, so VIDEO.MP4 counts; a null path is
        // already rejected above.
        String p = path.toLowerCase();
        return p.endsWith(".mp4") || p.endsWith(".3gp") || p.endsWith(".mov") || p.endsWith(".avi")
                || p.endsWith(".mkv") || p.endsWith(".flv") || p.endsWith(".wmv") || p.endsWith(".m4v");
    }
}
