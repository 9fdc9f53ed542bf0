/*
 * Loads a user's avatar into an ImageView as a circle. Online users get ImageLoadUtil with the
 * normal default head. Others get GlideImageUtils' gray image with a gray default head.
 */
package com.belviro.android.hmt.util;

import android.content.Context;
import android.widget.ImageView;

import com.example.com.belviro.R;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.base_library.utils.ImageLoadUtil;

public class MyImageUtils {

    public static void bind(Context context, ImageView imageView, String url, Boolean isOnline) {
        if (isOnline) {
            ImageLoadUtil.INSTANCE.loadCircle(context, url, imageView, R.mipmap.head_default);
        } else {
            GlideImageUtils.loadCircleGrayIamge(context, url, R.mipmap.head_default_gray, imageView);
        }
    }
}
