/*
 * Shows a web page in a WebView, taking its title and URL from a ShareUrlModel in the launching
 * intent, inside a news-detail layout with the comment, publish and bottom bars hidden. Web links
 * load in the same view, other schemes go to the system, and a load error swaps the page for a
 * tap-to-reload panel. Page script can call back through the name andriodFun to open an image
 * viewer, switch platform or close the screen. Share callbacks send a ShareUrlModel to the
 * chooser, to login first, or to a share helper, while a chrome client plays video full screen,
 * which the back key and orientation handling take into account.
 */
package com.belviro.android.common.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.Interface.ShareOperationInterface;
import com.belviro.android.common.tool.PlatFormChange;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.VideoWebChromeClient;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.news.activity.ReleaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener, share-callback listener and share-operation handler, and is also
 * the object exposed to page script.
 */
public class WebChatPayBrowserActivity extends Activity implements View.OnClickListener,PlatformActionListener,ShareOperationInterface {

    /**
     * Read once in initData from the intent extra "model" and reused later as the payload when
     * sharing.
     */
    private ShareTools.ShareUrlModel model;
    private WebView webView;
    private RelativeLayout back;

    private ImageView publish;//发布圈子
    private ProgressBar progressBar;
    private RelativeLayout rl_load_fail;
    private TextView topTitle;
    private VideoWebChromeClient xwebchromeclient;
    private FrameLayout video_fullView;
    private final int TIMEOUT_ERROR = 9527;

    private PictureViewerUtils pictureViewerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // The order matters: initData reads topTitle and webView, which initViews looks up, and
        // the listeners need back and rl_load_fail to exist already.
        initViews();
        initListners();
        initData();
        pictureViewerUtils = new PictureViewerUtils(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are acted on; request 2 is the login started by process, and its
        // result intent must carry the "transferObj" that is forwarded to the chooser.
        if(resultCode != RESULT_OK)return;
        if(requestCode == 1){
            Intent intent2=new Intent(this, ReleaseActivity.class);
            startActivity(intent2);
        }else if(requestCode == 2){
            Intent intent = new Intent(this, ShareToChooseActivity.class);
            intent.putExtra("transferObj", data.getSerializableExtra("transferObj"));
            startActivity(intent);
        }
    }

    private void initViews() {
        video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
        back = (RelativeLayout) findViewById(R.id.back);
        publish = (ImageView) findViewById(R.id.publish_news);
        publish.setVisibility(View.GONE);
        LinearLayout ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        ll_comment.setVisibility(View.GONE);
        View line = findViewById(R.id.line);
        line.setVisibility(View.GONE);
        RelativeLayout ll_news_top = (RelativeLayout) findViewById(R.id.ll_news_top);
        // The header is recolored white, with a black title, black back text and a black back
        // arrow.
        ll_news_top.setBackgroundColor(Color.WHITE);
        webView = (WebView) findViewById(R.id.news_detail_webView);
        progressBar = (ProgressBar) findViewById(R.id.dialog_progress);
        rl_load_fail = (RelativeLayout) findViewById(R.id.rl_loading_failue);
        topTitle = (TextView) findViewById(R.id.news_top_tips);
        topTitle.setTextColor(Color.BLACK);
        //back text
        TextView back_text = (TextView) findViewById(R.id.back_text);
        back_text.setTextColor(Color.BLACK);
        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setImageResource(R.mipmap.back_top_black);
        //底部标签
        RelativeLayout rl_bottom = (RelativeLayout) findViewById(vn.soltarix.mediapicker.R.id.rl_bottom);
        rl_bottom.setVisibility(View.GONE);
    }


    private void initListners() {
        back.setOnClickListener(this);
        rl_load_fail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.publish_news:
                //发布到圈子
                ShareTools.share(this,webView,this,model);
                break;
            // The bar is shown before reloading because onPageFinished restores the WebView only
            // while the bar is visible.
            case R.id.rl_loading_failue: // 重新加载
                rl_load_fail.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                webView.reload();
                break;
        }
    }


    private void initData() {
        // The launching intent must carry a ShareUrlModel under "model"; its title fills the
        // header and its URL is loaded at the end of this method.
        model = (ShareTools.ShareUrlModel) getIntent().getSerializableExtra("model");
        topTitle.setText(model.getTitle());
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSaveFormData(true);
        //设置支持javascript
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        // 设置允许JS弹窗
        mWebSettings.setSupportMultipleWindows(true);
        //供js调用本页面的方法
        webView.addJavascriptInterface(this, "andriodFun");
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        xwebchromeclient = new VideoWebChromeClient(this,video_fullView,webView);
        webView.setWebChromeClient(xwebchromeclient);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay in this WebView; any other scheme, such as tel:, is
                // handed to the system as an ACTION_VIEW intent.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;//返回true，处理自定义请求， 返回false，处理系统请求
                }
                // If no app handles the scheme the exception is only logged, and returning true
                // still stops the WebView from trying to load that URL itself.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                super.onPageStarted(view, url, facIcon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Because onReceivedError hides the bar, a finish callback that comes after an
                // error leaves the page hidden and the failure panel showing.
                if (progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The page area is blanked and hidden and the retry panel is shown; tapping that
                // panel runs the retry path in onClick.
                view.clearView();
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                rl_load_fail.setVisibility(View.VISIBLE);
            }

        });
        // Loaded last, after both clients are attached, so the first page's start, finish and
        // error callbacks all reach them.
        webView.loadUrl(model.getUrl());
    }

    /**
     * Share results, errors and cancellations are received but nothing is done with them.
     */
    @Override
    public void onComplete(Platform platform, int actoin, HashMap<String, Object> hashmap) {

    }

    /**
     * Script calls arrive off the UI thread, so the work is posted with runOnUiThread. The JSON
     * must match ShowPicObj; when urls is missing nothing is shown.
     */
    @JavascriptInterface
    public void showBigPic(final String jsonObject){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                ShowPicObj showPicObj = gson.fromJson(jsonObject, ShowPicObj.class);
                if(showPicObj.urls != null){
                    List<PhotoEntity> lists = new ArrayList<>();
                    for(int i = 0;i < showPicObj.urls.length;i++){
                        PhotoEntity photoEntity = new PhotoEntity();
                        photoEntity.setIsReal("YES");
                        photoEntity.setNetUrl(showPicObj.urls[i]);
                        // titles may be absent or shorter than urls: with 3 urls and 1 title, only
                        // the first photo gets a title.
                        if(showPicObj.titles != null && showPicObj.titles.length > i){
                            photoEntity.setTitle(showPicObj.titles[i]);
                        }
                        lists.add(photoEntity);
                    }
                    // index picks which of the built photos the viewer opens on.
                    pictureViewerUtils.showPv(showPicObj.index, lists,webView);
                }
            }
        });
    }

    @JavascriptInterface
    public void goToPlat(final String platform){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatFormChange.changePlatForm(WebChatPayBrowserActivity.this, platform);
            }
        });
    }

    /**
     * Called by the page script; it only closes this screen, on the UI thread.
     */
    @JavascriptInterface
    public void toPay(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    public void process(String platFormName, Object transferObj) {
        // This platform needs a logged-in user; otherwise login is started with request code 2,
        // and onActivityResult opens the chooser once login succeeds.
        if ("HMCOUDY".equals(platFormName)) {
            if (!NewApplication.instance.isLogin()) {
                Intent intent1 = new Intent(this, LoginActivity.class);
                intent1.putExtra("transferObj", (ShareTools.ShareUrlModel) transferObj);
                startActivityForResult(intent1, 2);
                return;
            } else {
                Intent intent = new Intent(this, ShareToChooseActivity.class);
                intent.putExtra("transferObj", (ShareTools.ShareUrlModel) transferObj);
                startActivity(intent);
            }
        } else {
            // Every other platform name is passed with the model straight to the URL share helper.
            ShareTools.ShareUrlModel shareUrlModel = (ShareTools.ShareUrlModel) transferObj;
            ShareTools.shareURL(platFormName, shareUrlModel, this);
        }
    }

    @Override
    public void processMore(String platFormName, Object transferObj) {
        // Only the string form of transferObj reaches the system share sheet.
        ShareTools.shareSystem(this,transferObj.toString());
    }

    @Override
    public void processSms(String platFormName, Object transferObj) {
        ShareTools.shareSms(this, transferObj.toString());
    }

    /**
     * A non-null custom view from the chrome client means a video is playing full screen.
     */
    public boolean inCustomView() {
        return (xwebchromeclient.getxCustomView() != null);
    }

    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
        // A requested landscape orientation, as during full-screen video, is kept on resume; any
        // other orientation is reset to portrait.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, so onResume must
        // call resumeTimers.
        webView.pauseTimers();
    }

    /**
     * Gson target for showBigPic: parallel urls and titles arrays plus the start index, filled
     * into the private fields by reflection.
     */
    class ShowPicObj{
        private String[] urls;
        private String[] titles;
        private int index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        video_fullView.removeAllViews();
        webView.stopLoading();
        // Clients are detached before destroy so no late callback touches this activity's views;
        // webView is unusable after this point.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves full-screen video and consumes the key; otherwise it closes the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (inCustomView()) {
                hideCustomView();
                return true;
            }else{
                finish();
            }
        }

        // Every key other than Back returns false here and is reported as not handled.
        return false;
    }

}
