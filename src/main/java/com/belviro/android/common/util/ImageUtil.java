package com.belviro.android.common.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.belviro.android.common.activity.NewApplication;

import java.io.File;

/**
 * Intents to pick a picture or take one with the camera (into a fixed file, handed to the camera
 * through the app's file provider), and the path of the result.
 */
public class ImageUtil {

    private static final String PHOTO_NAME = "webview_photo.jpg";

    public static String getDirPath() {
        return NewApplication.instance.getYSLocalPath("webviewImage");
    }

    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return Intent.createChooser(intent, null);
    }

    public static Intent takeBigPicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(NewApplication.instance,
                "com.example.com.belviro.fileprovider", new File(getDirPath(), PHOTO_NAME)));
        return intent;
    }

    /** The file path of the picture: from the picker's data, else the camera's fixed file. */
    public static String retrievePath(Context context, Intent sourceIntent, Intent dataIntent) {
        if (dataIntent != null && dataIntent.getData() != null) {
            Uri uri = dataIntent.getData();
            if ("file".equals(uri.getScheme())) return uri.getPath();
            String[] proj = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                return null;
            }
            return null;
        }
        return new File(getDirPath(), PHOTO_NAME).getAbsolutePath();
    }
}
