/*
 * Backs a list view of SortChildResInfo rows, showing each row's text and highlighting at most one
 * selected row. The list comes from the constructor or setList, and setSelectItem marks the chosen
 * row. Neither setter refreshes the view, so getView shows the change only on the next redraw.
 */
package com.belviro.android.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.seller.entity.SortChildResInfo;

import java.util.List;

public class SortChildAdapter extends BaseAdapter {
	private Context context;
	private List<SortChildResInfo> list;

	/**
	 * -1 matches no position, so no row is highlighted until setSelectItem is called.
	 */
	private int selectItem = -1;

	public SortChildAdapter(Context context, List<SortChildResInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A view is inflated only when no recycled one is offered, and its children are cached in
		// the tag so reuse skips findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_address_list, null);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.addressName);
			viewHolder.ll_item_address = (RelativeLayout) convertView.findViewById(R.id.ll_item_address);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SortChildResInfo sortChildResInfo = list.get(position);
		viewHolder.textView.setText(sortChildResInfo.getText());

		if (position == selectItem) {// 监听item项被选择，改变选择Item背景色。
			convertView.setBackgroundColor(context.getResources().getColor(R.color.mid_bg));
		}else
		{
			// Both branches set a color because a recycled view still carries the previous row's
			// background.
			convertView.setBackgroundColor(context.getResources().getColor(com.mingle.headsUp.R.color.white));
		}

		return convertView;
	}

	class ViewHolder {
		TextView textView;
		RelativeLayout ll_item_address;
	}

	public void setList(List<SortChildResInfo> list) {
		this.list = list;
	}

	public void setSelectItem(int position)
	{
		this.selectItem = position;
	}

	public List<SortChildResInfo> getList() {
		return list;
	}
}
