/*
 * Shows AreaEntity items by name, inflating the same row layout for every position and writing the
 * name into whichever TextView id the caller passed in.
 */
package com.belviro.android.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.news.entity.AreaEntity;

import java.util.List;

/**
 * List of areas by name; textViewResourceId names the TextView of the row that shows the name.
 */
public class SelectAddressAdapter extends ArrayAdapter<AreaEntity> {
    private final int textViewResourceId;

    public SelectAddressAdapter(Context context, int textViewResourceId, List<AreaEntity> objects) {
        // Resource 0 is passed because the overridden getView inflates its own row layout.
        super(context, 0, objects);
        this.textViewResourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_select_address_news, parent, false);
        }
        TextView name = convertView.findViewById(textViewResourceId);
        AreaEntity area = getItem(position);
        // A null item shows an empty name instead of throwing.
        name.setText(area == null ? "" : area.getName());
        return convertView;
    }
}
