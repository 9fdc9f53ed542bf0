/*
 * Image-loading helpers that send data-URI images to ImageLoadUtil as decoded bytes and everything
 * else to GlideImageUtils. The two overloads differ only in passing an error or placeholder
 * resource to Glide.
 */
package com.belviro.android.chci.release;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.base_library.utils.ImageLoadUtil;

public class ReleaseUitls {

    /**
     * 图片加载
     */
    public static void loadImages(Context context, String url, int placeErrorId, ImageView view) {
        if (isBase64Img(url)) {
            // Decodes the text after the first comma, which is the payload that follows the
            // "base64," marker; the resource id is used only on the Glide path.
            byte[] decode = Base64.decode(url.split(",")[1], Base64.DEFAULT);
            ImageLoadUtil.INSTANCE.load(context, decode, view);
        } else {
            GlideImageUtils.loadImage(context, url, placeErrorId, view);
        }
    }

    /**
     * 图片加载
     */
    public static void loadImages(Context context, String url, ImageView view) {
        if (isBase64Img(url)) {
            byte[] decode = Base64.decode(url.split(",")[1], Base64.DEFAULT);
            ImageLoadUtil.INSTANCE.load(context, decode, view);
        } else {
            GlideImageUtils.loadImage(context, url, view);
        }
    }


    //根据开头字符判断是不是base64编码的图片
    private static boolean isBase64Img(String imgurl) {
        // Only these three prefixes count; null or empty input and other types such as image/jpeg
        // go to Glide.
        if (!TextUtils.isEmpty(imgurl) && (imgurl.startsWith("data:image/png;base64,")
                || imgurl.startsWith("data:image/*;base64,") || imgurl.startsWith("data:image/jpg;base64,"))) {
            return true;
        } else {
            return false;
        }
    }

}
