package com.belviro.android.common.network;

import android.app.Activity;

import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.PointAnim;
import com.belviro.android.hmt.network.RemotePushProcessor;
import com.belviro.annotation.RemotePush;

import io.reactivex.functions.Consumer;

/**
 * Handles the remote push with id "goldRain". If a current activity exists and is not destroyed,
 * it hands RxTaskUtils.sendMain a task that shows a PointAnim on that activity, with the raw push
 * JSON as its text.
 */
@RemotePush(pushId = "goldRain")
public class GoldRainRemoteProcessor implements RemotePushProcessor {

    @Override
    public void invoke(String objectJson) {
        Activity currentActivity = NewApplication.instance.getCurrentActivity();
        if (currentActivity == null || currentActivity.isDestroyed()) return;

        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // The animation is anchored to whichever view has focus when the task runs.
                new PointAnim(currentActivity)
                        .setPointText(objectJson)
                        .show(currentActivity.getCurrentFocus());
            }
        });

    }
}
