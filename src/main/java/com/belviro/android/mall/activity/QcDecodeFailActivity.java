/*
 * Shows the string from the "data" extra in the result label, with a back icon that closes the
 * screen; ButterKnife.bind fills the view fields, so it must run after setContentView and before
 * the text is set.
 */
package com.belviro.android.mall.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;

public class QcDecodeFailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_scan_result)
    TextView tvScanResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qc_decode_fail);
        ButterKnife.bind(this);
        String data = getIntent().getStringExtra("data");
        tvScanResult.setText(data);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
