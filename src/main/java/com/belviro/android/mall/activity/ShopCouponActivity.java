/*
 * Shows one store's coupons and lets a logged-in user claim them. onCreate binds the header views,
 * reads the "storeId" extra and calls getData, which posts the list request tagged 1. Tapping a
 * row's claim button calls getCoupon, which posts a claim tagged 2. Both replies arrive in
 * onReceiveMsg, which routes them by that tag and the reply type. It builds the list through
 * CouponAdapter and, after any claim, calls getData again so every row is redrawn with its new
 * state.
 */
package com.belviro.android.mall.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.entity.Coupon;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.entity.MyCouponList;
import com.belviro.android.mall.utils.ToastTools;

import java.util.List;

import org.xutils.http.RequestParams;

public class ShopCouponActivity extends BaseActivity{
	private ListView mListView;
	private LinearLayout mBack;
	private TextView topTip;
	private ProgressBar mBar;
	private LinearLayout mNoData;
	/**
	 * Coupons from the latest state-0 list reply; it is replaced on each such reply and handed to
	 * a new adapter.
	 */
	private List<Coupon> myCouponList;
	private CouponAdapter adapter;
	
	/**
	 * Store id taken from the launching intent, kept so onReceiveMsg can reload the same store's
	 * list after a claim.
	 */
	private String storyId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_coupon);
		
		topTip = (TextView) findViewById(R.id.top_tv);
		mBack = (LinearLayout) findViewById(R.id.ly_back);
		mBar = (ProgressBar) findViewById(R.id.pb_loading);
		mNoData = (LinearLayout) findViewById(R.id.ly_no_order);
		
		topTip.setText("店铺优惠");//店铺优惠
		storyId = getIntent().getStringExtra("storeId");
		getData(storyId);
		mListView = (ListView) findViewById(R.id.id_lv_coupon);

		mBack.setOnClickListener(new View.OnClickListener() { // 返回事件

					public void onClick(View v) {
						finish();
					}
				});
	}
	//获取该门店所有优惠券
	private void getData(String storeId){
		// With no network no request is sent: the spinner is hidden, the empty panel is shown and
		// any list already on screen is left as it is.
		if(CheckNetwork.isNetworkAvailable(ShopCouponActivity.this)){
			mBar.setVisibility(View.VISIBLE);
			mNoData.setVisibility(View.GONE);
			RequestParams params=new RequestParams(MyApplication.MALL_HOST + "/businessCoupon/couponList21");
			// The parameters go out as a multipart form body, with storeId as a form field.
			params.setMultipart(true);
			params.addQueryStringParameter("wd", "xUtils");
			params.addBodyParameter("storeId", storeId);
			// Tag 1 comes back as the status argument of onReceiveMsg, which is how the list reply
			// is told apart from a claim reply.
			PostEntity<MyCouponList> postEntity = new PostEntity<MyCouponList>(this, 1, MyCouponList.class, params);
			HttpUtils.getInstance().postEntity(postEntity);
		}else {
			mBar.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
		}
	}
	
	private void getCoupon(String couponId){
		RequestParams params= new RequestParams(MyApplication.MALL_HOST + "/businessCoupon/coupon");
		params.setMultipart(true);
		params.addQueryStringParameter("wd", "xUtils");
		params.addBodyParameter("couponId", couponId);
		// Tag 2 routes this reply to the claim branch of onReceiveMsg.
		PostEntity<MallBaseData> postEntity = new PostEntity<MallBaseData>(this, 2, MallBaseData.class, params);
		HttpUtils.getInstance().postEntity(postEntity);
	}

	@Override
	public void onReceiveMsg(Object t, int status) {
		// Both the tag and the reply type must match before the reply is treated as a coupon list.
		if(status==1&&t instanceof MyCouponList){
			
			MyCouponList coupon = (MyCouponList) t;
			mBar.setVisibility(View.GONE);
			// States -1 and 1 both hide the list and the empty panel, leaving only a toast: -1
			// uses ToastTools' message, 1 shows the server's stateInfo text.
			if(coupon.getState()==-1){
				mNoData.setVisibility(View.GONE);
				mListView.setVisibility(View.GONE);
				ToastTools.show(this);
			}else if (coupon.getState()==1) {
				mNoData.setVisibility(View.GONE);
				mListView.setVisibility(View.GONE);
				Toast.makeText(ShopCouponActivity.this, coupon.getStateInfo()+"", Toast.LENGTH_SHORT).show();
			}else if (coupon.getState()==0) {
				mBar.setVisibility(View.GONE);
				// State 0 is the success case; a null or empty result shows the empty panel
				// instead of the list.
				myCouponList=coupon.getResInfo();
				if(myCouponList!=null&&!myCouponList.isEmpty()){
					mNoData.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					// A fresh adapter is built on each load, so the reload after a claim rebinds
					// every row from the new data.
					adapter = new CouponAdapter(this,myCouponList);
					mListView.setAdapter(adapter);
				}else{
					mListView.setVisibility(View.GONE);
					mNoData.setVisibility(View.VISIBLE);
				}
			}
		}
		
		if(status==2&&t instanceof MallBaseData){
			MallBaseData info=(MallBaseData) t;
			
			// Only the exact text "success" counts as a successful claim; any other value, null
			// included, shows the failure toast.
			if("success".equals(info.getStateInfo())){
				Toast.makeText(ShopCouponActivity.this, "领取成功", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(ShopCouponActivity.this, "领取失败", Toast.LENGTH_SHORT).show();
			}
			// The list is reloaded whatever the claim's outcome, so the button labels reflect the
			// server's current state.
			getData(storyId);
		}
	}
	
	class CouponAdapter extends BaseAdapter{
		private Context mContext;
		private List<Coupon> mList;
		
		public CouponAdapter(Context mContext,List<Coupon> mList) {
			this.mContext = mContext;
			this.mList = mList;
		}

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
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.shop_coupon_layout, null);
			}
			// A new holder is made on every call and not stored on the view, so all lookups below
			// repeat on each bind.
			ViewHolder holder = new ViewHolder();
			final Coupon cou = mList.get(position);
			holder.couponLabel=(TextView) convertView.findViewById(R.id.left_up_text);
			holder.couponMoney=(TextView) convertView.findViewById(R.id.left_down_text);
			holder.date=(TextView) convertView.findViewById(R.id.id_date);
			// receive and mButton are the same id_receive view, used as a TextView for background
			// and clicks and as a Button for its label.
			holder.receive=(TextView) convertView.findViewById(R.id.id_receive);
			holder.mButton=(Button) convertView.findViewById(R.id.id_receive);
			
			// For example, a useCondition of 100 and a usePrice of 10 show "满100元立减" and "¥10".
			holder.couponLabel.setText("满"+cou.getUseCondition()+"元立减");
			holder.couponMoney.setText("¥"+cou.getUsePrice());
			holder.date.setText(cou.getFormatStartDate()+"-"+cou.getFormatEndDate());
			//需要判断当前用户是否登录了
			if (NewApplication.instance.isLogin())  {
				//登录了
				if (cou.getUserId()!=null&&cou.getUserId()!=0) {
					holder.receive.setBackgroundResource(R.color.mall_shop_detail_bg);
					holder.mButton.setText("已领取");//已领取
				}else {
					if(cou.getState()==2){//优惠券被领完了
						holder.receive.setBackgroundResource(R.color.mall_shop_detail_bg);
						holder.mButton.setText("已领完");
					}else if (cou.getState()==1) {
						//设置背景
						holder.receive.setBackgroundResource(R.color.mall_shop_coupon_bg);
						holder.mButton.setText("领取");
					}
				}
			}else {
				if(cou.getState()==2){//优惠券被领完了
					holder.receive.setBackgroundResource(R.color.mall_shop_detail_bg);
					holder.mButton.setText("已领完");
				}else if (cou.getState()==1) {
					//设置背景
					holder.receive.setBackgroundResource(R.color.mall_shop_coupon_bg);
					holder.mButton.setText("领取");
				}
			}
			
			// The click repeats the display checks. getCoupon is called only for a logged-in user,
			// on an unclaimed coupon in state 1.
			holder.receive.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (NewApplication.instance.isLogin())  {
							if (cou.getUserId()!=null&&cou.getUserId()!=0) {
								Toast.makeText(ShopCouponActivity.this, "已领取过了", Toast.LENGTH_SHORT).show();//已领取
							}else {
								if(cou.getState()==1){
									// The numeric coupon id is sent as a string.
									getCoupon(cou.getId()+"");
								}else {
									Toast.makeText(ShopCouponActivity.this, "该优惠券已领完", Toast.LENGTH_SHORT).show();//该优惠券已领完
								}
							}
					}else{
						Toast.makeText(ShopCouponActivity.this, "请先登录", Toast.LENGTH_SHORT).show();//请先登录
					}
					
				}
			});
			
			return convertView;
		}
		
	}
	/**
	 * Row views found in getView; receive and mButton refer to the same view.
	 */
	class ViewHolder {
		TextView couponLabel;
		TextView couponMoney;
		TextView date;
		TextView receive;
		Button mButton;
	}
}
