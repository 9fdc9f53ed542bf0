/*
 * Runs HTTP downloads through one shared OkHttp client, writes the bodies into folders under
 * external storage and reports through listener callbacks. download streams a whole body into a
 * new file and reports whole-percent progress. toSavePic wraps download and hands the saved path
 * on for the gallery. downloadWithBroke resumes an apk file by asking for the bytes after its
 * current length and continuing to write from there. Each method returns the enqueued Call, and
 * every callback fired after enqueue runs on OkHttp's worker thread, not the main thread.
 */
package com.belviro.android.hmt.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * File downloads with OkHttp into folders under external storage. Listener calls come on the
 * OkHttp thread.
 */
public class DownloadUtil {

    /**
     * Created on the first get call and reused afterwards, so all downloads share one client and
     * its connection pool.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * Downloads url into the folder saveDir (under external storage), keeping the file name of the
     * url; with unique a time stamp is put in front of the name.
     */
    public Call download(final String url, final String saveDir, final boolean unique, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the request asynchronously; onFailure covers network errors, and onResponse
        // covers any HTTP reply.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Non-2xx statuses and replies without a body count as failure; the finally
                    // block still closes the response.
                    if (!response.isSuccessful() || response.body() == null) {
                        listener.onDownloadFailed();
                        return;
                    }
                    // The name is the URL's last path segment without its query, so
                    // .../a/pic.jpg?x=1 gives pic.jpg. With unique, the current milliseconds are
                    // put in front, as <millis>_pic.jpg, so repeated saves of the same URL do not
                    // overwrite each other.
                    String name = getNameFromUrl(url);
                    if (unique) {
                        name = System.currentTimeMillis() + "_" + name;
                    }
                    File file = new File(isExistDir(saveDir), name);
                    // contentLength is -1 when the server sends no length, so progress is reported
                    // only when total > 0.
                    long total = response.body().contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Whole percent of the bytes written: 4096 of 8192 gives 50.
                                // sum*100 is computed as a long, so large files do not overflow
                                // before the division.
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                        fos.flush();
                    }
                    // Reached only after try-with-resources has closed both streams, so the file
                    // is complete on disk when the path is reported.
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onDownloadFailed();
                } finally {
                    // Closing releases the connection on every path, including the early failure
                    // returns.
                    response.close();
                }
            }
        });
        return call;
    }

    /** Saves a picture into saveDir and tells the gallery. */
    public Call toSavePic(final Context context, String url, String saveDir, final OnDownloadListener listener) {
        // unique is true, so each saved picture gets its own name. Only success is intercepted:
        // the path goes to BitmapUtils.sendPictursBroadcast before it is forwarded.
        return download(url, saveDir, true, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                BitmapUtils.sendPictursBroadcast(context, filePath);
                listener.onDownloadSuccess(filePath);
            }

            @Override
            public void onDownloading(int progress) {
                listener.onDownloading(progress);
            }

            @Override
            public void onDownloadFailed() {
                listener.onDownloadFailed();
            }
        });
    }

    /**
     * Downloads an update package into /hongmeng/update as "tag.apk", going on from the bytes already
     * there (Range request).
     */
    public Call downloadWithBroke(Activity activity, String url, String tag, final OnDownloadWithBrokeListener listener) {
        final File file;
        try {
            // If the folder cannot be made, the failure is reported on the calling thread and null
            // is returned instead of a Call.
            file = new File(isExistDir("/hongmeng/update"), tag + ".apk");
        } catch (IOException e) {
            listener.onDownloadFailed();
            return null;
        }
        // The bytes already on disk decide where the download resumes; with no file, Range
        // bytes=0- asks for the whole body.
        final long have = file.exists() ? file.length() : 0;
        Request request = new Request.Builder().url(url).header("Range", "bytes=" + have + "-").build();
        Call call = okHttpClient.newCall(request);
        // Fires on the calling thread before the request is enqueued.
        listener.onDownloadStart();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // 416 means the requested range starts at or past the end of the resource; the
                    // code treats that as a file that is already complete.
                    if (response.code() == 416) {
                        listener.onDownloadSuccess(file.getAbsolutePath());
                        return;
                    }
                    if (!response.isSuccessful() || response.body() == null) {
                        listener.onDownloadFailed();
                        return;
                    }
                    // Only a 206 reply continues from have. A plain 200 means the server ignored
                    // Range and sent everything, so writing restarts at 0. total adds the bytes
                    // already kept, so progress covers the whole file: 3 MB on disk plus a 7 MB
                    // partial body gives 10 MB.
                    boolean partial = response.code() == 206;
                    long start = partial ? have : 0;
                    long total = start + response.body().contentLength();
                    try (InputStream is = response.body().byteStream(); RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                        // Truncating to start drops any stale tail past the resume point, or the
                        // whole old file on a 200, before writing at that offset.
                        raf.setLength(start);
                        raf.seek(start);
                        byte[] buf = new byte[8192];
                        long sum = start;
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            raf.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                int progress = (int) (sum * 100 / total);
                                // Sizes in mebibytes with one decimal: 5242880 of 10485760 bytes
                                // gives progress 50 and "5.0M/10.0M". Locale.CHINA fixes the
                                // decimal separator as a dot.
                                listener.onDownloadingFormat(progress, String.format(Locale.CHINA, "%.1fM/%.1fM",
                                        sum / 1048576f, total / 1048576f));
                            }
                        }
                    }
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onDownloadFailed();
                } finally {
                    response.close();
                }
            }
        });
        return call;
    }

    /** The folder saveDir under external storage, made when missing; its absolute path. */
    public static String isExistDir(String saveDir) throws IOException {
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        // mkdirs returns false when the folder already exists, so the isDirectory check tells that
        // case apart from a real failure.
        if (!downloadFile.mkdirs() && !downloadFile.isDirectory()) {
            throw new IOException("cannot create " + downloadFile);
        }
        return downloadFile.getAbsolutePath();
    }

    private static String getNameFromUrl(String url) {
        // lastIndexOf gives -1 when there is no slash, so the whole string is kept as the name.
        String name = url.substring(url.lastIndexOf("/") + 1);
        int q = name.indexOf('?');
        return q > -1 ? name.substring(0, q) : name;
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(String filePath);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public interface OnDownloadWithBrokeListener {
        void onDownloadStart();

        void onDownloadSuccess(String filePath);

        void onDownloadingFormat(int progress, String progressFormat);

        void onDownloadFailed();
    }
}
