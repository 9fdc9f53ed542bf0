package com.belviro.android.news.activity;

/**
 * Marks a class whose public static methods (WebView, JSONObject, Callback) a web page may call
 * through JSBridge.
 */
public interface IBridge {
}
