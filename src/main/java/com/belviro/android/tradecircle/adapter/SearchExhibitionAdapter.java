/*
 * Lists exhibitions from search results in a ListView, using the review row layout and the same
 * ViewHolder reuse but showing only picture, name and summary. The deny, agree and divider views
 * of that layout are hidden on every row, and no click handlers are attached here.
 */
package com.belviro.android.tradecircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.tradecircle.entity.Exhibation;

import java.util.List;

import org.xutils.x;

public class SearchExhibitionAdapter extends BaseAdapter {
	private Context context;
	private List<Exhibation> list;


	/**
	 * The list is kept by reference, so later changes to it show in the view after
	 * notifyDataSetChanged.
	 */
	public SearchExhibitionAdapter(Context context,List<Exhibation> list) {
		super();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and its views cached in a ViewHolder stored as the tag; a recycled
		// row reuses that holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_review_exhibition, null);
			viewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.summary = (TextView) convertView
					.findViewById(R.id.summary);
			viewHolder.deny = (TextView) convertView.findViewById(R.id.deny);
			viewHolder.agree = (TextView) convertView
					.findViewById(R.id.agree);
			viewHolder.line = convertView.findViewById(R.id.line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final Exhibation exhibiteEntity = list.get(position);
		x.image().bind(viewHolder.pic, exhibiteEntity.getHeadpic());
		viewHolder.title.setText(exhibiteEntity.getName());
		viewHolder.summary.setText(exhibiteEntity.getSummary());
		// The shared layout carries review controls, so they are hidden on every bind, including
		// on recycled rows.
		viewHolder.deny.setVisibility(View.INVISIBLE);
		viewHolder.agree.setVisibility(View.INVISIBLE);
		viewHolder.line.setVisibility(View.INVISIBLE);
		return convertView;
	}

	class ViewHolder {
		private ImageView pic;
		private TextView title;
		private TextView summary;
		private TextView deny;
		private TextView agree;
		private View line;
	}
}
