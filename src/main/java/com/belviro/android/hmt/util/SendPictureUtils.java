/*
 * Compresses a picture file on a new background thread with BitmapUtils.compressFile, writing into
 * a compress folder under the app's external cache. The outcome is posted to a main-looper
 * Handler, so listener methods run on the main thread.
 */
package com.belviro.android.hmt.util;

import android.os.Handler;
import android.os.Looper;

import com.belviro.android.common.activity.NewApplication;

import java.io.File;

/**
 * Shrinks a picture before upload, off the main thread; the listener hears back on the main thread.
 */
public class SendPictureUtils {

    public static void compressBitmap(final String path, final CompressPicListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(path);
                    if (!file.exists()) {
                        // A missing file reports compressFail, while any exception during
                        // compression reports compressError, so callers can tell the two apart.
                        handler.post(listener::compressFail);
                        return;
                    }
                    String dir = NewApplication.instance.getExternalCacheDir() + "/compress";
                    final String result = BitmapUtils.compressFile(NewApplication.instance, file, dir);
                    // Success passes on the path that compressFile returned.
                    handler.post(() -> listener.compressSuccess(result));
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(listener::compressError);
                }
            }
        }).start();
    }

    public interface CompressPicListener {
        void compressSuccess(String path);

        void compressFail();

        void compressError();
    }
}
