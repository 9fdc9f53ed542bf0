/*
 * Shows a web page named in the launching Intent inside a WebView, with an optional title bar, and
 * links the page's JavaScript to native back navigation and a share menu. info() reads the
 * "istoShow", "title" and "url" extras, sets up the WebView and registers the activity as the
 * "webJs" object, so the page can call back() and detailMenu(). detailMenu stores the page's item
 * in the MyCloudChageBackEntity instance and opens a bottom popup; its share entry builds a
 * ShareTools.ShareUrlModel and passes it to ShareTools.share, which returns the popup kept in
 * sharePop. The activity then receives the chosen platform through the ShareOperationInterface
 * methods and the platform's result through onComplete, onError or onCancel, and each of these
 * three closes sharePop.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.ShareOperationInterface;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.util.UrlUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.entity.MyCloudChageBackEntity;
import com.belviro.android.oa.entity.ScanEntity2;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.HashMap;
import java.util.Map;

public class PushMsgDetailActivity extends BaseActivity implements ShareOperationInterface, PlatformActionListener {

    private WebView mWebView;
    private TextView mTitle;
    private RelativeLayout mRlTop;
    private LinearLayout lyBack;
    /**
     * The share panel returned by ShareTools.share. It stays non-null while shown, and
     * dismissSharePop clears it after any platform result.
     */
    private PopupWindow sharePop;
    /**
     * Filled by detailMenu from the shared MyCloudChageBackEntity instance. The share click reads
     * the title, URL and picture back from it.
     */
    private MyCloudChageBackEntity myCloudChageBackEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_msg_detail);
        // initView must run first, because info() uses mRlTop, mTitle and mWebView, which initView
        // looks up.
        initView();
        info();
    }


    private void info() {
        // The extra defaults to true, so the title bar is hidden only when the caller passes
        // false. A missing or empty title is shown as empty text.
        if (getIntent().getBooleanExtra("istoShow", true)) {
            mRlTop.setVisibility(View.VISIBLE);
            mTitle.setText(TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "" : getIntent().getStringExtra("title"));
        } else {
            mRlTop.setVisibility(View.GONE);
        }
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for the page to reach the webJs bridge registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);//显示放大缩小
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        // Page scripts see this activity as window.webJs, and only its @JavascriptInterface
        // methods, back and detailMenu, can be called.
        mWebView.addJavascriptInterface(this, "webJs");
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When UrlUtils.checkIsHmUrl returns true the WebView does not load the link
                // itself. When it returns false, the WebView navigates to the link normally.
                return UrlUtils.checkIsHmUrl(url, PushMsgDetailActivity.this);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error, the view's current content is cleared.
                view.clearView();
            }
        });



        // The page is loaded only after the client, the settings and the bridge are in place, so
        // its first navigation and script calls are handled by them.
        String url = getIntent().getStringExtra("url");
        mWebView.loadUrl(url);
    }


    @Override
    public void onBackPressed() {
        // If the video player takes the back press, the WebView and the activity are left alone.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        // Back walks the WebView's history before it closes the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mRlTop = (RelativeLayout) findViewById(R.id.rl_top);
        mWebView = (WebView) findViewById(R.id.webView);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * JS 调用原生方法返回，必须加上注解
     */
    @JavascriptInterface
    public void back() {
        // JavaScript bridge calls arrive on a WebView background thread, so the WebView and
        // finish() calls are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Called by page script with the item's details. All seven values are stored, but the share
     * button uses only the title, url and picture.
     */
    @JavascriptInterface
    public void detailMenu(final String title, final String picture, final String url, final String infoId, final String type, final String dataType,
                           final String isMySite) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getInstance returns a shared object, so each call overwrites the values from the
                // previous menu.
                myCloudChageBackEntity = MyCloudChageBackEntity.getInstance();
                myCloudChageBackEntity.setTitle(title);
                myCloudChageBackEntity.setPicture(picture);
                myCloudChageBackEntity.setUrl(url);
                myCloudChageBackEntity.setInfoId(infoId);
                myCloudChageBackEntity.setType(type);
                myCloudChageBackEntity.setDataType(dataType);
                myCloudChageBackEntity.setIsMySite(isMySite);
                View popJsView = LayoutInflater.from(PushMsgDetailActivity.this).inflate(R.layout.activity_my_cloud_detail_share, null);
                TextView mTvDetailShare = (TextView) popJsView.findViewById(R.id.tv_detail_share);
                TextView mTvDetailDelete = (TextView) popJsView.findViewById(R.id.tv_detail_delete);
                TextView mTvDetailCancle = (TextView) popJsView.findViewById(R.id.tv_detail_cancle);
                View mDetailLine = popJsView.findViewById(R.id.pop_detail_line);
                final PopupWindow downJsPop = new PopupWindow(popJsView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                // A background drawable is set so that touches outside the popup and the back key
                // dismiss it, together with the focusable and outside-touchable flags.
                downJsPop.setBackgroundDrawable(new BitmapDrawable());
                downJsPop.setFocusable(true);
                downJsPop.setOutsideTouchable(true);
                // Dims the whole window to 60% while the menu is open. The dismiss listener below
                // restores full opacity, however the popup closes.
                backgroundAlpha(0.6f);
                downJsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    //设置Pop关闭时的背景颜色
                    @Override
                    public void onDismiss() {
                        //Pop关闭时设置屏幕背景
                        backgroundAlpha(1.0f);
                    }
                });
                // The delete entry and its separator are hidden, so the menu offers only share and
                // cancel.
                mDetailLine.setVisibility(View.GONE);
                mTvDetailDelete.setVisibility(View.GONE);
                mTvDetailShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menu is closed first, which restores the window's alpha, before the
                        // share panel opens.
                        downJsPop.dismiss();
                        String title = myCloudChageBackEntity.getTitle();
                        String codePath = myCloudChageBackEntity.getUrl();
                        String shareImgUrl = myCloudChageBackEntity.getPicture();
                        String summray = "";
                        //走分享模块
                        ShareTools.ShareUrlModel model = new ShareTools.ShareUrlModel(title, codePath, shareImgUrl, summray, "NEWS", "share");
                        // The activity is passed both as the context and as the
                        // ShareOperationInterface that receives the platform choice. The returned
                        // panel is kept so that the platform callbacks can close it.
                        sharePop = ShareTools.share(PushMsgDetailActivity.this, mWebView, PushMsgDetailActivity.this, model);

                    }
                });
                mTvDetailCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downJsPop.dismiss();
                    }
                });
                // Anchored to the WebView's window at the bottom, with no offset.
                downJsPop.showAtLocation(mWebView, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    private void deleteMine() {
        String url = MyApplication.MY_CLOUD + "/phone/removeInfo.vhtm";
        Map<String, String> params = new HashMap<>();
        params.put("infoId", myCloudChageBackEntity.getInfoId());
        params.put("type", myCloudChageBackEntity.getType());
        HttpManager.getInstance().post(url, params, new BaseCallBack<ScanEntity2>() {
            @Override
            public void onFailure(int code, Exception e) {
                ToastTools.show(PushMsgDetailActivity.this, "网络不畅");
            }

            @Override
            public void onSuccess(ScanEntity2 scanEntity2) {
                if (scanEntity2.getState() == 0) {
                    mWebView.goBack();
                    ToastTools.show(PushMsgDetailActivity.this, "删除成功");
                }
            }
        });
    }

    @Override
    public void process(String platFormName, Object transferObj) {
        // "HMCOUDY" means sharing into the app's own cloud, and this needs a login. A logged-out
        // user gets LoginActivity with the same "transferObj" extra instead of the chooser.
        if ("HMCOUDY".equals(platFormName)) { //分享到我的云的逻辑
            if (!NewApplication.instance.isLogin()) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("transferObj", (ShareTools.ShareUrlModel) transferObj);
                startActivity(intent);
                return;
            }
            Intent intent = new Intent(this, ShareToChooseActivity.class);
            intent.putExtra("transferObj", (ShareTools.ShareUrlModel) transferObj);
            startActivity(intent);
        } else {
            // Any other platform name is shared as a URL, with this activity as the
            // PlatformActionListener for the result.
            ShareTools.ShareUrlModel model = (ShareTools.ShareUrlModel) transferObj;
            ShareTools.shareURL(platFormName, model, this);
        }

    }

    @Override
    public void processMore(String platFormName, Object transferObj) {
        // The transfer object goes to the system share as its toString() text.
        ShareTools.shareSystem(this, transferObj.toString());
    }

    @Override
    public void processSms(String platFormName, Object transferObj) {
        // As with processMore, the SMS share receives the object's toString() text.
        ShareTools.shareSms(this, transferObj.toString());
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Each result callback (complete, error, cancel) closes the share panel. Only complete and
        // error show a toast.
        ToastTools.show(this, "分享成功");
        dismissSharePop();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastTools.show(this, "分享失败");
        dismissSharePop();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        dismissSharePop();
    }

    private void dismissSharePop() {
        // Checking null and isShowing lets this run safely after any number of callbacks. Setting
        // the field to null stops a second dismiss.
        if (sharePop != null && sharePop.isShowing()) {
            sharePop.dismiss();
            sharePop = null;
        }
    }

    /**
     * The value goes from 0 (transparent) to 1 (opaque) and applies to the whole activity window.
     * The popup uses 0.6 while open and 1.0 after.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
