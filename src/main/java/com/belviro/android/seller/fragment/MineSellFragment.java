/*
 * Builds the seller's account screen: a set of menu rows and three order-count badges, where each
 * tap opens a seller screen or, for product release, first fetches a code from the server. Three
 * POST requests use this fragment as their callback and are told apart in onReceiveMsg by type
 * code: 0 for the release code, 1 for the order counts and 2 for the store ID. initViews wires the
 * views and listeners and asks for the store ID once. onResume refreshes the avatar and the badges
 * each time the screen returns, but only when the user is logged in. storeId and the progress
 * dialog carry state between a request and its reply or finish.
 */
package com.belviro.android.seller.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.ShareprefrenceUtils;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.activity.SellerCodeActivity;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.entity.Orders.OrderCount;
import com.belviro.android.mall.view.MinesItem;
import com.belviro.android.seller.activity.BrandManagementActivity;
import com.belviro.android.seller.activity.CloudListActivity;
import com.belviro.android.seller.activity.JudgeActivity;
import com.belviro.android.seller.activity.ManageStockActivity;
import com.belviro.android.seller.activity.RecommendPromotionActivity;
import com.belviro.android.seller.activity.ReleaseProductActivity;
import com.belviro.android.seller.activity.SellerActivitySettingsActivity;
import com.belviro.android.seller.activity.SellerCouponActivity;
import com.belviro.android.seller.activity.SellerOrderActivity;
import com.belviro.android.seller.activity.SellerWishActivity;
import com.belviro.android.seller.activity.SetUpSortsActivity;
import com.belviro.android.seller.activity.ShopInfoActivity;
import com.belviro.android.seller.entity.SwitchUserEntity;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

//我的Fragment
public class MineSellFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Type codes given to PostEntity and checked in onReceiveMsg; the store-ID request uses the
	 * literal 2, so any new code must avoid 0, 1 and 2.
	 */
	public static final int GETUNIQCODE=0;
	public static final int GETORDERCOUNT=1;
	private ImageView ivUser;
	private MinesItem miClassfySetting;//分类设置
	private MinesItem miReleasePro;//发布产品
	private MinesItem miStockContorl;//库存管理
	private MinesItem miBrandContorl;//品牌管理
	private MinesItem miMyOrders;//我的订单
	private MinesItem miRecommendSales;//推荐促销
	private MinesItem miCoupon;//优惠券
	private MinesItem miWishList;//意愿清单
	private MinesItem miEvaluationManage;//评价管理
	private MinesItem miStoreInfo;//店铺信息
	private MinesItem miActivitySettings;//活动设置
	private MinesItem miMyStore;//我的店铺
	private MinesItem miCode;//我的二维码
	/**
	 * Tapping one of these three rows opens SellerOrderActivity on a fixed pageNum; see onClick.
	 */
	private RelativeLayout rlWaitDelieved;
	private RelativeLayout rlWaitReceived;
	private RelativeLayout rlDone;
	/**
	 * Badge containers; resetView hides each one when its count is null or zero.
	 */
	private LinearLayout lyCount1;
	private LinearLayout lyCount2;
	private LinearLayout lyCount3;
	/**
	 * Badge texts, capped at 99+ by resetView.
	 */
	private TextView tvCount1;
	private TextView tvCount2;
	private TextView tvCount3;
	private ImageView mCloudList;

	private View mainView;
	/**
	 * Created by getUniqCode on each release tap and dismissed in onFinished; null until the first
	 * release tap.
	 */
	private SFProgrssDialog sfProgrssDialog;
	/**
	 * Avatar options: a circular crop, falling back to the mall_user image if the head picture
	 * fails to load.
	 */
	private ImageOptions imageOptions = new ImageOptions.Builder().setFailureDrawableId(R.mipmap.mall_user).setCircular(true)
			.setConfig(null).build();
	/**
	 * Set only by a state-0 reply to getSellerInfos; it stays null until then and is passed on to
	 * the store front page unchanged.
	 */
	private String storeId;

	@Override
	public View initViews() {
		// Inflated without a parent; every findViewById below relies on these IDs existing in
		// fragment_seller_mine.
		mainView = View.inflate(getActivity(), R.layout.fragment_seller_mine, null);
		miClassfySetting = (MinesItem)mainView.findViewById(R.id.mi_classfy_setting);
		miReleasePro = (MinesItem)mainView.findViewById(R.id.mi_release_product);
		miStockContorl = (MinesItem)mainView.findViewById(R.id.mi_stock_contorl);
		miBrandContorl = (MinesItem)mainView.findViewById(R.id.mi_brand_manage);
		miMyOrders = (MinesItem)mainView.findViewById(R.id.mi_myorders);
		miRecommendSales = (MinesItem)mainView.findViewById(R.id.mi_recommend_sales);
		miCoupon = (MinesItem)mainView.findViewById(R.id.mi_coupon);
		miWishList = (MinesItem)mainView.findViewById(R.id.mi_wish_list);
		miEvaluationManage = (MinesItem)mainView.findViewById(R.id.mi_evaluation_management);
		miStoreInfo =  (MinesItem)mainView.findViewById(R.id.mi_store_info);
		miActivitySettings =  (MinesItem)mainView.findViewById(R.id.mi_activity_settings);
		miMyStore =  (MinesItem)mainView.findViewById(R.id.mi_mystore);
		miCode =  (MinesItem)mainView.findViewById(R.id.sell_code);
		rlWaitDelieved =  (RelativeLayout) mainView.findViewById(R.id.rl_wait_delieved);
		rlWaitReceived =(RelativeLayout) mainView.findViewById(R.id.rl_wait_received);
		rlDone = (RelativeLayout) mainView.findViewById(R.id.rl_done);
		ivUser =(ImageView) mainView.findViewById(R.id.iv_user);
		lyCount1 = (LinearLayout) mainView.findViewById(R.id.ly_count1);
		lyCount2 = (LinearLayout) mainView.findViewById(R.id.ly_count2);
		lyCount3 = (LinearLayout) mainView.findViewById(R.id.ly_count3);
		tvCount1 = (TextView)mainView.findViewById(R.id.tv_count1);
		tvCount2 = (TextView)mainView.findViewById(R.id.tv_count2);
		tvCount3 = (TextView)mainView.findViewById(R.id.tv_count3);

		mCloudList = mainView.findViewById(R.id.cloudList);


		// All clickable views route to the single onClick switch, which dispatches on the view ID.
		miClassfySetting.setOnClickListener(this);
		miReleasePro.setOnClickListener(this);
		miStockContorl.setOnClickListener(this);
		miBrandContorl.setOnClickListener(this);
		miMyOrders.setOnClickListener(this);
		miRecommendSales.setOnClickListener(this);
		miCoupon.setOnClickListener(this);
		miWishList.setOnClickListener(this);
		miEvaluationManage.setOnClickListener(this);
		miStoreInfo.setOnClickListener(this);
		miActivitySettings.setOnClickListener(this);
		miMyStore.setOnClickListener(this);
		miCode.setOnClickListener(this);
		rlWaitDelieved.setOnClickListener(this);
		rlWaitReceived.setOnClickListener(this);
		rlDone.setOnClickListener(this);

		mCloudList.setOnClickListener(this);


        //获取店铺ID
        getSellerInfos();
        ((MainMarketActivity) getActivity()).provPhone();
		//活动设置标记

		boolean seted = ShareprefrenceUtils.getBoolean(NewApplication.instance,
				"MARKERT_SELLER_SETTING", "ACTIVITY_SETTING");
		// Before this, getSellerInfos requests the store ID (reply type 2), and the host is cast
		// to MainMarketActivity, so this fragment can only be hosted there. The activity-settings
		// flag shows while the saved boolean reads false; onClick saves true on the first tap.
		miActivitySettings.showFlag(!seted);



        return mainView;
	}

    /**
     * Posts for a product unique code with reply type 0 and shows a progress dialog with empty
     * text until onFinished; a state-0 reply then opens ReleaseProductActivity with that code.
     */
    public void getUniqCode(){
        String urlString = MyApplication.MALL_HOST+"/product/uniqueCode";
        RequestParams params = new RequestParams(urlString);
        PostEntity postEntity = new PostEntity(this, GETUNIQCODE, SwitchUserEntity.class,params,getActivity());
        HttpUtils.getInstance().newPostEntity(postEntity);
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(getActivity());
        sfProgrssDialog.showCustomProgrssDialog("");
    }

	public void getData(){
		// Rebinds the avatar on every call by joining LOGIN_HOST and the user's head picture path;
		// a failed load shows the fallback set in imageOptions.
		x.image().bind(ivUser, MyApplication.LOGIN_HOST+ NewApplication.instance.getHmtUser().getHeadpic(),imageOptions);
		String urlString = MyApplication.MALL_HOST+"/orders/getOrdersCount";
		RequestParams params = new RequestParams(urlString);
		params.addQueryStringParameter("wd","xUtils");
		params.addBodyParameter("token", "1");
		// Asks for the counts of statuses 2, 3 and 4 in one request; resetView maps N2, N3 and N4
		// to the first, second and third badge.
		params.addBodyParameter("status", "2,3,4");
		//根据token获取订单数
		PostEntity postEntity = new PostEntity(this, GETORDERCOUNT, OrderCount.class, params);
		HttpUtils.getInstance().postEntity(postEntity);
	}

	//跳转新的界面
	public void jumpToNewActivty(Class<?> clsObj){
		// Starts the given screen with no extras; rows that need data, such as the order tabs,
		// build their own Intent instead.
		Intent intent = new Intent(getActivity(), clsObj);
		startActivity(intent);
	}

	public void getSellerInfos() {
		String urlString = MyApplication.MALL_HOST+"/storeAptitude/switchCharacter02";
		RequestParams params = new RequestParams(urlString);
		params.setMultipart(true);
		// Reply type 2 is matched by this literal in onReceiveMsg, where a state-0 result is kept
		// as storeId.
		PostEntity postEntity = new PostEntity(this, 2, SwitchUserEntity.class,params,getActivity());
		HttpUtils.getInstance().newPostEntity(postEntity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mi_classfy_setting:
			jumpToNewActivty(SetUpSortsActivity.class);
			break;
		case R.id.mi_release_product:
			// Release does not open a screen directly: it waits for the unique code, and
			// onReceiveMsg opens ReleaseProductActivity when it arrives.
			getUniqCode();
			break;
			case R.id.mi_stock_contorl:
				jumpToNewActivty(ManageStockActivity.class);
				break;
			case R.id.mi_brand_manage:
				jumpToNewActivty(BrandManagementActivity.class);
				break;
			case R.id.mi_myorders:
				jumpToNewActivty(SellerOrderActivity.class);
				break;
			case R.id.mi_recommend_sales:
				jumpToNewActivty(RecommendPromotionActivity.class);
				break;
			case R.id.mi_coupon:
				jumpToNewActivty(SellerCouponActivity.class);
				break;
			case R.id.mi_wish_list:
				jumpToNewActivty(SellerWishActivity.class);
				break;
			case R.id.mi_evaluation_management:
				jumpToNewActivty(JudgeActivity.class);
				break;
			case R.id.mi_store_info:
				jumpToNewActivty(ShopInfoActivity.class);
				break;
			case R.id.mi_activity_settings:

				// Clears the flag only on the first tap and saves true, so initViews keeps the
				// flag hidden on later visits; the settings screen opens either way.
				if(miActivitySettings.isShowFlag()){
					miActivitySettings.showFlag(false);
					ShareprefrenceUtils.saveBoolean("MARKERT_SELLER_SETTING","ACTIVITY_SETTING",true);
				}
				SellerActivitySettingsActivity.start(getActivity());
				break;
			case R.id.mi_mystore:
				// storeId may still be null if the type-2 reply has not arrived or did not return
				// state 0.
				ShopFrontPageActivity.start(getActivity(), storeId);
				break;
			case R.id.sell_code:
				SellerCodeActivity.start(getContext());
				break;
			case R.id.rl_wait_delieved:
				//待发货，跳转至订单界面
				Intent intent = new Intent(getActivity(), SellerOrderActivity.class);
				// pageNum picks the order tab: 3 from this row, 2 for the wait-received row and 4
				// for the done row.
				intent.putExtra("pageNum", 3);
				startActivity(intent);
				break;
			case R.id.rl_wait_received:
				//待收货，跳转至订单界面
				Intent intent1 = new Intent(getActivity(), SellerOrderActivity.class);
				intent1.putExtra("pageNum", 2);
				startActivity(intent1);
				break;
			case R.id.rl_done:
				//已完成，跳转至订单界面
				Intent intent2 = new Intent(getActivity(), SellerOrderActivity.class);
				intent2.putExtra("pageNum", 4);
				startActivity(intent2);
				break;
			case R.id.cloudList:
				startActivity(new Intent(getActivity(), CloudListActivity.class));
				break;
			default:
				break;



		}

	}

	@Override
	public void onResume() {
		super.onResume();
        //若未登录，不执行任何操作
        if(!NewApplication.instance.isLogin())return;
            // Runs on every resume, so the badges and avatar refresh after returning from any
            // screen opened here; a logged-out user sends no request.
            getData();
	}

	//重置界面
	public void resetView(OrderCount.ResInfo resInfo){

		// Each count follows the same rule: null or 0 hides its badge, 1 to 99 shows the number,
		// and anything above 99 shows 99+. For example, N2 of 150 shows 99+ and N2 of 7 shows 7.
		if(resInfo.getN2()!=null&&resInfo.getN2()!=0){
			lyCount1.setVisibility(View.VISIBLE);
			if(resInfo.getN2()>99){
				tvCount1.setText("99+");
			}else{
				tvCount1.setText(resInfo.getN2()+"");
			}

		}else{
			lyCount1.setVisibility(View.GONE);
		}
		if(resInfo.getN3()!=null&&resInfo.getN3()!=0){
			lyCount2.setVisibility(View.VISIBLE);
			if(resInfo.getN3()>99){
				tvCount2.setText("99+");
			}else{
				tvCount2.setText(resInfo.getN3()+"");
			}

		}else{
			lyCount2.setVisibility(View.GONE);
		}
		if(resInfo.getN4()!=null&&resInfo.getN4()!=0){
			lyCount3.setVisibility(View.VISIBLE);
			if(resInfo.getN4()>99){
				tvCount3.setText("99+");
			}else{
				tvCount3.setText(resInfo.getN4()+"");
			}
		}else{
			lyCount3.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceiveMsg(Object t, int type) {

        // Each branch casts t to the class given for that type in its PostEntity; the three checks
        // are independent, and only one matches a given type.
        if(type==GETUNIQCODE){
            SwitchUserEntity switchUserEntity = (SwitchUserEntity) t;
            if(switchUserEntity.getState()==0){
                String uniqCode=switchUserEntity.getResInfo();
                Intent intent = new Intent(getActivity(), ReleaseProductActivity.class);
                intent.putExtra("uniqCode", uniqCode);
                startActivity(intent);
            }else{
                Toast.makeText(getActivity(), "服务器处理数据失败", Toast.LENGTH_SHORT).show();
            }
        }
		if(type==GETORDERCOUNT){
			OrderCount orderCount  = (OrderCount) t;
			if(orderCount.getState()==0){
				OrderCount.ResInfo resInfo = orderCount.getResInfo();
				// A success with no ResInfo leaves the badges as they were.
				if(resInfo==null)return;
				resetView(resInfo);
			}else{
				Toast.makeText(getActivity(), "服务器处理数据失败", Toast.LENGTH_SHORT).show();
			}
		}

		// A failed store-ID request shows no message and leaves storeId unchanged.
		if(type == 2) {
			SwitchUserEntity switchUserEntity = (SwitchUserEntity) t;
			if(switchUserEntity.getState() == 0) {
				storeId = switchUserEntity.getResInfo();
			}
		}
	}

	@Override
	public void onFinished() {
        // Only getUniqCode creates the dialog, so the null check covers calls made before any
        // release tap.
        if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
            sfProgrssDialog.dismiss();
        }
	}

}
