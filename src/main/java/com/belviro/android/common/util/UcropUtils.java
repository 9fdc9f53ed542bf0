/*
 * Opens the UCrop screen to crop one stored image into another. The aspect ratio is fixed, the
 * output is lossless PNG, and the bars are black. Both names are turned into Uris through
 * SelectPicUtils, and UCrop starts its activity for a result from the given activity.
 */
package com.belviro.android.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.yalantis.ucrop.UCrop;

/**
 * UCROP 工具类
 */

public class UcropUtils {

    public static void crop(Activity activity, String srcImgName, String destImgName, int resultWidth, int resultHeight, float ratioX, float ratioY) {
        UCrop.Options options = new UCrop.Options();

        // Free-style cropping is off, so the frame keeps the ratioX:ratioY aspect given below.
        options.setFreeStyleCropEnabled(false);
        options.setToolbarColor(ActivityCompat.getColor(NewApplication.instance, R.color.black));
        options.setStatusBarColor(ActivityCompat.getColor(NewApplication.instance, R.color.black));
        // PNG is lossless, so the quality of 100 has no effect on size.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);

        Uri srcUri = SelectPicUtils.getUriByPath(activity, srcImgName);
        Uri dstUri = SelectPicUtils.getUriByPath(activity, destImgName);
        // The output is limited to resultWidth by resultHeight pixels, and the result returns to
        // the activity's onActivityResult.
        UCrop.of(srcUri, dstUri)
                .withMaxResultSize(resultWidth, resultHeight)
                .withAspectRatio(ratioX, ratioY)
                .withOptions(options)
                .start(activity);
    }

}
