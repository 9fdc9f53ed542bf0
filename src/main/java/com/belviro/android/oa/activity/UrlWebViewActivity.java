/*
 * Loads one link in a WebView. initVariables binds the view, initView configures it and initData
 * loads the extra. Back steps through the page history before closing the screen.
 */
package com.belviro.android.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;

/**
 * Opens a link attached to a work log (extra "url"); a link without a scheme gets "http://".
 */
public class UrlWebViewActivity extends OABaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_url_web_view);
        // Must follow setContentView and come before initView, which uses webView.
        ButterKnife.bind(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Keeps navigation inside this WebView instead of handing links to another app.
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        // A null or empty extra leaves the page blank.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView before the activity is torn down.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
