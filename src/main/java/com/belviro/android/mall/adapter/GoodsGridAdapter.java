/*
 * Binds each ProDetail into a recycled grid cell, loading the image with xUtils and choosing the
 * collect icon from isCollect. The two buttons forward the bound item to the single SaveOrAddGoods
 * listener, which is read at click time, so a listener set after binding still receives taps. The
 * adapter does not change isCollect itself; the list must be updated and notifyDataSetChanged
 * called for the icon to flip.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.mall.entity.ProDetail;

import java.util.List;

import org.xutils.x;

/**
 * "Guess you like" grid of the goods page: image, name, price, and buttons to collect the goods
 * and to add it to the cart, handed to the SaveOrAddGoods listener.
 */
public class GoodsGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<ProDetail> list;
    /**
     * Optional; taps are ignored while it is null.
     */
    private SaveOrAddGoods onclicked;

    public interface SaveOrAddGoods {
        void saveGoods(ProDetail goodsDetailMoreEntity);

        void addGoodsTocart(ProDetail goodsDetailMoreEntity);
    }

    public GoodsGridAdapter(Context context, List<ProDetail> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnclicked(SaveOrAddGoods onclicked) {
        this.onclicked = onclicked;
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
            convertView = View.inflate(context, R.layout.mall_goods_grid_item, null);
        }
        // final so the click listeners below capture this row's item; a recycled cell gets new
        // listeners on each bind, so it never reports an item from an earlier row.
        final ProDetail item = list.get(position);
        ImageView ivImage = convertView.findViewById(R.id.iv_goods_grid_img);
        TextView tvName = convertView.findViewById(R.id.tv_goods_grid_name);
        TextView tvPrice = convertView.findViewById(R.id.tv_goods_grid_price);
        ImageView ivSave = convertView.findViewById(R.id.iv_goods_grid_save);
        ImageView ivCart = convertView.findViewById(R.id.iv_goods_grid_cart);
        x.image().bind(ivImage, item.getImage());
        tvName.setText(item.getName());
        tvPrice.setText("￥" + item.getSellPrice());
        // Only the exact string "1" shows the pressed icon; any other value, including null, shows
        // the plain one.
        ivSave.setImageResource("1".equals(item.getIsCollect()) ? R.mipmap.collection_press : R.mipmap.collection);
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclicked != null) {
                    onclicked.saveGoods(item);
                }
            }
        });
        ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclicked != null) {
                    onclicked.addGoodsTocart(item);
                }
            }
        });
        return convertView;
    }
}
