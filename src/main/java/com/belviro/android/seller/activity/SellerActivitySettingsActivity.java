/*
 * Shows a web settings page inside an embedded WebView and serves the page's image picks.
 * initDatas loads the page with the current ticket appended, and does nothing when the ticket is
 * empty. When the page asks for a file, openImageChooserActivity opens a one-image picker.
 * onActivityResult then passes the chosen file's Uri to whichever pending file callback exists, or
 * null when the pick is cancelled. returnBack lets page script close the screen.
 */
package com.belviro.android.seller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.util.SelectPicUtils;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;

public class SellerActivitySettingsActivity extends BaseWebViewActivity {

    public static final String webUrl = "https://s.shop.example/wap/lotteryActivity/setting?ticket=";
    @BindView(R.id.webRoot)
    FrameLayout webRoot;
    public static final int UP_PIC = 99;
    public static final int SELECT_PIC = 100;


    public static void start(Context activity){
        Intent intent = new Intent(activity,SellerActivitySettingsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seller_settings;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initWeb();
    }

    @Override
    protected void initDatas() {
        String ticket = NewApplication.instance.getTicketKey();
        // Without a ticket no page is loaded, so the WebView stays blank.
        if(ticket.isEmpty()) {
            return;
        }
        mWebView.loadUrl(webUrl + ticket);
    }

    private void initWeb(){
        // webRoot must already be bound when this runs, or addView throws a NullPointerException.
        webRoot.addView(mWebView);
        // Setting a WebViewClient that defers to the default keeps link navigation inside this
        // WebView.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Marked for JavaScript so the web page can close this activity through an exposed interface
     * object.
     */
    @JavascriptInterface
    public void returnBack(){
        finish();
    }

    @Override
    protected void openImageChooserActivity() {
        // Uses request code SELECT_PIC, so the chosen image arrives in the SELECT_PIC branch of
        // onActivityResult.
        SelectPicUtils.selectPicLocal(this, MimeType.ofImage(),SELECT_PIC,1,true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel or failure, the pending callback is answered with null and both are cleared,
        // so the page's file input is released and can open again.
        if (resultCode != Activity.RESULT_OK){
            if (uploadMessageAboveL != null){
                uploadMessageAboveL.onReceiveValue(null);
            }else if (uploadMessage != null){
                uploadMessage.onReceiveValue(null);
            }
            uploadMessageAboveL = null;
            uploadMessage = null;
            return;
        }

        switch (requestCode){
            case UCrop.REQUEST_CROP:
                UCrop.getOutput(data);
                break;

            case UP_PIC:
                List<String> picUrl = Matisse.obtainPathResult(data);
                if (picUrl == null||picUrl.size()==0){
                    return;
                }
                String url = picUrl.get(0);
                break;

            case SELECT_PIC:
                List<String> picPathList = Matisse.obtainPathResult(data);
                if (picPathList == null || picPathList.size() == 0)return;
                String picPath = picPathList.get(0);
                // A picked file is dropped when no file callback is waiting.
                if (uploadMessage == null && uploadMessageAboveL == null)return;
                Uri uri = Uri.fromFile(new File(picPath));
                // The Uri-array callback is preferred over the single-Uri one. Each is cleared
                // after use so one pick answers only one request.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
                    uploadMessageAboveL = null;
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(uri);
                    uploadMessage = null;
                }


                break;
        }


    }



}
