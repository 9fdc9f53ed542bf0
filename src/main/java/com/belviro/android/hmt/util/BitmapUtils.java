package com.belviro.android.hmt.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bitmap helpers: decode, scale down, crop round, draw a view, and save to a folder (the methods
 * that take a folder write a new "IMG_yyyyMMdd_HHmmss_SSS.jpg" file there and return its path).
 */
public class BitmapUtils {

    /** Longest side of a picture after compressFile. */
    private static final int MAX_SIDE = 1280;

    public static Bitmap Bytes2Bimap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap byes2Bimap(byte[] bytes) {
        return Bytes2Bimap(bytes);
    }

    public static Bitmap getDiskBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap createBitmap(String path) {
        return createBitmap(1L, path);
    }

    /** Decodes the file, sampled down by at least sampleSize. */
    public static Bitmap createBitmap(long sampleSize, String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = (int) Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(path, options);
    }

    /** A round crop of the bitmap (radius = half the shorter side), with a border of padding px cut off. */
    public static Bitmap getCircularBitmap(Bitmap bitmap, int padding) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float radius = Math.max(1, size / 2f - Math.max(0, padding));
        canvas.drawCircle(size / 2f, size / 2f, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new RectF(0, 0, size, size), paint);
        return output;
    }

    /**
     * Fits a picture into the visible part of the screen (screen height less header and keyboard),
     * cropping it to that aspect; outRect receives the area used. Null when a size is not positive.
     */
    public static Bitmap adjustBitmapSize(int screenWidth, int screenHeight, int headerHeight, int keyboardHeight,
                                          Rect outRect, Bitmap bitmap) {
        int height = screenHeight - headerHeight - keyboardHeight;
        if (bitmap == null || screenWidth <= 0 || height <= 0) {
            return null;
        }
        float scale = Math.max(screenWidth / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        int srcW = Math.min(bitmap.getWidth(), Math.round(screenWidth / scale));
        int srcH = Math.min(bitmap.getHeight(), Math.round(height / scale));
        int left = (bitmap.getWidth() - srcW) / 2;
        int top = (bitmap.getHeight() - srcH) / 2;
        if (outRect != null) {
            outRect.set(0, headerHeight, screenWidth, headerHeight + height);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, srcW, srcH);
        return Bitmap.createScaledBitmap(cropped, screenWidth, height, true);
    }

    public static String getImageBase64Src(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String getPhotoDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "hongmeng/photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getPhotoFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
    }

    /** Draws the view as it is laid out now. */
    public static Bitmap loadBitmap(View view) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap loadBitmapFromView(View view, Context context) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return loadBitmap(view);
    }

    /** Scales the picture down to MAX_SIDE, writes it as JPEG into dir and returns the new path (the source path on failure). */
    public static String compressFile(Context context, File file, String dir) {
        if (file == null || !file.exists()) {
            return file == null ? null : file.getAbsolutePath();
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file.getAbsolutePath();
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float ratio = MAX_SIDE / (float) longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        }
        String path = write(bitmap, dir, 80);
        return path == null ? file.getAbsolutePath() : path;
    }

    public static String saveBitmap(Bitmap bitmap, String dir) {
        return saveBitmap(bitmap, dir, true);
    }

    /**
     * Writes the bitmap into dir as JPEG (quality 80 when compress, else 100); returns the file's path, where no file
     * exists when nothing was written (no bitmap, or the write failed): the callers test it with exists().
     */
    public static String saveBitmap(Bitmap bitmap, String dir, boolean compress) {
        String path = write(bitmap, dir, compress ? 80 : 100);
        return path != null ? path : new File(dir, getPhotoFileName()).getAbsolutePath();
    }

    public static String savesBitmapNoCompress(Bitmap bitmap, String dir) {
        return write(bitmap, dir, 100);
    }

    /** Saves into dir and tells the gallery. */
    public static String saveBitmapNoCompress(Bitmap bitmap, String dir, Context context) {
        String path = write(bitmap, dir, 100);
        if (path != null) {
            sendPictursBroadcast(context, path);
        }
        return path;
    }

    public static String saveBitmapNoCompressCard(Bitmap bitmap, String dir, Activity activity) {
        return saveBitmapNoCompress(bitmap, dir, activity);
    }

    /** The thumbnail of a received picture, kept under dir/thum. */
    public static String saveThumPicwhenReceieve(Bitmap bitmap, String dir) {
        return write(bitmap, dir + "/thum", 80);
    }

    public static void savaByteBitmap(String dir, String fileName, byte[] bytes) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void sendPictursBroadcast(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    private static String write(Bitmap bitmap, String dir, int quality) {
        if (bitmap == null || dir == null) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, getPhotoFileName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
