/*
 * Binds each image entry to a thumbnail cell and dims every cell except the one at currentPos,
 * which the pager's owner updates through setCurrentPos.
 */
package com.belviro.android.mall.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.belviro.android.circle.release.CircleImageVo;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;

/**
 * Thumbnail strip under the image pager; the thumbnail of the current page is fully opaque, the
 * others dimmed.
 */
public class CircleImageIndicatorAdapter extends BaseQuickAdapter<CircleImageVo, BaseViewHolder> {
    /**
     * Layout position of the opaque thumbnail; it starts at 0, so the first cell is highlighted
     * before any setCurrentPos call.
     */
    private int currentPos;

    public CircleImageIndicatorAdapter() {
        super(R.layout.item_circle_image_indicator, null);
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
        // Rebinds every cell, because both the old and the new highlighted cells need their alpha
        // changed.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleImageVo item) {
        ImageView iv = helper.getView(R.id.iv_indicator_image);
        // A local path wins; the network URL is used only when the local one is null or empty.
        String url = TextUtils.isEmpty(item.getLocalUrl()) ? item.getNetUrl() : item.getLocalUrl();
        GlideImageUtils.loadImage(mContext, url, R.mipmap.head_loading, iv);
        iv.setAlpha(helper.getLayoutPosition() == currentPos ? 1f : 0.4f);
    }
}
