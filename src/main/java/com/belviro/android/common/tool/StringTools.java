package com.belviro.android.common.tool;

/**
 * String helpers of the chat file messages.
 */
public class StringTools {

    /** The last path segment of a URL (without query), e.g. "a.pdf" of "http://h/x/a.pdf?v=1". */
    public static String getFileNameFromUrl(String url) {
        if (url == null) return null;
        String u = url;
        int q = u.indexOf('?');
        if (q >= 0) u = u.substring(0, q);
        int slash = u.lastIndexOf('/');
        return slash >= 0 ? u.substring(slash + 1) : u;
    }
}
