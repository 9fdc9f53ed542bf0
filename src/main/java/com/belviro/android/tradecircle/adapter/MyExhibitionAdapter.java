/*
 * Shows the user's exhibitions from ExhibitionExhibit items, one row each with the primary
 * picture, name and description. Recycled rows are reused through the ViewHolder kept in each
 * row's tag.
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
import com.belviro.android.tradecircle.entity.myArea.ExhibitionExhibit;

import java.util.List;

import org.xutils.x;

/**
 * 我的展会列表适配器
 */
public class MyExhibitionAdapter extends BaseAdapter {
	private Context mContext;
	private List<ExhibitionExhibit> exhibits;

	/**
	 * The list is stored by reference, so its current contents are read at each bind.
	 */
	public MyExhibitionAdapter(Context mContext, List<ExhibitionExhibit> exhibits) {
		super();
		this.mContext = mContext;
		this.exhibits = exhibits;
	}

	@Override
	public int getCount() {
		return exhibits.size();
	}

	@Override
	public Object getItem(int position) {
		return exhibits.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, not stable ids.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ExhibitionExhibit exhibition = exhibits.get(position);
		ViewHolder viewHolder = null;

		// Views are looked up once per inflated row; a recycled row gets its holder from the tag.
		// All three shown fields are rebound on every call, so nothing from a previous item
		// remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_edit_exhibis_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
			viewHolder.title = (TextView) convertView.findViewById(R.id.id_title);
			viewHolder.context = (TextView) convertView.findViewById(R.id.id_context);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 展会图片获取
		String postUrl =  exhibition.getPrimaryPic();

		// The primary picture URL is bound as given, with no host prefix.
		x.image().bind(viewHolder.pic, postUrl);

		viewHolder.title.setText(exhibition.getName());
		viewHolder.context.setText(exhibition.getDescription());

		return convertView;
	}

	// 复用convertview
	public static class ViewHolder {
		public ImageView pic;// 图片
		public ImageView icon;
		public TextView title;// 标题
		public TextView context;//内容
	}

}
