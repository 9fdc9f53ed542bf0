package com.belviro.android.common.util;

import org.xutils.image.ImageOptions;

/**
 * The xUtils image options of plain picture downloads.
 */
public class ImageOptionsUtils {

    public static ImageOptions getImageOptions() {
        return ImageOptions.DEFAULT;
    }
}
