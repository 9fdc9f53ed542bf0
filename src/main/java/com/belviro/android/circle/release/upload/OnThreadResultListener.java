/*
 * Per-thread callbacks for one upload task, each passing a file path and a name.
 */
package com.belviro.android.circle.release.upload;

/**
 * 单个线程任务的监听
 */
public interface OnThreadResultListener {

    void onFinish(String filePath, String name);

    void onChunkFailed(String filePath, String name);

    void onChunkUploaded(String filePath, String name);

}
