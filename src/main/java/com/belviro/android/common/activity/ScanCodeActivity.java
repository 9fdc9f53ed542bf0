/*
 * Handles a scanned login QR code: the "k" query parameter of the scanned URL is the key sent with
 * each POST. On open, the activity reports the scan to scanQRCodeSuccess. Confirm sends
 * qrCodeAuthorize, and cancel sends qrCodeloginFail. Replies come back to DealData tagged with the
 * STATUS_* code given to PostEntity. The isResult flag from the latest reply decides whether
 * confirm authorizes or just closes. A successful authorization sends the "codeLoginSuccess"
 * broadcast and finishes.
 */
package com.belviro.android.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.entity.CodeLoginSuccessEntity;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.entity.ScanCodeLoginEntity;
import com.belviro.android.common.util.HttpUtils;

import org.xutils.http.RequestParams;

public class ScanCodeActivity extends BaseActivity {

    /**
     * Request codes passed to PostEntity and matched in DealData; STATUS_CANCLE has no case there,
     * so the cancel reply is not acted on.
     */
    private static final int STATUS_CODE_STATUS = 0;
    private static final int STATUS_LOGIN = 1;
    private static final int STATUS_CANCLE = 2;


    private LinearLayout ly_back;
    private ImageView img;
    private TextView confirm_login;
    private TextView confirm_tip;
    private Button confirm;
    private Button cancle;
    private String url;
    private String scanUrl = MyApplication.LOGIN_HOST + "/mobile/scanQRCodeSuccess.do";
    private String loginUrl = MyApplication.LOGIN_HOST + "/mobile/qrCodeAuthorize.do";
    private String cancleUrl = MyApplication.LOGIN_HOST + "/mobile/qrCodeloginFail.do";
    private String key;
    /**
     * Stays false until the first reply arrives, so tapping confirm before then just closes the
     * screen.
     */
    private boolean isResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        getDataFromIntent();
        initView();
        initListner();
        initData();
    }

    private void getDataFromIntent() {
        url = getIntent().getStringExtra("url");
        Uri uri = Uri.parse(url);
        key = uri.getQueryParameter("k");
    }

    private void initView() {
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        img = (ImageView) findViewById(R.id.img);
        confirm_login = (TextView) findViewById(R.id.confirm_login);
        confirm_tip = (TextView) findViewById(R.id.confirm_tip);
        confirm = (Button) findViewById(R.id.confirm);
        cancle = (Button) findViewById(R.id.cancle);
    }

    private void initListner() {
        ly_back.setOnClickListener(this);
        confirm.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

    private void initData() {
        RequestParams requestParams = new RequestParams(scanUrl);
        requestParams.addBodyParameter("k", key);
        PostEntity postEntity = new PostEntity(this, STATUS_CODE_STATUS, ScanCodeLoginEntity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.confirm:
                // When the code is no longer valid, the button reads "重新扫描" (scan again) and only
                // closes the screen.
                if (isResult) {
                    RequestParams params = new RequestParams(loginUrl);
                    params.addBodyParameter("k", key);
                    PostEntity postEntity = new PostEntity(this, STATUS_LOGIN, ScanCodeLoginEntity.class, params);
                    HttpUtils.getInstance().postEntity(postEntity);
                } else {
                    finish();
                }
                break;
            case R.id.cancle:
                // The server is told about the cancel only while the code is still valid; the
                // screen closes either way without waiting for the reply.
                if (isResult) {
                    RequestParams params = new RequestParams(cancleUrl);
                    params.addBodyParameter("k", key);
                    PostEntity postEntity = new PostEntity(this, STATUS_CANCLE, CodeLoginSuccessEntity.class, params);
                    HttpUtils.getInstance().postEntity(postEntity);
                }
                finish();
                break;
        }
    }

    @Override
    protected void DealData(Object msg, int statusCode) {
        super.DealData(msg, statusCode);
        // A null message is skipped, leaving the current screen state unchanged.
        if (msg == null) return;
        switch (statusCode) {
            case STATUS_CODE_STATUS:
                ScanCodeLoginEntity scanCodeLoginEntity = (ScanCodeLoginEntity) msg;
                isResult = scanCodeLoginEntity.isResult();
                // A valid scan keeps the layout's default confirm screen; a rejected one switches
                // to the expired-code image and texts ("二维码已失效", QR code expired).
                if (!isResult) {
                    img.setImageResource(R.mipmap.code_fail);
                    confirm_login.setText("二维码已失效");
                    confirm_tip.setText("请返回电脑重新扫描");
                    confirm.setText("重新扫描");
                }
                break;
            case STATUS_LOGIN:
                ScanCodeLoginEntity codeLoginEntity = (ScanCodeLoginEntity) msg;
                isResult = codeLoginEntity.isResult();
                if (!isResult) {
                    img.setImageResource(R.mipmap.code_fail);
                    confirm_login.setText("二维码已失效");
                    confirm_tip.setText("请返回电脑重新扫描");
                    confirm.setText("重新扫描");
                } else {
                    // Any receiver registered for the "codeLoginSuccess" action is notified before
                    // this screen closes.
                    Intent intent = new Intent("codeLoginSuccess");
                    sendBroadcast(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
