/*
 * Shows a titled page whose body is a WebView built in code and added to llRule only when the
 * starting Intent carries a non-empty url extra; without it the screen keeps only the title and
 * the back button.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Description: 充值规则说明：打开传入的 "url" 页面
 */
public class CloudRuleActivity extends Activity {

    @BindView(R.id.ll_rule)
    LinearLayout llRule;
    @BindView(R.id.iv_back_cloud)
    ImageView ivBackCloud;
    @BindView(R.id.tv_title_cloud)
    TextView tvTitleCloud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since requesting a window feature after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cloud_rule);
        ButterKnife.bind(this);
        tvTitleCloud.setText("规则说明");
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            WebView webView = new WebView(this);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            llRule.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webView.loadUrl(url);
        }
    }

    @OnClick(R.id.iv_back_cloud)
    public void onViewClicked() {
        finish();
    }
}
