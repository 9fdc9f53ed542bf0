package com.belviro.android.hmt.model;

import org.xutils.common.Callback;

/**
 * A do-nothing xUtils upload callback; callers override only the steps they care about
 * (usually onSuccess with the server's reply text).
 */
public class ProgressCallbackAdapter implements Callback.ProgressCallback<String> {

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
