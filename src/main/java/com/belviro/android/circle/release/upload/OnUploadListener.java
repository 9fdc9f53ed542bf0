/*
 * Callbacks for an upload split across threads: progress, finish and interruption per thread
 * index, then one overall success or failure.
 */
package com.belviro.android.circle.release.upload;

/**
 * 针对所有线程的监听管理
 */
public interface OnUploadListener {
    /**
     * 视频上传进度
     */
    void onThreadProgressChange(int index,int progress);

    /**
     * 单个线程上传完毕
     */
    void onThreadFinish(int index);

    /**
     * 单个线程结束
     */
    void onThreadInterrupted(int index);

    /**
     * 全部上传成功
     */
    void onAllSuccess();

    void onAllFailed();
}
