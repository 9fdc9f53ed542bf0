package com.belviro.android.sensor.view.scan.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belviro.android.ezsdk.EzBaseActivity;
import com.belviro.android.sensor.view.wificonfig.SeriesNumSearchActivity;
import com.example.com.belviro.R;

import butterknife.BindView;

/**
 * Add a device: the QR scanner screen; "input the serial" opens SeriesNumSearchActivity.
 */
public class CaptureActivity extends EzBaseActivity {

    @BindView(R.id.text_top_title)
    TextView textTopTitle;
    @BindView(2131298539)
    ImageView ivBack;
    @BindView(R.id.scan_hint)
    TextView scanHint;
    @BindView(R.id.inputDeviceNum)
    TextView addDeviceByNum;
    @BindView(R.id.flashLight)
    CheckBox ckbLight;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CaptureActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ez_capture;
    }

    @Override
    public void initViews() {
        textTopTitle.setText(R.string.ez_scan_title);
    }

    @Override
    public void initData() {
    }

    public void onClick(View v) {
        if (v.getId() == R.id.inputDeviceNum) {
            startActivity(new Intent(this, SeriesNumSearchActivity.class));
        } else {
            finish();
        }
    }
}
