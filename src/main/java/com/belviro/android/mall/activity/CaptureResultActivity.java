/*
 * Displays the text decoded from a QR code or bar code, passed in under "result", below the fixed
 * title "扫描内容"; the back button closes the screen.
 */
package com.belviro.android.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;

/**
 * 类描述：二维码、条形码识别结果
 */
public class CaptureResultActivity extends Activity {

    private RelativeLayout rl_top;// 顶部View
    private TextView tvTop;// 顶部标题
    private LinearLayout ly_back;// 返回
    private TextView capture_result;// 识别结果
    private LinearLayout ll_triangle_down;
    private ImageView adress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_result);
        // Views are bound before the extra is read because the result text view is looked up here.
        initViews();
        Intent intent = getIntent();
        String captureUrl = intent.getStringExtra("result");
        // With no "result" extra the text view keeps the layout's default content.
        if (captureUrl != null) {
            capture_result.setText(captureUrl);
        }
    }

    private void initViews() {
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        tvTop = (TextView) findViewById(R.id.top_tv);
        tvTop.setText("扫描内容");
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
        capture_result = (TextView) findViewById(R.id.capture_result);
    }

}
