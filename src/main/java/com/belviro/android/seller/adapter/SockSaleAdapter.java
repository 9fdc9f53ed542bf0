/*
 * Lists a seller's stock items for management. Each row shows image, name, stock and sold counts
 * with the item's unit, a two-decimal price and an optional recommend or promotion badge. Checkbox
 * state is kept on each SockSaleEntity, so recycled rows show the right tick. Checkbox and
 * quick-edit taps go to the CheckIsSelected callback from setClicked. Tapping the image opens
 * GoodsDetailActivity for that product.
 */
package com.belviro.android.seller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.seller.entity.SockSaleEntity;

import java.text.DecimalFormat;
import java.util.List;

import org.xutils.x;

public class SockSaleAdapter extends BaseAdapter {
	private Context context;
	private List<SockSaleEntity> list;
	private CheckIsSelected checkIsSelected;
	/**
	 * Page index given at construction; page 0 is the only value treated differently.
	 */
	private int currentPage;

	public SockSaleAdapter(Context context, List<SockSaleEntity> list,int currentPage) {
		super();
		this.context = context;
		this.list = list;
		this.currentPage = currentPage ;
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
			// The strike-through is set once at inflation, because the same TextView is reused for
			// later rows.
			holder.original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.edit = (TextView) convertView.findViewById(R.id.edit);
			holder.far_edit = (TextView) convertView.findViewById(R.id.far_edit);
			holder.ll_original_price = (LinearLayout) convertView.findViewById(R.id.ll_original_price);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SockSaleEntity sockSaleEntity = list.get(position);
		// Remote 1 hides the far-delivery tag and 2 shows it; any other value leaves whatever
		// visibility the recycled row had.
		if (sockSaleEntity.getRemote() == 1) {
			holder.send_far.setVisibility(View.GONE);
		}else if (sockSaleEntity.getRemote() == 2) {
			holder.send_far.setVisibility(View.VISIBLE);
		}
		if (currentPage == 0) {
			holder.edit.setVisibility(View.VISIBLE);
		}else {
			holder.edit.setVisibility(View.INVISIBLE);
		}
		// The tick is restored from the entity, not the recycled CheckBox, so scrolling does not
		// move ticks between rows.
		if (sockSaleEntity.isChecked()) {
			holder.check_sale.setChecked(true);
		}else {
			holder.check_sale.setChecked(false);
		}
		x.image().bind(holder.id_goods_img, sockSaleEntity.getImage());
		holder.id_goods_name.setText(sockSaleEntity.getName());
		// Count and unit are joined directly, e.g. 12 and the unit "kg" give "12kg".
		holder.stock_count.setText(sockSaleEntity.getTotalCount()+sockSaleEntity.getUnit());
		holder.sell_count.setText(sockSaleEntity.getSellCount()+sockSaleEntity.getUnit());
		// "#0.00" always prints two decimals and at least one integer digit, so 5.5 shows as
		// "￥5.50" and 0.5 as "￥0.50".
		DecimalFormat df=new DecimalFormat("#0.00");
		holder.now_price.setText("￥"+df.format(sockSaleEntity.getSellPrice()));
		// Col 0 shows no badge and 2 shows the recommend badge. Col 1 shows the promotion badge
		// and the struck-through market price labelled "original price". Other values keep the
		// recycled row's state.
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
			holder.original_price.setText("原价："+sockSaleEntity.getMarketPrice());
		}
		holder.edit.setVisibility(View.INVISIBLE);
		// A final copy of the holder, so the listener reads the CheckBox of this row.
		final ViewHolder h = holder;
		//checkbox 选择已实现
		holder.check_sale.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A CheckBox toggles before its click listener runs, so isChecked already gives
				// the new state, which is copied to the entity before the callback sees it.
				if (h.check_sale.isChecked()) {
					sockSaleEntity.setIsChecked(true);
				}else {
					sockSaleEntity.setIsChecked(false);
				}
				// setClicked must have been called before any tap, since checkIsSelected is used
				// without a null check.
				checkIsSelected.selectSale(sockSaleEntity);
			}
		});
		//编辑快速编辑
		holder.edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		holder.far_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Quick edit is left to the callback, which receives the whole entity.
				checkIsSelected.jumpToFastEdit(sockSaleEntity);
			}
		});
		//图片点击进入详情界面
		holder.id_goods_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A fresh ProductInfo carrying only the product id is passed as the "productInfo"
				// extra.
				Intent intent = new Intent(context, GoodsDetailActivity.class);
				ProductInfo productInfo = new ProductInfo();
				productInfo.setProductId(sockSaleEntity.getId());
				intent.putExtra("productInfo", productInfo);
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
	 * Implemented by the hosting screen: selectSale after each tick change, jumpToFastEdit when
	 * quick edit is tapped.
	 */
	public interface CheckIsSelected{
		public void selectSale(SockSaleEntity sockSaleEntity);
		
		public void jumpToFastEdit(SockSaleEntity sockSaleEntity);
	}

	/**
	 * Only replaces the reference; notifyDataSetChanged is still needed for the list to redraw.
	 */
	public void setList(List<SockSaleEntity> list) {
		this.list = list;
	}

	public void setClicked(CheckIsSelected checkIsSelected) {
		this.checkIsSelected = checkIsSelected;
	}

}
