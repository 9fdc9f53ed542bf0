/*
 * Shows a page, given by URL, inside the WebView that the base activity provides. Callers use
 * start(), which passes the URL as "cardUrl" and, optionally, a "hasTitle" flag. initViews reads
 * both extras, places mWebView into the root FrameLayout, installs a client that handles every
 * link navigation itself, and then loads the URL.
 */
package com.belviro.android.news.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.tool.UrlTools;

public class CardWebActivity extends BaseWebViewActivity {
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, CardWebActivity.class);
        intent.putExtra("cardUrl", url);
        context.startActivity(intent);
    }

    /**
     * Only this overload sets the flag; the other leaves it unset, which initViews reads as false.
     */
    public static void start(Context context, String url, boolean isH5) {
        Intent intent = new Intent(context, CardWebActivity.class);
        intent.putExtra("cardUrl", url);
        intent.putExtra("hasTitle", isH5);
        context.startActivity(intent);
    }

    @BindView(R.id.web_title)
    TextView webTitle;
    @BindView(R.id.web_card_root)
    FrameLayout webCardRoot;

    private String cardUrl;


    @Override
    public int getLayoutId() {
        return R.layout.activity_card_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Null when the activity was started without the extra.
        cardUrl = getIntent().getStringExtra("cardUrl");
        boolean hasTitle = getIntent().getBooleanExtra("hasTitle", false);
        // When the flag is true, the title TextView is hidden with GONE, so it also gives up its
        // space in the layout.
        if (hasTitle){
            webTitle.setVisibility(View.GONE);
        }
        // mWebView comes from the base class and must be added to the container before it can show
        // anything.
        webCardRoot.addView(mWebView);

        initWebView();
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //js拦截跳转,并重新构造URL
                boolean urlResult = SystemNoticeUrlTools.openSystemUrl(CardWebActivity.this, url, true);
                // Every navigation is taken over, since both branches return true: if
                // openSystemUrl does not handle the URL, the same URL is loaded again with an
                // appType parameter of hmapp added.
                if (!urlResult) {
                    String nowUrl = UrlTools.appendParamer("appType", "hmapp", url);
                    view.loadUrl(nowUrl);
                    return true;
                }
                return true;
            }
        });
        mWebView.loadUrl(cardUrl);
    }


    /**
     * Tapping the back button closes the activity instead of stepping back in the WebView's
     * history.
     */
    @OnClick(R.id.back_card_web)
    public void onViewClicked() {
        this.finish();
    }
}
