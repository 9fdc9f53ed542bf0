/*
 * Opens a web chat page for one buddy in a WebView. The address is SHOP_DETAIL plus
 * "/webCompany.do?buddyId=", the "userId" extra and, when present, the "ticketKey" extra. The page
 * can close the screen through the "webJs" bridge. The back key walks the page history first, and
 * the WebView is destroyed together with the activity.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.util.UrlUtils;

public class MallChatActivity extends BaseActivity{
    private  String userId;
    private  String ticketKey;
    private String chatUrl=String.format("%s%s", MyApplication.SHOP_DETAIL, "/webCompany.do?buddyId=");

    private WebView chat_webview;

    private ImageView top_iv_right;
    private ImageView adress;
    private LinearLayout ly_back;
    private TextView top_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_chat);
        getDataFromIntent();
        initViews();
        initWeb();
    }

    private void getDataFromIntent() {
        Intent intent=getIntent();
        userId = intent.getStringExtra("userId");
        ticketKey =intent.getStringExtra("ticketKey");
    }
    private void initViews(){
        chat_webview= (WebView) findViewById(R.id.chat_webview);
    }
    private void initWeb() {
        // Without a userId nothing is configured or loaded, so the screen stays blank.
        if(userId == null ||TextUtils.isEmpty(userId))return;
        WebSettings webSettings = chat_webview.getSettings();
        //设置WebView该属性
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);  //允许缩放
        // Exposes toFinish to page scripts as webJs.
        chat_webview.addJavascriptInterface(this, "webJs");
        chat_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading the URL itself, so the decision
                // rests with UrlUtils.checkIsHmUrl.
                return UrlUtils.checkIsHmUrl(url, MallChatActivity.this);
            }
        });
        if (ticketKey == null || ticketKey.isEmpty()) {
            chat_webview.loadUrl(chatUrl + userId);
        } else {
            // The ticketKey is joined with "&&", as the page expects it in that form.
            chat_webview.loadUrl(chatUrl + userId + "&&ticketKey=" + ticketKey);
        }
    }
    @JavascriptInterface
    public void toFinish(){
        // WebView calls bridge methods off the UI thread, so finish is posted back through
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is null only if onCreate never reached initViews.
        if(chat_webview!=null){
            chat_webview.destroy();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果将要退出的界面是webview界面，并且此时可以返回，则返回上一个页面
        if (keyCode == KeyEvent.KEYCODE_BACK && chat_webview.canGoBack()) {
            chat_webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
