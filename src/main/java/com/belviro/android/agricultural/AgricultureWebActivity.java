/*
 * Shows an agricultural web page in the base class's WebView, under a custom title bar whose
 * title, loaded URL and share icon depend on an integer "type" taken from the launching Intent.
 * The two static launchers put that type into the Intent, together with either a serialized list
 * item or a URL. initViews reads them back, attaches mWebView to the frame and calls initWeb,
 * which installs the clients and loads the URL. The page title, captured when a page finishes
 * loading, and the starting URL feed the two share paths behind the right title-bar icon.
 * Full-screen video swaps the WebView for the page's own view and flips orientation, and the back
 * key and back icon undo this or walk the page history.
 */
package com.belviro.android.agricultural;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.util.PrivateChatUtlis;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.entity.RecommendVo;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 涉农webactivity
 *
 */
public class AgricultureWebActivity extends BaseWebViewActivity {

    /**
     * These codes pick branches in initViews and onViewClicked; any other value, including the
     * default 0 when "type" is absent, keeps the list-page URL and the layout's own title.
     */
    public final static int DETAILS = 1;//资讯详细
    public final static int QUOTATION = 2;//农品行情
    public final static int BIG_DATA = 3;//大数据行情
    public final static int GREEN_BASE = 4;//绿控基地


    @BindView(R.id.iv_back_cloud)
    ImageView ivBackCloud;
    @BindView(R.id.tv_title_cloud)
    TextView tvTitleCloud;
    @BindView(R.id.iv_right_cloud)
    ImageView ivRightCloud;
    @BindView(R.id.fl_view)
    FrameLayout llWeb;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    /**
     * Non-null only while a page's full-screen view is shown; onHideCustomView and onKeyDown test
     * it to know whether full screen is active.
     */
    private View videoView;//video播放视图,用来绘制全屏自定义视图
    /**
     * Callback handed over with the custom view; onKeyDown calls it to ask the page to leave full
     * screen.
     */
    private WebChromeClient.CustomViewCallback mCallBack;

    /**
     * Set only by the jumpAct launcher; initViews (for DETAILS) and shareItem read its URL, title,
     * summary and images, so those paths need it to be present.
     */
    private RecommendVo.InfoListBean listBean;

    private String webUrl;
    /**
     * Filled from the page title in onPageFinished; toShare uses it as both share title and
     * summary, so it is still null if sharing happens before the first page finishes.
     */
    private String title;
    int type;//1:资讯详情,2:农品行情,3:大数据行情,4:绿控基地

    @Override
    public int getLayoutId() {
        return R.layout.activity_agriculture_web;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Launcher for item-based types such as DETAILS; the item is read back with
     * getSerializableExtra under the same "listBean" key.
     */
    public static void jumpAct(Context context, int type, RecommendVo.InfoListBean listBean) {
        Intent intent = new Intent(context, AgricultureWebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("listBean", listBean);
        context.startActivity(intent);
    }

    /**
     * Launcher for URL-based types; of all the types, only GREEN_BASE reads the "url" extra.
     */
    public static void start(Context context, int type, String url) {
        Intent intent = new Intent(context, AgricultureWebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Default list-page address, built from the base address plus the current area's domain;
        // QUOTATION, BIG_DATA and unknown types load it, while DETAILS and GREEN_BASE replace it
        // below.
        webUrl = MyApplication.AGRICULTURAL_WEB + NewApplication.instance.getAreaEntity().getDomain() + "_np_list.vhtm";
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        listBean = (RecommendVo.InfoListBean) intent.getSerializableExtra("listBean");
        switch (type) {
            case DETAILS:
                tvTitleCloud.setText("新闻资讯");
                ivRightCloud.setImageResource(R.mipmap.share_black);
                ivRightCloud.setVisibility(View.VISIBLE);
                webUrl = listBean.getInfoUrl();
                break;
            case QUOTATION:
                tvTitleCloud.setText("农品行情");
                break;
            case BIG_DATA:
                tvTitleCloud.setText("农业大数据");
                break;
            case GREEN_BASE:
                ivRightCloud.setImageResource(R.mipmap.share_black);
                ivRightCloud.setVisibility(View.VISIBLE);
                tvTitleCloud.setText("资讯详情");
                webUrl = intent.getStringExtra("url");
                break;
        }
        // mWebView comes from the base class; placing it in this frame lets the full-screen
        // handlers later swap it out of the same container.
        llWeb.addView(mWebView);
        initWeb();
    }

    private void initWeb() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the helper's result means true keeps the WebView from loading the URL
                // itself, while false lets it navigate in place.
                boolean isHmUrl = SystemNoticeUrlTools.openSystemUrl(AgricultureWebActivity.this, url, true);
                return isHmUrl;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Kept for toShare, which has no other source for a share title.
                title = view.getTitle();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Hides the title bar, puts the page's view into the frame in place of the
                // WebView, keeps the callback for the back key, then rotates the screen.
                super.onShowCustomView(view, callback);
                videoView = view;
                llTop.setVisibility(View.GONE);
                llWeb.removeView(mWebView);
                llWeb.addView(videoView);
                mCallBack = callback;
                fullScreen();
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Guards against a hide with no preceding show; fullScreen flips the orientation
                // again, undoing the flip made on show.
                if (videoView != null) {
                    llTop.setVisibility(View.VISIBLE);
                    llWeb.removeView(videoView);
                    llWeb.addView(mWebView);
                    videoView = null;
                    fullScreen();
                }
            }
        });

        mWebView.loadUrl(webUrl);
    }

    /**
     * Toggles rather than sets: portrait becomes landscape, and any other orientation becomes
     * portrait.
     */
    private void fullScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏——>横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //横屏——>竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 不使用父类监听入口
     */
    @Override
    protected boolean useParentSeting() {
        return false;
    }

    /**
     * Marked for page script, which calls it off the UI thread, so the work is posted to the UI
     * thread. The steps run in order: login screen if logged out, then a network check, then a
     * refusal when userName equals the current user's id, and only then a jumpToFriend request via
     * CallUtils. userName must be non-null because equals is called on it.
     */
    @JavascriptInterface
    public void openTalk(final String userName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!NewApplication.instance.isLogin()) {
                    Intent user = new Intent(AgricultureWebActivity.this, LoginActivity.class);
                    startActivity(user);
                } else {
                    if (!isNetworkAvailable()) {
                        ToastTools.show(AgricultureWebActivity.this, "无法连接服务器，请检查网络");
                        return;
                    }
                    if (userName.equals(NewApplication.instance.getHmtUser().getUserid())) {
                        ToastTools.show(AgricultureWebActivity.this, "自己跟自己无法聊天");
                        return;
                    }
                    CallUtils.sendClient("friendAction", "jumpToFriend", new Class<?>[]{String.class}, new Object[]{userName});
                }
            }
        });
    }

    /**
     * EventBus delivers this on the main thread; it opens a private chat with the event's friend.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void JumpPrivateChat(final EBMsgEvent.JumpPrivate jumpPrivate) {
        PrivateChatUtlis.jumpPrivateChat(this, jumpPrivate.getFriendVo());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape the back key is always consumed: with a video in full screen it asks the
        // page to hide it, which leads to onHideCustomView; otherwise it does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (videoView != null) {
                mCallBack.onCustomViewHidden();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Uses the first image only if it ends in a known image extension, compared in lower case, so
     * "A.JPG" is kept while "a.webp", or an empty or missing list, falls back to the fixed logo.
     */
    private void shareItem(View view) {
        String urlImg;
        if (listBean.getListSrc() != null && listBean.getListSrc().size() > 0) {
            urlImg = listBean.getListSrc().get(0);
            String lowerUrl = urlImg.toLowerCase();
            if (lowerUrl.endsWith(".png") || lowerUrl.endsWith(".jpg")
                    || lowerUrl.endsWith(".jpeg") || lowerUrl.endsWith(".gif")
                    || lowerUrl.endsWith(".bmp")) {
                urlImg = listBean.getListSrc().get(0);
            } else {
                urlImg = "http://img.example/images/app_logo.gif";
            }
        } else {
            urlImg = "http://img.example/images/app_logo.gif";
        }
        NewShareTools.newInstance(new ShareTools.ShareUrlModel(listBean.getTitle(), webUrl, urlImg,
                listBean.getSummary(), "NEWS", "share"), this, this);
    }

    /**
     * Shares the starting URL, not the page currently shown, with a fixed icon and the captured
     * page title.
     */
    private void toShare() {
        String codePath = webUrl;
        String shareImgUrl = "http://img.example/app/share_icon.png";
        String summray = title;
        NewShareTools.newInstance(new ShareTools.ShareUrlModel(
                        summray, codePath, shareImgUrl, summray, "NEWS" ,"share"),
                this, this);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap hashMap) {
        // The base class's completion handling runs first, then the share is reported to
        // TreasureExploreUtils.
        super.onComplete(platform, i, hashMap);
        TreasureExploreUtils.INSTANCE.explore(1112);
    }

    @OnClick({R.id.iv_back_cloud, R.id.iv_right_cloud})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_cloud:
                // Steps back through page history first and closes the screen only when there is
                // none.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_right_cloud:
                // initViews makes this icon visible for DETAILS and GREEN_BASE; GREEN_BASE has no
                // list item, so it needs the title-based share.
                if (type == GREEN_BASE) {
                    toShare();
                } else {
                    shareItem(ivRightCloud);
                }
                break;
        }
    }

    /**
     * Returns false when the connectivity service is missing, when there is no active network, or
     * when that network reports it is unavailable.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        if (networkinfo == null || !networkinfo.isAvailable()) {
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 23 is handled; its data must then carry the share
        // model under "transferObj".
        if (requestCode == 23 && resultCode == RESULT_OK) {
            ShareTools.shareToCircleLogined(this, (ShareTools.ShareUrlModel) data.getSerializableExtra("transferObj"));
        }
    }
}
