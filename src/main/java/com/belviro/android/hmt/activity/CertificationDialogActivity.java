/*
 * Shows a dialog-style prompt whose confirm action opens the verification-code screen and whose
 * cancel or back action returns to login. The activity is registered on the event bus from
 * onCreate until onDestroy and closes itself when an OnRNSuccessEvent arrives.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belviro.android.common.activity.AbstractDialogActivityAdapter;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.VertifyCodeActivity;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.hmt.EbHmtEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CertificationDialogActivity extends AbstractDialogActivityAdapter {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.getInstance().register(this);
    }

    @Override
    protected void submitClick() {
        // A null or empty mobile number opens "bind_phone", and a number such as "138…" opens
        // "check_phone".
        startBindPhone(mEntity.getMobilePhone() == null || mEntity.getMobilePhone().isEmpty());
    }

    private void startBindPhone(boolean isBindPhone) {
        VertifyCodeActivity.startActivity(this, isBindPhone ? "bind_phone" : "check_phone", mEntity);
    }


    @Override
    protected void cancelClick() {
        startActivity(new Intent(this, LoginActivity.class));
        // finish removes the dialog, so returning from login does not show it again.
        finish();
    }


    @Override
    public void onBackPressed() {
        // Back behaves the same as cancel.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }


    @Override
    protected void onDestroy() {
        // This unregister pairs with the register in onCreate.
        EventBusUtils.getInstance().unRegister(this);
        super.onDestroy();
    }


    /**
     * MAIN delivery runs finish on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRNSuccess(EbHmtEvent.OnRNSuccessEvent event) {
        finish();
    }


}
