/*
 * Lists nearby places from a MyPoiItem list. Each row is built in code once and then reused
 * through its ViewHolder tag. Whether a row shows the tick has two sources: selectedPostion wins
 * when it is above -1, otherwise each item's own isSelect flag decides.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.MyPoiItem;

import java.util.List;

/**
 * Places near the chosen point: name, address, and a tick on the selected row. Each row's
 * ViewHolder is its tag, so the screen can move the tick itself.
 */
public class LocationListAdapter extends BaseAdapter {

    private final Context context;
    private final List<MyPoiItem> list;
    /**
     * -1 means no explicit choice, so the items' isSelect flags decide.
     */
    private int selectedPostion = -1;

    public LocationListAdapter(Context context, List<MyPoiItem> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Does not refresh the list, so the caller must notify the adapter or move the tick through
     * the row's ViewHolder.
     */
    public void setSelectedPostion(int selectedPostion) {
        this.selectedPostion = selectedPostion;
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
        ViewHolder holder;
        // A non-null convertView is assumed to be a row built here, with a ViewHolder as its tag.
        if (convertView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (12 * density);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            holder = new ViewHolder();
            holder.tvName = new TextView(context);
            holder.tvName.setTextColor(Color.BLACK);
            holder.tvAddress = new TextView(context);
            holder.tvAddress.setTextColor(Color.GRAY);
            texts.addView(holder.tvName);
            texts.addView(holder.tvAddress);
            // Zero width with weight 1 lets the texts take all the space left after the 20dp tick.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.ivSelect = new ImageView(context);
            // The tick image is set once, and binding only switches its visibility.
            holder.ivSelect.setImageResource(R.mipmap.blue_selected);
            row.addView(holder.ivSelect, new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density)));
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyPoiItem item = list.get(position);
        PoiItem poiItem = item.getPoiItem();
        // A row whose PoiItem is null still shows, with blank texts.
        holder.tvName.setText(poiItem == null ? "" : poiItem.getTitle());
        holder.tvAddress.setText(poiItem == null ? "" : poiItem.getSnippet());
        // For example, with selectedPostion 2 only row 2 is ticked, even if item 0 has isSelect
        // true. With -1, each item's flag is used.
        boolean selected = selectedPostion > -1 ? position == selectedPostion : item.isSelect();
        holder.ivSelect.setVisibility(selected ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Public fields let the screen reach a row's views through getTag to move the tick.
     */
    public static class ViewHolder {
        public TextView tvName;
        public TextView tvAddress;
        public ImageView ivSelect;
    }
}
