package com.belviro.android.mall.utils;

import android.text.TextUtils;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;

public class FileUtils {
    private static final String PREFIX_VIDEO = "video/";
    /**
     * 1024 * 1024 * 50 = 52,428,800 bytes.
     */
    public static final long VIDEO_MAX_LIMIT = 1024*1024*50;//50M 最大尺寸
    /**
     * The type comes from the file name's extension alone; the result is null when the extension
     * is unknown.
     */
    private static String getMimeType(String filePath) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = fileNameMap.getContentTypeFor(filePath);
        return type;
    }
    public static boolean isVidioFile(String filePath) {
        String mimeType = TextUtils.isEmpty(filePath) ? null : getMimeType(filePath);
        return !TextUtils.isEmpty(filePath)&& mimeType != null && mimeType.contains(PREFIX_VIDEO);
    }

    public static boolean isUnderLimit(String filePath, long maxSize) {
        File file = new File(filePath);
        // Strictly less than, so a file of exactly maxSize bytes fails. A missing file has
        // length 0 and passes.
        return file.length()< maxSize;
    }
}
