/*
 * Loads a page into a WebView with JavaScript enabled, under a title bar. start() packs the title
 * and URL as the "title" and "url" extras, which onCreate reads back. The back icon finishes the
 * screen.
 */
package com.belviro.paylibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belviro.paylibrary.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Shows an agreement or other page of the payment service in a WebView, under the given title.
 */
public class HmWebViewCommActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.webView)
    WebView mWebView;

    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, HmWebViewCommActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_activity_web_view_comm);
        // Binding must follow setContentView, or the three bound views would still be null when
        // onCreate uses them below.
        ButterKnife.bind(this);
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A missing "url" extra leaves the page blank instead of loading null.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
