/*
 * Renders seller coupons as list rows and, in management mode, turns each row's button into a
 * control driven by the coupon state. The type given at construction picks the style: 0 is the
 * management list, where state sets the button text and the click action, and 1 is a grey style
 * whose button makes no call. Clicks go to the static UsingFragment.mFragment, which must be set
 * for any action to happen.
 */
package com.belviro.android.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.seller.entity.ShopBackstageCoupon.Coupon;
import com.belviro.android.seller.fragment.UsingFragment;

import java.util.List;

public class BackstageCouponAdapter extends BaseAdapter {
	private Context mContext;
	private List<Coupon> list;
	/**
	 * Display mode, fixed for the adapter's lifetime: 0 for management, 1 for the
	 * verification-code view. Any other value applies neither style block.
	 */
	private int type;

	public BackstageCouponAdapter(Context mContext, List<Coupon> list, int type) {
		this.mContext = mContext;
		this.list = list;
		this.type = type;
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
		final Coupon coupon = list.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.seller_coupon_item_layout,
					null);
			holder = new ViewHolder();
			holder.couName = (TextView) convertView.findViewById(R.id.shop_name);
			holder.couCount = (TextView) convertView.findViewById(R.id.id_use);
			holder.couMoney = (TextView) convertView.findViewById(R.id.down_left_up_text);
			holder.overMoney = (TextView) convertView.findViewById(R.id.id_save_momey);
			holder.couDate = (TextView) convertView.findViewById(R.id.validity_perio);
			holder.couButton = (Button) convertView.findViewById(R.id.bt_submit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (type == 0) {//后台管理显示样式
			holder.couMoney.setTextColor(mContext.getResources().getColor(R.color.mall_bg));
			holder.couButton.setBackground(mContext.getResources().getDrawable(R.drawable.order_now));
			holder.couButton.setTextColor(mContext.getResources().getColor(R.color.mid_item_search));

			// The three state checks are independent, but a coupon has one state, so at most one
			// applies. State 0 and state 1 keep the red button set above and change only its text,
			// while state 2 also greys the button.
			if (coupon.getState() == 0)// 未发布
			{
				holder.couButton.setText("开始发放");
			}
			if (1 == coupon.getState())// 已发布
			{
				holder.couButton.setText("停止发放");
			}
			if (2 == coupon.getState())// 已发完
			{
				holder.couButton.setBackgroundColor(mContext.getResources().getColor(R.color.seller_coupon_item_gray_bg_color));
				holder.couButton.setTextColor(mContext.getResources().getColor(R.color.mid_item_search));
				holder.couButton.setText("已发完");
			}
		}

		if (1 == type)//显示验证码使用
		{
			holder.couMoney.setTextColor(mContext.getResources().getColor(R.color.popwindow_show));
			holder.couButton.setBackgroundColor(mContext.getResources().getColor(R.color.seller_coupon_item_gray_bg_color));
			holder.couButton.setTextColor(mContext.getResources().getColor(R.color.mid_item_search));
		}

		holder.couName.setText(coupon.getTopic());
		// Builds the claim line: a coupon with count 100 and effectUseCount 30 reads
		// "共100份,30份已领取", that is 100 in total and 30 claimed.
		holder.couCount.setText("共" + coupon.getCount() + "份," + coupon.getEffectUseCount() + "份已领取");
		holder.couMoney.setText("¥" + coupon.getUsePrice());
		holder.overMoney.setText("购物满"+coupon.getUseCondition() + "元立减");
		holder.couDate.setText("有效期:" + coupon.getStartDate() + "-" + coupon.getEndDate());
		// A new listener is set on every bind and replaces the one a recycled row had, so the
		// click always acts on the coupon at the current position.
		holder.couButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// State is read when the button is clicked. State 0 calls stopCoupon with flag 1,
				// and state 1 calls it with flag 0. State 2, type 1 and a null fragment make no
				// call.
				if (type == 0) {
					if (UsingFragment.mFragment != null) {
						if (coupon.getState() == 0)// 未发布
						{
							UsingFragment.mFragment.stopCoupon(coupon.getId(), 1);
						}
						if (1 == coupon.getState())// 已发布
						{
							UsingFragment.mFragment.stopCoupon(coupon.getId(), 0);
						}
					}
				}
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		public TextView couName;
		public TextView couMoney;
		public TextView couDate;
		public TextView overMoney;
		public TextView couCount;
		public Button couButton;
	}
}
