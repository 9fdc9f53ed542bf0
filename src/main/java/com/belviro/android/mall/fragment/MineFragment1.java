/*
 * Shows a personal page with order-status rows, shortcut rows and a grid of six settings entries.
 * initViews finds the avatar and badge views, then initDatas wires the rows to onClick and fills a
 * four-column grid from the icon and name arrays. On each onResume while logged in, getData
 * reloads the avatar and requests order counts. The OrderCount reply arrives in onReceiveMsg, and
 * resetView updates the first three badges. Grid taps go to onItemClickListener, which acts only
 * on positions 0 and 4.
 */
package com.belviro.android.mall.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.WalletActivity;
import com.belviro.android.mall.activity.MyCouponActivity;
import com.belviro.android.mall.activity.MyFavoriteActivity;
import com.belviro.android.mall.activity.MyWishListActivity;
import com.belviro.android.mall.activity.OrderListActivity;
import com.belviro.android.mall.activity.ReceiptAddressActivity;
import com.belviro.android.mall.adapter.MineSetAdapter;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.entity.Orders.OrderCount;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MineFragment1 extends BaseFragment implements View.OnClickListener {

	private static int idCounter = 0;

	private View view;
	private LinearLayout lyCount1, lyCount2, lyCount3, lyCount4;
	private TextView tvCount1, tvCount2, tvCount3, tvCount4;
	private ImageView ivUser;
	/**
	 * Circular avatar, with the default user image shown when loading fails.
	 */
	private ImageOptions imageOptions = new ImageOptions.Builder()
			.setFailureDrawableId(R.mipmap.mall_user)
			.setCircular(true)
			.setConfig(null)
			.build();

/*	item:地址管理、我的足迹、实名认证、二维码、我的钱包、建议反馈*/
	private int[] icon = {R.mipmap.set_address, R.mipmap.set_foot, R.mipmap.set_name,
			R.mipmap.set_er, R.mipmap.set_wallet, R.mipmap.set_advice};
	/**
	 * Parallel to icon: entry i of both arrays becomes grid cell i, so both need six entries in
	 * the same order. The positions handled in onItemClickListener follow this order: 0 is address
	 * management and 4 is the wallet.
	 */
	private String[] name = {"地址管理", "我的足迹", "实名认证", "二维码", "我的钱包", "建议反馈"};

	@Override
	public View initViews() {
		// The lookups below and initDatas need this root inflated first.
		view = View.inflate(getActivity(), R.layout.fragment_mall_mine1, null);
		ivUser = (ImageView) view.findViewById(R.id.iv_user);
		lyCount1 = view.findViewById(R.id.ly_count1);
		lyCount2 = view.findViewById(R.id.ly_count2);
		lyCount3 = view.findViewById(R.id.ly_count3);
		lyCount4 = view.findViewById(R.id.ly_count4);
		tvCount1 = view.findViewById(R.id.tv_count1);
		tvCount2 = view.findViewById(R.id.tv_count2);
		tvCount3 = view.findViewById(R.id.tv_count3);
		tvCount4 = view.findViewById(R.id.tv_count4);

		// The avatar is bound here only when a user object exists.
		if (NewApplication.instance.getHmtUser() != null){
			x.image().bind(ivUser, MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic(), imageOptions);
		}
		initDatas();
		return view;
	}

	/**
	 * Expects a logged-in user, because getHmtUser() is read directly; onResume only calls this
	 * after isLogin() passes.
	 */
	public void getData() {
		x.image().bind(ivUser, MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic(), imageOptions);
		String url = MyApplication.MALL_HOST + "/orders/orderCount";
		RequestParams params = new RequestParams(url);
		params.addQueryStringParameter("wd", "xUtils");
		params.addBodyParameter("token", "1");
		params.addBodyParameter("status", "1,2,3");
		// The reply is delivered to onReceiveMsg, which casts it to OrderCount.
		PostEntity postEntity = new PostEntity(this, 0, OrderCount.class, params);
		HttpUtils.getInstance().postEntity(postEntity);
	}

	public void initDatas(){
		// The clickable rows are looked up and wired here instead of being kept in fields; onClick
		// tells them apart by id.
		view.findViewById(R.id.rl_all_order).setOnClickListener(this);
		view.findViewById(R.id.rl_wait_pay).setOnClickListener(this);
		view.findViewById(R.id.rl_wait_send).setOnClickListener(this);
		view.findViewById(R.id.rl_wait_receive).setOnClickListener(this);
		view.findViewById(R.id.rl_done).setOnClickListener(this);
		view.findViewById(R.id.rlMessage).setOnClickListener(this);
		view.findViewById(R.id.rlProductCollection).setOnClickListener(this);
		view.findViewById(R.id.rlShopCollection).setOnClickListener(this);
		view.findViewById(R.id.rlMyPurchase).setOnClickListener(this);
		view.findViewById(R.id.rlCoupon).setOnClickListener(this);

		// This id comes from the com.zhihu.matisse library's R class, not the app's R.
		TextView message = view.findViewById(com.zhihu.matisse.R.id.message);
		TextView productCollection = view.findViewById(R.id.productCollection);
		TextView shopCollection = view.findViewById(R.id.shopCollection);
		TextView myPurchase = view.findViewById(R.id.myPurchase);
		TextView coupon = view.findViewById(R.id.coupon);

		RecyclerView recyclerViewItem = view.findViewById(R.id.recyclerViewItem);
		// Four columns, so the six entries lay out as one row of four and one row of two.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
		recyclerViewItem.setLayoutManager(gridLayoutManager);
		recyclerViewItem.setHasFixedSize(true);
		// The adapter receives both arrays, and grid positions equal their indexes.
		MineSetAdapter mineAdapter = new MineSetAdapter(getActivity(),icon,name);
		recyclerViewItem.setAdapter(mineAdapter);
		// The listener field is already set when this runs, because field initializers run at
		// construction, before initViews.
		mineAdapter.setOnItemClickListener(onItemClickListener);

	}

	MineSetAdapter.OnItemClickListener onItemClickListener = new MineSetAdapter.OnItemClickListener() {

		/*item:地址管理、我的足迹、实名认证、二维码、我的钱包、建议反馈*/
		@Override
		public void onItemClick(View view, int position) {

			// Only positions 0 and 4 do anything; taps on the other four entries fall through the
			// switch.
			switch (position){
				case 0://地址管理
					startPage(ReceiptAddressActivity.class);
					break;
				case 4://我的钱包
					Intent intent1 = new Intent(getActivity(), WalletActivity.class);
					// WalletActivity is opened with needNet set to true.
					intent1.putExtra("needNet", true);
					startActivity(intent1);
					break;
			}
		}
	};






	public void startPage(Class<?> calzz){
		Intent intent = new Intent(getActivity(), calzz);
		startActivity(intent);
	}

	@Override
	public void onReceiveMsg(Object obj, int tag) {
		OrderCount orderCount = (OrderCount) obj;
		// A reply whose state is not 0, or that lacks resInfo, is ignored, and the badges stay as
		// they were.
		if(orderCount.getState() != 0) return;
		OrderCount.ResInfo resInfo = orderCount.getResInfo();
		if(resInfo == null) return;

		resetView(resInfo);
	}

	/**
	 * 设置数量器
	 * @param resInfo
	 */
	public void resetView(OrderCount.ResInfo resInfo){
		// Null is checked before the comparison with 0 to avoid unboxing null. Counts above 99 are
		// capped, so 150 shows "99+" and 42 shows "42".
		if(resInfo.getN1() == null || resInfo.getN1() == 0)  lyCount1.setVisibility(View.GONE);
		else {
			lyCount1.setVisibility(View.VISIBLE);
			if(resInfo.getN1() > 99)  tvCount1.setText("99+");
			else tvCount1.setText(resInfo.getN1() + "");
		}

		if(resInfo.getN2() == null || resInfo.getN2() == 0)  lyCount2.setVisibility(View.GONE);
		else {
			lyCount2.setVisibility(View.VISIBLE);
			if(resInfo.getN2() > 99)  tvCount2.setText("99+");
			else tvCount2.setText(resInfo.getN2() + "");
		}

		if(resInfo.getN3() == null || resInfo.getN3() == 0)  lyCount3.setVisibility(View.GONE);
		else {
			lyCount3.setVisibility(View.VISIBLE);
			if(resInfo.getN3() > 99)  tvCount3.setText("99+");
			else tvCount3.setText(resInfo.getN3() + "");
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Refreshes on every return to the screen, but only when logged in.
		if (!NewApplication.instance.isLogin()) return;
		getData();
	}

	/**
	 * 点击事件
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rlMessage:
				startPage(HomeActivity.class);
				break;
			// The product-collection and shop-collection rows both open MyFavoriteActivity.
			case R.id.rlProductCollection:
				startPage(MyFavoriteActivity.class);
				break;
			case R.id.rlShopCollection:
				startPage(MyFavoriteActivity.class);
				break;
			case R.id.rlMyPurchase:
				startPage(MyWishListActivity.class);
				break;
			case R.id.rlCoupon:
				startPage(MyCouponActivity.class);
				break;
			case R.id.rl_all_order:
				// All orders opens OrderListActivity with no pageNum, unlike the status rows
				// below, which pass 1 to 4.
				startPage(OrderListActivity.class);
				break;
			case R.id.rl_wait_pay:
				Intent intent2 = new Intent(getActivity(), OrderListActivity.class);
				intent2.putExtra("pageNum", 1);
				startActivity(intent2);
				break;
			case R.id.rl_wait_send:
				Intent intent3 = new Intent(getActivity(), OrderListActivity.class);
				intent3.putExtra("pageNum", 2);
				startActivity(intent3);
				break;
			case R.id.rl_wait_receive:
				Intent intent4 = new Intent(getActivity(), OrderListActivity.class);
				intent4.putExtra("pageNum", 3);
				startActivity(intent4);
				break;
			case R.id.rl_done:
				Intent intent5 = new Intent(getActivity(), OrderListActivity.class);
				intent5.putExtra("pageNum", 4);
				startActivity(intent5);
				break;
		}
	}




}
