/*
 * Shows each AddressChildHost's text in a recycled row and paints the selected row with the mid_bg
 * color and the others white. setList and setSelectItem only replace state; the caller's
 * notifyDataSetChanged then redraws every visible row.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.mall.entity.AddressChildHost;

import java.util.List;

/**
 * Area choices of the first-run area guide (GuideActivty), as SelectAddressListAdapter does for
 * the area switcher: the row set with setSelectItem is highlighted. Call notifyDataSetChanged
 * after setList or setSelectItem.
 */
public class SelectAddressGuideAdapter extends BaseAdapter {
    private final Context context;
    /**
     * -1 means nothing is selected, so every row starts white.
     */
    private int selectItem = -1;
    private List<AddressChildHost> list;

    public SelectAddressGuideAdapter(Context context, List<AddressChildHost> list) {
        this.context = context;
        this.list = list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_list, null);
        }
        TextView textView = convertView.findViewById(R.id.addressName);
        textView.setText(list.get(position).getText());
        // The background is set on each bind, so a recycled row that was highlighted returns to
        // white.
        convertView.setBackgroundColor(context.getResources().getColor(position == selectItem ? R.color.mid_bg : R.color.white));
        return convertView;
    }

    /**
     * Replaces the list reference; a null list shows no rows because getCount treats it as empty.
     */
    public void setList(List<AddressChildHost> list) {
        this.list = list;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
