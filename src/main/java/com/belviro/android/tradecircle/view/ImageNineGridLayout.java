/*
 * Nine-grid image layout that loads its images through Glide and forwards taps to a listener set
 * from outside. displayOneImage waits for the drawable, sizes the view from the drawable's own
 * proportions and then shows it. displayImage loads straight into the view with placeholder and
 * error images.
 */
package com.belviro.android.tradecircle.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.com.belviro.R;
import com.belviro.android.hmt.im.utils.GlideImageUtils;

import java.util.List;

public class ImageNineGridLayout extends NineGridLayout {

    /**
     * Receiver of image taps. It must be set before any image is tapped, because onClickImage
     * calls it without a null check.
     */
    private clickNineLayoutImage clickNineLayoutImage;

    protected static final int MAX_W_H_RATIO = 3;

    public ImageNineGridLayout(Context context) {
        super(context);
    }

    public ImageNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean displayOneImage(final RatioImageView imageView, String url, final int parentWidth) {
        // A CustomTarget is used so the drawable's intrinsic size is known before the view's size
        // is set.
        Glide.with(mContext).load(url).placeholder(R.mipmap.loading).error(R.mipmap.load_failure).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                int w = resource.getIntrinsicWidth();
                int h = resource.getIntrinsicHeight();

                int imageW;
                int imageH;
                // Width is half of parentWidth for square and tall images and two thirds for wide
                // ones, and height keeps the aspect ratio. With parentWidth 900: 400x200 gives
                // 600x300, 300x300 gives 450x450, and 100x500 gives 450x2250. A positive intrinsic
                // width is required.
                if (h > w * 3) {//高大于宽的3倍，宽为parentWidth的 1 / 2
                    imageW = parentWidth / 2;
                    imageH = imageW * h / w;
                } else if (h < w) {//等比例压缩，宽为parentWidth的 2 / 3
                    imageW = parentWidth * 2 / 3;
                    imageH = imageW * h / w;
                } else {//等比例缩放，宽为parentWidth的 1 / 2
                    imageW = parentWidth / 2;
                    imageH = imageW * h / w;
                }
                setOneImageLayoutParams(imageView, imageW, imageH);
                imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
        return false;
    }

    @Override
    protected void displayImage(RatioImageView imageView, String url) {
        GlideImageUtils.loadImage(mContext, url, R.mipmap.loading, R.mipmap.load_failure, imageView);
    }

    @Override
    protected void onClickImage(int i, String url, List<String> urlList) {
        // Passes the tapped index and the whole URL list; the tapped URL itself is not forwarded.
        clickNineLayoutImage.clickImage(i, urlList);
    }

    public void setClickNineLayoutImage(clickNineLayoutImage clickNineLayoutImage) {
        this.clickNineLayoutImage = clickNineLayoutImage;
    }

    public interface clickNineLayoutImage {
        void clickImage(int i, List<String> strings);
    }
}
