/*
 * Binds a planet track row: the label text and one of three planet icons, picked by the item's
 * flag.
 */
package com.belviro.android.mallnew.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.mallnew.vo.PlanetTrackVo;

public class PlanetTrackAdapter extends BaseQuickAdapter<PlanetTrackVo, BaseViewHolder>{

    public PlanetTrackAdapter() {
        super(R.layout.item_mall_planet_track_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanetTrackVo item) {
        int resImg = R.mipmap.icon_planet_yellow;
        // A flag of 4 gives 1 and the pink icon. A negative flag such as -1 gives a negative
        // remainder, falls to default and keeps the yellow icon set above.
        switch (item.getFlag() % 3) {
            case 0:
                resImg = R.mipmap.icon_planet_yellow;
                break;
            case 1:
                resImg = R.mipmap.icon_planet_pink;
                break;
            case 2:
                resImg = R.mipmap.icon_planet_blue;
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_track_classify, item.getLabel())
        .setImageResource(R.id.iv_track, resImg);
    }
}
