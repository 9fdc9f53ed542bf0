/*
 * Shows a web page in an embedded WebView, either a URL from the intent with a ticket appended
 * (pushId 0) or a push-message detail page built from pushId. Every navigation goes through
 * shouldOverrideUrlLoading. Attachment links are opened from external storage or downloaded there
 * first, after storage permission under request code 200. Links on the page's own host get an
 * SSOID parameter. Others load unchanged. The share button builds a share model from the URL, and
 * in push mode both back paths finish the activity.
 */
package com.belviro.android.news.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.RequestPermissionUtils;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.hmt.tool.FileTypeTools;
import com.belviro.android.hmt.util.DownloadUtil;
import com.belviro.android.hmt.view.PushDownDialog;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.sensor.view.StringUtil;

import java.io.File;

import okhttp3.Call;

public class ShareWebviewActivity extends BaseWebViewActivity {

    @BindView(R.id.ll_rule_share)
    LinearLayout llRuleShare;
    private String url;

    @BindView(R.id.publish_news)
    ImageView publishNews;
    @BindView(R.id.news_top_tips)
    TextView newsTopTips;

    /**
     * Zero selects plain-URL mode, and any other value is the push message id; the title, host
     * check, back handling and share button all depend on it.
     */
    private int pushId;
    private PushDownDialog pushDownDialog;
    private String filePath;
    /**
     * Attachment download in progress; the dialog's cancel button cancels it.
     */
    private Call call;
    @BindView(R.id.back)
    RelativeLayout back;
    /**
     * Attachment link saved so the permission result can start the same download later.
     */
    private String downUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_webview;
    }


    /**
     * Intent extras are read before initView, because initView chooses the page to load from
     * pushId and url.
     */
    @Override
    protected void initViews() {
        super.initViews();
        url = getIntent().getStringExtra("url");
        pushId = getIntent().getIntExtra("pushId", 0);
        pushDownDialog = new PushDownDialog(this);
        pushDownDialog.image_cancel.setOnClickListener(this);
        llRuleShare.addView(mWebView);
        initView();
    }


    @Override
    protected boolean useParentSeting() {
        return false;
    }

    /**
     * Cancelling the call also ends in onDownloadFailed, which checks isCanceled so it shows no
     * error toast.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.image_cancel) {
            call.cancel();
            pushDownDialog.dismiss();
        }
    }

    private void initView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such pages are not shown.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.stopLoading();
                view.clearView();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.contains("messagePush/appendix/")) {
                    downUrl = url;
                    // Request code 200 matches the branch in onRequestPermissionsResult that
                    // resumes the download using downUrl.
                    boolean flag = RequestPermissionUtils.hasPermission(ShareWebviewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 200);
                    if (flag) {
                        downLoadOrOpenFile(downUrl);
                    }
                } else if (isPageHost(url)) {
                    view.loadUrl(UrlTools.appendParamer("SSOID", NewApplication.instance.getTicketKey(), url));
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The header uses a fixed title chosen by mode, not the page's own title.
                if (pushId == 0) {
                    newsTopTips.setText("金卡入云");
                } else {
                    newsTopTips.setText("通知详情");
                }
            }
        });

        if (pushId == 0) {
            mWebView.loadUrl(appendSSOId(url));
        } else {
            publishNews.setVisibility(View.GONE);
            mWebView.loadUrl(MyApplication.GLOUD + "/messagePush/detailForApp?id=" + pushId);
        }
        addJavascriptInterface("share");
    }

    /**
     * Page script can call this to close the activity; the annotation is needed for WebView to
     * expose the method.
     */
    @JavascriptInterface
    public void backToApp() {
        finish();
    }

    /**
     * Compares hosts ignoring case, against the intent URL's host in URL mode and GLOUD's host in
     * push mode. A link with no host gives false.
     */
    private boolean isPageHost(String link) {
        String host = Uri.parse(link).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pushId == 0 ? url : MyApplication.GLOUD).getHost());
    }

    /**
     * If the ticket is empty, the URL comes back unchanged. Otherwise "page" becomes
     * "page?ticket=K" and "page?a=1" becomes "page?a=1&ticket=K".
     */
    private String appendSSOId(String url) {
        if (StringUtil.isNull(NewApplication.instance.getTicketKey())) {
            return url;
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(url);

        if (url.contains("?")) {
            buffer.append("&ticket=");
            buffer.append(NewApplication.instance.getTicketKey());
        } else {
            buffer.append("?ticket=");
            buffer.append(NewApplication.instance.getTicketKey());
        }
        return buffer.toString();
    }

    /**
     * In push mode, back finishes the activity; webGoBack runs in both modes.
     */
    @OnClick({R.id.back, R.id.publish_news})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            if (pushId != 0) {
                finish();
            }
            webGoBack();
        } else if (id == R.id.publish_news) {
            this.toShare();
        }
    }

    /**
     * Invite and lottery pages get a forward parameter set to the user id. The SSOID parameter is
     * removed before the link is shared.
     */
    private void toShare() {
        String codePath = url;
        if (url.contains("commercial/invitTotalView.do") || url.contains("wap/lottery/activity")) {
            codePath = UrlTools.appendParamer("forward", NewApplication.instance.getHmtUser().getUserid(), url);
        }
        codePath = UrlTools.removeParamer("SSOID", codePath);

        String shareImgUrl = MyApplication.LOGIN_HOST + "/img/share_chip.png";
        String summray = "金卡入云平台";
        ShareTools.ShareUrlModel shareModel = new ShareTools.ShareUrlModel(summray, codePath, shareImgUrl, "入祥云 人高远\n" + "集折扣、卡券、积分、兑奖、赠品、公益于一体的惠民工程 ", "NEWS", "share");
        NewShareTools.newInstance(shareModel, this, this);
    }

    /**
     * Any exception while building or checking the File, such as a null path, counts as not
     * existing.
     */
    public boolean fileIsExists(String filePath) {
        File f;
        try {
            f = new File(filePath);
            if (f.exists()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * The local path is external storage plus the push-file directory plus the URL's last segment,
     * including its slash, so a link ending in "/a.pdf" maps to "/pushfile/a.pdf" there. An
     * existing file opens at once; otherwise it is downloaded with the progress dialog.
     */
    private void downLoadOrOpenFile(String downUrl) {
        filePath = "/hongmeng/pushfile";
        String filepath = Environment.getExternalStorageDirectory() + filePath + downUrl.substring(downUrl.lastIndexOf("/"));
        if (fileIsExists(filepath)) {
            FileTypeTools.openFile(this, new File(filepath));
        } else {
            call = com.belviro.android.hmt.util.DownloadUtil.get().download(downUrl, filePath, false, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String filePath) {
                    // Closing the dialog and opening the file are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pushDownDialog.dismiss();
                            FileTypeTools.openFile(ShareWebviewActivity.this, new File(filePath));
                        }
                    });
                }

                @Override
                public void onDownloading(int progress) {
                    pushDownDialog.circleProgressBar.setProgress(progress);
                }

                @Override
                public void onDownloadFailed() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The partial file is deleted so a later tap does not find and open a
                            // truncated copy through fileIsExists.
                            File file = new File(filepath);
                            file.delete();//下载失败删除文件
                            pushDownDialog.dismiss();
                            if (!call.isCanceled()) {
                                ToastTools.show("文件打开失败");
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * A denied or empty result shows a toast and stops. A grant for request 200 resumes the
     * download of the saved link; grants for other codes do nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastTools.show("权限开启失败！");
            return;
        }
        if (requestCode == 200) {
            downLoadOrOpenFile(downUrl);
        }

    }

    @Override
    public void onBackPressedSupport() {
        if (pushId != 0) {
            finish();
        }
        super.onBackPressedSupport();
    }
}
