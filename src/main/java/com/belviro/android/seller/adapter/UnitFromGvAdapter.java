/*
 * Shows each string of a caller-owned list as a centered, padded TextView in a grid, building the
 * views in code rather than from a layout.
 */
package com.belviro.android.seller.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Grid of the common units of measure offered when releasing a product; getItem gives the unit.
 */
public class UnitFromGvAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;

    public UnitFromGvAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        // Reuses the recycled view only when it is a TextView; otherwise it builds a new one,
        // which also covers a null convertView.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setGravity(Gravity.CENTER);
        // The 8dp padding is converted to pixels and truncated: at density 2.75 it gives 22 px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(list.get(position));
        return tv;
    }
}
