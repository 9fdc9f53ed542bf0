/*
 * Binds each brand store row: the address in the auto-splitting text view, the name, a formatted
 * distance and a rounded cover image. Taps on the navigation icon are routed to the adapter's
 * child-click listener. The adapter starts with no data and is filled later.
 */
package com.belviro.android.mallnew.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.mallnew.vo.BrandStoreVo;
import com.belviro.android.news.view.AutoSplitTextView;

public class BrandStoreAdapter extends BaseQuickAdapter<BrandStoreVo, BaseViewHolder>{

    public BrandStoreAdapter() {
        super(R.layout.item_mall_brand_store_layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandStoreVo item) {
        AutoSplitTextView tvStoreAddress = helper.getView(R.id.tv_store_address);
        tvStoreAddress.setText(item.getAddress());
        // Distances below 1 are multiplied by 1000 and given an m suffix, others keep a km suffix,
        // so a distance of 0.5 is shown in metres as 500.
        helper.setText(R.id.tv_stroe_name,item.getStoreName())
        .setText(R.id.tv_distance, item.getDistance() < 1 ?(item.getDistance()*1000 + "m") : (item.getDistance() + "km"))
                .addOnClickListener(R.id.iv_navi);
        // A distance of -1 marks a store with no distance: both the distance text and the
        // navigation icon are hidden, which also hides the metre text that -1 would otherwise
        // produce.
        boolean isDistance = item.getDistance() != -1;
        helper.setVisible(R.id.tv_distance, isDistance)
                .setVisible(R.id.iv_navi, isDistance);
        ImageView ivStore = helper.getView(R.id.iv_stroe_cover);
        ImageUtils.loadRoundImg(mContext, ivStore, item.getStoreImage(), R.drawable.img_agri_loading_round, R.drawable.img_agri_loading_round);
    }
}
