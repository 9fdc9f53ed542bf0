/*
 * Runs an in-app update check from a dialog-style screen and reacts to its outcome over EventBus.
 * The activity registers on the bus in initData and unregisters in onDestroy. Confirming creates a
 * VersionUpdateHelper and starts a check tagged "updateVersionDialog". A matching need-update
 * event hands control back to that helper to show its update dialog. A newest-version event,
 * whatever its tag, shows a toast and closes the screen.
 */
package com.belviro.android.hmt.activity;

import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.belviro.android.common.activity.AbstractDialogActivityAdapter;
import com.belviro.android.common.update.VersionUpdateHelper;
import com.belviro.android.common.util.ShareprefrenceUtils;
import com.belviro.android.data.event.EBMsgEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 弹出框APP更新
 */
public class UpdateVersionDialogActivity extends AbstractDialogActivityAdapter{

    private VersionUpdateHelper mUpdateHelper;

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void submitClick() {
        // A fresh helper is built on every confirm tap; until the first tap it stays null, and
        // need-update events are ignored.
        mUpdateHelper = new VersionUpdateHelper();
        mUpdateHelper.setActivity(UpdateVersionDialogActivity.this);
        mUpdateHelper.checkVerison("updateVersionDialog");
    }

    @Override
    protected void cancelClick() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionNeedUpdateEvent(EBMsgEvent.VersionNeedUpdateEvent event){
        if(isFinishing()){
            return;
        }

        // Only results of the check started in submitClick, which carries this tag, are handled
        // here.
        if(!"updateVersionDialog".equals(event.flag)){
            return;
        }

        if (mUpdateHelper != null) {
            ShareprefrenceUtils.save(UpdateVersionDialogActivity.this,"DOWNLOAD_VIEW_TITLE","DOWNLOAD_VIEW","main");
            mUpdateHelper.setActivity(UpdateVersionDialogActivity.this);
            mUpdateHelper.showUpdataDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionNewestEvent(EBMsgEvent.VersionNewestEvent event){

        ToastUtils.showShort("已是最新版本");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
