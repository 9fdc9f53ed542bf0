/*
 * Callback fired once to report whether all upload threads together succeeded or failed.
 */
package com.belviro.android.circle.release.upload;

/**
 * 一个视频分给几个线程上传，需要监听是否都执行完毕
 */
public interface OnAllThreadResultListener {

    void onSuccess();

    void onFailed();

}
