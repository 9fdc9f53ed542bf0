/*
 * Answers one bridge call by turning a JSON result into a javascript: URL that calls
 * JSBridge.onFinish with the call's port. That URL is then loaded in the page's WebView on the
 * main thread.
 */
package com.belviro.android.news.activity;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Answers one bridge call: hands a JSON result back to the page's JSBridge.onFinish(port, json),
 * on the main thread.
 */
public class Callback {
    /**
     * Bound to the main looper because the WebView may only be driven from the UI thread, while
     * apply can be called from any thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final String CALLBACK_JS_FORMAT = "javascript:JSBridge.onFinish('%s', %s);";

    private final String mPort;
    /**
     * Held weakly so that a pending answer does not keep a closed page's WebView alive.
     */
    private final WeakReference<WebView> mWebViewRef;

    public Callback(WebView view, String port) {
        mWebViewRef = new WeakReference<>(view);
        mPort = port;
    }

    public void apply(JSONObject jsonObject) {
        // A null result becomes the text null, so the page receives a JS null. For port 8 and
        // {"a":1} the URL reads javascript:JSBridge.onFinish('8', {"a":1});.
        final String execJs = String.format(CALLBACK_JS_FORMAT, mPort, String.valueOf(jsonObject));
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                WebView webView = mWebViewRef.get();
                // The view may already be collected by the time the post runs; the answer is then
                // dropped.
                if (webView != null) {
                    webView.loadUrl(execJs);
                }
            }
        });
    }
}
