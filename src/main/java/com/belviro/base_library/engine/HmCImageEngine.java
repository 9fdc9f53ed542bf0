package com.belviro.base_library.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * How the collect SDK loads its pictures.
 */
public interface HmCImageEngine {

    void loadImage(Context context, String url, int placeholder, ImageView imageView);
}
