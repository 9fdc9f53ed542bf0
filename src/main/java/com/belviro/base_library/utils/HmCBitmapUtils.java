package com.belviro.base_library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture file into a JPEG in the given folder; saves a bitmap.
 */
public class HmCBitmapUtils {

    private static final int MAX_SIDE = 1280;

    /** The compressed copy's path, or the original path when it cannot be read. */
    public static String compressFile(Context context, File file, String dir) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) return file.getAbsolutePath();
        new File(dir).mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + file.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        return writeJpeg(bitmap, out) ? out.getAbsolutePath() : file.getAbsolutePath();
    }

    /** Saves the bitmap as a new JPEG in the folder; its path, or null when it cannot be written. */
    public static String saveBitmap(Bitmap bitmap, String dir) {
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        return writeJpeg(bitmap, out) ? out.getAbsolutePath() : null;
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        if (bitmap == null) return false;
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
