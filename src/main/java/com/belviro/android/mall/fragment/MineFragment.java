/*
 * Shows the mall's personal page. initViews inflates the layout, finds the menu rows and
 * order-status badges, loads the user's round avatar, and makes this fragment the click listener
 * for every row. On each onResume while logged in, getData reloads the avatar and posts an
 * order-count request through HttpUtils. The reply comes back to onReceiveMsg, which passes it to
 * resetView to show or hide the badges. onClick maps each row to an activity; the status rows open
 * OrderListActivity with a pageNum extra. createOrderDate builds a sample order with random items
 * and hands it to OrderMessageProcessor.
 */
package com.belviro.android.mall.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.WalletActivity;
import com.belviro.android.hmt.network.OrderMessageProcessor;
import com.belviro.android.mall.activity.MyCouponActivity;
import com.belviro.android.mall.activity.MyFavoriteActivity;
import com.belviro.android.mall.activity.MyWishListActivity;
import com.belviro.android.mall.activity.OrderListActivity;
import com.belviro.android.mall.activity.ReceiptAddressActivity;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.entity.Orders.OrderCount;
import com.belviro.android.mall.entity.Orders.ShowsItem;
import com.belviro.android.mall.entity.Orders.ShowsProductItem;
import com.belviro.android.mall.view.MinesItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MineFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Shared by every instance of this class. createOrderDate uses its current value as the next
	 * order id and then increments it, so ids run 0, 1, 2 for the life of the process.
	 */
	private static int idCounter = 0;

	private View view;
	private RelativeLayout rlAllOrder;
	/**
	 * Status rows that open OrderListActivity on a given pageNum; found in initViews and given
	 * click listeners in initDatas.
	 */
	private RelativeLayout lyWaitPay, lyWaitSend, lyWaitReceiver, lyDone;
	/**
	 * Badge containers paired with tvCount1 to tvCount4; resetView shows or hides the first three
	 * pairs based on the reply counts.
	 */
	private LinearLayout lyCount1, lyCount2, lyCount3, lyCount4;
	private TextView tvCount1, tvCount2, tvCount3, tvCount4;
	private ImageView ivUser;
	/**
	 * Avatar load options: a circular crop, with the default user image shown when the load fails.
	 */
	private ImageOptions imageOptions = new ImageOptions.Builder()
			.setFailureDrawableId(R.mipmap.mall_user)
			.setCircular(true)
			.setConfig(null)
			.build();
	private MinesItem myCoupone; //持有的优惠券
	private MinesItem myFavorite; //收藏清单
	private MinesItem myAddress; //我的收货地址
	private MinesItem myMessage; //消息中心
	private MinesItem myWishList; //心愿清单
	private MinesItem myCloudCoin; //我的红包现金币

	@Override
	public View initViews() {
		// All lookups below need this inflated root, and initDatas at the end needs the fields
		// they fill, so the order inside this method matters.
		view = View.inflate(getActivity(), R.layout.fragment_mall_mine, null);
		rlAllOrder = view.findViewById(R.id.rl_all_order);
		ivUser = (ImageView) view.findViewById(R.id.iv_user);
		myCoupone = (MinesItem) view.findViewById(R.id.mi_coupon);
		myFavorite = (MinesItem) view.findViewById(R.id.mi_favorite);
		myAddress = (MinesItem) view.findViewById(R.id.mi_address);
		myWishList = (MinesItem) view.findViewById(R.id.mi_wishlist);
		myMessage = (MinesItem) view.findViewById(R.id.mi_message);
		myCloudCoin = (MinesItem) view.findViewById(R.id.mi_cloud_icon);

		lyWaitPay = view.findViewById(R.id.rl_wait_pay);
		lyWaitSend = view.findViewById(R.id.rl_wait_send);
		lyWaitReceiver = view.findViewById(R.id.rl_wait_receive);
		lyDone = view.findViewById(R.id.rl_done);
		lyCount1 = view.findViewById(R.id.ly_count1);
		lyCount2 = view.findViewById(R.id.ly_count2);
		lyCount3 = view.findViewById(R.id.ly_count3);
		lyCount4 = view.findViewById(R.id.ly_count4);
		tvCount1 = view.findViewById(R.id.tv_count1);
		tvCount2 = view.findViewById(R.id.tv_count2);
		tvCount3 = view.findViewById(R.id.tv_count3);
		tvCount4 = view.findViewById(R.id.tv_count4);

		// Without a user object no avatar is bound here; getData binds it later for a logged-in
		// user.
		if (NewApplication.instance.getHmtUser() != null){
			x.image().bind(ivUser, MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic(), imageOptions);
		}
		initDatas();
		return view;
	}

	/**
	 * Expects a logged-in user, because the avatar line reads getHmtUser() directly; onResume only
	 * calls this after isLogin() passes.
	 */
	public void getData() {
		x.image().bind(ivUser, MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic(), imageOptions);
		String url = MyApplication.MALL_HOST + "/orders/orderCount";
		RequestParams params = new RequestParams(url);
		params.addQueryStringParameter("wd", "xUtils");
		params.addBodyParameter("token", "1");
		params.addBodyParameter("status", "1,2,3");
		// This fragment is passed as the receiver, and onReceiveMsg casts the reply to OrderCount,
		// matching the class given here.
		PostEntity postEntity = new PostEntity(this, 0, OrderCount.class, params);
		HttpUtils.getInstance().postEntity(postEntity);
	}

	/**
	 * Registers this fragment on every clickable row so onClick can tell them apart by view id. It
	 * must run after initViews has filled the fields.
	 */
	public void initDatas(){
		rlAllOrder.setOnClickListener(this);
		myCoupone.setOnClickListener(this);
		myFavorite.setOnClickListener(this);
		myAddress.setOnClickListener(this);
		myWishList.setOnClickListener(this);
		myMessage.setOnClickListener(this);
		myCloudCoin.setOnClickListener(this);
		lyWaitPay.setOnClickListener(this);
		lyWaitSend.setOnClickListener(this);
		lyWaitReceiver.setOnClickListener(this);
		lyDone.setOnClickListener(this);
	}

	public void startAllOrder() {
		Intent intent = new Intent(getActivity(), OrderListActivity.class);
		startActivity(intent);
	}

	/**
	 * Opens the given activity with no extras; used for rows that need no arguments.
	 */
	public void startPage(Class<?> calzz){
		Intent intent = new Intent(getActivity(), calzz);
		startActivity(intent);
	}

@Override
public void onReceiveMsg(Object obj, int tag) {
	  // A reply whose state is not 0, or that has no resInfo, is dropped, and the badges keep
	  // their previous values.
	  OrderCount orderCount = (OrderCount) obj;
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
		// The null check must come first, since comparing a null count with 0 would unbox it. Each
		// of the three counters follows the same rule: null or 0 hides the badge, 1 to 99 shows
		// the number, and anything larger is capped. For example, N1 = 7 shows "7" and N1 = 150
		// shows "99+".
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
		// Avatar and badges refresh on every return to this screen, but only for a logged-in user;
		// otherwise no request is sent.
		if (!NewApplication.instance.isLogin()) return;
		getData();
	}

	/**
	 * 点击事件
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Dispatches by view id; ids without a case are ignored.
		switch (v.getId()) {
			case R.id.mi_coupon:
				startPage(MyCouponActivity.class);
				break;
			case R.id.mi_favorite:
				startPage(MyFavoriteActivity.class);
				break;
			case R.id.rl_all_order:
				startAllOrder();
				break;
			case R.id.mi_address:
				startPage(ReceiptAddressActivity.class);
				break;
			case R.id.mi_wishlist:
				startPage(MyWishListActivity.class);
				break;
			case R.id.mi_message:
				startPage(HomeActivity.class);
				break;
			case R.id.mi_cloud_icon:
				Intent intent1 = new Intent(getActivity(), WalletActivity.class);
				// WalletActivity is opened with needNet set to true.
				intent1.putExtra("needNet", true);
				startActivity(intent1);
				break;
			case R.id.rl_wait_pay:
				Intent intent2 = new Intent(getActivity(), OrderListActivity.class);
				// Each status row passes its own pageNum: 1 for waiting payment, 2 for waiting
				// shipment, 3 for waiting receipt and 4 for done. The all-orders row passes none.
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


	/* 自己创建订单 */
	public void createOrderDate() {
		//订单组
		ShowsItem showsItem = new ShowsItem();
		// Post-increment: the first call uses id 0 and leaves idCounter at 1.
		showsItem.setId(idCounter++);
		// Code and total price are the same on every call; only the id and creation date vary.
		showsItem.setCode(11111111L);
		showsItem.setTotalPrice(23.22);
		showsItem.setCreateDate(new Date());

		List<ShowsProductItem> list = new ArrayList<>();
		// nextInt(6) returns 0 to 5 and the loop runs result + 1 times, so an order gets 1 to 6
		// products. With result = 2 it gets three products, priced 100.0, 101.0 and 102.0, each
		// with amount 5.
		int result = new Random().nextInt(6);
		for(int i = 0; i < result + 1; i++) {
			ShowsProductItem showsProductItem = new ShowsProductItem();
			showsProductItem.setProductName("产品名" + i);
			showsProductItem.setAmount(5);
			showsProductItem.setProductParams("规格" + i);
			showsProductItem.setProductPrice(100 + i * 1D);
			list.add(showsProductItem);
		}
		showsItem.setItems(list);

		OrderMessageProcessor orderMessageProcessor = new OrderMessageProcessor();
		// The finished order, with its product list attached, is handed to a new
		// OrderMessageProcessor.
		orderMessageProcessor.inMessage(showsItem);
	}

}
