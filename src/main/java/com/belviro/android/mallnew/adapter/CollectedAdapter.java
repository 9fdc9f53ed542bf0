/*
 * Shows collected stores in the brand store row layout, filling only the address, name and cover
 * image. The distance and navigation views keep whatever state the layout gives them. The cover
 * comes through the Glide-based helper, with a mipmap as its placeholder.
 */
package com.belviro.android.mallnew.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.mallnew.vo.CollectedVo;
import com.belviro.android.news.view.AutoSplitTextView;

import java.util.List;

public class CollectedAdapter extends BaseQuickAdapter<CollectedVo, BaseViewHolder>{

    public CollectedAdapter(List<CollectedVo> data) {
        super(R.layout.item_mall_brand_store_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectedVo item) {
        AutoSplitTextView tvStoreAddress = helper.getView(R.id.tv_store_address);
        tvStoreAddress.setText(item.getAddress());
        helper.setText(R.id.tv_stroe_name,item.getName());
        ImageView ivStore = helper.getView(R.id.iv_stroe_cover);
        String storeImage = item.getStoreImage();
        // The mipmap is the placeholder argument, and 8 is passed through unchanged to the helper.
        GlideImageUtils.loadRoundImage(mContext, storeImage, R.mipmap.iamge_hung_yun_store, 8, ivStore);
    }
}
