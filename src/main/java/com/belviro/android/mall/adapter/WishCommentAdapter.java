/*
 * Fills each reply row with the store name, text and date from the WishCommentDetail at its
 * position, reusing row views as the list scrolls.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.mall.entity.WishCommentDetail;

import java.util.List;

/**
 * Sellers' replies to a wish: shop, text and date. The list is the screen's own, so a
 * notifyDataSetChanged after adding a page shows it.
 */
public class WishCommentAdapter extends BaseAdapter {
    private final Context context;
    /**
     * A final reference: the list object cannot be swapped, so updates must change its contents in
     * place.
     */
    private final List<WishCommentDetail> list;
    private final TextView tvAddress;

    public WishCommentAdapter(Context context, List<WishCommentDetail> list, TextView tvAddress) {
        this.context = context;
        this.list = list;
        this.tvAddress = tvAddress;
    }

    @Override
    public int getCount() {
        // A null list yields no rows instead of throwing.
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
        // Only a fresh row is inflated; a recycled one has all three texts overwritten below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mall_wish_comment_item, null);
        }
        WishCommentDetail detail = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_wish_comment_store)).setText(detail.getStoreName());
        ((TextView) convertView.findViewById(R.id.tv_wish_comment_content)).setText(detail.getContent());
        ((TextView) convertView.findViewById(R.id.tv_wish_comment_date)).setText(detail.getCreateDate());
        return convertView;
    }
}
