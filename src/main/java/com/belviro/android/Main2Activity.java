/*
 * Screen with one login button; each click looks up the QQ platform through ShareSDK and turns on
 * that platform object's single sign-on setting. The handler does nothing beyond setting that
 * flag, and no result or callback is attached here.
 */
package com.belviro.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.example.com.belviro.R;

public class Main2Activity extends Activity {



    private Button btLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        btLogin = (Button) findViewById(R.id.bt_login);
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform platform = ShareSDK.getPlatform(QQ.NAME);
                platform.SSOSetting(true);
            }
        });

    }
}
