/*
 * Lists advertisement image sizes as width-by-height labels that stay clickable until that size
 * has been uploaded.
 */
package com.belviro.android.hmt.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.advertisement.dto.EditImage;

public class AdsImageSizesAdapter extends BaseQuickAdapter<EditImage, BaseViewHolder> {
    public AdsImageSizesAdapter() {
        super(R.layout.item_ads_image_size_layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, EditImage item) {
        TextView mTvImageSize = helper.getView(R.id.tv_image_size);
        StringBuffer stringBuffer = new StringBuffer();
        // The label reads width, "x", height, e.g. 750x300.
        stringBuffer.append(item.getWidth());
        stringBuffer.append("x");
        stringBuffer.append(item.getHeight());
        helper.setText(R.id.tv_image_size, stringBuffer.toString());
        // Sizes already uploaded are shown disabled.
        mTvImageSize.setEnabled(!item.ifUploaded());

        // Taps on the label are reported through the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_image_size);
    }
}
