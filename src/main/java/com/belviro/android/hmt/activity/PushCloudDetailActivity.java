/*
 * Shows a web page, taken from the launching intent, in the inherited WebView. Before loading, it
 * adds an appType parameter and, when the user is logged in, the login ticket as SSOID. Page
 * scripts call back through the interface registered as webJs to go back, keep the title bar, open
 * renewal, location-marking or location-picking screens, and raise a share/delete popup. The title
 * bar's share icon asks the page for the same data through getPcDetailURL. MyWebViewClient
 * rewrites each navigation in the same way and keeps a stack of visited URLs, which the back
 * handling pops. onActivityResult hands chosen files to the page, posts marked coordinates to the
 * server, or reloads the page with the fields perfectPosition stored.
 */
package com.belviro.android.hmt.activity;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belviro.android.chci.activity.SelectAddActivity;
import com.belviro.android.chci.openchci.OpenChciActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.hmt.entity.GetJsEntity;
import com.belviro.android.mall.utils.RegexUtil;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.oa.entity.MyCloudChageBackEntity;
import com.belviro.android.oa.entity.ScanEntity2;
import com.zhihu.matisse.Matisse;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

/**
 * mWebView is inherited from BaseWebViewActivity. initViews calls the base initViews before adding
 * mWebView to webRoot and configuring it.
 */
public class PushCloudDetailActivity extends BaseWebViewActivity {
    @BindView(R.id.ly_back)
    public LinearLayout lyBack;
    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.img_share)
    public ImageView imgShare;
    @BindView(R.id.rl_top)
    public RelativeLayout mRlTop;
    /**
     * Pending single-Uri callback from openFileChooser. onActivityResult answers it and sets it to
     * null.
     */
    private ValueCallback<Uri> mUploadMessage;
    @BindView(R.id.web_root)
    public FrameLayout webRoot;
    //topMenu点击拦截详情
    private GetJsEntity mGetJsEntity;
    /**
     * Neither field is assigned in this class. uploadMessageAboveL is read only by the
     * three-argument onActivityResultAboveL, which returns early while it is null.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Used as the request code when markPosition starts SelectAddActivity, and matched against
     * requestCode in onActivityResult.
     */
    private static final int MARKPOSITION_RESULTCODE = 304;
    /**
     * Both file-chooser paths use this request code. onActivityResult tells them apart by which
     * callback field is non-null, and it checks the single-Uri one first.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * While false, onPageFinished hides the title bar after every load. pcMoban sets it to true,
     * and the title bar's back button sets it to false.
     */
    private boolean isTimeShow;
    /**
     * Assigned in initOldWebView. Back handling reads its URL stack through popLastPageUrl.
     */
    private MyWebViewClient myWebViewClient;
    /**
     * Pending multi-Uri callback from onShowFileChooser. onActivityResult answers it and sets it
     * to null.
     */
    private ValueCallback<Uri[]> mUploadMessageAboveL;
    /**
     * These four fields are filled by perfectPosition and are never null. They are held until
     * request 305 returns OK, when upH5Message puts them into the reload URL.
     */
    private String siteName = "";
    private String tradelayer = "";
    private String tradename = "";
    private String linkman = "";

    /**
     * Filled by detailMenu. Its share click reads title, URL and picture back from this object
     * when pressed, not from the detailMenu arguments.
     */
    private MyCloudChageBackEntity myCloudChageBackEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_cloud_detail;
    }

    /**
     * Back is consumed first by the video player, then by the recorded URL history through
     * pageGoBack. When pageGoBack returns false it has already called finish(), and the base
     * handling still runs afterwards.
     */
    @Override
    public void onBackPressedSupport() {
        if (JCVideoPlayer.backPress()) {
            return;
        }

        if (pageGoBack()) {
            return;
        }

        super.onBackPressedSupport();
    }

    /**
     * popLastPageUrl gives a URL only when at least two were recorded. With [A, B] it drops B and
     * returns A, and the WebView goes back one step. With fewer than two entries the activity
     * finishes and false is returned, whatever the WebView's own history holds.
     */
    private boolean pageGoBack() {
        String url = myWebViewClient.popLastPageUrl();
        if (url != null) {
            mWebView.goBack();
            return true;
        } else {
            finish();
            return false;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        webRoot.addView(mWebView);
        // The istoShow extra defaults to true, which shows the bar with the title extra or an
        // empty string. The first onPageFinished hides the bar again unless pcMoban has set
        // isTimeShow.
        if (getIntent().getBooleanExtra("istoShow", true)) {
            mRlTop.setVisibility(View.VISIBLE);
            mTitle.setText(TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "" : getIntent().getStringExtra("title"));
        } else {
            mRlTop.setVisibility(View.GONE);
        }
        initOldWebView();
    }

    @OnClick({R.id.ly_back, R.id.img_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_back:
                // This button uses the WebView's own history rather than the URL stack. Clearing
                // isTimeShow makes the bar hide once the previous page finishes loading.
                if (mWebView.canGoBack()) {
                    isTimeShow = false;
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.img_share:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    // A javascript: URL only runs the script. Nothing here receives its return
                    // value, so this branch builds no popup itself.
                    mWebView.loadUrl("javascript:getPcDetailURL()");
                } else {
                    mWebView.evaluateJavascript("javascript:getPcDetailURL()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Gson gson = new Gson();
                            try {
                                // The script's result arrives as a JSON string. A parse exception,
                                // or the literal null result that Gson turns into null, leaves
                                // mGetJsEntity null, and then no popup is shown.
                                mGetJsEntity = gson.fromJson(value, new TypeToken<GetJsEntity>() {
                                }.getType());
                            } catch (Exception e) {
                                mGetJsEntity = null;
                            }
                            if (mGetJsEntity != null) {
                                popJsDetail();
                            }
                        }

                    });
                }
                break;
        }
    }

    /**
     * 自定义详情分享删除等操作
     */
    private void popJsDetail() {
        // Builds a bottom popup from the share layout. Opening it dims the window to 0.6, and the
        // dismiss listener restores 1, so share, delete, cancel and an outside touch all undim it.
        View jsPopView = LayoutInflater.from(this).inflate(R.layout.activity_my_cloud_detail_share, null);
        TextView mTvDetailShare = (TextView) jsPopView.findViewById(R.id.tv_detail_share);
        TextView mTvDetailDelete = (TextView) jsPopView.findViewById(R.id.tv_detail_delete);
        TextView mTvDetailCancle = (TextView) jsPopView.findViewById(R.id.tv_detail_cancle);
        View mDetailLine = jsPopView.findViewById(R.id.pop_detail_line);
        final PopupWindow downJsPop = new PopupWindow(jsPopView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        downJsPop.setBackgroundDrawable(new BitmapDrawable());
        downJsPop.setFocusable(true);
        downJsPop.setOutsideTouchable(true);
        backgroundAlpha(0.6f);
        downJsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Delete is offered only to a logged-in user whose numeric user id, as a string, equals
        // the page's userName. For example, user id 123 matches "123" but not " 123".
        if (NewApplication.instance.isLogin() && TextUtils.equals("" + NewApplication.instance.getHmtUser().getUserid(), mGetJsEntity.getUserName())) {
            //是我自己的内容
            mDetailLine.setVisibility(View.VISIBLE);
            mTvDetailDelete.setVisibility(View.VISIBLE);
        } else {
            mDetailLine.setVisibility(View.GONE);
            mTvDetailDelete.setVisibility(View.GONE);
        }
        mTvDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downJsPop.dismiss();
                // Reads the mGetJsEntity field when the click happens, so a newer result parsed
                // before the click is the one that gets shared.
                getJsInfo(mGetJsEntity);
            }
        });
        mTvDetailDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downJsPop.dismiss();
                deleteMine();
            }
        });
        mTvDetailCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downJsPop.dismiss();
            }
        });
        // Anchored to the WebView's window at the bottom edge with no offset.
        downJsPop.showAtLocation(mWebView, Gravity.BOTTOM,
                0, 0);
    }

    /**
     * 删除自己的云店
     */
    private void deleteMine() {
        // Takes infoId and type from mGetJsEntity. It is reached only from the popup, which is
        // built only when that field is non-null.
        deleteMine(mGetJsEntity.getInfoId(), mGetJsEntity.getType());
    }

    /**
     * Posts infoId and type to removeInfo.vhtm under MY_CLOUD. On state 0 the WebView goes back
     * one step and a toast confirms the delete. Any other state gives no feedback, and a network
     * failure shows a toast.
     */
    private void deleteMine(String infoId, String type) {
        String url = MyApplication.MY_CLOUD + "/phone/removeInfo.vhtm";
        Map<String, String> p = new HashMap<>();
        p.put("infoId", infoId);
        p.put("type", type);
        HttpManager.getInstance().post(url, p, new BaseCallBack<ScanEntity2>() {
            @Override
            public void onFailure(int errorNo, Exception error) {
                ToastTools.show(PushCloudDetailActivity.this, "网络不畅");
            }

            @Override
            public void onSuccess(ScanEntity2 result) {
                if (result.getState() == 0) {
                    // Moves back in the WebView's own history. The URL stack in MyWebViewClient is
                    // not popped here.
                    mWebView.goBack();
                    ToastTools.show(PushCloudDetailActivity.this, "删除成功");
                }
            }
        });
    }

    /**
     * 分享详情信息
     **/
    private void getJsInfo(GetJsEntity mGetJsEntity) {
        String title = mGetJsEntity.getTitle();
        String codePath = mGetJsEntity.getShareUrl();
        String shareImgUrl = mGetJsEntity.getPicture();
        String summray = "";
        // Builds a share model from title, shareUrl and picture, with an empty summary and the
        // fixed labels NEWS and share. It is handed to NewShareTools with this activity passed
        // twice.
        ShareTools.ShareUrlModel share = new ShareTools.ShareUrlModel(title, codePath, shareImgUrl, summray, "NEWS", "share");
        NewShareTools.newInstance(share, this, this);
    }

    /**
     * topmenu详情未分享前返回
     */
    @JavascriptInterface
    public void back() {
        // JavaScript interface calls arrive off the main thread, so this work is posted with
        // runOnUiThread. Through pageGoBack, this call can finish the activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pageGoBack();
            }
        });
    }

    /**
     * topmenu详情只有模板
     */
    @JavascriptInterface
    public void pcMoban() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Setting isTimeShow keeps later page loads from hiding the bar. The title comes
                // from the pcTitle extra.
                isTimeShow = true;
                mRlTop.setVisibility(View.VISIBLE);
                mTitle.setText(getIntent().getStringExtra("pcTitle"));
            }
        });
    }

    /**
     * 云店续费
     */
    @JavascriptInterface
    public void renew(String siteName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Always opens OpenChciActivity with "1" and false, whatever siteName the page
                // passes.
                OpenChciActivity.start(PushCloudDetailActivity.this, "1", false);

            }
        });
    }

    /**
     * 云店注册页面标注位置
     */
    @JavascriptInterface
    public void markPosition(String areaPath, String coordinate, String kqLayer) {
        Intent intent = new Intent(this, SelectAddActivity.class);
        // Hyphens are stripped from the area path, so "a-b-c" becomes "abc". The coordinate and
        // layer are passed through unchanged.
        intent.putExtra("area", areaPath.replaceAll("-", ""));
        intent.putExtra("coord", coordinate);
        intent.putExtra("kqLayer", kqLayer);
        // The picked place returns through onActivityResult under MARKPOSITION_RESULTCODE.
        startActivityForResult(intent, MARKPOSITION_RESULTCODE);
    }

    /**
     * 完善数据跳转，再次标注
     */
    @JavascriptInterface
    public void perfectPosition(String areaPath, String coordinate, String siteName, String tradelayer, String tradename, String linkman, String kqLayer) {
        // Null or empty values are stored as "", so upH5Message never writes null into the URL.
        this.siteName = TextUtils.isEmpty(siteName) ? "" : siteName;
        this.tradelayer = TextUtils.isEmpty(tradelayer) ? "" : tradelayer;
        this.tradename = TextUtils.isEmpty(tradename) ? "" : tradename;
        this.linkman = TextUtils.isEmpty(linkman) ? "" : linkman;
        // Starts the picker with type 200 and pcda "1". Request 305 is acted on only when it
        // returns RESULT_OK.
        Intent mapIntent = new Intent(this, SelectLocationActivity.class);
        mapIntent.putExtra("type", 200);
        mapIntent.putExtra("pcda", "1");
        startActivityForResult(mapIntent, 305);

    }

    /**
     * topMenu分享界面
     */
    @JavascriptInterface
    public void detailMenu(final String title, final String picture, final String url, final String infoId, final String type, final String dataType, final String isMySite) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stores every argument before the popup is built, because the share and delete
                // checks below read some of them back from this object.
                myCloudChageBackEntity = MyCloudChageBackEntity.getInstance();
                myCloudChageBackEntity.setTitle(title);
                myCloudChageBackEntity.setPicture(picture);
                myCloudChageBackEntity.setUrl(url);
                myCloudChageBackEntity.setInfoId(infoId);
                myCloudChageBackEntity.setType(type);
                myCloudChageBackEntity.setDataType(dataType);
                myCloudChageBackEntity.setIsMySite(isMySite);
                View jsPopView = LayoutInflater.from(PushCloudDetailActivity.this).inflate(R.layout.activity_my_cloud_detail_share, null);
                TextView mTvDetailShare = (TextView) jsPopView.findViewById(R.id.tv_detail_share);
                TextView mTvDetailDelete = (TextView) jsPopView.findViewById(R.id.tv_detail_delete);
                TextView mTvDetailCancle = (TextView) jsPopView.findViewById(R.id.tv_detail_cancle);
                View mDetailLine = jsPopView.findViewById(R.id.pop_detail_line);
                final PopupWindow downJsPop = new PopupWindow(jsPopView,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                downJsPop.setBackgroundDrawable(new BitmapDrawable());
                downJsPop.setFocusable(true);
                downJsPop.setOutsideTouchable(true);
                backgroundAlpha(0.6f);
                downJsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                // Delete is offered only when the user is logged in, dataType is "1" and isMySite
                // is "0". Unlike popJsDetail, no user id is compared.
                if (NewApplication.instance.isLogin() && myCloudChageBackEntity.getDataType().equals("1") && myCloudChageBackEntity.getIsMySite().equals("0")) {
                    //是我自己的内容
                    mDetailLine.setVisibility(View.VISIBLE);
                    mTvDetailDelete.setVisibility(View.VISIBLE);
                } else {
                    mDetailLine.setVisibility(View.GONE);
                    mTvDetailDelete.setVisibility(View.GONE);
                }
                mTvDetailDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downJsPop.dismiss();
                        // Uses the infoId and type this call received, not mGetJsEntity.
                        deleteMine(infoId, type);
                    }
                });
                mTvDetailShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downJsPop.dismiss();
                        // Values are read from the stored entity at click time rather than from
                        // the detailMenu arguments.
                        String title = myCloudChageBackEntity.getTitle();
                        String codePath = myCloudChageBackEntity.getUrl();
                        String shareImgUrl = myCloudChageBackEntity.getPicture();
                        String summray = "";
                        ShareTools.ShareUrlModel share = new ShareTools.ShareUrlModel(title, codePath, shareImgUrl, summray, "NEWS", "share");
                        NewShareTools.newInstance(share, PushCloudDetailActivity.this, PushCloudDetailActivity.this);
                    }
                });
                mTvDetailCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downJsPop.dismiss();
                    }
                });
                downJsPop.showAtLocation(mWebView, Gravity.BOTTOM,
                        0, 0);
            }
        });
    }

    //设置屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window. 0.6 dims the screen behind the popup, and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void initOldWebView() {
        WebSettings mSettings = mWebView.getSettings();
        mSettings.setSupportZoom(true);
        mSettings.setBuiltInZoomControls(true);
        mSettings.setDisplayZoomControls(false);
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Registers this activity as webJs, which makes every @JavascriptInterface method above
        // callable from page script.
        mWebView.addJavascriptInterface(this, "webJs");
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebChromeClient(new WebChromeClient() {

            // For Android 5.0
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {
                // Callback used for sending result back to web-page
                // 回调参数
                if (mUploadMessageAboveL != null) {
                    // Any earlier pending request is answered with null before the new callback
                    // replaces it, so it does not stay open with no answer.
                    mUploadMessageAboveL.onReceiveValue(null);
                }
                mUploadMessageAboveL = filePath;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // 附加参数
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 &&
                        !TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0])) {
                    intent.setType(fileChooserParams.getAcceptTypes()[0]);
                } else {
                    intent.setType("*/*");
                }
                // The pick returns through onActivityResult under FILECHOOSER_RESULTCODE.
                // Returning true tells the WebView that this code will answer the callback.
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // 5.0以下重写的方法
                openFileChooser(uploadMsg, null, null);
            }

            /**
             * 5.0以下选择文件，结果在onActivityResult中回传
             */
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Answers any older pending callback with null before storing the new one, as the
                // multi-Uri path does.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);
            }


            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                try {
                    Gson gson = new Gson();
                    // The confirm() message is parsed as GetJsEntity and opens the share sheet at
                    // once. Parse failures are swallowed, and so is a null result that fails
                    // inside getJsInfo. The default confirm handling runs afterwards in every
                    // case.
                    mGetJsEntity = gson.fromJson(message, new TypeToken<GetJsEntity>() {
                    }.getType());
                    getJsInfo(mGetJsEntity);
                } catch (Exception e) {
                }
                return super.onJsConfirm(view, url, message, result);
            }
        });
        myWebViewClient = new MyWebViewClient();
        mWebView.setWebViewClient(myWebViewClient);
        String url = getIntent().getStringExtra("url");
        // appType=hmapp is always added. On this first load SSOID is added whenever the user is
        // logged in, with no isOwnHost check.
        url = appendCHCIParam(url);

        if (NewApplication.instance.isLogin()) {
            mWebView.loadUrl(UrlTools.appendParamer("SSOID", NewApplication.instance.getTicketKey(), url));
        } else {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 给url追加appType参数
     */
    private String appendCHCIParam(String url) {
        // UrlTools.appendParamer adds the key and value. This step runs even when the URL already
        // has appType.
        String nowUrl = UrlTools.appendParamer("appType", "hmapp", url);
        return nowUrl;
    }

    /**
     * 判断url是否属于本应用的站点
     */
    private boolean isOwnHost(String url) {
        // Null, empty or host-less URLs count as foreign, so they never get the ticket.
        if (TextUtils.isEmpty(url)) return false;
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) return false;
        host = host.toLowerCase(Locale.ROOT);
        if (host.equals("chci.cn") || host.endsWith(".chci.cn")) return true;
        // Otherwise the host must equal the host of the admin base, of MY_CLOUD, or of the URL
        // this activity was opened with.
        return hostMatches(host, MyApplication.CHCI_MOBILE_ADMIN_HOST)
                || hostMatches(host, MyApplication.MY_CLOUD)
                || hostMatches(host, getIntent().getStringExtra("url"));
    }

    private boolean hostMatches(String host, String base) {
        // An empty base, or one with no parsable host, never matches. Otherwise the comparison
        // ignores case.
        if (TextUtils.isEmpty(base)) return false;
        String baseHost = Uri.parse(base).getHost();
        return baseHost != null && host.equalsIgnoreCase(baseHost);
    }

    /**
     * 判断跳转到首页的url
     */
    private boolean isForwardToIndex(String url) {
        final String forwordToIndexReg = "http://(.*?)\\.chci\\.cn\\?SSOID=";
        String aimString = RegexUtil.getSubUtilSimple(url, forwordToIndexReg);
        // An empty result from getSubUtilSimple means no match. Anything else starts
        // MyCloudActivity with that text under uName before true is returned.
        if (TextUtils.isEmpty(aimString)) return false;
        String userName = aimString;

        //map user name to personal cloud
        Intent mct = new Intent(this, MyCloudActivity.class);
        mct.putExtra("uName", userName);
        startActivity(mct);

        return true;
    }

    /**
     * Applies the appType and SSOID rewriting to each navigation and records the URL stack that
     * the back handling pops.
     */
    class MyWebViewClient extends WebViewClient {
        /**
         * The top is the most recent URL, and consecutive duplicates are not pushed.
         */
        private final Stack<String> mUrls = new Stack<>();


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each requested URL is recorded first, before any rewriting decides whether it loads
            // as is.
            recordUrl(url);

            //判断域名是否需要跳转
            boolean isSystemNoticePush = SystemNoticeUrlTools.openSystemUrl(PushCloudDetailActivity.this,url,true);
            // Evaluated as (not handled and isForwardToIndex) or contains jumpC001DetailNew.
            // isForwardToIndex, with its activity start, runs only when the URL was not handled.
            if (!isSystemNoticePush && isForwardToIndex(url) || url.contains("/detail/jumpC001DetailNew.vhtm")) {
                finish();
            }

            String nowUrl = url;
            // appType is added only when missing, so a URL that already has it passes this step
            // unchanged.
            if (!isSystemNoticePush && !UrlTools.hasKey("appType", nowUrl)) {
                nowUrl = appendCHCIParam(nowUrl);
            }
            //try get token from app
            if (!isSystemNoticePush & NewApplication.instance.isLogin() && !UrlTools.hasKey("SSOID", nowUrl) && isOwnHost(nowUrl)) {
                nowUrl = UrlTools.appendParamer("SSOID", NewApplication.instance.getTicketKey(), nowUrl);
            }
            // If anything was added, the new URL is loaded and the original navigation is
            // cancelled. Otherwise the returned value decides, and false lets the WebView load the
            // URL as is.
            if (!url.equals(nowUrl)) {
                view.loadUrl(nowUrl);
                return true;
            }

            return isSystemNoticePush;
        }

        //页面开始加载时再加载新的链接之前调用   。。。可以做加载进度显示
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        /**
         * The regex masks everything up to the next & or the end, so ?SSOID=abc&x=1 is logged as
         * ?SSOID=***&x=1.
         */
        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
            // 不把登录票据写进日志
            Log.e("PushCloud", url.replaceAll("SSOID=[^&]*", "SSOID=***"));
        }

        //页面加载完成
        @Override
        public void onPageFinished(WebView webView, String str){
            // Runs after every finished load, including pages reached by going back.
            if (!isTimeShow)
                mRlTop.setVisibility(View.GONE);
        }



        //证书校验失败时取消加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Stops the failed load and clears what the view shows.
            view.stopLoading();
            view.clearView();
        }

        private void recordUrl(String url) {
            // Empty URLs are ignored. A URL equal to the top, ignoring case, is not pushed again,
            // so loading one page twice in a row leaves one entry.
            if (TextUtils.isEmpty(url)) return;
            if (url.equalsIgnoreCase(getLastPageUrl())) return;
            mUrls.push(url);
        }

        private synchronized String getLastPageUrl() {
            // Returns null on an empty stack, and equalsIgnoreCase(null) is false, so the first
            // URL is always pushed.
            return mUrls.size() > 0 ? mUrls.peek() : null;
        }

        public String popLastPageUrl() {
            // Needs at least two entries. The current page is dropped, and the previous one is
            // returned but stays on the stack, so [A, B, C] becomes [A, B] and returns B. A single
            // entry is kept and null is returned.
            if (mUrls.size() >= 2) {
                mUrls.pop();
                return mUrls.peek();
            } else {
                return null;
            }
        }

    }

    @Override
    protected void openImageChooserActivity() {
        // Replaces the base chooser with a local picture pick under request code 303.
        SelectPicUtils.selectPicLocal(this, 0, 303);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // For request 0, the picture pick is reopened only when the first result is a grant. A
            // denial does nothing.
            case 0:
                    /** 闪,不允许我也不强求 */
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    SelectPicUtils.selectPicLocal(this, 0, 303);
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 处理intent回调
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // A cancel or empty pick sends Uri.EMPTY, not null. The field is then cleared so the
            // next chooser starts fresh.
            if (mUploadMessage != null) {
                Uri result = null;
                // Check that the response is a good one
                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                if (result != null) {
                    mUploadMessage.onReceiveValue(result);
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                }
                mUploadMessage = null;
            } else if (mUploadMessageAboveL != null) {
                Uri result = null;
                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                if (result != null) {
                    onActivityResultAboveL(intent);
                } else {
                    mUploadMessageAboveL.onReceiveValue(new Uri[0]);
                }
                mUploadMessageAboveL = null;
            }
        } else if (requestCode == MARKPOSITION_RESULTCODE) {
            if (null == intent) return;

            // resultCode is not checked. Nothing is sent unless an AreaEntity comes back.
            AreaEntity areaEntity = (AreaEntity) intent.getSerializableExtra("areaEntity");
            if (areaEntity == null) return;
            String url = MyApplication.CHCI_MOBILE_ADMIN_HOST + "/phone/saveAddress.vhtm";
            Map<String, String> p = new HashMap<>();
            p.put("kqLayer", areaEntity.getLayer());
            // The coordinate is sent as longitude then latitude, for example 116.4,39.9. The
            // server's stateInfo is shown as a toast whatever its state.
            p.put("coordinate", areaEntity.getLongitude() + "," + areaEntity.getLatitude());
            p.put("type", "2");
            HttpManager.getInstance().post(url, p, new BaseCallBack<ScanEntity2>() {
                @Override
                public void onFailure(int errorNo, Exception error) {
                    ToastTools.show(PushCloudDetailActivity.this, "网络不畅");
                }

                @Override
                public void onSuccess(ScanEntity2 result) {
                    ToastTools.show(PushCloudDetailActivity.this, result.getStateInfo());
                }
            });
        } else if (requestCode == 305 && resultCode == RESULT_OK) {
            // 完善资料: the picker kept the place; the page goes on with the site's data perfectPosition kept
            upH5Message();
        }
    }

    private void onActivityResultAboveL(Intent intent) {
        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // ClipData items fill the array first. A non-null data string then replaces it with
            // one element, so a single data URI wins over multiple items.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        // The callback is answered once and then cleared. onActivityResult also clears it
        // afterwards.
        mUploadMessageAboveL.onReceiveValue(results);
        mUploadMessageAboveL = null;
    }


    private void upH5Message() {
        // Each field is percent-encoded by Uri.encode, so a site name containing a space or &
        // stays a single parameter value.
        mWebView.loadUrl(MyApplication.CHCI_MOBILE_ADMIN_HOST +
                "/perfect/jumpPerfect.vhtm?" +
                "siteName=" + Uri.encode(siteName) +
                "&tradelayer=" + Uri.encode(tradelayer) +
                "&tradename=" + Uri.encode(tradename) +
                "&linkman=" + Uri.encode(linkman));
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Answers uploadMessageAboveL only for request 303 and only while it is pending.
        if (requestCode != 303 || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};

            // Matisse's picked list is used only when neither ClipData nor a data string gave any
            // URIs. A cancel or a missing intent answers null.
            List<Uri> picked = Matisse.obtainResult(intent);
            if (results == null && picked != null && !picked.isEmpty()) {
                results = picked.toArray(new Uri[0]);
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressedSupport and always consumed. Other keys fall
        // through to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressedSupport();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
