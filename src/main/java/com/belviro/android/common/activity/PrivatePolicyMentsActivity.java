/*
 * Shows a fixed privacy-policy web page inside this screen. onCreate inflates the layout, looks up
 * the title bar, back area and WebView, wires the back click, then configures the WebView and
 * loads the page. Tapping the back area finishes the activity.
 */
package com.belviro.android.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;

public class PrivatePolicyMentsActivity extends Activity implements View.OnClickListener{


    private WebView mWebView;
    private LinearLayout ly_back;
    private RelativeLayout rl_top;
    private TextView tvTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_regeist_agree_ments);
        initViews();
        initListners();
        // Must follow initViews, because it dereferences mWebView, which is only assigned there.
        initWeb();

    }
    private void initViews() {

        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        tvTop = (TextView) findViewById(R.id.top_tv);
        tvTop.setText("隐私政策 ");
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        mWebView = (WebView) findViewById(R.id.home_webview);


    }

    private void initListners() {

        ly_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener, so any other id falls through
        // without effect.
        switch (v.getId()){
            case R.id.ly_back:
                finish();
                break;
        }

    }

    private void initWeb() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置支持缩放
        webSettings.setSupportZoom(true);
        // 页面内的链接继续在本WebView中打开
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String request) {
                view.loadUrl(request);
                // Returning true after calling loadUrl tells the WebView that the app handled the
                // navigation itself.
                return true;
            }
        });
        String agreeUrl = "http://sso.portal.example/privatePolicy.html";
        mWebView.loadUrl(agreeUrl);

    }
}
