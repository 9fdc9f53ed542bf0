/*
 * Fills each product cell from a CommodityVo, loading the image through xUtils by its URL.
 */
package com.belviro.android.mall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.mall.entity.CommodityVo;

import org.xutils.x;

import java.util.List;

/**
 * Product grid of a shop (its home, its categories, its search): image, name and price.
 */
public class CommodityAdapter extends BaseQuickAdapter<CommodityVo, BaseViewHolder> {

    public CommodityAdapter(List<CommodityVo> data) {
        super(R.layout.item_commodity_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityVo item) {
        helper.setText(R.id.tv_commodity_name, item.getProName());
        // A null price leaves just the currency sign, giving "￥" rather than "￥null".
        helper.setText(R.id.tv_commodity_price, "￥" + (item.getSellPrice() == null ? "" : item.getSellPrice()));
        ImageView iv = helper.getView(R.id.iv_commodity_img);
        x.image().bind(iv, item.getProImage());
    }
}
