/*
 * Ranks active area groups by adapter position: the top three rows get fire badge images and the
 * rest get a rank number. Each row also shows the group name with online and total member counts,
 * and its activity value.
 */
package com.belviro.android.hmt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.AreaGroupActiveVo;

public class RegionGroupHotAdapter extends BaseQuickAdapter<AreaGroupActiveVo, BaseViewHolder> {
    public RegionGroupHotAdapter() {
        super(R.layout.item_region_group_list,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaGroupActiveVo item) {

        ImageView ivNum= helper.getView(R.id.iv_num);
        TextView tvNum = helper.getView(R.id.tv_num);
        int adapterPosition = helper.getAdapterPosition();
        // Positions are zero-based: 0, 1 and 2 map to fire icons one, two and three, and from
        // position 3 on the text shows position + 1 (position 3 shows "4").
        if (adapterPosition > 2){//名次数字样式
            tvNum.setText(String.valueOf(adapterPosition+1));
            ivNum.setVisibility(View.GONE);
            tvNum.setVisibility(View.VISIBLE);
        }else {//红火样式
            if (adapterPosition == 0){ivNum.setImageResource(R.mipmap.icon_group_fire_one);}
            else if (adapterPosition == 1) ivNum.setImageResource(R.mipmap.icon_group_fire_two);
            else if (adapterPosition == 2) ivNum.setImageResource(R.mipmap.icon_group_fire_three);
            ivNum.setVisibility(View.VISIBLE);
            tvNum.setVisibility(View.GONE);
        }

        // The title reads name(online/total), so 12 of 50 online gives "X(12/50)" for a group
        // named X; tv_fire_num shows the activity value.
        helper.setText(R.id.tv_mame,item.getKqName()+"("+item.getOnlineNum()+"/"+item.getTotalNum()+")")
                .setText(R.id.tv_fire_num,String.valueOf(item.getActiveVal()));
    }
}
