/*
 * Shows a web page in a WebView and lets the page call back into the app. The page address comes
 * from the "url" intent extra. When the page asks for a file, ReWebChomeClient calls one of the
 * two chooser callbacks. That callback stores the pending ValueCallback and opens a
 * pick-or-capture dialog. The chosen intent is kept in mSourceIntent, and onActivityResult turns
 * the result into a file Uri for the stored callback. A non-OK result or a cancelled dialog goes
 * through ReOnCancelListener, which answers null instead. Methods exposed to page script post
 * their work to the UI thread.
 */
package com.belviro.android.chci.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.tool.PlatFormChange;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.ImageUtil;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.common.util.ReWebChomeClient;
import com.belviro.android.common.util.UrlUtils;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.mall.utils.ToastTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChciSearchActivity extends BaseActivity implements PlatformActionListener, ReWebChomeClient.OpenFileChooserCallBack {
    /**
     * Folder name placed under the app's files directory; the same path serves as both the WebView
     * database path and the app cache path.
     */
    private static final String APP_CACAHE_DIRNAME = "chci_cache";
    /**
     * Replaced in initData by the "url" extra, which leaves it null when the extra is absent.
     */
    private String url = "http://cn.homeportal.example";
    private WebView mWebView;
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * At most one of these two is normally set, depending on which chooser callback the chrome
     * client used; both are answered and cleared in ReOnCancelListener.
     */
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mUploadMsg5Plus;
    /**
     * Kept so that ImageUtil.retrievePath can combine the launching intent with the returned data,
     * for example when a capture result carries no data of its own.
     */
    private Intent mSourceIntent;
    private PictureViewerUtils pictureViewerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chci_search);
        initData();
    }

    private void initData() {
        pictureViewerUtils = new PictureViewerUtils(this);
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are dropped on each creation, so the page never inherits a session from
        // an earlier visit.
        cookieManager.removeSessionCookie();
        url = getIntent().getStringExtra("url");
        mWebView = (WebView) findViewById(R.id.home_webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        initWebViewCache();
        // The activity is passed twice: once as context and once as the OpenFileChooserCallBack
        // that receives upload requests.
        mWebView.setWebChromeClient(new ReWebChomeClient(this, this));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the address, so URLs that
                // checkIsHmUrl accepts are handled outside the page and the rest load normally.
                return UrlUtils.checkIsHmUrl(url, ChciSearchActivity.this);
            }
        });
        fixDirPath();
        // The page loads the address produced by UrlTools.getTotalAppPathURL, not the raw extra.
        String processUrl = UrlTools.getTotalAppPathURL(url);
        mWebView.loadUrl(processUrl);

    }

    private void initWebViewCache() {
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        String cacheDirPath = getFilesDir().getAbsolutePath() + "/" + APP_CACAHE_DIRNAME;
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setAppCacheEnabled(true);
        // The page reaches this activity as "webJs"; only methods marked @JavascriptInterface are
        // callable from script.
        mWebView.addJavascriptInterface(this, "webJs");
    }

    private void fixDirPath() {
        String path = ImageUtil.getDirPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, including the user backing out of the picker or camera, answers the
        // pending callbacks with null so the page's file input is released. The null dialog
        // argument is harmless because the listener never reads it.
        if (resultCode != RESULT_OK) {
            new ReOnCancelListener().onCancel(null);
            return;
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_IMAGE_CAPTURE) {
            try {
                if (mUploadMsg == null && mUploadMsg5Plus == null)
                    return;
                String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);

                // If no path is resolved or the file does not exist, nothing is delivered and the
                // stored callbacks stay set.
                if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                    Uri uri = Uri.fromFile(new File(sourcePath));
                    // The single-Uri callback takes precedence when both are set.
                    if (mUploadMsg != null) {
                        mUploadMsg.onReceiveValue(uri);
                    } else {
                        // the newer file chooser callback expects an array of uris
                        mUploadMsg5Plus.onReceiveValue(new Uri[]{uri});
                        mUploadMsg5Plus = null;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Item 0 of R.array.options starts the picker; any other index starts the camera. Dismissing
     * the dialog without choosing runs ReOnCancelListener.
     */
    public void showOptions() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setOnCancelListener(new ReOnCancelListener());
        alertDialog.setTitle("提示");
        alertDialog.setItems(R.array.options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    mSourceIntent = ImageUtil.choosePicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                } else {
                    mSourceIntent = ImageUtil.takeBigPicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                }
            }
        });
        alertDialog.show();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        showOptions();
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        mUploadMsg5Plus = filePathCallback;
        showOptions();
    }

    @JavascriptInterface
    public void showBigPic(final String jsonObject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                ShowPicObj showPicObj = gson.fromJson(jsonObject, ShowPicObj.class);
                if (showPicObj.urls != null) {
                    List<PhotoEntity> lists = new ArrayList<>();
                    for (int i = 0; i < showPicObj.urls.length; i++) {
                        PhotoEntity photoEntity = new PhotoEntity();
                        photoEntity.setIsReal("YES");
                        photoEntity.setNetUrl(showPicObj.urls[i]);
                        lists.add(photoEntity);
                    }
                    pictureViewerUtils.showPv(showPicObj.index, lists, mWebView);
                }
            }
        });
    }

    @JavascriptInterface
    public void backFun() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Filled by Gson through its field names, so the JSON keys must be exactly "index" and "urls".
     */
    class ShowPicObj {
        private int index;
        private String[] urls;
    }

    private class ReOnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mUploadMsg5Plus != null) {
                mUploadMsg5Plus.onReceiveValue(null);
                mUploadMsg5Plus = null;
            }
        }
    }

    @JavascriptInterface
    public void telephone(final String telephoneNum) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", telephoneNum, null));
                startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void sharePicTo(final String platFormName, final String picUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("HMCOUDY".equals(platFormName)) {
                    ToastTools.show(ChciSearchActivity.this, "正在研发，敬请期待...");
                } else if ("SMS".equals(platFormName)) {
                    String smsBody = "【我的名片】 " + picUrl + " (分享@星桥客户端)";
                    Uri smsToUri = Uri.parse("smsto:");
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
                    sendIntent.putExtra("sms_body", smsBody);
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    startActivity(sendIntent);
                } else if ("EMAIL".equals(platFormName)) {
                    Uri uri = Uri.parse("http://mail.cloudhub.example");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } else {
                    ShareTools.sharePic(platFormName, picUrl, ChciSearchActivity.this);
                }
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    @JavascriptInterface
    public void goToPlat(String platform) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The platform name comes straight from the page; 3 is passed through to
                // PlatFormChange as is.
                PlatFormChange.changePlatForm(ChciSearchActivity.this, platform, 3);
            }
        });
    }
}
