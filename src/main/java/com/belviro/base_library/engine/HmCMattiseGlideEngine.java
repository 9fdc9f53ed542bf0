/*
 * Feeds Matisse's picker grid and preview through Glide. Thumbnails are decoded as bitmaps into a
 * square of resize pixels and centre-cropped, full images keep the requested size, and GIFs are
 * loaded as animated GIFs.
 */
package com.belviro.base_library.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse's picture loading over Glide.
 */
public class HmCMattiseGlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap makes a GIF thumbnail show a still frame instead of playing.
        Glide.with(context).asBitmap().load(uri)
                .apply(new RequestOptions().placeholder(placeholder).override(resize, resize).centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // GIF thumbnails reuse the bitmap path, so they stay still in the grid.
        loadThumbnail(context, resize, placeholder, imageView, uri);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).apply(new RequestOptions().override(resizeX, resizeY)).into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context).asGif().load(uri).apply(new RequestOptions().override(resizeX, resizeY)).into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Tells Matisse that GIFs may be handed to loadGifImage for an animated preview.
        return true;
    }
}
