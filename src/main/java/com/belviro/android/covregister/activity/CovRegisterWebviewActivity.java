/*
 * Hosts a full-screen WebView for a registration page whose entry URL comes from the launching
 * Intent. Every navigation passes through shouldOverrideUrlLoading, which adds appType, plus the
 * login ticket for pages on the entry URL's host, intercepts the login page and records the last
 * accepted URL. The first load waits for the location permission and, when a fix succeeds, carries
 * the area name, layer and coordinates as query parameters. Login results come back through
 * onActivityResult, and page script can call the @JavascriptInterface methods to go back, open the
 * scanner or hand over a ticket.
 */
package com.belviro.android.covregister.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.Interface.MapLocationInterface;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.tool.LoginUtil;
import com.belviro.android.common.tool.MapUtils;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.RxPermissionUtils;
import com.belviro.android.hmt.activity.AccountSwitches;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.sensor.view.StringUtil;
import com.belviro.push.service.PushService;

import io.reactivex.functions.Consumer;

import java.net.URLEncoder;

/**
 * Description:Covid-19疫情管理-个人登记
 */
public class CovRegisterWebviewActivity extends BaseWebViewActivity {

    @BindView(R.id.tv_title_cloud)
    TextView mTitle;
    @BindView(R.id.webRoot)
    FrameLayout webRoot;

    /**
     * rootUrl is the entry address from the Intent and the reference host for ticket handling;
     * lastUrl is the last URL let through unchanged, and the page returns to it after a login.
     */
    private String rootUrl;
    private String lastUrl;

    private RxPermissions rxPermissions;

    /**
     * Request code used when the login screen is opened for a result.
     */
    public static final int LOGIN_BACK = 5;

    /**
     * Without the url extra, rootUrl is null and isRootHost is false for every URL, so no ticket
     * is ever added.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, CovRegisterWebviewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_full_webview;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The WebView is attached to the layout here, before its client is set or any URL is
        // loaded.
        webRoot.addView(mWebView);
        rxPermissions = new RxPermissions(this);
        // rootUrl has to be set before requestLocationAndLoadUrl and before any navigation, since
        // isRootHost compares against it.
        rootUrl = getIntent().getStringExtra("url");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The login page is never loaded in the WebView: without a session the native
                // login screen opens for a result, otherwise the last accepted page reloads with
                // the ticket added.
                if (isLoginUrl(url)) {
                    // 该页面提示登录
                    if (!NewApplication.instance.isLogin()) {
                        // 跳转登录页
                        Intent intent = new Intent(CovRegisterWebviewActivity.this, LoginActivity.class);
                        startActivityForResult(intent, LOGIN_BACK);
                    } else {
                        loadLastUrl();
                    }
                    return true;
                } else if (hasContainSSOIDAndLocalType(url)) {
                    // 正常
                    lastUrl = url;
                    // A URL that already carries the needed parameters is recorded in lastUrl and
                    // left to the default handling.
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // 补上参数后重新加载
                    view.loadUrl(addSSOIDAndLocalType(url));
                    // Otherwise the original navigation is cancelled and the same URL is loaded
                    // again with appType, and the ticket where it applies, appended; that reload
                    // comes back through this method.
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title bar shows the page's document title after each finished load.
                mTitle.setText(view.getTitle());
                loadInitWebJs(url);
            }
        });
        requestLocationAndLoadUrl();
    }

    /**
     * Substring tests, so /login.do appearing anywhere in the URL, even in a query value, counts
     * as the login page.
     */
    private boolean isLoginUrl(String url) {
        return url.contains("/login.do");
    }

    private boolean isAddResidentUrl(String url) {
        return url.contains("/resident/add");
    }

    private void loadInitWebJs(String url) {
        if (isAddResidentUrl(url)) {
            loadPhoneToView();
        }
    }

    @Override
    protected void onProgressChangedImple(WebView view, int newProgress) {
        // Any progress below 100 calls showLoadingPop again; only 100 hides it.
        if (newProgress == 100) {
            hindLoadingPop();
        } else {
            showLoadingPop("正在加载页面...");
        }
    }

    /**
     * 跳转地址前拼接ticket和appType
     */
    private String addSSOIDAndLocalType(String url) {
        // appType=hmapp is added to every URL; the ticket is added only while logged in and only
        // for URLs on the entry page's host, so it is not passed to other hosts.
        String tempUrl = UrlTools.appendParamer("appType", "hmapp", url);
        if (NewApplication.instance.isLogin() && isRootHost(url)) {
            return UrlTools.appendParamer("ticket", NewApplication.instance.getTicketKey(), tempUrl);
        } else {
            return tempUrl;
        }
    }

    /**
     * 检测cookie中是否包含ssoid
     */
    private boolean cookieHasSSOID(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(url).contains("ticket=");
    }

    /**
     * 检测url中是否包含ssoid
     */
    private boolean hasContainSSOIDAndLocalType(String url) {
        // Keeps the same rule as addSSOIDAndLocalType: a logged-in same-host URL needs both ticket
        // and appType, any other URL only appType. If the two disagree, a URL rewritten by one can
        // fail the other's check and be rewritten again.
        if (NewApplication.instance.isLogin() && isRootHost(url)) {
            return UrlTools.hasKey("ticket", url) && UrlTools.hasKey("appType", url);
        } else {
            return UrlTools.hasKey("appType", url);
        }
    }

    /**
     * 判断url是否与入口页面同一主机
     */
    private boolean isRootHost(String url) {
        // A null URL or entry URL counts as a different host.
        if (url == null || rootUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String rootHost = Uri.parse(rootUrl).getHost();
        // Hosts compare case-insensitively; a URL with no host, such as a relative one, never
        // matches.
        return host != null && host.equalsIgnoreCase(rootHost);
    }

    /**
     * The first page load waits on the permission answer. If granted, a location fix is requested
     * and either outcome loads the entry URL through RxTaskUtils.sendMain; if denied, the entry
     * URL loads at once without location parameters.
     */
    private void requestLocationAndLoadUrl() {
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    showLoadingPop("正在定位...");
                    MapUtils.getInstance().onCurrentLocation(CovRegisterWebviewActivity.this, new MapLocationInterface() {
                        @Override
                        public void onLocationSuccess(final AreaEntity areaEntity) {
                            RxTaskUtils.sendMain(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    hindLoadingPop();
                                    String loadUrl = addSSOIDAndLocalType(rootUrl);
                                    // Only the area name is URL-encoded as UTF-8, since it is free
                                    // text; the layer and the coordinates are appended as their
                                    // string forms.
                                    loadUrl = UrlTools.appendParamer("kqname", URLEncoder.encode(areaEntity.getName(), "UTF-8"), loadUrl);
                                    loadUrl = UrlTools.appendParamer("kqlayer", areaEntity.getLayer(), loadUrl);
                                    loadUrl = UrlTools.appendParamer("longitude", "" + areaEntity.getLongitude(), loadUrl);
                                    loadUrl = UrlTools.appendParamer("latitude", "" + areaEntity.getLatitude(), loadUrl);
                                    mWebView.loadUrl(loadUrl);
                                }
                            });
                        }

                        @Override
                        public void onLocationError(String errorInfo) {
                            RxTaskUtils.sendMain(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    hindLoadingPop();
                                    // A failed fix still loads the entry page, just without
                                    // location parameters.
                                    String loadUrl = addSSOIDAndLocalType(rootUrl);
                                    mWebView.loadUrl(loadUrl);
                                }
                            });
                        }
                    }, 1);
                } else {
                    String loadUrl = addSSOIDAndLocalType(rootUrl);
                    mWebView.loadUrl(loadUrl);
                }
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // The system back key and the title-bar back button both go through back(), so both walk
        // the WebView history via webGoBack.
        back();
    }

    /**
     * 方法名和参数都不能混淆
     */
    @JavascriptInterface
    public void back() {
        // Script calls to @JavascriptInterface methods arrive on a WebView background thread, so
        // the work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webGoBack();
            }
        });
    }

    @JavascriptInterface
    public void scan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the scan screen with a plain start, so no result comes back to this page.
                Intent scanIntent = new Intent(CovRegisterWebviewActivity.this, MipcaActivityCapture.class);
                startActivity(scanIntent);
            }
        });
    }

    @JavascriptInterface
    public void loadLogin(final String ssoid) {
        // Returns early when the same ticket is already the active login, so repeated calls from
        // the page do nothing.
        if (NewApplication.instance.isLogin() && NewApplication.instance.getTicketKey().equals(ssoid)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getUrl has to run on the UI thread; a ticket is taken only while the WebView
                // shows a page on the entry URL's host.
                if (!isRootHost(mWebView.getUrl())) {
                    return;
                }
                if (NewApplication.instance.isLogin()) {
                    // A different account already logged in is cleared before the new ticket is
                    // stored and the push service is started with it.
                    AccountSwitches.clearUser();
                }
                LoginUtil.getInstance().saveTicketKey(ssoid);
                PushService.startServiceByTicketKey(CovRegisterWebviewActivity.this);
            }
        });
    }

    @OnClick(R.id.iv_back_cloud)
    public void onViewClicked() {
        back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the login screen the page reloads only if a session now exists, whatever the
        // result code; cancelling leaves the WebView as it was.
        switch (requestCode) {
            case LOGIN_BACK:
                if (!NewApplication.instance.isLogin()) {
                    break;
                } else {
                    loadLastUrl();
                    break;
                }
        }
    }

    private void loadLastUrl() {
        String loadUrl;
        // Falls back to the entry URL when no page has been accepted yet, then adds the parameters
        // for the current login state.
        if (StringUtil.isNull(lastUrl)) {
            loadUrl = rootUrl;
        } else {
            loadUrl = lastUrl;
        }
        mWebView.loadUrl(addSSOIDAndLocalType(loadUrl));
    }

    private void loadPhoneToView() {
        // The callback handles the phone-state permission result, reads the line-1 number from
        // TelephonyManager and logs it, or a placeholder when it is empty.
        RxPermissionUtils.requestEach(this, new RxPermissionUtils.OnRequestPermissionListener() {
            @Override
            public void onRequestPermission(Permission permission) {
                String permissionName = permission.name;
                switch (permissionName) {
                    case Manifest.permission.READ_PHONE_STATE:
                        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        String line1Number = tm.getLine1Number();
                        if (!TextUtils.isEmpty(line1Number)) {
                            Log.e("line1Number", line1Number);
                        } else {
                            Log.e("line1Number", "is null");
                        }
                        break;
                }
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }
}
