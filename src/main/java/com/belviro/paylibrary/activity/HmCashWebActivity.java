/*
 * Shows a payment web page in a WebView and reports its outcome to a static CashCallBack. The
 * launchers put the URL (and optionally a title) into intent extras; startWithCallBack also stores
 * the callback in a static field before starting. onCreate copies that callback, shows a loading
 * dialog, reads the URL, configures the WebView and loads the page. Page titles set the header and
 * can fire onAddCardSuccess(1), while page JavaScript calling cash() or complete() through the
 * "cash" bridge fires onAddCardSuccess(2) and closes the screen. onDestroy clears the static
 * callback only if it is still the one this instance started with.
 */
package com.belviro.paylibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belviro.paylibrary.R;
import com.belviro.paylibrary.callback.CashCallBack;
import com.belviro.paylibrary.uitl.RxViewUtil;
import com.belviro.paylibrary.widget.LoadDialog;

import io.reactivex.functions.Consumer;

/**
 * 云服务WebView展示
 */
public class HmCashWebActivity extends AppCompatActivity {

    @BindView(R.id.hm_iv_back)
    ImageView hmIvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cash_web)
    WebView cashWeb;

    private String url;
    /**
     * Static so a launcher can hand the callback over without intent extras; every instance shares
     * it, so a later startWithCallBack replaces it for any page still open.
     */
    private static CashCallBack cashCallBack;
    /**
     * Copy taken in onCreate; onDestroy compares against it so that closing this page does not
     * clear a callback registered by a newer launch.
     */
    private CashCallBack startCallBack;
    /**
     * Must exist before initWebView runs, because onProgressChanged dismisses it.
     */
    private LoadDialog loadingDialog;

    /**
     * Exact page title that triggers onAddCardSuccess(1) in onReceivedTitle.
     */
    private static final String TITLE = "云服务结算";

    /**
     * 页面返回
     */
    private void setBackListener() {
        // The back icon only closes the page; no callback is invoked on this path.
        RxViewUtil.bindThrottledClick(hmIvBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
    }


    /**
     * 页面跳转传值
     */
    private void readIntentArgs() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        // The header starts blank; onReceivedTitle fills it once the page reports its own title.
        tvTitle.setText("");
    }

    private void initWebView() {
        WebSettings webSettings = cashWeb.getSettings();
        //启用javascript
        webSettings.setJavaScriptEnabled(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        //启用应用缓存
        webSettings.setAppCacheEnabled(true);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(true);
        //禁止缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        //单列布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // On KITKAT and later, images load automatically; on older versions automatic image
        // loading is turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            cashWeb.getSettings().setLoadsImagesAutomatically(true);
        } else {
            cashWeb.getSettings().setLoadsImagesAutomatically(false);
        }
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing URLs to an outside browser.
        cashWeb.setWebViewClient(new WebViewClient());
        cashWeb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress reports repeat for every page load, so dismissLoading can run once per
                // completed load.
                if (newProgress == 100) {
                    loadingDialog.dismissLoading();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null) {
                    // Titles containing any of the three fragments blank the header; every other
                    // title is shown as is. Example: a title containing "/return/withdraw" leaves
                    // the header as "".
                    if (!title.contains("api.reapal.com") && !title.contains("/gateway/pay") && !title.contains("/return/withdraw")) {
                        tvTitle.setText(title);
                    }else{
                        tvTitle.setText("");
                    }
                    // This check runs on every received title, so reloading a page with either
                    // matching title reports 1 again.
                    if (TITLE.equals(title) || "支付密码校验".equals(title)) {
                        if (null != cashCallBack) cashCallBack.onAddCardSuccess(1);
                    }
                }
            }
        });
        //设置js传值
        cashWeb.addJavascriptInterface(this, "cash");
        // The load runs only after the settings, both clients and the "cash" bridge are in place,
        // so the first page already sees them.
        cashWeb.loadUrl(url);
    }

    /**
     * Page JavaScript calls this on a WebView background thread, so the callback and finish() are
     * posted to the UI thread.
     */
    @JavascriptInterface
    public void cash() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != cashCallBack) cashCallBack.onAddCardSuccess(2);
                finish();
            }
        });
    }

    /**
     * Same effect as cash() under a second JavaScript name: it reports 2 and closes.
     */
    @JavascriptInterface
    public void complete() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != cashCallBack) cashCallBack.onAddCardSuccess(2);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_activity_cash_web);
        ButterKnife.bind(this);
        // Picks up the callback that startWithCallBack stored just before this launch.
        startCallBack = cashCallBack;
        loadingDialog = new LoadDialog(this);
        loadingDialog.show();
        readIntentArgs();
        initWebView();
        setBackListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing() is false on a configuration-change destroy, so a recreated page keeps its
        // callback; the equality check preserves a newer registration.
        if (isFinishing() && cashCallBack == startCallBack) {
            cashCallBack = null;
        }
    }

    /**
     * 提供跳转入口
     *
     * @param activity 携带上下文信息
     */
    public static void start(Context activity, String title, String url) {
        Intent intent = new Intent(activity, HmCashWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Passes no title and does not touch cashCallBack; FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context start it.
     */
    public static void startNewTask(Context activity, String url) {
        Intent intent = new Intent(activity, HmCashWebActivity.class);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 提供跳转入口(带回调)
     *
     * @param activity 携带上下文信息
     */
    public static void startWithCallBack(Context activity, String title, String url, CashCallBack callBack) {
        Intent intent = new Intent(activity, HmCashWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // Assigned before startActivity so that the new instance's onCreate sees this callback.
        cashCallBack = callBack;
        activity.startActivity(intent);
    }
}
