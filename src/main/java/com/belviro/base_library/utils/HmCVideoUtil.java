package com.belviro.base_library.utils;

import android.content.Context;

/**
 * Video preparation before upload. No video compressor is available here, so the video is
 * uploaded as it is: the original path is returned.
 */
public class HmCVideoUtil {

    public static String compressVideo(String path, String dir, Context context) {
        return path;
    }
}
