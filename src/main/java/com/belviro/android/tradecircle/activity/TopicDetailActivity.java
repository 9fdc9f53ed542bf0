/*
 * Shows a circle topic's detail page in a WebView and lets that page call back into the activity.
 * onCreate reads subjectId and binds views, then configures cookies, settings and clients and
 * loads getDetail.do, adding the SSOID ticket when logged in. The page reaches back, showBigPic
 * and login through the object registered as webJs. A successful login returns through
 * onActivityResult and reloads the page with the ticket. Scrolling to the bottom calls the page's
 * loadMore(), and a load error swaps the WebView for a failure layout.
 */
package com.belviro.android.tradecircle.activity;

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
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.VideoWebChromeClient;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.common.util.UrlUtils;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.ShowPicObj;
import com.belviro.android.news.view.ScrollWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情
 */

public class TopicDetailActivity extends BaseActivity {

    private ScrollWebView webView;
    private PictureViewerUtils pictureViewerUtils;
    /**
     * Query parameters are appended to this base when the page first loads and again after login.
     */
    private String baseUrl = MyApplication.EXHIBATION_HOST + "/phone/circleSubject/getDetail.do";
    /**
     * Holds -1 when the launching intent has no subjectId extra, and that value is then sent as
     * is.
     */
    private int subjectId;
    private FrameLayout video_fullView;
    private ProgressBar progressBar;
    private VideoWebChromeClient xwebchromeclient;
    private RelativeLayout rl_load_fail;
    /**
     * Request code that onActivityResult matches to reload after the login screen returns.
     */
    private static final int LOGIN = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        // The intent is read first because initData builds the URL from subjectId, and views are
        // bound before the listener and settings steps use them.
        getDataFromIntent();
        initViews();
        initListners();
        initData();

    }

    /**
     * Puts subjectId in the int extra that getDataFromIntent reads.
     */
    public static void startActivity(Activity context,int subjectId){
        Intent intent = new Intent(context,TopicDetailActivity.class);
        intent.putExtra("subjectId",subjectId);
        context.startActivity(intent);
    }

    private void getDataFromIntent() {
        subjectId = getIntent().getIntExtra("subjectId", -1);
    }

    private void initViews() {
        webView = (ScrollWebView) findViewById(R.id.news_detail_webView);
        progressBar = (ProgressBar) findViewById(R.id.dialog_progress);
        rl_load_fail = (RelativeLayout) findViewById(R.id.rl_loading_failue);
        video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
    }

    private void initListners() {
        rl_load_fail.setOnClickListener(this);
    }

    private void initData() {

        pictureViewerUtils = new PictureViewerUtils(this);


        CookieSyncManager.createInstance(this);
        CookieManager cookiemanager = CookieManager.getInstance();
        cookiemanager.setAcceptCookie(true);
        cookiemanager.removeSessionCookie();

        WebSettings ws = webView.getSettings();

        ws.setBuiltInZoomControls(false);// 关闭内置缩放控件
        ws.setUseWideViewPort(true);// 缩放至屏幕大小
        ws.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        ws.setSaveFormData(true);// 保存表单数据
        ws.setJavaScriptEnabled(true);// 启动js脚本用于接收js脚本调用
        ws.setDomStorageEnabled(true); // 打开本地缓存提供JS调用

        ws.setSupportMultipleWindows(true);

        //让网页能够调用android中的方法
        webView.addJavascriptInterface(this, "webJs");
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); // 滚动条风格

        xwebchromeclient = new VideoWebChromeClient(this, video_fullView, webView);
        webView.setWebChromeClient(xwebchromeclient);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading the URL itself; false lets it
                // navigate in place.
                return UrlUtils.checkIsHmUrl(url,TopicDetailActivity.this);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The isShown check means only a finish callback that finds the progress bar
                // showing hides it and reveals the WebView.
                if (progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On an error the page is hidden and the failure layout is shown; its click goes
                // to the listener set in initListners.
                view.clearView();
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                rl_load_fail.setVisibility(View.VISIBLE);
            }

        });

        webView.setOnCustomScroolChangeListener(new ScrollWebView.ScrollInterface() {

            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // Bottom check: scaled content height, in whole pixels, minus (view height +
                // scrollY) is at most 0. For example, content 1000 at scale 2 gives 2000, and
                // 800 + 1200 = 2000, so the page's loadMore() runs.
                if (Math.floor(webView.getContentHeight() * webView.getScale())
                        - (webView.getHeight() + webView.getScrollY()) <= 0) {
                    //已经处于底端
                    webView.loadUrl("javascript:loadMore()");
                }
            }
        });


        // Logged-in users get their ticket appended as SSOID; otherwise only subjectId is sent.
        String url;
        if (NewApplication.instance.isLogin()) {
            url = baseUrl + "?subjectId=" + subjectId + "&SSOID=" + NewApplication.instance.getTicketKey();
        } else {
            url = baseUrl + "?subjectId=" + subjectId;
        }

        webView.loadUrl(url);


    }

    @JavascriptInterface
    public void back(){
        // WebView calls interface methods off the main thread, so finishing is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @JavascriptInterface
    public void showBigPic(final String jsonObject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The JSON gives an index and a URL array. Each URL becomes a network PhotoEntity
                // marked YES, so two URLs give a two-picture viewer opened at the given index. A
                // null array shows nothing.
                Gson gson = new Gson();
                ShowPicObj showPicObj = gson.fromJson(jsonObject, ShowPicObj.class);
                String[] urls = showPicObj.getUrls();
                if(urls!=null){
                    List<PhotoEntity> lists = new ArrayList<PhotoEntity>();
                    for(int i=0;i<urls.length;i++){
                        PhotoEntity photoEntity = new PhotoEntity();
                        photoEntity.setIsReal("YES");
                        photoEntity.setNetUrl(urls[i]);
                        lists.add(photoEntity);
                    }
                    pictureViewerUtils.showPv(showPicObj.getIndex(),lists,webView);
                }
            }

        });

    }

    @JavascriptInterface
    public void login(){
        // Called by the page when it needs a logged-in user; the login screen's result comes back
        // under LOGIN.
        ToastTools.show(this,"没有登录");
        Intent intent = new Intent(this,com.belviro.android.common.activity.LoginActivity.class);
        startActivityForResult(intent,LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == LOGIN && RESULT_OK == resultCode){
            String url;
            // Only a successful login reloads, and here the ticket is added without checking
            // isLogin.
            url = baseUrl + "?subjectId=" + subjectId + "&SSOID=" + NewApplication.instance.getTicketKey();
            webView.loadUrl(url);
        }
    }
}
