/*
 * Backs a product list with one mall_product_lvitem row per ProductInfo, showing the image, name,
 * yuan price, store name, ship-from place and a collect marker coloured by isCollect. The
 * add-to-cart and collect taps check the login state in NewApplication. When the adapter has a
 * HomeFragment, they hand the product to it for the spec popup, the cart commit or the collect
 * change. The two constructors differ only in type (1 or 2) and in whether fragment is set; both
 * use the same fade-in, centre-crop image options.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RemoteAdapter extends BaseAdapter {

	private Context context;
	private List<ProductInfo> list;
	private ImageOptions imageOptions;
	private HomeFragment fragment;
	/**
	 * 1 when built with the two-argument constructor, 2 when a fragment is supplied.
	 */
	private int type;

	/**
	 * fragment stays null here. Both click handlers skip the fragment calls while it is null; only
	 * the three-argument constructor sets it.
	 */
	public RemoteAdapter(Context context, List<ProductInfo> list) {
		this.context = context;
		type = 1;
		this.list = list == null ? new ArrayList<ProductInfo>() : list;
		AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
		animation.setDuration(300);
		imageOptions = new ImageOptions.Builder()
				.setImageScaleType(ImageView.ScaleType.CENTER_CROP)// 图片的缩放方式
				.setAnimation(animation)
				.setConfig(null).build();
	}
	
	public RemoteAdapter(Context context, List<ProductInfo> list,HomeFragment fragment) {
		type = 2;
		this.context = context;
		this.fragment = fragment;
		this.list = list == null ? new ArrayList<ProductInfo>() : list;
		AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
		animation.setDuration(300);
		imageOptions = new ImageOptions.Builder()
		.setImageScaleType(ImageView.ScaleType.CENTER_CROP)// 图片的缩放方式
		.setAnimation(animation)
		.setConfig(null).build();
	}

	public void setList(List<ProductInfo> list) {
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null list, for example after setList(null), or a null entry returns no row view.
		if (list == null)
			return null;
		final ProductInfo productInfo = list.get(position);
		if (productInfo == null)
			return null;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.mall_product_lvitem, null);
			holder.imageview = (ImageView) convertView.findViewById(R.id.iv_hot_sale);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvSellPrice = (TextView) convertView.findViewById(R.id.tv_sell_price);
			holder.tvStoreName = (TextView) convertView.findViewById(R.id.tv_store_name);
			holder.tvSendPlace = (TextView) convertView.findViewById(R.id.tv_send_place);
			holder.btAddCart = (TextView) convertView.findViewById(R.id.bt_add_cart);
			holder.ivCollect = (ImageView) convertView.findViewById(R.id.iv_collect);
			holder.tvCollect = (TextView) convertView.findViewById(R.id.tv_collect);
			holder.lyCollect = (LinearLayout) convertView.findViewById(R.id.ly_collect);
			holder.viewLine = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(productInfo.getName());
		holder.tvSellPrice.setText("￥" + productInfo.getSellPrice());
		holder.tvStoreName.setText(productInfo.getStoreName());
		holder.tvSendPlace.setText("发货地：" + productInfo.getStoreAddress());
		// The divider line is hidden on every row.
		holder.viewLine.setVisibility(View.GONE);
		// isCollect 0 means not collected and shows the normal icon with grey #999999; any other
		// value shows the checked icon with red #e54247.
		if (productInfo.getIsCollect() == 0) {
			holder.ivCollect.setImageResource(R.mipmap.collect_normal);
			holder.tvCollect.setTextColor(Color.parseColor("#999999"));
		}else {
			holder.ivCollect.setImageResource(R.mipmap.collect_checked);
			holder.tvCollect.setTextColor(Color.parseColor("#e54247"));
		}
		holder.btAddCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A user who is not logged in gets a "log in first" toast. A logged-in user needs
				// validatestatus to equal one of the two mobile-validated values; otherwise a
				// toast asks them to register a phone number.
				String validatestatus = NewApplication.instance.getCurrentUser().getValidatestatus();
				if (!NewApplication.instance.isLogin()) {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
				} else if (("ONLY_VALIDATE_MOBLIEPHONE".equals(validatestatus))
						|| ("ONLY_VALIDATE_EMAIL_MOBLIEPHONE".equals(validatestatus))) {
					// Type 1 products open the spec popup and type 0 products go straight to the
					// cart with quantity "1"; other types, or a null fragment, do nothing.
					if(fragment != null && productInfo.getType() == 1) {
						fragment.getSpecPopu(productInfo);
					}
					if(fragment != null && productInfo.getType() == 0) {
						String count = "1";
						fragment.commitUnSpecData(productInfo.getProductId()+"", count);
					}
				} else {
					Toast.makeText(context, "请注册手机号", Toast.LENGTH_SHORT).show();
				}
			}
		});
		holder.lyCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NewApplication.instance.isLogin()) {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
				} else if (fragment != null) {
					// Passes the current state: 0 when not collected, and 1 for any other
					// isCollect value.
					if (productInfo.getIsCollect() == 0){
						fragment.setSecected(productInfo.getProductId()+"",0);
					}else {
						fragment.setSecected(productInfo.getProductId()+"",1);
					}
				}
			}
		});
		x.image().bind(holder.imageview, productInfo.getImage(), imageOptions);
		return convertView;
	}

	/**
	 * Row views cached as the row's tag, so reused rows skip the findViewById lookups.
	 */
	class ViewHolder {
		public ImageView imageview;
		public TextView tvName;
		public TextView tvSellPrice;
		public TextView tvStoreName;
		public TextView tvSendPlace;
		public ImageView ivCollect;
		public TextView tvCollect;
		public LinearLayout lyCollect;
		public TextView btAddCart;
		public View viewLine;
	}
	
}
