/*
 * Shows one of three company pages in a WebView, chosen by the integer "type" extra, with a
 * matching title. initVariables builds the address from the OA host, a path for the type and the
 * login ticket; initData loads it, sets the title and lets the back button close the screen.
 */
package com.belviro.android.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;

public class CompanyInfoActivity extends OABaseActivity {

    private WebView webView;
    private String url;
    private RelativeLayout rlBack;
    private TextView tvTop;
    private int type;

    @Override
    public void initVariables() {
        String urlItem="";
        // A missing extra means 0. Example: type 1 gives OA_HOST + "/getPolicies.do?SSOID=" +
        // ticket. Any other value leaves both the path and the title empty.
        type = getIntent().getIntExtra("type", 0);
        if (type==0){
            urlItem="/getProfile.do";
        }else if (type==1){
            urlItem="/getPolicies.do";
        }else if (type==2){
            urlItem="/getWelfare.do";
        }
        // The ticket is read once here; a ticket that changes later is not picked up by this page.
        url = MyApplication.OA_HOST+urlItem+"?SSOID="+ NewApplication.instance.getTicketKey();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company_info);
        webView = (WebView) findViewById(R.id.webview);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvTop = (TextView) findViewById(R.id.tv_top);
    }

    @Override
    public void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        String title="";
        if (type==0){
            title="公司简介";
        }else if (type==1){
            title="公司制度";
        }else if (type==2){
            title="公司福利";
        }
        // Uses the same type mapping as initVariables, so the two if-chains must be changed
        // together.
        tvTop.setText(title);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
