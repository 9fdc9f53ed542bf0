/*
 * Binds each KQBeanVo to a row showing its kqname. The item whose show flag is true gets a visible
 * large icon and a blue label; every other row hides the icon and uses gray text. The list starts
 * with null data and is filled later through the base adapter.
 */
package com.belviro.android.hmt.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.KQBeanVo;

public class RegionGroupSwitchAdapter extends BaseQuickAdapter<KQBeanVo, BaseViewHolder> {

    public RegionGroupSwitchAdapter() {
        super(R.layout.item_group_switch_locale, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, KQBeanVo item) {
        TextView name = helper.getView(R.id.tv_switch_name);
        ImageView ivLarge = helper.getView(R.id.iv_switch_large);
        name.setText(item.getKqname());
        // Both branches set visibility and color explicitly because rows are recycled, so a
        // highlighted row's icon and color never carry over into a reused row.
        if (item.getShow()){
            ivLarge.setVisibility(View.VISIBLE);
            name.setTextColor(Color.parseColor("#5c8efd"));
        }else {
            ivLarge.setVisibility(View.GONE);
            name.setTextColor(Color.parseColor("#999999"));

        }
    }
}
