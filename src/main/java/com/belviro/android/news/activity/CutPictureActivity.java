package com.belviro.android.news.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * The head-picture crop: the same square crop as CropPictureActivity, started under its own name.
 */
public class CutPictureActivity extends CropPictureActivity {

    public static void CutstartActivity(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, CutPictureActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, requestCode);
    }
}
