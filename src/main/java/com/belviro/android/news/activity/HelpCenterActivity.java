/*
 * Shows the help-centre page from the login host in a WebView, and intercepts three kinds of link
 * on that host. A log-off link loads with an SSO id appended when the user is logged in. Otherwise
 * it opens login for a result, and a successful login then loads the log-off page with the SSO id.
 * An index link closes this screen, and a login link opens the login screen and closes this one.
 * The back icon steps back through web history, and each page title fills the header.
 */
package com.belviro.android.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

public class HelpCenterActivity extends BaseWebViewActivity {

    @BindView(R.id.help_back)
    ImageView helpBack;
    @BindView(R.id.help_root)
    FrameLayout helpRoot;
    @BindView(R.id.help_title)
    TextView helpTitle;

    /**
     * Request code that onActivityResult uses to recognise a return from the login screen.
     */
    private static final int LOGIN = 888;

    private String helpUrl =  MyApplication.LOGIN_HOST + "/helpCenter.html";

    public static void start(Context context) {
        Intent intent = new Intent(context, HelpCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The base-class WebView has to be in this container before initWebView loads the page.
        helpRoot.addView(mWebView);
        RxViewUtils.aviodDoubleClick(helpBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                webGoBack();
            }
        });

        initWebView();
    }

    @Override
    protected boolean useParentSeting() {
        return false;
    }

    private void initWebView() {

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the link itself. A logged-in user
                // gets the same link with the SSO id added, while after login the bare log-off
                // path is loaded instead.
                if (url.startsWith(MyApplication.LOGIN_HOST + "/logOffViewOne.do")) {
                    if (NewApplication.instance.isLogin()) {
                        mWebView.loadUrl(UrlTools.appendSSOID(url));
                    } else {
                        startActivityForResult(new Intent(HelpCenterActivity.this, LoginActivity.class), LOGIN);
                    }

                    return true;
                }

                if (url.startsWith(MyApplication.LOGIN_HOST + "/index.do")) {
                    finish();
                    return true;
                }

                if (url.startsWith(MyApplication.LOGIN_HOST + "/login.do")) {
                    // 登录
                    startActivity(new Intent(HelpCenterActivity.this, LoginActivity.class));
                    finish();
                    return true;
                }

                // Every other link, including other pages on the login host, loads normally in
                // this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                helpTitle.setText(title);
            }
        });

        mWebView.loadUrl(helpUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login leaves the current page as it is.
        if (resultCode != Activity.RESULT_OK)
            return;

        if (requestCode == LOGIN) {
            mWebView.loadUrl(UrlTools.appendSSOID(MyApplication.LOGIN_HOST + "/logOffViewOne.do"));
        }
    }
}
