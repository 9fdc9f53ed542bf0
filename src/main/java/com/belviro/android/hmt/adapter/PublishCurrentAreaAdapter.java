/*
 * Draws the current area path as a horizontal breadcrumb, one row per level taken from getData().
 */
package com.belviro.android.hmt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.PublishSelectedAreaVo;

public class PublishCurrentAreaAdapter extends BaseQuickAdapter<PublishSelectedAreaVo,BaseViewHolder> {


    public PublishCurrentAreaAdapter() {
        super(R.layout.item_publish_current_area_layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishSelectedAreaVo addressChildHost) {
        int endestColor = mContext.getResources().getColor(R.color.c3098FE);
        int lastColor = mContext.getResources().getColor(R.color.aaaaaa);
        // The first row shows its name alone and later rows get a " > " prefix, so rows A, B, C
        // read "A > B > C".
        helper.setText(R.id.tv_current_area,helper.getAdapterPosition() == 0? addressChildHost.getCurrentPath():" > "+addressChildHost.getCurrentPath());
        // Only the last row gets color c3098FE; every earlier row uses aaaaaa.
        helper.setTextColor(R.id.tv_current_area,helper.getAdapterPosition() == getData().size()-1?endestColor : lastColor);

    }
}
