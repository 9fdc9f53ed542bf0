/*
 * Plain stand-in for VideoCompressor's VideoCompress: no transcoding is done here; the source
 * video is copied to the destination on a background thread and the listener is told
 * onStart, onProgress(100) and onSuccess (or onFail when the copy fails), on the main thread.
 */
package com.vincent.videocompressor;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    /**
     * High, medium and low all run the same byte copy here, so the output equals the input
     * whichever one is called, whereas VideoCompressor re-encodes with a different quality for
     * each.
     */
    public static VideoCompressTask compressVideoHigh(String srcPath, String destPath, CompressListener listener) {
        return start(srcPath, destPath, listener);
    }

    public static VideoCompressTask compressVideoMedium(String srcPath, String destPath, CompressListener listener) {
        return start(srcPath, destPath, listener);
    }

    public static VideoCompressTask compressVideoLow(String srcPath, String destPath, CompressListener listener) {
        return start(srcPath, destPath, listener);
    }

    private static VideoCompressTask start(String srcPath, String destPath, CompressListener listener) {
        VideoCompressTask task = new VideoCompressTask(listener);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, srcPath, destPath);
        return task;
    }

    /** Copies params[0] to params[1]. */
    public static class VideoCompressTask extends AsyncTask<String, Float, Boolean> {
        private final CompressListener listener;

        public VideoCompressTask(CompressListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        protected Boolean doInBackground(String... paths) {
            File src = new File(paths[0]);
            File dest = new File(paths[1]);
            if (!src.isFile()) {
                return false;
            }
            if (src.getAbsoluteFile().equals(dest.getAbsoluteFile())) {
                return true;
            }
            File parent = dest.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            long total = src.length();
            long done = 0;
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        // Progress counts copied bytes against the source size, so a source of 64
                        // KiB or less gives a single update of 100 and then a second 100 from
                        // onPostExecute.
                        publishProgress(done * 100f / total);
                    }
                }
                out.flush();
                return true;
            } catch (IOException e) {
                dest.delete();
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Float... percent) {
            if (listener != null) {
                listener.onProgress(percent[0]);
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (listener == null) {
                return;
            }
            if (result) {
                listener.onProgress(100f);
                listener.onSuccess();
            } else {
                listener.onFail();
            }
        }
    }
}
