/*
 * Each public loader returns without doing anything when the context or the ImageView is null;
 * otherwise it builds one Glide request bound to that context and sends the result into the view.
 * options() is the shared step that turns the resource ids into RequestOptions, and the circle,
 * rounded-corner and bitmap loaders add their transform or size on top of it, while the GIF loader
 * uses none.
 */
package com.belviro.base_library.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Loads pictures into ImageViews through Glide: plain, as a bitmap, as a GIF, cropped to a circle
 * or with rounded corners. A placeholder/error resource of 0 means none.
 */
object ImageLoadUtil {

    private fun options(placeholder: Int, error: Int): RequestOptions {
        var options = RequestOptions()
        if (placeholder != 0) options = options.placeholder(placeholder)
        // The error image falls back to the placeholder: with placeholder p and error 0 a failed
        // load shows p, and with both 0 neither option is set.
        val err = if (error != 0) error else placeholder
        if (err != 0) options = options.error(err)
        return options
    }

    @JvmOverloads
    fun load(context: Context?, url: Any?, imageView: ImageView?, placeholder: Int = 0, error: Int = 0) {
        if (context == null || imageView == null) return
        Glide.with(context).load(url).apply(options(placeholder, error)).into(imageView)
    }

    @JvmOverloads
    fun loadAsBitmap(context: Context?, url: Any?, imageView: ImageView?, placeholder: Int = 0, width: Int = 0, height: Int = 0) {
        if (context == null || imageView == null) return
        // Passing 0 as the error id means a failed bitmap load shows the placeholder.
        var options = options(placeholder, 0)
        // The size is forced only when both sides are positive; otherwise Glide sizes to the view.
        if (width > 0 && height > 0) options = options.override(width, height)
        Glide.with(context).asBitmap().load(url).apply(options).into(imageView)
    }

    fun loadAsGif(context: Context?, url: Any?, imageView: ImageView?) {
        if (context == null || imageView == null) return
        Glide.with(context).asGif().load(url).into(imageView)
    }

    @JvmOverloads
    fun loadCircle(context: Context?, url: Any?, imageView: ImageView?, placeholder: Int = 0, error: Int = 0) {
        if (context == null || imageView == null) return
        Glide.with(context).load(url).apply(options(placeholder, error).circleCrop()).into(imageView)
    }

    @JvmOverloads
    fun loadFillet(context: Context?, url: Any?, imageView: ImageView?, radius: Int, placeholder: Int = 0, error: Int = 0) {
        if (context == null || imageView == null) return
        // The radius is in dp and scaled by screen density: radius 8 at density 2.75 gives 22 px,
        // and radius 0 becomes 1 px.
        val px = (radius * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        Glide.with(context).load(url)
            .apply(options(placeholder, error).transform(CenterCrop(), RoundedCorners(px)))
            .into(imageView)
    }
}
