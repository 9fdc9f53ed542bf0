/*
 * Binds a village row with its space name, area path and cover image. The cover, name and area
 * views are all registered as child-click targets, so a tap on any of them reaches the adapter's
 * child-click listener. The adapter starts with no data.
 */
package com.belviro.android.mallnew.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.mallnew.vo.NetVillageVo;

public class VillageAdapter extends BaseQuickAdapter<NetVillageVo, BaseViewHolder>{

    public VillageAdapter() {
        super(R.layout.item_mall_village_layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, NetVillageVo item) {
        helper.setText(R.id.tv_net_name,item.getSpaceName())
                .setText(R.id.tv_net_village, item.getAreaPath())
                .addOnClickListener(R.id.iv_net_cover)
                .addOnClickListener(R.id.tv_net_name)
                .addOnClickListener(R.id.tv_net_village);
        ImageView ivNetCover = helper.getView(R.id.iv_net_cover);
        // Passes the same mipmap for both drawable arguments of the image loader.
        ImageUtils.loadImg(mContext, ivNetCover, item.getImageSrc(), R.mipmap.info_background2, R.mipmap.info_background2);
    }
}
