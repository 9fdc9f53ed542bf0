/*
 * Hosts a web page inside the base class's mWebView, placed in flView, with its URL and title
 * taken from the launching intent. Navigation passes through shouldOverrideUrlLoading:
 * SystemNoticeUrlTools can take a link over, and same-host links of a logged-in user are reloaded
 * with the session key and a skip flag appended. Page script can close the activity or open
 * MainActivity through the methods annotated for JavaScript. The back key and the back image both
 * call back(), which either finishes the activity or steps back in the web history, depending on
 * isAllBack.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.news.activity.MainActivity;

public class EnterpriseAptitudeWebActivity extends BaseWebViewActivity {


    @BindView(R.id.tv_title_cloud)
    TextView tvTitleCloud;
    @BindView(R.id.iv_right_cloud)
    ImageView ivRightCloud;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.fl_view)
    FrameLayout flView;

    /**
     * Starts as the intent's title and is overwritten with the page title after each load
     * finishes.
     */
    protected String title;
    /**
     * When true, back closes the activity; when false, it calls webGoBack.
     */
    protected boolean isAllBack;

    public static final String ALL_BACK_KEY = "ALL_BACK_KEY";
    private String webUrl;

    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";
    public static final String SHARE_KEY = "isShare";

    /**
     * While false, the default for a boolean field, the share icon is set INVISIBLE, so it still
     * keeps its layout space.
     */
    protected boolean isShare;

    /**
     * Opens the page with sharing off and with back set to close the whole activity.
     */
    public static void start(Context packageContext, String title, String url) {
        Intent intent = new Intent(packageContext, EnterpriseAptitudeWebActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(SHARE_KEY, false);
        intent.putExtra(ALL_BACK_KEY, true);
        packageContext.startActivity(intent);
    }

    @JavascriptInterface
    public void goBackFromAptitude() {
        finish();
    }
    //返回到HM首页
    @JavascriptInterface
    public void goHomeFromAptitude() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void goBackWallet() {
        finish();
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agriculture_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        final Intent intent = getIntent();
        webUrl = intent.getStringExtra(URL_KEY);
        title = intent.getStringExtra(TITLE_KEY);
        // Defaults to false when the extra is missing.
        isAllBack = intent.getBooleanExtra(ALL_BACK_KEY, false);

        //设置页面标题
        tvTitleCloud.setText(title);
        ivRightCloud.setImageResource(R.mipmap.share_black);
        //分享控制
        if (isShare) {
            ivRightCloud.setVisibility(View.VISIBLE);
        } else {
            ivRightCloud.setVisibility(View.INVISIBLE);
        }

        // The base class supplies the WebView; it is added to this layout's container here.
        flView.addView(mWebView);

        initWeb();
    }

    private void initWeb() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //系统链接交给系统处理
                boolean isHmUrl = SystemNoticeUrlTools.openSystemUrl(EnterpriseAptitudeWebActivity.this, url, true);

                //添加appType标识
                if (!isHmUrl){
                    url = UrlTools.appendParamer("appType", "hmapp", url);
                }
                //标记是hm的链接，不用添加ssoid
                if (!isHmUrl && NewApplication.instance.isLogin() && isSameHost(url)){
                    url = UrlTools.appendParamer("SSOID", NewApplication.instance.getTicketKey(), url);
                    url = UrlTools.appendParamer("skipChciCheck", "true", url);
                    view.loadUrl(url);
                    return true;
                }
                return isHmUrl;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                title = view.getTitle();
            }
        });
        // Reassigning webUrl keeps its host unchanged, so isSameHost still compares against the
        // page's starting host.
        webUrl = UrlTools.appendParamer("skipChciCheck", "true", webUrl);
        mWebView.loadUrl(webUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按系统的返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick(R.id.iv_back_cloud)
    public void onViewClicked() {
        back();
    }

    /**
     * Compares hosts ignoring case. A URL without a host, or a null webUrl, gives false.
     */
    private boolean isSameHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && webUrl != null && host.equalsIgnoreCase(Uri.parse(webUrl).getHost());
    }

    private void back(){
        if (isAllBack){
            finish();
        }else {
            webGoBack();
        }
    }
}
