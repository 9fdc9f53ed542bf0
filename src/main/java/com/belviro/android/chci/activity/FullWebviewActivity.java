/*
 * Shows a full-screen web page inside webRoot and loads the url passed through start(), with an
 * SSO id and an appType parameter appended. A WebViewClient watches navigations. An apply page is
 * intercepted and instead triggers a login check and a status request through ChciStatusPresenter;
 * that presenter's hideProgress callback hides the loading popup and closes the screen. Reaching
 * the committed-application page sets isFinish. After that, back from the toolbar, the system back
 * key or page JavaScript closes the activity instead of stepping back in the WebView history.
 */
package com.belviro.android.chci.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.openchci.persenter.ChciStatusLisner;
import com.belviro.android.chci.openchci.persenter.ChciStatusPresenter;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.tool.UrlTools;

public class FullWebviewActivity extends BaseWebViewActivity {
    @BindView(R.id.webRoot)
    FrameLayout webRoot;
    @BindView(R.id.tv_title_cloud)
    TextView mTitle;
    private ChciStatusPresenter chciStatusPresenter;
    /**
     * Set once the committed-application page starts loading and never reset, so from then on
     * back() finishes the activity.
     */
    private boolean isFinish;

    public static void start(Context mContext, String url) {
        Intent intent = new Intent(mContext, FullWebviewActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_full_webview;
    }


    @Override
    protected void initViews() {
        super.initViews();
        // Places the inherited WebView in the layout container before any page is loaded into it.
        webRoot.addView(mWebView);
        // The presenter's hideProgress both hides the loading popup shown by callTerminal and
        // closes this screen, ending the apply flow.
        chciStatusPresenter = new ChciStatusPresenter(this, new ChciStatusLisner() {
            @Override
            public void hideProgress() {
                FullWebviewActivity.this.hindLoadingPop();
                FullWebviewActivity.this.finish();
            }
        });
        mTitle.setText(R.string.service_provider_apply);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            // The suffix starts with '&', so it reads as one more query parameter only if the url
            // returned by appendSSOID already contains a '?'.
            mWebView.loadUrl(UrlTools.appendSSOID(url)+"&appType=hmapp");
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Renewal urls fall through to the default handling, like any url that matches
                // none of the prefixes.
                if (url.startsWith("http://admin.portal.example/renew/renew.do")) {
                    // renewal pages load normally
                } else if (url.startsWith("http://admin.portal.example/apply/apply.do")) {
                    // Returning true stops the WebView from loading the apply page; the native
                    // status request runs in its place.
                    callTerminal();
                    return true;
                } else if (url.startsWith("http://agents.portal.example/agent/applyCommited")) {
                    // Returns false from the call below as well, so the committed page still loads
                    // while back behaviour switches to closing.
                    isFinish = true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }


    public void callTerminal() {
        // Without a login the screen is replaced by LoginActivity, and the status request is not
        // made.
        if (NewApplication.instance.isLogin()) {
            showLoadingPop("");
            chciStatusPresenter.getChciStau();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Exposed to page JavaScript; this runs off the UI thread, which is why back() posts its work
     * with runOnUiThread.
     */
    @JavascriptInterface
    public void agentApplyClose() {
        back();
    }

    @Override
    public void onBackPressedSupport() {
        back();
    }

    private void back() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isFinish decides between leaving the screen and walking back through the WebView
                // history.
                if (isFinish) {
                    finish();
                } else {
                    webGoBack();
                }
            }
        });
    }

    @OnClick(R.id.iv_back_cloud)
    public void onViewClicked() {
        back();
    }
}
