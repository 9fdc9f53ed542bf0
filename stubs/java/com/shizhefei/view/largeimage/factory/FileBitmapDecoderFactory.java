// Small working replacement for LargeImageView's com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory:
// names an image file and decodes it, scaled down by a sample size.
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class FileBitmapDecoderFactory {
    private final String path;

    public FileBitmapDecoderFactory(File file) {
        this.path = file == null ? null : file.getAbsolutePath();
    }

    public FileBitmapDecoderFactory(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** Width and height of the image, {0, 0} when it cannot be read. */
    public int[] getImageInfo() {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, o);
        }
        return new int[]{Math.max(o.outWidth, 0), Math.max(o.outHeight, 0)};
    }

    public Bitmap decode(int sampleSize) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(path, o);
    }
}
