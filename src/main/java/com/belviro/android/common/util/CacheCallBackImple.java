package com.belviro.android.common.util;

import org.xutils.common.Callback;

import java.io.File;

/**
 * Callback of ImageUtils.getImage (the picture's file, from the cache or the network): override
 * what is needed.
 */
public class CacheCallBackImple implements Callback.CacheCallback<File> {

    @Override
    public boolean onCache(File result) {
        return false;
    }

    @Override
    public void onSuccess(File result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
