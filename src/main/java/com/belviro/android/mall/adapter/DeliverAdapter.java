/*
 * Shows each DeliverInfo as an area line and a price line, recycling row views but looking up its
 * two TextViews on every bind. setSelectItem only stores the index; the caller must call
 * notifyDataSetChanged for the red highlight to move.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.mall.entity.DeliverInfo;

import java.util.List;

/**
 * Delivery areas of a product with their terms (type 1 free, type 2 a price with a free-shipping
 * quota). The row set with setSelectItem is drawn in red.
 */
public class DeliverAdapter extends BaseAdapter {
    private final Context context;
    private final List<DeliverInfo> list;
    /**
     * -1 matches no position, so no row is red until setSelectItem is called.
     */
    private int selectItem = -1;

    public DeliverAdapter(Context context, List<DeliverInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mall_deliver_item, null);
        }
        TextView tvArea = convertView.findViewById(R.id.tv_deliver_area);
        TextView tvPrice = convertView.findViewById(R.id.tv_deliver_price);
        DeliverInfo info = list.get(position);
        tvArea.setText(info.getAreaName());
        // Appending "" turns any type value into text, so a type of 1 or "1" both mean free
        // delivery; a null type becomes "null" and falls to the price branch.
        if ("1".equals(info.getType() + "")) {
            tvPrice.setText("免费配送");
        } else {
            // For price 5 and quota 99 this reads "5元（满99元包邮）".
            tvPrice.setText(info.getPrice() + "元（满" + info.getQuota() + "元包邮）");
        }
        // Both texts are colored on every bind, so a recycled row that was red turns back to grey.
        int color = position == selectItem ? Color.parseColor("#EC2727") : Color.parseColor("#333333");
        tvArea.setTextColor(color);
        tvPrice.setTextColor(color);
        return convertView;
    }
}
