// Small working replacement for com.shizhefei.view.largeimage.LargeImageView (very large/long
// images): an ImageView that decodes the file sampled down to at most MAX_SIDE pixels a side and
// draws it with the scale set by setScale, from the top-left.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

public class LargeImageView extends ImageView {
    private static final int MAX_SIDE = 4096;
    private float scale = 1f;
    private int sampleSize = 1;

    public LargeImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    public void setImage(FileBitmapDecoderFactory factory) {
        if (factory == null) {
            setImageBitmap(null);
            return;
        }
        int[] info = factory.getImageInfo();
        int longest = Math.max(info[0], info[1]);
        sampleSize = 1;
        while (longest / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        Bitmap bitmap = factory.decode(sampleSize);
        setImageBitmap(bitmap);
        applyScale();
    }

    public void setScale(float scale) {
        this.scale = scale > 0 ? scale : 1f;
        applyScale();
    }

    public float getScale() {
        return scale;
    }

    private void applyScale() {
        Matrix m = new Matrix();
        m.setScale(scale * sampleSize, scale * sampleSize);
        setImageMatrix(m);
    }
}
