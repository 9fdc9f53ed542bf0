/*
 * Subclass of the zxing CaptureActivity that supplies its own layout and ButterKnife bindings
 * through setLayout and reads each decoded text as a device label. A label whose serial passes the
 * check replaces this screen with SeriesNumSearchActivity. Any other text shows a toast and
 * returns after calling restartPreviewAfterDelay.
 */
package com.belviro.android.sensor.view.scan.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belviro.android.sensor.view.wificonfig.SeriesNumSearchActivity;
import com.example.com.belviro.R;
import com.google.zxing.Result;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Add a device: the QR scanner screen (the project's zxing capture screen, as MipcaActivityCapture).
 * A decoded device label (the maker's site, serial, verify code, model; one a line) opens
 * SeriesNumSearchActivity with the serial and verify code; "input the serial" opens it empty.
 */
public class CaptureActivity extends com.google.zxing.client.android.CaptureActivity {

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

    private Unbinder mUnbinder;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CaptureActivity.class));
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_ez_capture);
        // Binding must follow setContentView, since the annotated views are looked up in the
        // layout just set.
        mUnbinder = ButterKnife.bind(this);
        textTopTitle.setText(R.string.ez_scan_title);
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        super.handleDecode(result, barcode);
        // Splits on any run of CR or LF together with the spaces around it, so "ABC123 \r\n\r\n
        // XYZ" gives ["ABC123", "XYZ"].
        String[] lines = result.getText().trim().split("\\s*[\\r\\n]+\\s*");
        // A first line with a dot is taken as the site line and skipped, but a single line is
        // always read as the serial; e.g. ["ABC123", "XYZ"] gives at = 0.
        int at = lines.length > 1 && lines[0].contains(".") ? 1 : 0;
        if (!lines[at].matches("[A-Za-z0-9]{6,}")) {
            Toast.makeText(this, R.string.ez_scan_not_device, Toast.LENGTH_SHORT).show();
            restartPreviewAfterDelay(2000L);
            return;
        }
        Intent intent = new Intent(this, SeriesNumSearchActivity.class);
        intent.putExtra(SeriesNumSearchActivity.SERIAL, lines[at]);
        // A label with no line after the serial passes an empty verify code.
        intent.putExtra(SeriesNumSearchActivity.VERIFY_CODE, lines.length > at + 1 ? lines[at + 1] : "");
        startActivity(intent);
        finish();
    }

    public void onClick(View v) {
        // Typing the serial opens the search screen on top, so back returns here; any other
        // clicked view closes the scanner.
        if (v.getId() == R.id.inputDeviceNum) {
            startActivity(new Intent(this, SeriesNumSearchActivity.class));
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
