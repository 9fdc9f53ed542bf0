/*
 * Tells the user that an account from a third-party platform is not yet bound, and offers a button
 * that opens LoginActivity and closes this screen. The platform name comes from the "platFrom"
 * extra and is put into the tip text.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.LoginActivity;

/**
 * Description: 第三方帐号尚未绑定：提示先用手机号登录（登录后可在设置里绑定该第三方帐号）
 */
public class ThirdRegistActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_third_regist);
        // The extra key is spelled "platFrom". When it is absent, the tip uses 该 in place of a
        // platform name.
        String platform = getIntent().getStringExtra("platFrom");
        ((TextView) findViewById(R.id.top_tv)).setText("第三方登录");
        findViewById(R.id.ly_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_third_regist_tips)).setText(
                (platform == null ? "该" : platform) + "帐号尚未绑定，请先用手机号登录，再到设置中绑定。");
        findViewById(R.id.btn_third_regist_login).setOnClickListener(v -> {
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing here means going back from the login screen does not return to this
            // notice.
            finish();
        });
    }
}
