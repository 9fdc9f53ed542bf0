/*
 * Shows the help center page from the login host in a WebView and intercepts three paths on that
 * host: the account log-off page, which needs a session, the index page, which closes this screen,
 * and the login page, which swaps this screen for the login screen. The page title is mirrored
 * into the header, and the back icon walks the WebView history. A login started for the log-off
 * page returns through onActivityResult, which then opens that page with the SSOID appended.
 */
package com.belviro.android.covregister.activity;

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

/**
 * Description: 帮助中心
 */
public class HelpCenterActivity extends BaseWebViewActivity {
    /**
     * Request code for the login screen opened from the log-off link.
     */
    private static final int LOGIN = 888;
    @BindView(R.id.help_back)
    ImageView helpBack;
    @BindView(R.id.help_root)
    FrameLayout helpRoot;
    @BindView(R.id.help_title)
    TextView helpTitle;
    private String helpUrl = MyApplication.LOGIN_HOST + "/helpCenter.html";

    /**
     * @param context 上下文
     */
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
        helpRoot.addView(mWebView);
        // The back icon's handler is attached through RxViewUtils.aviodDoubleClick and steps back
        // through WebView history.
        RxViewUtils.aviodDoubleClick(helpBack, new Consumer<Object>() {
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
            // Matching is by prefix on LOGIN_HOST, so the same paths on another host or scheme
            // load normally.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 注销账号页面需要登录
                if (url.startsWith(MyApplication.LOGIN_HOST + "/logOffViewOne.do")) {
                    // 判断是否登录
                    if (NewApplication.instance.isLogin()) {
                        // 直接跳转该页面
                        mWebView.loadUrl(UrlTools.appendSSOID(url));
                    } else {
                        // 跳转登录页面
                        startActivityForResult(new Intent(HelpCenterActivity.this, LoginActivity.class), LOGIN);
                    }
                    // Each intercepted link returns true, so the WebView never loads the original
                    // URL itself.
                    return true;
                } else if (url.startsWith(MyApplication.LOGIN_HOST + "/index.do")) {// 返回
                    finish();
                    return true;
                } else if (url.startsWith(MyApplication.LOGIN_HOST + "/login.do")) {// 已退出登录
                    // The login screen is started without a result and this screen finishes, so
                    // the help page is not shown again on return.
                    startActivity(new Intent(HelpCenterActivity.this, LoginActivity.class));
                    finish();
                    return true;
                }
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
        // 失败
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            // The fixed log-off base path is loaded, not the URL that was clicked, so any query
            // parameters of that link are lost.
            case LOGIN:
                // 直接跳转该页面
                mWebView.loadUrl(UrlTools.appendSSOID(MyApplication.LOGIN_HOST + "/logOffViewOne.do"));
                break;
        }

    }
}
