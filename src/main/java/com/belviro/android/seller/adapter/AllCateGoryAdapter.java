/*
 * Feeds a ListView with one row per SortResInfo, showing its name and highlighting at most one
 * row. The caller picks the highlighted row through setSelectItem and can swap the backing list
 * through setList. Neither call refreshes the view, so notifyDataSetChanged must follow for the
 * change to show.
 */
package com.belviro.android.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.seller.entity.SortResInfo;

import java.util.List;

public class AllCateGoryAdapter extends BaseAdapter{
    private Context context;
    private List<SortResInfo> list;
    /**
     * Position of the highlighted row. -1 matches no position, so no row is highlighted until
     * setSelectItem is called.
     */
    private int selectItem = -1;

    public AllCateGoryAdapter(Context context, List<SortResInfo> list) {
        this.context = context;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is given, and its child views are cached in
        // a ViewHolder tag so later binds skip findViewById.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_all_sort,null);
            viewHolder.textView = (TextView)convertView.findViewById(R.id.addressName);
            viewHolder.ll_item_address = (LinearLayout) convertView.findViewById(R.id.ll_item_address);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) convertView.getTag();
        }

        SortResInfo s = list.get(position);
        viewHolder.textView.setText(s.getName());

        // Both branches set the text color and the background, so a recycled row does not keep the
        // highlight of the position it showed before.
        if (position == selectItem){
            viewHolder.textView.setTextColor(context.getResources().getColor(com.mingle.headsUp.R.color.white));
            viewHolder.textView.setBackgroundResource(R.drawable.shape_selected_address);
        } else {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.text_black_color));
            viewHolder.textView.setBackgroundColor(context.getResources().getColor(R.color.mid_item_search));
        }
        return convertView;
    }


    /**
     * Replaces the reference only; the list keeps showing the old rows until notifyDataSetChanged
     * runs.
     */
    public void setList(List<SortResInfo> list) {
        this.list = list;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    class ViewHolder{
        TextView textView;
        LinearLayout ll_item_address;
    }
    public List<SortResInfo> getList() {
        return list;
    }
}
