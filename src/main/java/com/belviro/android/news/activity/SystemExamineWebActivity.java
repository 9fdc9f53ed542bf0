/*
 * Opens the URL passed in the launching intent in the inherited web view, placed inside the
 * webRoot frame. The header shows each loaded page's title, and the back icon calls webGoBack.
 * start puts the URL under the "url" extra, and initViews reads it back before initWeb turns on
 * zoom, installs the clients and loads the address through UrlTools.appendSSOID. When the page
 * asks for a file, both the single-Uri and Uri-array chooser callbacks store the page's callback
 * in an inherited field and then call openImageChooserActivity.
 */
package com.belviro.android.news.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.ReWebChomeClient;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

/**
 * 系统消息审核
 *
 */
public class SystemExamineWebActivity extends BaseWebViewActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.webRoot)
    FrameLayout  webRoot;

    /**
     * Null when the activity is launched without the "url" extra; read once in initViews.
     */
    private String url;

    /**
     * The "url" key here must match the key that initViews reads.
     */
    public static void start(Context activity, String url) {
        Intent intent = new Intent(activity, SystemExamineWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_examine_web;
    }

    @Override
    protected void initViews() {
        // Runs before webRoot.addView and initWeb, which both use the inherited mWebView and
        // mWebSettings.
        super.initViews();
        webRoot.addView(mWebView);
        url = getIntent().getStringExtra("url");
        topLine.setVisibility(View.GONE);
        // Back goes through webGoBack, not finish, so it acts on the web view first.
        RxViewUtils.aviodDoubleClick(ivBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                webGoBack();
            }
        });
        // Must come after url is read, because initWeb loads it at its end.
        initWeb();
    }

    @Override
    protected boolean useParentSeting() {
        return false;
    }

    private void initWeb(){
        mWebSettings.setSupportZoom(true);//开启对缩放的支持
        mWebSettings.setBuiltInZoomControls(true);//显示变焦控制
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the base class result, which leaves link loading inside this web view
                // rather than handing it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setWebChromeClient(new ReWebChomeClient(new ReWebChomeClient.OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
                // Single-Uri form of the file request; the stored callback is expected to get the
                // chosen file once the chooser returns.
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            @Override
            public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
                // Uri-array form of the same request, stored in a separate field.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
            }
        }, this){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Replaces the header text with every page title the web view reports, including
                // pages reached through links.
                tvTitle.setText(title);
            }

        });
        // The loaded address is url after passing through UrlTools.appendSSOID, not the raw extra.
        mWebView.loadUrl(UrlTools.appendSSOID(url));
    }
}
