/*
 * Shows a web page whose URL arrives in the intent under URL, inside a WebView supplied by
 * BaseWebViewActivity and placed into this layout's frame. start() is the launcher that fills that
 * extra, and the back button closes the screen.
 */
package com.belviro.android.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.base.BaseWebViewActivity;

public class BusinessLicenseWebActivity extends BaseWebViewActivity {
    public static final String URL = "URL";
    @BindView(R.id.web_bus_root)
    FrameLayout webBusRoot;

    private String url;

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, BusinessLicenseWebActivity.class);
        starter.putExtra(URL, url);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_license_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // mWebView comes from the base class, so super.initViews must run before it is added to
        // the frame.
        webBusRoot.addView(mWebView);
        // Setting a WebViewClient whose check defers to the default keeps link clicks loading
        // inside this WebView rather than handing them to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        url = getIntent().getStringExtra(URL);
        // The URL is read after the client is set, so the first load already goes through it.
        mWebView.loadUrl(url);

    }

    @OnClick(R.id.ib_bus_web_back)
    public void onViewClicked() {
        finish();
    }

}
