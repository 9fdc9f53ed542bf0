/*
 * Shows a list of StoreEntity rows, each with the store image, its name and its label after a
 * fixed prefix, and opens ShopFrontPageActivity with the tapped store's id. Views are recycled
 * through a ViewHolder kept in the row's tag, and setStoreList swaps the backing list without
 * notifying the list view.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.entity.StoreEntity;

import java.util.List;

import org.xutils.x;

public class HuiMinListAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private List<StoreEntity> storeList;
	private Context mContext;
	
	
	
	public HuiMinListAdapter(Context context, List<StoreEntity> storeList) {
		super();
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.storeList = storeList;
	}

	@Override
	public int getCount() {
		return storeList.size();
	}

	@Override
	public Object getItem(int position) {
		return storeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when no recycled view is offered; otherwise the holder stored
		// in the tag spares the findViewById lookups.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.huimin_list_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.huimin__icon);
			viewHolder.storeName = (TextView) convertView.findViewById(R.id.shopName);
			viewHolder.businessHours = (TextView) convertView.findViewById(R.id.shopContent);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final StoreEntity store = storeList.get(position);	
		x.image().bind(viewHolder.imageView, store.getStoreImage());
		viewHolder.storeName.setText(store.getStoreName());
		viewHolder.businessHours.setText("主　营:" + store.getLabel());
        // The listener is set again on each bind so a recycled row opens the store it now shows,
        // not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ShopFrontPageActivity.start(mContext, String.valueOf(store.getId()));
		}
	});

	return convertView;
	}
	class ViewHolder{
		ImageView imageView;
		TextView storeName;
		TextView businessHours;
	}
	
	public void setStoreList(List<StoreEntity> storeList){
		// Only the reference changes; the list view redraws after notifyDataSetChanged.
		this.storeList = storeList;
	}

}
