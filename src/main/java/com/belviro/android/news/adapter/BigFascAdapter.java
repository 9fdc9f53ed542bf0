/*
 * Renders recommendation cards with a cover image scaled to a fixed column width, a circular
 * author avatar, a title and a user name. Each bind first cancels any cover load still pending on
 * that view and tints the cover with a palette colour as a placeholder. It then starts a Glide
 * load into a custom target that resizes the view when the image arrives. The target is stored as
 * a tag on the cover view, so the next bind of a recycled holder can find and clear it.
 */
package com.belviro.android.news.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.news.entity.InfoItemObj1;

/**
 * @Desc 魅力新村推荐Item适配器
 */
public class BigFascAdapter extends BaseQuickAdapter<InfoItemObj1,BaseViewHolder> {

    /**
     * Placeholder tint colours read from a resource array; each row picks one by its position, so
     * neighbouring cards differ.
     */
    private final int[] mIntArray;

    /**
     * Pixel width that every cover is laid out at; the cover height is derived from the image's
     * aspect ratio.
     */
    private int itemWidth;

    public BigFascAdapter(int itemWidth) {
        super(R.layout.news_fasc_item_new,null);
        this.itemWidth = itemWidth;
        mIntArray = NewApplication.instance.getResources().getIntArray(R.array.fasc_default_colors);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoItemObj1 infoItemObj1) {
        ImageView mIvCover = helper.getView(R.id.iv_fasc);
        ImageView mIvHead = helper.getView(R.id.iv_head);
        String userImg = infoItemObj1.getUserPic();
        if(userImg != null){
            // Avatar paths without "http:" or "https:" are treated as relative and get the login
            // host prefixed.
            userImg =  userImg.indexOf("http:")<0&&userImg.indexOf("https:")<0?MyApplication.LOGIN_HOST+userImg:userImg;
        }
        // Clearing the previous target stops an earlier request from finishing late and drawing
        // another item's cover into this recycled view.
        Object oldTarget = mIvCover.getTag(R.id.iv_fasc);
        if (oldTarget instanceof CustomTarget) {
            Glide.with(mContext).clear((CustomTarget<?>) oldTarget);
        }
        // Example: with a five-colour array, position 0 uses index 1 and position 4 uses index 0.
        mIvCover.setColorFilter(mIntArray[(helper.getAdapterPosition() + 1) % mIntArray.length]);
        CustomTarget<Drawable> coverTarget = Glide.with(mContext).asDrawable().load(infoItemObj1.getImageLinkFasc())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(
                new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<?
                            super Drawable> transition) {
                        mIvCover.clearColorFilter();
                        mIvCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();
                        // Scales the height by itemWidth over the intrinsic width; for example, an
                        // 800x600 image with itemWidth 400 gives 600 * 0.5 = 300.
                        height = (int)(height * (itemWidth / (width*1.0)));
                        ViewGroup.LayoutParams layoutParams = mIvCover.getLayoutParams();
                        layoutParams.width = itemWidth;
                        layoutParams.height = height;
                        mIvCover.setLayoutParams(layoutParams);
                        mIvCover.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        mIvCover.clearColorFilter();
                        mIvCover.setScaleType(ImageView.ScaleType.FIT_XY);
                        mIvCover.setImageResource(R.drawable.img_fasc_failure);
                    }

                    // Called when the request is cleared, such as on the next bind of this view;
                    // the failure image replaces the drawable that Glide no longer keeps valid.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        mIvCover.clearColorFilter();
                        mIvCover.setScaleType(ImageView.ScaleType.FIT_XY);
                        mIvCover.setImageResource(R.drawable.img_fasc_failure);
                    }
                }
        );
        mIvCover.setTag(R.id.iv_fasc, coverTarget);
        GlideImageUtils.loadCircleImage(mContext, userImg, mIvHead);

        helper.setText(R.id.tv_title, infoItemObj1.getTitle())
                .setText(R.id.tv_username,infoItemObj1.getUserName());
    }
}
