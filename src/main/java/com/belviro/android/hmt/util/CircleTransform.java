/*
 * Crops each picture round through BitmapUtils.getCircularBitmap with no padding; the key "circle"
 * keeps these results apart in Picasso's cache.
 */
package com.belviro.android.hmt.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation: a round crop of the picture.
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = BitmapUtils.getCircularBitmap(source, 0);
        // Picasso expects the source to be recycled when a new bitmap is returned.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "circle";
    }
}
