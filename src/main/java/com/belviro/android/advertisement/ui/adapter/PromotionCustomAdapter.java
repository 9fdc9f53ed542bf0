/*
 * Binds each Custom entry into an advert_custom_item row. The row shows the bidding label, the
 * title, the link, and an on/off label whose text, icon and color follow the status. The toggle,
 * delete and link views report clicks through the adapter. PromotionCustomActivity handles those
 * clicks by their view ids.
 */
package com.belviro.android.advertisement.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.advertisement.dto.Custom;

import java.util.List;

public class PromotionCustomAdapter extends BaseQuickAdapter<Custom, BaseViewHolder> {

    private Drawable open;
    private Drawable close;

    public PromotionCustomAdapter(List<Custom> list) {
        super(R.layout.advert_custom_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Custom item) {

        // Reloaded on every bind. Bounds are required because setCompoundDrawables draws using the
        // bounds set on each drawable.
        open = mContext.getResources().getDrawable(R.mipmap.price_open);
        open.setBounds(0, 0, open.getMinimumWidth(), open.getMinimumHeight());
        close = mContext.getResources().getDrawable(R.mipmap.price_close);
        close.setBounds(0, 0, close.getMinimumWidth(), close.getMinimumHeight());

        helper.setText(R.id.advert_top_left, mContext.getString(R.string.competitive_bidding));
        helper.setText(R.id.foldtext, item.getTitle());
        helper.setText(R.id.tv_promotion_value, item.getLink());
        // These three ids are the ones PromotionCustomActivity's child-click handler switches on.
        helper.addOnClickListener(R.id.advert_top_right);
        helper.addOnClickListener(R.id.custom_delete);
        helper.addOnClickListener(R.id.tv_promotion_value);
        TextView advertTopRight = helper.getView(R.id.advert_top_right);
        // Status 0 shows "未开启" with the close icon and the aaaaaa color, and status 1 shows "已开启"
        // with the open icon and the c2cd560 color. Any other value keeps the recycled view's
        // previous text, icon and color.
        switch (item.getStatus()) {
            case 0:
                advertTopRight.setText("未开启");
                advertTopRight.setCompoundDrawables(null, null, close, null);
                advertTopRight.setTextColor(mContext.getResources().getColor(R.color.aaaaaa));
                break;
            case 1:
                advertTopRight.setText("已开启");
                advertTopRight.setCompoundDrawables(null, null, open, null);
                advertTopRight.setTextColor(mContext.getResources().getColor(R.color.c2cd560));
                break;
        }
    }
}
