package com.belviro.android.hmt.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Data-binding adapters of the real-name screen.
 */
public class DataBindingCustomAdapter {

    /** Shows the picture at url (a path or an address); nothing when empty. */
    public static void loadImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
