/*
 * Binds each string of the list, an image URL, to one cell of item_short_message and loads it into
 * that cell's ImageView through ImageLoadUtil; list order is cell order.
 */
package com.belviro.android.common.adapter;

import android.widget.ImageView;

import com.belviro.base_library.utils.ImageLoadUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;

import java.util.List;

/**
 * The four picture pieces of the rotate-to-verify SMS check; each cell shows one piece.
 */
public class ShortMessageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ShortMessageAdapter(List<String> data) {
        super(R.layout.item_short_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        ImageView imageView = helper.getView(R.id.iv_short_message_item);
        // Each bind loads the URL again, so a recycled cell shows its new picture and not the one
        // it held before.
        ImageLoadUtil.INSTANCE.load(mContext, url, imageView);
    }
}
