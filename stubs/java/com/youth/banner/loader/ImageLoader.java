/*
 * Small working replacement for Banner 1.4 (com.youth.banner, not served here): ImageLoader, pages are plain
 * ImageViews; the app's displayImage loads each item into one.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
