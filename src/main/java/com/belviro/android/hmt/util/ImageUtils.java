/*
 * Loads an image URL into an ImageView through the xUtils image loader, using circular cropping,
 * head placeholder drawables and memory caching. It greys the image out when the subject is
 * offline. Both methods use the same callback logic: the cached drawable and the network drawable
 * each get a color filter with saturation 0 when offline or 1 when online. They differ only in
 * that circleHead also sets FIT_CENTER scaling.
 */
package com.belviro.android.hmt.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.example.com.belviro.R;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageUtils {

    /**
     * isOnline is a Boolean that is unboxed inside the callbacks, so passing null throws a
     * NullPointerException when an image arrives.
     */
    public static void circleHead(ImageView imageView, String src, Boolean isOnline) {
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.head_loading)
                .setFailureDrawableId(R.mipmap.head_default)
                .setUseMemCache(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setCircular(true)
                .build();
        x.image().bind(imageView, src, imageOptions, new Callback.CacheCallback<Drawable>() {

            // 离线时去色显示
            ColorMatrix matrix = new ColorMatrix();

            @Override
            public boolean onCache(Drawable result) {
                //本地缓存
                if(!isOnline){
                    // Saturation 0 turns each pixel grey. Saturation 1 is the identity matrix, so
                    // an online head shows in full color even though a filter is still set.
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    result.setColorFilter(filter);
                } else {
                    matrix.setSaturation(1);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    result.setColorFilter(filter);
                }
                return true;//返回true先显示本地，如果服务器端相同则不再反复加载了，返回false则
                //本地虽然有缓存，先显示服务器端，然后再显示本地
            }

            @Override
            public void onSuccess(Drawable result) {
                //网络回调
                if(!isOnline){
                    // Network results get the same filter as cached ones, so the look matches
                    // whichever source supplies the image.
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    result.setColorFilter(filter);
                } else {
                    matrix.setSaturation(1);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    result.setColorFilter(filter);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Same loading and greying as circleHead, but no scale type is set, so the loader's default
     * scaling applies.
     */
    public static void imgStataSet(ImageView imageView, String src, Boolean isOnline) {
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.head_loading)
                .setFailureDrawableId(R.mipmap.head_default)
                .setUseMemCache(true)
                .setCircular(true)
                .build();
        x.image().bind(imageView, src, imageOptions, new Callback.CacheCallback<Drawable>() {

            // 离线时去色显示
            ColorMatrix matrix = new ColorMatrix();

            @Override
            public boolean onCache(Drawable result) {
                //本地缓存
                if(!isOnline){
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    result.setColorFilter(filter);
                } else {
                    matrix.setSaturation(1);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    result.setColorFilter(filter);
                }
                return true;//返回true先显示本地，如果服务器端相同则不再反复加载了，返回false则
                //本地虽然有缓存，先显示服务器端，然后再显示本地
            }

            @Override
            public void onSuccess(Drawable result) {
                //网络回调
                if(!isOnline){
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    result.setColorFilter(filter);
                } else {
                    matrix.setSaturation(1);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    result.setColorFilter(filter);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
