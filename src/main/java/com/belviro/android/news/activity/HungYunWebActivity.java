/*
 * Shows a web page whose address comes in the url extra. The base class's web view is placed into
 * this layout's root frame, link taps keep loading inside that same view, and the given address is
 * loaded last.
 */
package com.belviro.android.news.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.belviro.android.common.base.BaseWebViewActivity;

/**
 * Web page of a local store (or a notice link) opened from the local store circle: loads the
 * given url in the screen's web view.
 */
public class HungYunWebActivity extends BaseWebViewActivity {
    @BindView(R.id.hy_web_root)
    FrameLayout hyWebRoot;

    /**
     * Read from the intent in initViews. It stays null when start was not used.
     */
    private String url;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, HungYunWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hung_yun_web;
    }

    @Override
    protected void initViews() {
        // Must run first, since mWebView comes from the base class and is used on the following
        // lines.
        super.initViews();
        url = getIntent().getStringExtra("url");
        hyWebRoot.addView(mWebView);
        // Returning true after loading the link in the same view keeps navigation inside this
        // screen instead of handing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Without a url the view is added but left blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

}
