/*
 * Shows a single button that returns RESULT_OK with a UserInfo under the "userinfo" extra and then
 * closes the screen. No variables or data are loaded.
 */
package com.belviro.android.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.com.belviro.R;
import com.belviro.hmt.domain.UserInfo;

public class SelectPersonActivity extends OABaseActivity {
    @Override
    public void initVariables() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_person);
        Button button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned user carries only a fixed nickname; no other field is set.
                UserInfo user = new UserInfo();
                user.setNickname("张三");
                setResult(RESULT_OK, new Intent().putExtra("userinfo", user));
                finish();
            }
        });

    }

    @Override
    public void initData() {

    }
}
