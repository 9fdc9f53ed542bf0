/*
 * Shows the store's expired coupons in a list. initViews inflates the layout, prepares the list
 * and posts one request; its CouponData reply fills the list through BackstageCouponAdapter in
 * mode 1. The request is sent on every initViews call, and only the first page is ever asked for.
 */
package com.belviro.android.seller.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.seller.adapter.BackstageCouponAdapter;
import com.belviro.android.seller.entity.ShopBackstageCoupon.Coupon;
import com.belviro.android.seller.entity.ShopBackstageCoupon.CouponData;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 店铺优惠券的已过期Fragment
 */
public class OverdueFragment extends BaseFragment {

	private View view;
	private ListView lv;
	private List<Coupon> couList;
	private BackstageCouponAdapter adapter;

	@Override
	public View initViews() {
		view = View.inflate(getActivity(), R.layout.fragment_overdue, null);
		initView();
		getData();
		return view;
	}
	private void getData() {
		RequestParams params = new RequestParams(MyApplication.MALL_HOST+"/businessCoupon/storeCouponList");
		params.setMultipart(true);
		params.addQueryStringParameter("wd","xUtils");
		// State 2 selects this tab's coupons; only page 1, with a page size of 40, is requested.
		params.addBodyParameter("state", "2");
		params.addBodyParameter("pageNo", "1");
		params.addBodyParameter("pageSize", "40");
		PostEntity postEntity =new PostEntity(this, 0, CouponData.class, params);
		HttpUtils.getInstance().postEntity(postEntity);
	}
	private void initView() {
		lv = (ListView) view.findViewById(R.id.lv);
		couList = new ArrayList<Coupon>();
	}
	@Override
	public void onReceiveMsg(Object t, int type) {

		if(type==0&&t instanceof CouponData) {
			CouponData couponData = (CouponData) t;
			// Success needs both state 0 and the text success. Each successful reply replaces
			// couList and builds a fresh adapter rather than updating the old one.
			if (0==couponData.getState() && "success".equals(couponData.getStateInfo())) {
				couList = couponData.getResInfo().getList();
				adapter = new BackstageCouponAdapter(getActivity(), couList, 1);
				lv.setAdapter(adapter);
			}
			// State 1 shows the server's own message and -1 a fixed busy text; any other state is
			// ignored.
			if (1==couponData.getState()) {
				Toast.makeText(getActivity(), couponData.getStateInfo(), Toast.LENGTH_SHORT).show();
			}
			if(-1==couponData.getState()) {
				Toast.makeText(getActivity(), "服务器繁忙", Toast.LENGTH_SHORT).show();
			}
		}
		
	}

}
