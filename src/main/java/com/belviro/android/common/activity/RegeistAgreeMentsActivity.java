/*
 * Shows the user registration agreement page inside a WebView. onCreate inflates the layout, looks
 * up the header and WebView, sets the title, makes the back area close the screen, then configures
 * the WebView and loads a fixed agreement page. Links tapped inside that page open in the same
 * WebView instead of being handed to another app.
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

public class RegeistAgreeMentsActivity extends Activity implements View.OnClickListener {


    private LinearLayout ly_back;
    private RelativeLayout rl_top;
    private TextView tvTop;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regeist_agree_ments);
        initViews();
        // Must run after initViews, because it uses ly_back, which initViews looks up; in the
        // other order ly_back would still be null here.
        initListners();
        initWeb();
    }


    private void initViews(){
        rl_top = (RelativeLayout)findViewById(R.id.rl_top);
        tvTop = (TextView) findViewById(R.id.top_tv);
        tvTop.setText("用户注册协议 ");
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        mWebView = (WebView) findViewById(R.id.home_webview);
    }
    private void initListners(){
        ly_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // ly_back is the only view that registers this listener, so any other id is ignored.
        if(v.getId() == R.id.ly_back){
            finish();
        }

    }

    private void initWeb(){


        WebSettings webSettings = mWebView.getSettings();

        //允许使用js
        webSettings.setJavaScriptEnabled(true);
        //支持缩放
        webSettings.setSupportZoom(true);


        // Loading the URL here and returning true keeps every followed link inside this WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        String agreeUrl = "http://sso.app.example/mobile_agreements.html";
        mWebView.loadUrl(agreeUrl);

    }
}
