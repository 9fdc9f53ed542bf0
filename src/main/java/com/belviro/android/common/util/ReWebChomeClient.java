/*
 * Passes a web page's file-upload request to the OpenFileChooserCallBack given at construction.
 * Older WebViews reach openFileChooser with a single-Uri callback, and newer ones reach
 * onShowFileChooser with a Uri-array callback.
 */
package com.belviro.android.common.util;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient that hands a page's file-chooser request to the screen (to pick a picture).
 */
public class ReWebChomeClient extends WebChromeClient {

    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }

    private final OpenFileChooserCallBack mOpenFileChooserCallBack;

    public ReWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack) {
        mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    /**
     * The context is not used, so this constructor behaves like the one-argument one.
     */
    public ReWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack, Context context) {
        this(openFileChooserCallBack);
    }

    // Android 4.1+ (hidden API the WebView still calls)
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The capture argument is not passed on.
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        mOpenFileChooserCallBack.showFileChooserCallBack(filePathCallback);
        // Returning true tells the WebView that the app handles the chooser. The callback's
        // onReceiveValue must then be called, with null if the user cancels, before the page can
        // open another chooser.
        return true;
    }
}
