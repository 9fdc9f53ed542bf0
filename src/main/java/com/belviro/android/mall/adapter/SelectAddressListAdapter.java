/*
 * Shows AddressChildHost entries as text rows and highlights one selected position. getView reuses
 * convertView and keeps a ViewHolder in its tag, so a recycled row skips the view lookups.
 * setSelectItem and setList only store their value, so the caller must notify the adapter before
 * the change shows. The list must be non-null, because getCount calls size() on it.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.mall.entity.AddressChildHost;

import java.util.List;


public class SelectAddressListAdapter extends BaseAdapter {
    private Context context;
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;
    private List<AddressChildHost> list;
    public SelectAddressListAdapter(Context context, List<AddressChildHost> list) {
        this.context = context;
        this.list = list;
    }


    public int getCount() {
        return list.size();
    }


    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_list, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.addressName);
            viewHolder.ll_item_address = (RelativeLayout) convertView.findViewById(R.id.ll_item_address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AddressChildHost item = list.get(position);
        viewHolder.textView.setText(item.getText());
        // Both branches set a background because a recycled convertView may still carry the
        // highlight of an earlier position.
        if (position == selectItem) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.mid_bg));

        } else {
            convertView.setBackgroundColor(context.getResources().getColor(com.mingle.headsUp.R.color.white));

        }


        return convertView;
    }


    public void setList(List<AddressChildHost> list) {
        // Swaps the reference without notifying the adapter; a null list would break getCount.
        this.list = list;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public List<AddressChildHost> getList() {
        return list;
    }

    class ViewHolder {
        private TextView textView;
        private RelativeLayout ll_item_address;
    }
}
