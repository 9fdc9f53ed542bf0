/*
 * Hosts a multi-step web flow in the base WebView and serves the page's JavaScript calls for image
 * upload, real-name bank card authentication, opening the bus card screen, going back and closing.
 * It opens the "url" extra, or the default start page, with the SSO id appended. Image results
 * return through onActivityResult by request code: SELECT_PIC answers the WebView's file chooser,
 * while UP_PIC goes through cropping, then upload, then a call to the page's upImage function.
 * isSuccess is set once the page navigates to the addOrUpdateModel URL, and after that both back
 * paths finish the activity instead of stepping back through the history.
 */
package com.belviro.android.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.util.DownloadUtil;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.ExampleImageVo;
import com.belviro.kotlin.buscard.ui.BusCardActivity;
import com.belviro.paylibrary.HMPaySDK;
import com.belviro.paylibrary.callback.AddCardCallBack;
import com.belviro.paylibrary.data.binding.BankCardVo;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ExampleWebActivity extends BaseWebViewActivity {

    /**
     * With no extra, initViews falls back to exampleUrl.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ExampleWebActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ExampleWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @BindView(R.id.webRoot)
    FrameLayout webRoot;

    /**
     * exampleUrl is the default start page; nextUrl is loaded once a bank card has been added.
     */
    private String exampleUrl = MyApplication.CHCI_MOBILE_ADMIN_HOST + "/modelStation/jumpIndexHTML.vhtm";
    private String nextUrl = MyApplication.CHCI_MOBILE_ADMIN_HOST + "/modelStation/jumpNextHTML.vhtm";
    /**
     * Both are request codes in onActivityResult, so they must differ from each other and from
     * UCrop.REQUEST_CROP.
     */
    public static final int UP_PIC = 99;
    public static final int SELECT_PIC = 100;

    /**
     * Set once the page navigates to a URL containing addOrUpdateModel; nothing here resets it.
     */
    private boolean isSuccess = false; //是否已进入下一步

    /**
     * 用于裁剪图片
     */
    public String imgDirecPath = "/hongmeng/crop";
    /**
     * Filled by cropPicture with the directory that DownloadUtil.isExistDir returns, and used as
     * the crop output folder.
     */
    public String imgDirecALLPath = "";
    public String afterCropSuffix = "example_img_"; //裁剪后图片的前缀


    @Override
    public int getLayoutId() {
        return R.layout.activity_example_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        webRoot.addView(mWebView);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A substring test, so it matches that path anywhere in the URL, query included.
                if (url.contains("/modelStation/addOrUpdateModel.vhtm")){
                    isSuccess = true;
                }

                // The default WebViewClient returns false, so the WebView still loads the URL
                // itself; this client only watches navigations.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        String url = getIntent().getStringExtra("url");
        if (url != null) {
            mWebView.loadUrl(UrlTools.appendSSOID(url));
        } else {
            mWebView.loadUrl(UrlTools.appendSSOID(exampleUrl));
        }
    }

    @Override
    protected void openImageChooserActivity() {
        SelectPicUtils.selectPicLocal(this, MimeType.ofImage(), SELECT_PIC, 1, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PIC:
                    // Only the first chosen path is used.
                    List<String> picList = Matisse.obtainPathResult(data);
                    if (picList == null || picList.size() == 0) {
                        return;
                    }
                    String picPath = picList.get(0);

                    // Nothing to deliver if no file request is pending.
                    if (uploadMessage == null && uploadMessageAboveL == null) return;
                    Uri result = Uri.fromFile(new File(picPath));
                    // The array callback wins when both are set; each is cleared after use, so a
                    // request is answered only once.
                    if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                        uploadMessageAboveL = null;
                    } else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;
                    }
                    break;
                case UP_PIC:
                    List<String> upList = Matisse.obtainPathResult(data);
                    if (upList == null || upList.size() == 0) {
                        return;
                    }
                    String upPath = upList.get(0);
                    // UP_PIC images are cropped first; the crop result comes back here as
                    // UCrop.REQUEST_CROP.
                    cropPicture(upPath);
                    break;
                case UCrop.REQUEST_CROP:
                    // The output Uri is the destination file that cropPicture chose, and its path
                    // is what gets uploaded.
                    final Uri uri = UCrop.getOutput(data);
                    upPic(uri.getPath());
                    break;
            }
        } else {
            // On cancel or failure, any pending file request is answered with null, which releases
            // the page's file input so it can ask again.
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            uploadMessageAboveL = null;
            uploadMessage = null;
        }
    }

    private void upPic(String upPath) {
        String url = MyApplication.CHCI_MOBILE_ADMIN_HOST + "/modelStation/fileupload.vhtm";
        // Uploads the file with no extra form fields; both outcomes go through
        // RxTaskUtils.sendMain before showing a toast or running script.
        HttpManager.getInstance().uploadImage(url, new HashMap<String, String>(), new File(upPath), new BaseCallBack<BaseResultBeanObj<ExampleImageVo>>() {
            @Override
            public void onFailure(int code, Exception e) {
                RxTaskUtils.sendMain(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ToastTools.show(ExampleWebActivity.this, NewApplication.instance.getString(R.string.error_net));
                    }
                });
            }

            @Override
            public void onSuccess(final BaseResultBeanObj<ExampleImageVo> exampleImageVoBaseResultBeanObj) {
                RxTaskUtils.sendMain(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // State 0 means success. Both paths are joined by a comma into one string
                        // argument: realPath r/1.png and filePath f/1.png give
                        // javascript:upImage('r/1.png,f/1.png').
                        if (exampleImageVoBaseResultBeanObj.getState() == 0) {
                            ExampleImageVo exampleImageVo = exampleImageVoBaseResultBeanObj.getResInfo();
                            String realPath = exampleImageVo.getRealPath();
                            String filePath = exampleImageVo.getFilePath();
                            loadJs("javascript:upImage('" + realPath + "," + filePath + "')");
                        } else {
                            ToastTools.show(ExampleWebActivity.this, exampleImageVoBaseResultBeanObj.getStateInfo());
                        }
                    }
                });
            }
        });
    }

    private void loadJs(String data){
        // evaluateJavascript exists from KitKat on and its result is ignored here; older devices
        // run the same javascript: URL through loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(data, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } else {
            mWebView.loadUrl(data);
        }
    }

    /**
     * Crops to a fixed square of at most 500 by 500 pixels. The file name is afterCropSuffix plus
     * a timestamp accurate to the second, so two crops in the same second get the same name.
     */
    private void cropPicture(String picPath) {

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(false);
        int navColor = ActivityCompat.getColor(this, R.color.black);
        options.setToolbarColor(navColor);
        options.setStatusBarColor(navColor);
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setHideBottomControls(true);//是否隐藏底部控件
        options.setCompressionQuality(100);
        try {
            // If the folder can't be found or created, the crop is abandoned and the page gets no
            // image.
            imgDirecALLPath = DownloadUtil.isExistDir(imgDirecPath);//判断文件夹是否存在，如果不存在就创建
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Uri tempUri = Uri.fromFile(new File(picPath));
        UCrop.of(tempUri, Uri.fromFile(new File(imgDirecALLPath, afterCropSuffix + sdf.format(date) + ".jpg")))
                .withMaxResultSize(500, 500)
                .withAspectRatio(16, 16)
                .withOptions(options)
                .start(this);
    }

    /**
     * 发起认证
     */
    @JavascriptInterface
    public void toAttest() {
        // JavaScript interface calls arrive off the UI thread, so the SDK call is posted to it;
        // the callback holds the activity only weakly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HMPaySDK.addRealNameBankCard(NewApplication.instance.getTicketKey(), new AddCardCallBackImpl(ExampleWebActivity.this));

            }
        });
    }

    /**
     * 返回告诉web返回方法
     */
    @JavascriptInterface
    public void releaseBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Once the flow has passed the save step, a back request from the page closes the
                // activity; before that, it steps back in the web history.
                if (isSuccess){
                    finish();
                }else {
                    webGoBack();
                }
            }
        });
    }

    /**
     * 打开公交卡页面
     */
    @JavascriptInterface
    public void gotoCard(){
        // Posted to the UI thread for the same reason as the other page calls.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BusCardActivity.start(ExampleWebActivity.this);
            }
        });
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void colsePage(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * 上传文件
     */
    @JavascriptInterface
    public void fileUpload(){
        // Uses UP_PIC rather than SELECT_PIC, so the chosen image is cropped and uploaded instead
        // of being returned to a file input.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SelectPicUtils.selectPicLocal(ExampleWebActivity.this, MimeType.ofImage(), UP_PIC, 1, true);
            }
        });

    }

    /**
     * Static, with a weak reference, so the payment SDK keeping this callback does not keep a
     * finished activity alive; if the activity is gone, the result is dropped.
     */
    private static class AddCardCallBackImpl implements AddCardCallBack {

        private WeakReference<ExampleWebActivity> weakReference;

        public AddCardCallBackImpl(ExampleWebActivity settings) {
            weakReference = new WeakReference<>(settings);
        }

        @Override
        public void onAddCardSuccess(BankCardVo bankCardVo) {
            final ExampleWebActivity settings = weakReference.get();
            if (settings == null) {
                return;
            }

            // Moves the page on to nextUrl, with the SSO id appended.
            settings.mWebView.loadUrl(UrlTools.appendSSOID(settings.nextUrl));
        }

        @Override
        public void onAddCardFailed(String msg) {
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The same rule as releaseBack, except that before the save step the base class decides
        // what back does.
        if (isSuccess){
            finish();
        }else {
            super.onBackPressedSupport();
        }
    }
}
