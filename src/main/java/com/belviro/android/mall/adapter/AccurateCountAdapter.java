/*
 * Shows the product list in a grid. getView inflates a cell once, caches its four views in a
 * ViewHolder on the cell's tag, and on every call fills them from the ProductInfo at that
 * position. Images are bound through xUtils with fade-in options built once in the constructor.
 * The list is kept by reference, so the caller's changes show after notifyDataSetChanged.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.mall.entity.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Grid of the "精准计量" (accurate count) goods: image, name, price per unit and price. Images fade
 * in over 300 ms.
 */
public class AccurateCountAdapter extends BaseAdapter {
    private final Context context;
    private final List<ProductInfo> list;
    private final ImageOptions imageOptions;

    public AccurateCountAdapter(Context context, List<ProductInfo> list) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.list = list == null ? new ArrayList<ProductInfo>() : list;
        // Alpha from 0.1 to 1.0 over 300 ms; the one options object is shared by every image bind.
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(300);
        imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setAnimation(animation).setConfig(null).build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no view is recycled; a recycled view already carries its holder in
        // its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.mall_gridview_item2, null);
            holder.imageview = convertView.findViewById(R.id.iv_accurate);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvUnit = convertView.findViewById(R.id.tv_unit);
            holder.tvSellPrice = convertView.findViewById(R.id.tv_sell_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every view is set on each call, since a recycled cell still shows its previous item.
        ProductInfo info = list.get(position);
        x.image().bind(holder.imageview, info.getImage(), imageOptions);
        holder.tvName.setText(info.getName());
        // Price and unit joined by a slash: price 12.5 and unit "kg" give "12.5/kg".
        holder.tvUnit.setText(info.getSellPrice() + "/" + info.getUnit());
        // Prefixed with the currency sign, so 12.5 shows as "￥12.5".
        holder.tvSellPrice.setText("￥" + info.getSellPrice());
        return convertView;
    }

    static class ViewHolder {
        ImageView imageview;
        TextView tvName;
        TextView tvUnit;
        TextView tvSellPrice;
    }
}
