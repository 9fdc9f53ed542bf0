/*
 * Hosts a web page of entries for the current area and connects it to native screens. The page URL
 * is a fixed address with the area layer appended. Detail-page links open AgricultureWebActivity,
 * and methods exposed to JavaScript close the screen, open the cloud screen, start an area pick or
 * open GreenbaseReleaseActivity with the page's classification data. A newly picked area is stored
 * application-wide and reloads the page. An UpGreenBase event reloads it with that classification
 * code added.
 */
package com.belviro.android.agricultural;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.tradecircle.activity.AgriculturalCloudActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GreenbaseWebActivity extends BaseWebViewActivity {
    @BindView(R.id.progress_green)
    ProgressBar progressGreen;
    @BindView(R.id.rl_loading_failue)
    RelativeLayout rlLoadingFailue;
    @BindView(R.id.web_green_root)
    FrameLayout mWebGreenRoot;
    /**
     * Read once from the application-wide area when the activity is created; an area-pick result
     * updates both that shared value and this field.
     */
    private String layer = NewApplication.instance.getAreaEntity().getLayer();
    private String greenUrl = "https://portal.example/ga/index.do?areaLayer=";
    public static void start(Context context) {
        Intent starter = new Intent(context, GreenbaseWebActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_greenbase_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The WebView held by the base activity is placed into this layout's container, so the
        // failure view can hide the page by hiding the container.
        mWebGreenRoot.addView(mWebView);
    }

    @Override
    protected void initDatas() {


        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Detail-page links open in a separate screen and are consumed here. Other URLs
                // are first offered to SystemNoticeUrlTools, and only if it declines does the
                // default handling decide.
                if (url.contains("app/front/info_detail_view.do")) {
                    AgricultureWebActivity.start(GreenbaseWebActivity.this, 4, url);
                } else {
                    boolean isHmUrl = SystemNoticeUrlTools.openSystemUrl(GreenbaseWebActivity.this, url, true);
                    if (isHmUrl) {
                        return isHmUrl;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures swap in the retry view; a failing sub-resource leaves
                // the page shown.
                if (request.isForMainFrame()) {
                    view.clearView();
                    rlLoadingFailue.setVisibility(View.VISIBLE);
                    mWebGreenRoot.setVisibility(View.GONE);
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar shows the current percentage until loading reaches 100, then hides.
                if (newProgress != 100) {
                    progressGreen.setProgress(newProgress);
                    progressGreen.setVisibility(View.VISIBLE);
                } else {
                    progressGreen.setVisibility(View.GONE);
                }
            }
        });
        mWebView.loadUrl(greenUrl+layer);
    }

    @OnClick(R.id.rl_loading_failue)
    public void onViewClicked() {
        rlLoadingFailue.setVisibility(View.GONE);
        mWebGreenRoot.setVisibility(View.VISIBLE);
        mWebView.reload();
    }

    @JavascriptInterface
    public void close() {
        finish();
    }

    @JavascriptInterface
    public void enterPrisesToClouds() {
        AgriculturalCloudActivity.start(this);
    }

    @JavascriptInterface
    public void changeArea(String layer, String name) {
        //跳转区域选择
        MallChangeAddressActivity.startForResultNotMall(GreenbaseWebActivity.this, 3); // not 2: BaseWebViewActivity shares on 2
    }

    @JavascriptInterface
    public void addInfo(String classifyJson,String selectClassifyCode){
        // Passes the page's classification JSON array and the code to preselect straight through
        // to the release screen.
        GreenbaseReleaseActivity.start(this,classifyJson,selectClassifyCode);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 3: request code of the area selection started in changeArea
            if (requestCode == 3) {
                // The picked area replaces the application-wide area, so other readers of it see
                // the change, and the page reloads with its layer.
                AreaEntity areaEntity = (AreaEntity) data.getSerializableExtra("areaEntity");
                NewApplication.instance.setAreaEntity(areaEntity);
                layer = areaEntity.getLayer();
                mWebView.loadUrl(greenUrl + layer);
            }
        }
    }

    @Override
    protected boolean useParentSeting() {
        return false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upData(UpGreenBase upGreenBase){
        // Rebuilds the URL from the current layer and appends the released code; for example, code
        // X gives the base URL, then the layer, then "&sonClassifyCode=X".
        String url = greenUrl + layer;
        mWebView.loadUrl(url+"&sonClassifyCode="+upGreenBase.getClassifyCode());
    }
}
