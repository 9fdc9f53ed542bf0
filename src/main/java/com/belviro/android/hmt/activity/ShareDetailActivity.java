/*
 * Shows a shared news page, passed in as a private-chat or group-chat share extra, in a WebView
 * and lets the user reshare it. onCreate reads the extras, initViews sets the title from them, and
 * initData configures the WebView and loads the share's URL; if both extras are set, the group
 * share's title and URL are applied last. The publish button builds a ShareTools.ShareUrlModel and
 * hands it to ShareTools together with this activity, which as a ShareOperationInterface handles
 * the chosen target in process, processMore or processSms. Page scripts reach showBigPic and
 * goToPlat through the JavaScript bridge, and login and platform-switch results return through
 * onActivityResult.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.Interface.ShareOperationInterface;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.PlatFormChange;
import com.belviro.android.common.tool.ShareDialog;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.tool.VideoWebChromeClient;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.common.util.UrlUtils;
import com.belviro.android.hmt.entity.GroupChatShare;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.hmt.entity.PrivateChatShare;
import com.belviro.android.news.activity.ReleaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click listener, share-result listener, share-target handler and
 * JavaScript bridge object, so all of these callbacks share its fields.
 */
public class ShareDetailActivity extends Activity implements View.OnClickListener, PlatformActionListener, ShareOperationInterface {

    private RelativeLayout back;
    private ImageView publish;
    private PopupWindow popupWindow;
    private ShareDialog shareDialog;
    private WebView webView;
    private ProgressBar progressBar;
    private FrameLayout video_fullView;// 全屏时视频加载view
    private RelativeLayout rl_load_fail;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private VideoWebChromeClient xwebchromeclient;

    private PrivateChatShare privateChatShare;//私信分享
    private GroupChatShare groupChatShare;//群聊分享
    private PictureViewerUtils pictureViewerUtils;

    /**
     * Message code for mHandler that swaps the page for the failure panel and pauses WebView
     * timers; it is kept apart from code 1, which reports a missing WeChat client.
     */
    private final int TIMEOUT_ERROR = 9527;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        Intent intent = getIntent();
        // Either extra may be absent and is then null; later code checks each one on its own, so
        // with neither set no page loads and the publish button does nothing.
        privateChatShare = (PrivateChatShare) intent.getSerializableExtra("privateChatShare");
        groupChatShare = (GroupChatShare) intent.getSerializableExtra("groupChatShare");

        // Order matters: initViews needs the share extras for the title, and initData needs
        // webView and video_fullView, which initViews looks up.
        initViews();
        initListners();
        initData();

        pictureViewerUtils = new PictureViewerUtils(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are dropped here, so the branches below only see RESULT_OK.
        if (resultCode!=RESULT_OK) {
            return;
        }

        // Code 2 pairs with the LoginActivity launch in process: after a successful login the
        // share model comes back in the result and is forwarded to ShareToChooseActivity.
        if(requestCode == 1){
            //跳转到发布新闻界面
            Intent intent = new Intent(this,ReleaseActivity.class);
            startActivity(intent);
        }else if(requestCode == 2){
            //跳转到分享选择页面
            Intent intent = new Intent(this,ShareToChooseActivity.class);
            intent.putExtra("transferObj",data.getSerializableExtra("transferObj"));
            startActivity(intent);
        }else if(requestCode == 3){
            // Code 3 pairs with the goToPlat launch; on success the platform is switched to
            // "CLOUDY_SPEAKING" through the two-argument overload.
            PlatFormChange.changePlatForm(this, "CLOUDY_SPEAKING");
        }
    }

    private void initViews() {
        video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
        back = (RelativeLayout) findViewById(R.id.back);
        publish = (ImageView) findViewById(R.id.publish_news);
        webView = (WebView) findViewById(R.id.news_detail_webView);
        progressBar = (ProgressBar) findViewById(R.id.dialog_progress);
        rl_load_fail = (RelativeLayout) findViewById(R.id.rl_loading_failue);

        TextView topTitle = (TextView) findViewById(R.id.news_top_tips);
        if(privateChatShare != null){
            topTitle.setText(privateChatShare.getTitle());
        }
        if(groupChatShare != null){
            topTitle.setText(groupChatShare.getTitle());
        }

        //隐藏tab
        RelativeLayout rl_bottom = (RelativeLayout) findViewById(vn.soltarix.mediapicker.R.id.rl_bottom);
        rl_bottom.setVisibility(View.GONE);
    }

    private void initListners() {
        back.setOnClickListener(this);
        publish.setOnClickListener(this);
        rl_load_fail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.publish_news:
                // The model carries title, the title URL as link, the resolved image, the text and
                // the fixed tags "NEWS" and "share"; if both shares are set, both are offered in
                // turn.
                if (privateChatShare != null) {
                    String shareImgUrl = getImgUrl(privateChatShare.getImageurl());
                    ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(privateChatShare.getTitle(),
                            privateChatShare.getTitleurl(), shareImgUrl, privateChatShare.getText(), "NEWS", "share");
                    ShareTools.shareNoSelf(this, webView, this, shareUrlModel);
                }


                if (groupChatShare != null) {
                    String shareImgUrl = getImgUrl(groupChatShare.getImageurl());
                    ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(groupChatShare.getTitle(),
                            groupChatShare.getTitleurl(), shareImgUrl, groupChatShare.getText(), "NEWS", "share");
                    ShareTools.shareNoSelf(this, webView, this, shareUrlModel);
                }

                break;

            // Retry after a load error: the failure panel hides and the progress bar shows, so
            // onPageFinished, which acts only while the bar is shown, makes the WebView visible
            // again.
            case R.id.rl_loading_failue:
                rl_load_fail.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                webView.reload();
                break;
            default:
                break;
        }
    }

    /**
     * Resolves the share image: null or blank input gives the fixed logo URL, an absolute http or
     * https URL is kept, and anything else is treated as relative, so "a/b.jpg" becomes
     * MyApplication.INFO_IMG + "a/b.jpg".
     */
    private String getImgUrl(String initImgUrl) {
        String newImgUrl;
        if (initImgUrl != null) {
            if ("".equals(initImgUrl.trim())) {
                newImgUrl = "http://images.example/images/logo.gif";
            } else {
                if ((initImgUrl.startsWith("http://")) || (initImgUrl.startsWith("https://"))) {
                    newImgUrl = initImgUrl;
                } else {
                    newImgUrl = MyApplication.INFO_IMG + initImgUrl;
                }
            }
        } else {
            newImgUrl = "http://images.example/images/logo.gif";
        }

        return newImgUrl;
    }

    private void initData() {
        final WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);// 隐藏缩放按钮,关闭缩放支持
        webSettings.setUseWideViewPort(true);// 支持viewport
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSaveFormData(true);      // 保存表单数据
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true); // 启用DOM存储
        webSettings.setSupportMultipleWindows(true);

        // Every @JavascriptInterface method of this activity, showBigPic and goToPlat, becomes
        // callable from page scripts under the name "andriodFun".
        webView.addJavascriptInterface(this, "andriodFun");
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // The chrome client gets the full-screen container and the WebView so it can move video
        // between them; inCustomView and hideCustomView query it later.
        xwebchromeclient = new VideoWebChromeClient(this, video_fullView, webView);
        webView.setWebChromeClient(xwebchromeclient);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that UrlUtils.checkIsHmUrl accepts are not loaded in this WebView; all
                // others load here, and returning true in both cases keeps the WebView from
                // handling the link on its own.
                boolean checkIsHmUrl = UrlUtils.checkIsHmUrl(url, ShareDetailActivity.this);
                if (!checkIsHmUrl) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only the first finish after the progress bar was shown flips visibility, so
                // later in-page loads leave the views as they are.
                if (progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The failed page is blanked and the clickable failure panel shown, which the
                // rl_loading_failue click handler uses to retry.
                view.clearView();
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                rl_load_fail.setVisibility(View.VISIBLE);
            }
        });

        if (privateChatShare != null) {
            // The title URL passes through UrlTools.appendParamer before loading.
            webView.loadUrl(UrlTools.appendParamer(privateChatShare.getTitleurl()));
        }

        if (groupChatShare != null) {
            webView.loadUrl(UrlTools.appendParamer(groupChatShare.getTitleurl()));
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Every error gets a long toast with the exception's simple class name.
        throwable.printStackTrace();
        String expName = throwable.getClass().getSimpleName();
        Toast.makeText(this,expName,Toast.LENGTH_LONG).show();

        // For the three WeChat client exceptions a second message is posted; mHandler was built
        // with the no-argument constructor while the activity was constructed, so it shows the
        // toast on the main thread.
        if ("WechatClientNotExistException".equals(expName)	//微信客户端不存在
                || "WechatTimelineNotSupportedException".equals(expName)//朋友圈不支持
                || "WechatFavoriteNotSupportedException".equals(expName)) {//微信收藏不支持
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Handles code TIMEOUT_ERROR (show failure panel, pause timers) and code 1 (missing WeChat
     * client toast); other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == TIMEOUT_ERROR){
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                rl_load_fail.setVisibility(View.VISIBLE);
                // pauseTimers stops timers for every WebView in the process; onResume calls
                // resumeTimers to undo it.
                webView.pauseTimers();
            }
            if (msg.what == 1) {
                Toast.makeText(ShareDetailActivity.this, "您尚未安装微信客户端", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    };

    //js方法回调
    class ShowPicObj {
        /**
         * Filled only by Gson from JSON such as {"index":1,"urls":["a","b"]}; a missing index
         * stays 0.
         */
        private int index;
        private String[] urls;
    }

    @JavascriptInterface
    public void showBigPic(final String jsonObject) {
        // Bridge calls arrive on a WebView background thread, so the view work is posted to the UI
        // thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                ShowPicObj showPicObj = gson.fromJson(jsonObject, ShowPicObj.class);
                // Without urls nothing opens; for the example above two PhotoEntity items are
                // built and the viewer opens at index 1, the second image.
                if(showPicObj.urls != null){
                    List<PhotoEntity> lists = new ArrayList<PhotoEntity>();
                    for(int i = 0; i < showPicObj.urls.length; i++){
                        PhotoEntity photoEntity = new PhotoEntity();
                        photoEntity.setIsReal("YES");
                        photoEntity.setNetUrl(showPicObj.urls[i]);
                        lists.add(photoEntity);
                    }
                    pictureViewerUtils.showPv(showPicObj.index,lists,webView);
                }
            }
        });
    }

    @JavascriptInterface
    public void goToPlat(final String platform) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Request code 3 makes onActivityResult switch to "CLOUDY_SPEAKING" when the
                // platform activity returns OK.
                PlatFormChange.changePlatForm(ShareDetailActivity.this, platform, 3);
            }
        });
    }

    @Override
    public void process(String platFormName, Object transferObj) {
        // "HMCOUDY" is the in-app target: a logged-out user goes to LoginActivity with request
        // code 2 and the model attached, so onActivityResult can forward it; a logged-in user goes
        // straight to ShareToChooseActivity. transferObj must be a ShareTools.ShareUrlModel in
        // every branch, or the cast throws ClassCastException.
        if ("HMCOUDY".equals(platFormName)) {
            if(!NewApplication.instance.isLogin()){
                Intent intent = new Intent(this,LoginActivity.class);
                ShareTools.ShareUrlModel shareUrlModel = (ShareTools.ShareUrlModel)transferObj;
                intent.putExtra("transferObj", shareUrlModel);
                startActivityForResult(intent,2);
            }else{
                //跳转到分享选择页面
                Intent intent = new Intent(this,ShareToChooseActivity.class);
                ShareTools.ShareUrlModel shareUrlModel = (ShareTools.ShareUrlModel)transferObj;
                intent.putExtra("transferObj", shareUrlModel);
                startActivity(intent);
            }
		} else {
			ShareTools.ShareUrlModel shareUrlModel = (ShareTools.ShareUrlModel)transferObj;
			// Any other platform name is passed as is, with the model, to ShareTools.shareURL.
			ShareTools.shareURL(platFormName,shareUrlModel, this);
		}
    }

    @Override
    public void processMore(String platFormName, Object transferObj) {
        // The shared text is whatever transferObj.toString returns; processSms below works the
        // same way.
        ShareTools.shareSystem(this, transferObj.toString());
    }

    @Override
    public void processSms(String platFormName, Object transferObj) {
        ShareTools.shareSms(this, transferObj.toString());
    }

    //视频全屏参数
    public boolean inCustomView() {
        // True while the chrome client holds a full-screen video view.
        return (xwebchromeclient.getxCustomView() != null);
    }

    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();
        // Leaving full-screen video forces portrait again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//返回竖屏
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
        // A requested landscape orientation is kept, for example during full-screen video; any
        // other orientation is forced to portrait.
        if(getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	//返回竖屏
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        webView.pauseTimers();  //小心这个！！！暂停整个 WebView 所有布局、解析、JS。
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: clear the full-screen container, stop loading, detach both clients so no
        // callbacks reach the finished activity, then destroy the WebView and drop the reference.
        video_fullView.removeAllViews();
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves full-screen video and consumes the key; otherwise it finishes the
        // activity, and other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inCustomView()) {
                hideCustomView();
                return true;
            }
            finish();
        }
        return false;
    }

}
