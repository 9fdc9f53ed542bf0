/*
 * Binds a list of ProductInfo items into grid cells showing name, price and image, with an
 * optional add-to-cart button. The constructor picks the mode: the two-argument form leaves type
 * at 1 and hides the button, while the form taking a HomeFragment sets type 2, shows the button
 * and routes its taps to that fragment. A cart tap checks login and validation status through
 * NewApplication.instance before asking the fragment for a spec popup or submitting a quantity of
 * one.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.fragment.HomeFragment;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HotSaleAdapter extends BaseAdapter {
	// 1：隐藏购物车按钮，2：显示购物车按钮
	private int type = 1;
	private Context context;
	private List<ProductInfo> list;
	private ImageOptions imageOptions;
	private HomeFragment fragment;

	public HotSaleAdapter(Context context, List<ProductInfo> list) {
		this.context = context;
		this.list = list;
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setDuration(300);
		// Each image fades in from 0.1 to full alpha over 300 ms and is fitted inside its cell;
		// the cart mode below uses CENTER_INSIDE instead.
		imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_CENTER).setAnimation(alphaAnimation).setConfig(null).build();
	}

	public HotSaleAdapter(Context context, List<ProductInfo> list, HomeFragment fragment) {
		type = 2;
		this.context = context;
		this.list = list;
		this.fragment = fragment;
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setDuration(300);
		imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_INSIDE).setAnimation(alphaAnimation).setConfig(null).build();
	}

	/**
	 * Only the reference is replaced; notifyDataSetChanged is still needed for the grid to redraw.
	 */
	public void setList(List<ProductInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// A null list or a null entry yields a null view for that position.
		if (list == null) {
			return null;
		}
		final ProductInfo productInfo = list.get(i);
		if (productInfo == null) {
			return null;
		}
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.mall_gridview_item3, null);
			viewHolder.imageview = convertView.findViewById(R.id.iv_hot_sale);
			viewHolder.tvName = convertView.findViewById(R.id.tv_name);
			viewHolder.tvUnit = convertView.findViewById(R.id.tv_unit);
			viewHolder.tvSellPrice = convertView.findViewById(R.id.tv_sell_price);
			viewHolder.ivShopcar = convertView.findViewById(R.id.iv_add_cart);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// tvUnit is filled below but always hidden, so only the name and the price prefixed with ￥
		// are visible.
		viewHolder.tvUnit.setVisibility(View.GONE);
		viewHolder.tvName.setText(productInfo.getName());
		viewHolder.tvUnit.setText(productInfo.getSellPrice() + "/" + productInfo.getUnit());
		viewHolder.tvSellPrice.setText("￥" + productInfo.getSellPrice());

		// Visibility is set in both branches because a recycled cell keeps whatever state it had
		// before.
		if (type == 1) {
			viewHolder.ivShopcar.setVisibility(View.GONE);
		}else{
			viewHolder.ivShopcar.setVisibility(View.VISIBLE);
		}

		viewHolder.ivShopcar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//判断用户是否登录,判断是否已经验证
				if(!NewApplication.instance.isLogin()) {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
					return;
				}
				String isValidated = NewApplication.instance.getCurrentUser().getValidatestatus();
				// Only the two listed validation statuses let the user add to the cart; any other
				// value, null included, shows the phone-registration toast instead.
				if(!"ONLY_VALIDATE_MOBLIEPHONE".equals(isValidated) && !"ONLY_VALIDATE_EMAIL_MOBLIEPHONE".equals(isValidated)) {
					Toast.makeText(context, "请注册手机号", Toast.LENGTH_SHORT).show();
					return;
				}
				// Type 1 opens the spec popup and type 0 submits one unit by product id; any other
				// type does nothing.
				if (productInfo.getType() == 1) {
					// 规格商品
					fragment.getSpecPopu(productInfo);
				}

				if (productInfo.getType() == 0) {
					// 非规格商品
					String count = "" + 1;
					// 提交没有规格商品
					fragment.commitUnSpecData("" + productInfo.getProductId(), count);
				}
			}
		});

		x.image().bind(viewHolder.imageview,productInfo.getImage(),imageOptions);
		return convertView;
	}

	class ViewHolder {
		public ImageView imageview;
		public TextView tvName;
		public TextView tvUnit;
		public TextView tvSellPrice;
		public ImageView ivShopcar;
	}
}
