/*
 * Video helpers built on MediaMetadataRetriever and MediaStore. compressVideo either copies or
 * compresses a file, depending on its size, and reports the outcome through a VideoCompress
 * listener. Other methods read the duration, width and height, load a first frame into an
 * ImageView, and look up a MediaStore thumbnail path. Each retriever is released in a finally
 * block, and metadata failures are swallowed, leaving the method's default result.
 */
package com.belviro.android.common.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.blankj.utilcode.util.FileUtils;
import com.vincent.videocompressor.VideoCompress;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimeZone;

public class VideoUtil {

    /**
     * Projection for the thumbnail query, asking only for the thumbnail file path column.
     */
    public static String[] thumbColumns = {
            MediaStore.Video.Thumbnails.DATA
    };

    public static final Integer DEFAULT_OUTWIDTH = 640;//视频压缩输出宽度

    public static void compressVideo(final String srcPath, final String destPath, CompressListenerAdapter compressListenerAdapter) {
        File srcFile = new File(srcPath);
        // Files under 5 MiB (5,242,880 bytes) are copied unchanged instead of compressed. A
        // missing source has length 0, so it takes this path and the failed copy reports onFail.
        // onStart and onProgress are not called on this path.
        if (srcFile.length() < 5 * 1024 * 1024L) {
            boolean fresh = !new File(destPath).exists(); // a fresh copy never calls onReplace
            // When destPath already exists, FileUtils.copy calls onReplace, which reports success
            // and returns false so the existing file is kept. fresh is read before the copy, so
            // success is reported once in either case.
            if (FileUtils.copy(srcPath, destPath, new FileUtils.OnReplaceListener() {
                @Override
                public boolean onReplace(File srcFile, File destFile) {
                    //直接回调成功
                    compressListenerAdapter.onSuccess();
                    return false;
                }

                ;
            })) {
                if (fresh) compressListenerAdapter.onSuccess();
            } else compressListenerAdapter.onFail();
        } else {
            // Larger files go to the compressor, which receives the listener directly.
            VideoCompress.compressVideoLow(srcPath, destPath, compressListenerAdapter);
        }

    }


    /**
     * 获取视频时长
     *
     * @param mUri
     * @return
     */
    public static String getRingDuring(String mUri) {
        // Returns the retriever's duration string in milliseconds, or null when the source can't
        // be read.
        String duration = null;

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        try {

            mmr.setDataSource(mUri);

            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

        } catch (Exception e) {

        } finally {
            try { mmr.release(); } catch (java.io.IOException ignored) { }
        }
        return duration;
    }


    /**
     * Formats the duration as minutes and seconds in GMT, so no zone offset is added: "125000"
     * gives "02:05". Hours are dropped, so 3,725,000 ms also gives "02:05". A null duration yields
     * an empty string.
     */
    public static String getPlayTiems(String mUri) {
        String duration = getRingDuring(mUri);
        if (duration != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            String time = sdf.format(Integer.valueOf(duration));
            return time;
        }
        return "";

    }

    /**
     * 获取视频高度
     *
     * @param mUri
     * @return
     */
    public static String getHeight(String mUri) {
        // Stays "0" only when the retriever throws; if the key is absent, extractMetadata returns
        // null and that is returned.
        String height = "0";

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        try {

            mmr.setDataSource(mUri);

            height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

        } catch (Exception e) {

        } finally {
            try { mmr.release(); } catch (java.io.IOException ignored) { }
        }

        return height;
    }

    /**
     * 获取视频宽度
     *
     * @param mUri
     * @return
     */
    public static String getWidth(String mUri) {
        // Same rules as getHeight: "0" on an exception, null when the width key is missing.
        String width = "0";

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        try {

            mmr.setDataSource(mUri);

            width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

        } catch (Exception e) {

        } finally {
            try { mmr.release(); } catch (java.io.IOException ignored) { }
        }

        return width;
    }


    /**
     * Decodes the sync frame nearest 1 microsecond inside the consumer given to
     * RxTaskUtils.sendAnsyc, then passes the bitmap to RxTaskUtils.sendMain to set it on
     * imageView. Any failure leaves the image unchanged.
     */
    private void setVideo(final String url, final ImageView imageView) {

        RxTaskUtils.sendAnsyc(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    //根据视频路径获取视频第一帧图
                    media.setDataSource(url, new HashMap<String, String>());

                    final Bitmap bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

                    RxTaskUtils.sendMain(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            imageView.setImageBitmap(bitmap);
                        }
                    });

                } catch (Exception e) {

                } finally {
                    try { media.release(); } catch (java.io.IOException ignored) { }
                }
            }
        });
    }


    //根据视频文件id获取视频缩略图路径
    public static String getThumbnailPathForLocalFile(Context context, long fileId) {

        // The returned bitmap is discarded; the call makes MediaStore create the micro thumbnail
        // before its path is queried.
        MediaStore.Video.Thumbnails.getThumbnail(
                context.getContentResolver(), fileId,
                MediaStore.Video.Thumbnails.MICRO_KIND, null);

        Cursor thumbCursor = null;
        try {

            thumbCursor = context.getContentResolver().query(
                    MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID
                            + " = " + fileId, null, null);

            // Only the first matching row is used; with no row the method returns null.
            if (thumbCursor.moveToFirst()) {

                String thumbPath = thumbCursor.getString(thumbCursor
                        .getColumnIndex(MediaStore.Video.Thumbnails.DATA));

                return thumbPath;
            }

        } finally {
            thumbCursor.close();
        }

        return null;
    }

    /**
     * Every callback has an empty body, so callers override only the ones they need.
     */
    public static class CompressListenerAdapter implements VideoCompress.CompressListener {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onFail() {
        }

        @Override
        public void onProgress(float percent) {
        }
    }

}
