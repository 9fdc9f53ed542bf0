/*
 * Shows a web page inside the app with a title bar, a progress bar and an optional share button,
 * and keeps its own list of visited URLs for the back key. The static start methods put the title,
 * the link and optionally the share text, image and back-only flag into the Intent. initViews
 * reads these extras and wires the share button; initDatas then configures the WebView, installs
 * its clients and loads the first URL. The url field and the history list are shared by the share
 * methods, the link handler, the back key and the JavaScript onError callback; history stays null
 * until initDatas creates it. All cookies are removed when the activity is destroyed.
 */
package com.belviro.android.oa.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.CustomAlertDialog;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.ShareTools;

import java.util.ArrayList;
import java.util.List;

public class CommonWebViewActivity extends BaseWebViewActivity {
    @BindView(com.example.com.belviro.R.id.rl_back)
    public RelativeLayout rlBack;
    @BindView(com.example.com.belviro.R.id.tv_top)
    public TextView tvTop;
    @BindView(com.example.com.belviro.R.id.rl_right)
    public RelativeLayout rlRight;
    @BindView(com.example.com.belviro.R.id.web_root)
    public FrameLayout webRoot;
    @BindView(com.example.com.belviro.R.id.progress_bar)
    public ProgressBar mProgressBar;

    /**
     * When true, initDatas hides the share button; read from the "onlyBackButton" extra,
     * defaulting to false.
     */
    private boolean onlyBackButton;


    /**
     * URLs in load order, starting with the initial link; the last entry is the page the back key
     * and onError treat as current.
     */
    private List<String> history = null;

    /**
     * Share title: starts as the Intent's title and is replaced by every page title the WebView
     * reports.
     */
    private String mTitStr;
    private String mContent;
    /**
     * Chooses the share path: empty means toShare with a fixed logo image, otherwise toShareComm
     * with this image.
     */
    private String mImgUrl;

    private PopupWindow sharePop;
    /**
     * Current page address, used by both share methods and by the "about:blank" check; set from
     * the link extra and updated by the link handler.
     */
    private String url;

    /**
     * Holds the wrong-address dialog while it is shown, so repeated progress callbacks create at
     * most one.
     */
    private CustomAlertDialog mDialog;

    /**
     * 打开网页 只有分享按钮
     */
    public static void start(Context context, String title, String linkUrl) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("titStr", title);
        intent.putExtra("linkUrl", linkUrl);
        context.startActivity(intent);
    }

    /**
     * 打开网页 有分享按钮
     */
    public static void start(Context context, String title, String content, String imgUrl, String linkUrl) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("titStr", title);
        intent.putExtra("content", content);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("linkUrl", linkUrl);
        context.startActivity(intent);
    }

    /**
     * Carries no content or image, so the share button (when not hidden) goes through toShare.
     */
    public static void start(Context context, String title, String linkUrl,boolean onlyBackButton) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("titStr", title);
        intent.putExtra("linkUrl", linkUrl);
        intent.putExtra("onlyBackButton", onlyBackButton);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return com.example.com.belviro.R.layout.activity_common_webview;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Puts the base class's WebView into the layout's container; this must come after
        // super.initViews.
        webRoot.addView(mWebView);

        String linkUrl = getIntent().getStringExtra("linkUrl");
        mTitStr = getIntent().getStringExtra("titStr");
        mContent = getIntent().getStringExtra("content");
        mImgUrl = getIntent().getStringExtra("imgUrl");
        onlyBackButton = getIntent().getBooleanExtra("onlyBackButton",false);
        // An empty or missing link leaves url unchanged.
        if(!TextUtils.isEmpty(linkUrl)){
            url=linkUrl;
        }
        // Shown by default here; initDatas hides it again when onlyBackButton is set.
        rlRight.setVisibility(View.VISIBLE);
        rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: an activity opened with the three-argument start has no "imgUrl" extra,
                // so mImgUrl is null and toShare runs.
                if (TextUtils.isEmpty(mImgUrl)) {
                    toShare();
                }else{
                    toShareComm();
                }
            }
        });
    }

    /**
     * 其他通用分享
     */
    private void toShareComm(){
        //分享
        String codePath =url;
        // Shares the current url rather than the original link, and mTitStr may by now be the
        // loaded page's own title.
        String shareImgUrl = mImgUrl;
        String summray = mContent;
        ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(mTitStr, codePath, shareImgUrl, summray, "NEWS", "share");
        NewShareTools.newInstance(shareUrlModel, this, this);
    }

    private void toShare(){
        //分享
        String codePath = url;
        // Used when the caller gave no image, so every such share carries this fixed logo.
        String shareImgUrl = "http://img.share.example/app/logo.png";
        ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(mTitStr, codePath, shareImgUrl, mContent, "NEWS", "share");
        //政务云、党务云分享
        if ("http://admin.cloud.example/PartyAffairsCloud.html".equals(url) || "http://admin.cloud.example/GovernmentCloud.html".equals(url)) {
            NewShareTools.newInstance(shareUrlModel, this, this);
        } else {
            NewShareTools.newInstance(shareUrlModel, this, this);
        }
    }

    public void clearWebViewCache(){
        //清除cookie
        CookieSyncManager.createInstance(CommonWebViewActivity.this);
        // CookieManager is process-wide, so this clears cookies for every WebView in the app, not
        // just this one.
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on each destroy, so a page's login session does not outlive this screen.
        clearWebViewCache();
    }

    @Override
    public void initDatas() {
        // Relies on initViews having already read the extras into mTitStr and onlyBackButton.
        tvTop.setText(mTitStr);
        if(onlyBackButton){
            rlRight.setVisibility(View.GONE);
        }
        // Created here, so the back key and onError only see a list once this method has run.
        history = new ArrayList<>();

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setGeolocationEnabled(true); //启用地理定位
        String dir = getCacheDir() + "/hmdata"; //设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setBuiltInZoomControls(true);
        // A cached copy is used even when stale, so changed pages may show old content until the
        // cache is cleared.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);//支持本地缓存
        webSettings.setJavaScriptEnabled(true);// 支持javascript

        // Exposes this activity's @JavascriptInterface methods to page scripts under the name
        // "android", e.g. a page calling android.onError().
        mWebView.addJavascriptInterface(this, "android");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                //这里询问用户是否允许定位
                new AlertDialog.Builder(CommonWebViewActivity.this)
                        .setMessage(origin + " 请求获取您的位置")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The third argument false means the grant applies to this request
                                // only and is not remembered.
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog with the back key counts as a denial, so
                                // the callback is answered on every path.
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title replaces both the title bar text and the title used for
                // sharing.
                tvTop.setText(title);
                mTitStr = title;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (null != mProgressBar) {
                    // Example: progress 40 shows the bar at 40; progress 100 hides it.
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(newProgress);
                    }
                }

                // Only the literal address "about:blank" counts as a wrong address; the null check
                // stops repeated progress events from stacking dialogs.
                if (TextUtils.equals("about:blank",url) && mDialog == null){
                    mDialog = new CustomAlertDialog.Builder(CommonWebViewActivity.this)
                            .setContent("网址错误", 18, true, Gravity.CENTER)
                            .setOneOption(true)
                            .setOptListener("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dismisses before finishing, then clears the field so the
                                    // guard above would allow a new dialog.
                                    mDialog.dismiss();
                                    finish();
                                    mDialog = null;
                                }
                            })
                            .build();
                    mDialog.show();
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                // Only http and https links are loaded here and recorded in history; other schemes
                // are not recorded. Returning false lets the WebView go on handling the request as
                // well.
                if (urlStr.startsWith("http:") || urlStr.startsWith("https:")) {
                    view.loadUrl(urlStr);
                    history.add(urlStr);
                    url=urlStr;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int code = errorResponse.getStatusCode();
                // Only logs the status code, e.g. a 404 prints "onReceivedHttpError code = 404";
                // the page is left as loaded.
                System.out.println("onReceivedHttpError code = " + code);
            }

        });

        mWebView.loadUrl(url);
        // The first entry; the back key never removes it, so history keeps at least one URL.
        history.add(url);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes at once, unlike the back key, which first steps back through history.
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: history [A, B, C] drops C and loads B, leaving [A, B]; with one entry left
            // the key falls through and the activity closes as usual.
            if (history != null && history.size() > 1) {
                history.remove(history.size() - 1);
                mWebView.loadUrl(history.get(history.size() - 1));
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转时候失败，进行再次跳转
     */
    @JavascriptInterface
    public void onError() {
        // JavaScript interface calls arrive off the UI thread, so the reload is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // With no recorded URL there is nothing to reload.
                if (history.size() == 0) {
                    return;
                }
                // Reloads the last recorded URL.
                mWebView.loadUrl(history.get(history.size() - 1));
            }
        });
    }

}
