/*
 * Shows the screen for a device that is offline. It sets a not-online title and turns keywords in
 * two hint texts into colored, clickable spans. Tapping hint2 opens Wi-Fi configuration and
 * forwards this screen's intent extras, while iv_back closes the screen. View fields and clicks
 * are wired by GatewayOutlineActivity_ViewBinding.
 */
package com.belviro.android.sensor.view;

import android.content.Intent;
import android.graphics.Paint;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.ezsdk.EzBaseActivity;
import com.belviro.android.sensor.SpanUtils;
import com.belviro.android.sensor.view.wificonfig.AutoWifiNetConfigActivity;

public class GatewayOutlineActivity extends EzBaseActivity {
    @BindView(R.id.text_top_title)
    TextView textTopTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.hint1)
    TextView hint1;
    @BindView(R.id.hint2)
    TextView hint2;
    @BindView(R.id.hint3)
    TextView hint3;
    @BindView(R.id.hint4)
    TextView hint4;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gateway_outline;
    }

    @Override
    public void initViews() {

        // Styling depends on the hint2 and hint4 text that the layout already supplies, because
        // the keywords are searched for inside that text.
        coloredKeywd();

        textTopTitle.setText(R.string.camera_not_online);
    }

    @Override
    public void initData() {

    }

    /**
     * If SpanUtils throws, the trace is printed and the matching span stays null; setText(null)
     * then leaves that hint empty instead of showing the plain text.
     */
    private void coloredKeywd() {
        SpannableString spanText1 = null;
        SpannableString spanText2 = null;
        try {
            spanText1 = SpanUtils.getKeyWordSpan(getResources().getColor(R.color.ez_title_color_exp), hint2.getText().toString().trim(), getString(R.string.color_hint1), true, new SpanUtils.SpanClickListener() {
                @Override
                public void onSpanClick(Object widget) {
                    Toast.makeText(GatewayOutlineActivity.this, getString(R.string.color_hint1), Toast.LENGTH_SHORT).show();
                }
            }, false);
            spanText2 = SpanUtils.getKeyWordSpan(getResources().getColor(R.color.ez_title_color_exp), hint4.getText().toString().trim(), getString(R.string.color_hint2), true, new SpanUtils.SpanClickListener() {
                @Override
                public void onSpanClick(Object widget) {
                    Toast.makeText(GatewayOutlineActivity.this, getString(R.string.color_hint2), Toast.LENGTH_SHORT).show();
                }
            }, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        hint2.setText(spanText1);
        // setFlags replaces the paint's whole flag set with only underline, which clears
        // anti-aliasing; the next line turns anti-aliasing back on.
        hint4.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        hint4.getPaint().setAntiAlias(true);
        hint4.setText(spanText2);
    }

    /**
     * hint2 is bound both here and through its keyword span's toast listener, so one tap can fire
     * both.
     */
    @OnClick({R.id.iv_back, R.id.hint2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.hint2:
                Intent intent = new Intent(GatewayOutlineActivity.this, AutoWifiNetConfigActivity.class);
                // putExtras(Intent) copies every extra of the current intent, not only the serial.
                intent.putExtras(getIntent()); // the offline device's serial
                startActivity(intent);
                break;
        }
    }
}
