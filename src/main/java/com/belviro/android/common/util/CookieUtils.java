/*
 * Removes all WebView cookies asynchronously, then flushes the change to storage.
 */
package com.belviro.android.common.util;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Forgets the WebView's cookies.
 */
public class CookieUtils {

    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
