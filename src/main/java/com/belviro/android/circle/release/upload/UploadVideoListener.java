/*
 * Runnable that waits on a shared CountDownLatch, then calls onSuccess, or calls onFailed if the
 * waiting thread is interrupted first.
 */
package com.belviro.android.circle.release.upload;

import java.util.concurrent.CountDownLatch;

public class UploadVideoListener implements Runnable{
    private CountDownLatch mDownLatch;
    private OnAllThreadResultListener mListener;

    public UploadVideoListener(CountDownLatch downLatch, OnAllThreadResultListener listener) {
        mDownLatch = downLatch;
        mListener = listener;
    }


    @Override
    public void run() {
        try {
            // Blocks this thread until the latch count reaches zero.
            mDownLatch.await();
            mListener.onSuccess();
        } catch (InterruptedException e) {
            e.printStackTrace();
            mListener.onFailed();
        }
    }
}
