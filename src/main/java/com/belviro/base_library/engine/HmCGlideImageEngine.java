/*
 * Loads a URL into an ImageView through Glide, with the request tied to the given context's
 * lifecycle.
 */
package com.belviro.base_library.engine;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * HmCImageEngine over Glide.
 */
public class HmCGlideImageEngine implements HmCImageEngine {

    @Override
    public void loadImage(Context context, String url, int placeholder, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        // A placeholder of 0 means no placeholder and no error image; otherwise the same resource
        // shows while loading and on failure.
        if (placeholder != 0) options = options.placeholder(placeholder).error(placeholder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
