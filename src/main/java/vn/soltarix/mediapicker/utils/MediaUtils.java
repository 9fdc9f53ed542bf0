package vn.soltarix.mediapicker.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files of the media picker.
 */
public class MediaUtils {

    /** A new empty JPEG file in the pictures folder for a camera shot. */
    public static File createDefaultImageFile() throws IOException {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) dir.mkdirs();
        return File.createTempFile(name, ".jpg", dir);
    }
}
