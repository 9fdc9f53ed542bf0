/*
 * Shows an exchange-application web page inside a ScrollWebView and connects it to native code.
 * onCreate binds the views and hooks up the failure layout. initData then sets up cookies,
 * JavaScript and the WebView clients, and loads baseUrl with SSOID and appType parameters added
 * according to login state. The page can call back() and showBigPic(json) through the webJs
 * object, and scrolling to the bottom makes the native side call the page's loadMore(). The
 * progress bar, web view and failure layout swap visibility as a load starts, finishes or fails.
 */
package com.belviro.android.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.tool.VideoWebChromeClient;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.common.util.UrlUtils;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.news.view.ScrollWebView;

import java.util.ArrayList;
import java.util.List;

public class ExchangeActivity extends BaseActivity{

    private ScrollWebView webView;
    private RelativeLayout rl_load_fail;
    private ProgressBar progressBar;
    private VideoWebChromeClient xwebchromeclient;
    private PictureViewerUtils pictureViewerUtils;
    private FrameLayout video_fullView;
    /**
     * Base address ending in a query mark; initData adds appType to it in both branches, so it is
     * never loaded bare.
     */
    private String baseUrl = MyApplication.LOGIN_HOST + "/applyExchang.do?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        // Order matters: initListners and initData dereference the views that initViews looks up.
        initViews();
        initListners();
        initData();
    }
    public static void startActivity(Activity activity, int subjectId) {
        Intent intent = new Intent(activity, ExchangeActivity.class);
        intent.putExtra("subjectId", subjectId);
        activity.startActivity(intent);
    }

    private void initViews() {
        webView = findViewById(R.id.news_detail_webView);
        progressBar = findViewById(R.id.dialog_progress);
        rl_load_fail = findViewById(R.id.rl_loading_failue);
        video_fullView = findViewById(R.id.video_fullView);
    }

    private void initListners() {
        // Passes the activity itself as the listener, so taps on the failure layout go to its
        // onClick.
        rl_load_fail.setOnClickListener(this);
    }

    private void initData() {
        pictureViewerUtils = new PictureViewerUtils(this);
        // Cookie setup runs before loadUrl so the first request already uses it; removing session
        // cookies means each opening starts without session cookies left from earlier browsing.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        // JavaScript must be on for the webJs bridge and for the javascript:loadMore() calls made
        // on scroll.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        // Exposes this activity to page scripts as webJs; only its @JavascriptInterface methods,
        // back and showBigPic, are reachable.
        webView.addJavascriptInterface(this, "webJs");

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        xwebchromeclient = new VideoWebChromeClient(this, video_fullView, webView);
        webView.setWebChromeClient(xwebchromeclient);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself, and false lets it
                // load; UrlUtils.checkIsHmUrl decides, with this activity passed as context.
                return UrlUtils.checkIsHmUrl(url,ExchangeActivity.this);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // The check means a finish after onReceivedError has already hidden the bar leaves
                // the failure layout in place instead of revealing the web view again.
                if (progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Clears the half-drawn page and hides both the web view and the progress bar, so
                // only the failure layout remains visible.
                view.clearView();
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                rl_load_fail.setVisibility(View.VISIBLE);
            }
        });
        webView.setOnCustomScroolChangeListener(new ScrollWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // Fires when the visible bottom edge reaches the scaled content height, whole pixels.
                // E.g. content 2000 × scale 1.0 − (height 800 + scrollY 1200) = 0 calls
                // loadMore().
                if (Math.floor(webView.getContentHeight() * webView.getScale()) - (webView.getHeight() + webView.getScrollY()) <= 0) {
                    // 加载更多
                    webView.loadUrl("javascript:loadMore()");
                }
            }
        });

        // Logged in: the SSOID ticket and then appType are added; logged out: only appType is
        // added, so the page gets no session ticket.
        String detailUrl;
        if(NewApplication.instance.isLogin()){
            detailUrl = UrlTools.appendParamer("SSOID", NewApplication.instance.getTicketKey(), baseUrl);
            detailUrl = UrlTools.appendParamer("appType", "hmapp", detailUrl);
        }else{
            detailUrl = UrlTools.appendParamer("appType", "hmapp", baseUrl);
        }

        webView.loadUrl(detailUrl);
    }
    /**
     * Bridge methods are called by page scripts off the main thread, so finish() is posted to the
     * UI thread.
     */
    @JavascriptInterface
    public void back() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Expects JSON like {"index":1,"urls":["a","b"]}: Gson fills a ShowPicObj, each URL becomes a
     * PhotoEntity with setIsReal("YES") and that net URL, and the viewer opens at index 1 over the
     * web view. A missing urls key shows nothing. The work runs on the UI thread because the
     * viewer touches views.
     */
    @JavascriptInterface
    public void showBigPic(String jsonObject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                ShowPicObj showPicObj = gson.fromJson(jsonObject, ShowPicObj.class);
                if (showPicObj.urls != null){
                    List<PhotoEntity> lists = new ArrayList<>();
                    for (int i = 0; i < showPicObj.urls.length; i++) {
                        PhotoEntity photoEntity = new PhotoEntity();
                        photoEntity.setIsReal("YES");
                        photoEntity.setNetUrl(showPicObj.urls[i]);
                        lists.add(photoEntity);
                    }
                    pictureViewerUtils.showPv(showPicObj.index, lists, webView);
                }
            }
        });
    }

    /**
     * Gson target for showBigPic; Gson fills its fields by reflection from the keys index and
     * urls, so renaming either field breaks the mapping.
     */
    class ShowPicObj {
        private int index;
        private String[] urls;
    }

}
