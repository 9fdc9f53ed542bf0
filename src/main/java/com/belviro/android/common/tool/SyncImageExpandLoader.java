package com.belviro.android.common.tool;

import android.widget.ImageView;

import com.belviro.base_library.utils.ImageLoadUtil;

/**
 * Loads the head pictures of an expandable contact list.
 */
public class SyncImageExpandLoader {

    public void loadImage(ImageView imageView, String url, int placeholder) {
        ImageLoadUtil.INSTANCE.loadCircle(imageView.getContext(), url, imageView, placeholder);
    }
}
