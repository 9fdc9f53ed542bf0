/*
 * Acts as a pass-through launcher. onCreate registers InnerRecevier for close-system-dialogs
 * broadcasts, starts ShopFrontPageActivity with the incoming "storeId" extra, then finishes itself
 * at once. onDestroy unregisters the receiver, so registration and unregistration stay paired over
 * the activity's short life.
 */
package com.belviro.android.mall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;

public class ShopDeskopActivity extends BaseActivity {

    private InnerRecevier innerReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_deskop);

        innerReceiver = new InnerRecevier();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(innerReceiver, intentFilter);

        ShopFrontPageActivity.start(ShopDeskopActivity.this,getIntent().getStringExtra("storeId"));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(innerReceiver);
    }


    /**
     * Finishes the activity when the broadcast's reason is "homekey" or "recentapps"; any other
     * reason is ignored.
     */
    class InnerRecevier extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();


            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                final String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);

                // The reason extra can be absent, so null is checked before comparing.
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        //表示按了home键,程序到了后台
                        finish();

                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        //表示长按home键,显示最近使用的程序列表
                        finish();
                    }
                }
            }
        }
    }
}
