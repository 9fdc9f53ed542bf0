/*
 * Lists the areas picked for publishing, each row with an icon for its scope and its path, plus a
 * delete button whose taps reach the host's item-child click listener.
 */
package com.belviro.android.hmt.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.PublishSelectedAreaVo;

public class PublishAreaSelectedAdapter extends BaseQuickAdapter<PublishSelectedAreaVo, BaseViewHolder> {
    public PublishAreaSelectedAdapter() {
        super(R.layout.item_publish_selected_area_layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishSelectedAreaVo item) {
        ImageView mSelectedAreaType = helper.getView(R.id.iv_selected_area_type);
        // includeSub 0 shows the only-this-area icon; any other value shows the contains-sub-areas
        // icon.
        mSelectedAreaType.setImageResource(item.getIncludeSub() == 0 ? R.mipmap.icon_only_area_selected_big : R.mipmap.icon_contains_area_selected_big);
        // Path segments joined by '-' are shown as a breadcrumb, so "A-B-C" reads "A > B > C".
        helper.setText(R.id.tv_selected_area,item.getAreaPath().replaceAll("-"," > "))
                .addOnClickListener(R.id.iv_delete_area);



    }
}
