/*
 * Binds each Advert into an advert_main_item row. The row shows yesterday's show, click and cost
 * figures and the image count. It also shows a bidding toggle whose icon and color follow the
 * status, and a left label chosen by type. Only the toggle view reports clicks back through the
 * adapter. Views are recycled, so cases not matched here keep whatever the row showed before.
 */
package com.belviro.android.advertisement.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.advertisement.dto.Advert;

import java.util.List;

public class AdvertisementAdapter extends BaseQuickAdapter<Advert, BaseViewHolder> {

    private Drawable open;
    private Drawable close;

    public AdvertisementAdapter(List<Advert> list) {
        super(R.layout.advert_main_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Advert item) {
        // Both drawables are loaded again on every bind. setCompoundDrawables draws using each
        // drawable's own bounds, so the bounds are set to the minimum size; without them the icons
        // would not appear.
        open = mContext.getResources().getDrawable(R.mipmap.price_open);
        open.setBounds(0, 0, open.getMinimumWidth(), open.getMinimumHeight());
        close = mContext.getResources().getDrawable(R.mipmap.price_close);
        close.setBounds(0, 0, close.getMinimumWidth(), close.getMinimumHeight());
        helper.setText(R.id.tv_to_show_num, item.getYesterdayShow());
        helper.setText(R.id.tv_click_num, item.getYesterdayClick());
        helper.setText(R.id.tv_consumption_num, item.getYesterdayCost());
        helper.setText(R.id.tv_originality_num, item.getImageCount());
        // Lets the adapter's child-click listener receive taps on the toggle.
        helper.addOnClickListener(R.id.advert_top_right);
        TextView topRight = helper.getView(R.id.advert_top_right);
        topRight.setText(mContext.getString(R.string.competitive_bidding));
        // Status 0 shows the close icon and the aaaaaa color, and status 1 shows the open icon and
        // the c2cd560 color. Any other value leaves the recycled row's previous icon and color.
        switch (item.getStatus()) {
            case 0:
                topRight.setCompoundDrawables(null, null, close, null);
                topRight.setTextColor(mContext.getResources().getColor(R.color.aaaaaa));
                break;
            case 1:
                topRight.setCompoundDrawables(null, null, open, null);
                topRight.setTextColor(mContext.getResources().getColor(R.color.c2cd560));
                break;
        }

        // Types 1 and 2 show the toggle. Type 3 hides it with INVISIBLE, so it still takes up its
        // space. Other types keep the label and visibility from the view's previous binding.
        if (item.getType() == 1) {
            helper.setText(R.id.advert_top_left, mContext.getString(R.string.promotion_website));
            topRight.setVisibility(View.VISIBLE);
        } else if (item.getType() == 2) {
            helper.setText(R.id.advert_top_left, mContext.getString(R.string.promotion_shop));
            topRight.setVisibility(View.VISIBLE);
        } else if (item.getType() == 3) {
            helper.setText(R.id.advert_top_left, mContext.getString(R.string.promotion_custom));
            topRight.setVisibility(View.INVISIBLE);
        }
    }
}
