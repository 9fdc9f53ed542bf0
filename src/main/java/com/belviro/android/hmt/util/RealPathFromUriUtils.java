package com.belviro.android.hmt.util;

import android.content.Context;
import android.net.Uri;

/**
 * The file path behind a content or file Uri.
 */
public class RealPathFromUriUtils {

    public static String getRealPathFromUri(Context context, Uri uri) {
        return GetPathFromUri4kitkat.getPath(context, uri);
    }
}
