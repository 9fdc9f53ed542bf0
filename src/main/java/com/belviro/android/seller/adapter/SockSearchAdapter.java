/*
 * Lists stock search results in the same row layout as stock management, but without selection.
 * The checkbox is hidden on every bind, as is the edit link. Counts always carry the "件" (pieces)
 * suffix, and the price is shown unformatted. Tapping quick edit starts FastEditStockActivity
 * directly with the product id, so no callback interface is needed.
 */
package com.belviro.android.seller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.seller.activity.FastEditStockActivity;
import com.belviro.android.seller.entity.SockSaleEntity;

import java.util.List;

import org.xutils.x;

public class SockSearchAdapter extends BaseAdapter {
	private Context context;
	private List<SockSaleEntity> list;

	public SockSearchAdapter(Context context, List<SockSaleEntity> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_manage_stock, null);
			holder = new ViewHolder();
			holder.check_sale = (CheckBox) convertView.findViewById(R.id.check_sale);
			holder.id_goods_img = (ImageView) convertView.findViewById(R.id.id_goods_img);
			holder.isSale = (ImageView) convertView.findViewById(R.id.isSale);
			holder.send_far = (TextView) convertView.findViewById(R.id.send_far);
			holder.id_goods_name = (TextView) convertView.findViewById(R.id.id_goods_name);
			holder.stock_count = (TextView) convertView.findViewById(R.id.stock_count);
			holder.sell_count = (TextView) convertView.findViewById(R.id.sell_count);
			holder.now_price = (TextView) convertView.findViewById(R.id.now_price);
			holder.original_price = (TextView) convertView.findViewById(R.id.original_price);
			holder.edit = (TextView) convertView.findViewById(R.id.edit);
			holder.far_edit = (TextView) convertView.findViewById(R.id.far_edit);
			holder.ll_original_price = (LinearLayout) convertView.findViewById(R.id.ll_original_price);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Hidden on every bind; the tick set below from the entity is kept but never seen.
		holder.check_sale.setVisibility(View.GONE);
		final SockSaleEntity sockSaleEntity = list.get(position);
		// Remote 1 hides the far-delivery tag and 2 shows it; other values keep the recycled row's
		// visibility.
		if (sockSaleEntity.getRemote() == 1) {
			holder.send_far.setVisibility(View.GONE);
		}else if (sockSaleEntity.getRemote() == 2) {
			holder.send_far.setVisibility(View.VISIBLE);
		}
		holder.edit.setVisibility(View.INVISIBLE);
		if (sockSaleEntity.isChecked()) {
			holder.check_sale.setChecked(true);
		}else {
			holder.check_sale.setChecked(false);
		}
		x.image().bind(holder.id_goods_img, sockSaleEntity.getImage());
		holder.id_goods_name.setText(sockSaleEntity.getName());
		// A fixed "件" suffix is used, e.g. 12 gives "12件", whatever unit the entity holds.
		holder.stock_count.setText(sockSaleEntity.getTotalCount()+"件");
		holder.sell_count.setText(sockSaleEntity.getSellCount()+"件");
		// The price is appended as its plain string form, so no fixed number of decimals is
		// applied.
		holder.now_price.setText("￥"+sockSaleEntity.getSellPrice());
		// Col 0 means no badge, 2 the recommend badge, 1 the promotion badge plus the market
		// price, shown with no label.
		if (sockSaleEntity.getCol() == 0) {
			holder.isSale.setVisibility(View.GONE);
			holder.ll_original_price.setVisibility(View.GONE);
		}else if (sockSaleEntity.getCol() == 2) {
			holder.isSale.setVisibility(View.VISIBLE);
			holder.isSale.setImageResource(R.mipmap.img_sale_recommend);
			holder.ll_original_price.setVisibility(View.GONE);
		}else if (sockSaleEntity.getCol() == 1) {
			holder.isSale.setVisibility(View.VISIBLE);
			holder.isSale.setImageResource(R.mipmap.img_sale_promotion);
			holder.ll_original_price.setVisibility(View.VISIBLE);
			holder.original_price.setText(""+sockSaleEntity.getMarketPrice());
		}
		
		// The listener is reattached on each bind so that a recycled row opens the product now at
		// its position.
		holder.far_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FastEditStockActivity.class);
				// The product id is passed under the extra key "pId".
				intent.putExtra("pId", sockSaleEntity.getId());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		CheckBox check_sale;
		ImageView id_goods_img;
		ImageView isSale;
		TextView send_far;
		TextView id_goods_name;
		TextView stock_count;
		TextView sell_count;
		TextView now_price;
		TextView original_price;
		TextView edit;
		TextView far_edit;
		LinearLayout ll_original_price;
	}

	/**
	 * Swaps the list reference only; call notifyDataSetChanged afterwards so the rows are rebuilt.
	 */
	public void setList(List<SockSaleEntity> list) {
		this.list = list;
	}
}
