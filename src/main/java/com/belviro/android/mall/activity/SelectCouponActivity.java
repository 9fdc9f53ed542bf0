/*
 * Lists coupons passed in through the "coupons" intent extra and returns the one the user picks.
 * Each row's use button puts that coupon into the launching intent as "coupon", sets RESULT_OK and
 * finishes. The back button finishes without setting a result.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.mall.entity.Coupon;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout lyBack;
	private ProgressBar mBar;
	private LinearLayout mNoData;
	private ListView mListView;
	private List<Coupon> mList;
	private CouponAdapter adapter;
	private String storeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon);
		mList = new ArrayList<Coupon>();
		mListView = (ListView) findViewById(R.id.id_coupon_list);
		lyBack = (LinearLayout) findViewById(R.id.ly_back);
		mBar = (ProgressBar) findViewById(R.id.pb_loading);
		mNoData = (LinearLayout) findViewById(R.id.ly_no_order);
		// No loading happens here because the coupons arrive with the intent, so the progress bar
		// and the no-data view are both hidden.
		mBar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		lyBack.setOnClickListener(this);
		List<Coupon> list = (ArrayList<Coupon>)getIntent().getSerializableExtra("coupons");
		// mList becomes the list from the extra, and the adapter reads it directly.
		mList = list;
		mListView.setAdapter(new CouponAdapter());
		
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_back:
			finish();
			break;

		default:
			break;
		}
	}

	class CouponAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when there is no recycled view. The child views are looked up
			// again on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectCouponActivity.this).inflate(
						R.layout.coupon_item_layout, null);
			}
			ViewHolder holder = new ViewHolder();
			holder.shopName = (TextView) convertView.findViewById(R.id.shop_name);
			holder.fullMoney = (TextView) convertView.findViewById(R.id.down_left_up_text);
			holder.saveMoney = (TextView) convertView.findViewById(R.id.id_save_momey);
			holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
			holder.endTime = (TextView) convertView.findViewById(R.id.end_time);
			holder.toUse = (TextView) convertView.findViewById(R.id.id_use);
			final Coupon coupon = mList.get(position);
			holder.shopName.setText(coupon.getStoreName());
			// For example, a use condition of 100 and a use price of 10 show as "购物满100元立减" and
			// "¥10".
			holder.fullMoney.setText("购物满"+coupon.getUseCondition().toString()+"元立减");
			holder.saveMoney.setText("¥"+coupon.getUsePrice().toString());
			holder.startTime.setText(coupon.getStartDate());
			holder.endTime.setText("至"+coupon.getEndDate());
			
			holder.toUse.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The launching intent is reused as the result, so the caller gets back its
					// own extras plus "coupon". setResult is called before finish so the result is
					// delivered.
					Intent intent = getIntent();
					intent.putExtra("coupon", coupon);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			
			return convertView;
		}

	}

	class ViewHolder {
		TextView shopName;
		TextView fullMoney;
		TextView saveMoney;
		TextView startTime;
		TextView endTime;
		TextView toUse;
	}

	
}
