package com.belviro.collect_library;

/**
 * Told by CollectMainActivity how a collect ended.
 */
public interface CallBack {
    void onCollectSuccess();

    void onCollectFailed(String error);
}
