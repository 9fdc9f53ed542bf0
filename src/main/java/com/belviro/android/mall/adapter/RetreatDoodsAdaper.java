/*
 * Renders RetreatGoodsVo items through BaseQuickAdapter's convert callback as rows with the
 * product name, "x" plus the amount, an optional params line and a rounded snapshot image. The
 * adapter starts with null data, so items must be supplied later through the base adapter's data
 * methods.
 */
package com.belviro.android.mall.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.mall.entity.RetreatGoodsVo;

public class RetreatDoodsAdaper extends BaseQuickAdapter<RetreatGoodsVo, BaseViewHolder> {

    public RetreatDoodsAdaper() {
        super(R.layout.item_retreat_goods_layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RetreatGoodsVo item) {
        // Null or empty product params show as empty text.
        helper.setText(R.id.item_retreat_title, item.getProductName()).
                setText(R.id.item_retreat_num, "x" + item.getAmount()).
                setText(R.id.item_retreat_category, TextUtils.isEmpty(item.getProductParams()) ? "" : item.getProductParams());
        ImageView im = helper.getView(R.id.item_retreat_pic);
        String snapshotImg = item.getSnapshotImg();
        // Loads the snapshot image with a corner radius of 8.
        GlideImageUtils.loadRoundImage(mContext, snapshotImg, 8, im);

        // The divider is hidden on the first and last rows
        View view = helper.getView(R.id.item_retreat_line);
        // Both visibilities are set so recycled rows don't keep the old state. With three rows,
        // positions 0 and 2 hide the line and only 1 shows it; with a single row, position 0 hides
        // it.
        if (helper.getLayoutPosition() == 0 || helper.getLayoutPosition() == mData.size() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
