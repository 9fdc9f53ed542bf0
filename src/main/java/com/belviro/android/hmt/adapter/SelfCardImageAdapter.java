/*
 * Shows SelfCardImageVo items as fixed-size image tiles. Every item view is resized to the width
 * and height given at construction. The image comes from the video frame URL when it is non-empty
 * and from the card picture URL otherwise. A play icon appears only for items with a non-empty
 * video URL.
 */
package com.belviro.android.hmt.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.data.SelfCardImageVo;
import com.belviro.android.hmt.im.utils.GlideImageUtils;

public class SelfCardImageAdapter extends BaseQuickAdapter<SelfCardImageVo, BaseViewHolder> {

    private int mWidth;
    private int mHeight;
    public SelfCardImageAdapter(int width, int height) {
        super(R.layout.item_self_card_image_layout, null);
        mWidth = width;
        mHeight = height;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelfCardImageVo item) {

        // The layout params are overwritten on every bind, so recycled views always take the
        // constructor size, in pixels.
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = mHeight;
        helper.itemView.setLayoutParams(layoutParams);

        String ivUrl = item.getCardPicUrl();
        // A video item with frame URL "f" and picture URL "p" loads "f"; an item with a null or
        // empty frame URL loads "p".
        if (item.getVideoFrameUrl() != null && !item.getVideoFrameUrl().isEmpty()){
            ivUrl = item.getVideoFrameUrl();
        }
        helper.setVisible(R.id.iv_play_video, item.getVideoUrl() != null && !item.getVideoUrl().isEmpty());
        GlideImageUtils.loadImage2(mContext, ivUrl, (ImageView) helper.getView(R.id.iv_image));
    }
}
