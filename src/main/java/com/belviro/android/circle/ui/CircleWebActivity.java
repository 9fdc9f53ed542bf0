/*
 * Shows a web page in the WebView provided by the base class, with a back button and a share
 * button. start packs url, title and image into intent extras, and initViews reads them back.
 * initViews then places mWebView in the root frame, installs a client that routes link taps
 * through SystemNoticeUrlTools and shows the page title once a load finishes, and finally loads
 * the url. Sharing reuses the launch extras.
 */
package com.belviro.android.circle.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

public class CircleWebActivity extends BaseWebViewActivity {

    @BindView(R.id.circle_web_root)
    FrameLayout circleWebRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    /**
     * These hold the launch extras and are null if the caller omitted them; toShare reads all
     * three.
     */
    private String webUrl;
    private String title;
    private String image;


    /**
     * The extra keys here must match the ones read in initViews.
     */
    public static void start(Context context, String url,String title,String image) {
        Intent intent = new Intent(context, CircleWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("image", image);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The title stays hidden until a page finishes loading, so no empty text is shown first.
        tvTitle.setVisibility(View.GONE);
        ivRight.setImageResource(R.mipmap.icon_multi_transfer_enable);
        ivRight.setVisibility(View.VISIBLE);
        title = getIntent().getStringExtra("title");
        image = getIntent().getStringExtra("image");
        webUrl = getIntent().getStringExtra("url");
        // Share taps go through RxViewUtils.aviodDoubleClick rather than a plain click listener.
        RxViewUtils.aviodDoubleClick(ivRight, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                toShare();
            }
        });

        // mWebView comes from the base class, which is why super.initViews runs first.
        circleWebRoot.addView(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the url itself, and false lets it
                // navigate normally; openSystemUrl's result decides which.
                boolean isHmUrl = SystemNoticeUrlTools.openSystemUrl(CircleWebActivity.this, url,true);
                return isHmUrl;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs on every finished load, including in-page navigation, so the title
                // follows the current page.
                tvTitle.setText(view.getTitle());
                tvTitle.setVisibility(View.VISIBLE);

            }
        });
        // Loading comes after setWebViewClient so the first navigation already goes through the
        // client.
        mWebView.loadUrl(webUrl);
    }


    private void toShare() {
        // The share model is built from the launch extras, so after navigating elsewhere it still
        // shares the first url and title.
        NewShareTools.newInstance(new ShareTools.ShareUrlModel(title, webUrl,
                image, "", "NEWS", "share"), this, this);
    }

    @OnClick(R.id.iv_back_left)
    public void onViewClicked() {
        finish();
    }

}
