/*
 * Shows the shopping cart. It loads the cart from the server and flattens it into one list of
 * ShopCarFatherEntity rows, which ShopsCarAdapter1 displays in the XListView. It also handles
 * selection, the running total, checkout, deleting items and clearing unavailable items. Every
 * network call goes through HttpUtils as a PostEntity carrying one of the tag constants, and
 * onReceiveMsg dispatches each response by that tag. Edit mode swaps the checkout bar for the
 * delete button and makes each rebuild follow the adapter's editSeleteList. shopCarAllList is
 * cleared and refilled in place rather than replaced, so the reference given to the adapter stays
 * the same object.
 */
package com.belviro.android.mall.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.util.Arith;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.mall.activity.CommitOrderActivity;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.adapter.ShopsCarAdapter1;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.entity.ConfirmOrderEntity;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.entity.Orders.OrderPayEntity;
import com.belviro.android.mall.entity.shopCar.NewShopCar;
import com.belviro.android.mall.entity.shopCar.NewShopCarProduct;
import com.belviro.android.mall.entity.shopCar.NewShopCarStore;
import com.belviro.android.mall.entity.shopCar.NewShopCarTop;
import com.belviro.android.mall.entity.shopCar.ShopCarAreaTipsEntity;
import com.belviro.android.mall.entity.shopCar.ShopCarFatherEntity;
import com.belviro.android.mall.entity.shopCar.ShopCarProductEntity;
import com.belviro.android.mall.entity.shopCar.ShopCarStoreEntity;
import com.belviro.android.mall.enums.EnumProductStatus;
import com.belviro.android.mall.enums.EnumShopCarType;
import com.belviro.android.mall.utils.NumFormatUtils;
import com.belviro.android.mall.utils.ToastTools;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ShopCarFragment1 extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener{

	/**
	 * Request tags. Each PostEntity is built with one of them, and onReceiveMsg compares the tag
	 * it receives against them to tell which response has arrived.
	 */
	private final static int CHECKOUT = 0;

	private final static int STOREDATE = 1;

	private final static int DELETE = 2;

	private final static int CLEAR_INVALID = 3;

	private XListView mGet;
	private TextView mLocation;
	private TextView totalmoney,totalmoneyTips;
	private ImageView mSearch;
	private RelativeLayout mBottom;
	private ProgressBar mBar;
	private LinearLayout mNoData;
	private ImageView mAllIcon;
	private RelativeLayout rlAllIcon;
	public List<ShopCarFatherEntity> shopCarAllList;//所有购物车数据
	private Button btCheckOut;
	private Button btDelete;
	/**
	 * Mirrors the all-select icon. setSelectAll recomputes it from the rows, and a click on
	 * rl_all_selector flips it.
	 */
	private boolean isSelectAll = false;

	private PopupWindow popupWindow;
	private View pupView;
	private Button cancel;
	private Button submit;
	/**
	 * Set by checkOut and forwarded to CommitOrderActivity with the confirmation response. Both
	 * hold comma-terminated id strings.
	 */
	private String storeIds;//店铺ID
	private String shopCarIds;//购物车ID
	private boolean isEdit = false;//是否编辑状态
	/**
	 * Set true once initViews has bound the views.
	 */
	public boolean isInit = false;

	public ShopCarFragment1() { }

	private View view;

	/**
	 * Static reference to the fragment, reassigned on every initViews call, even when the cached
	 * view is returned.
	 */
	public static  ShopCarFragment1 instance;
	private View footView;
	private RelativeLayout rlFootContent;
	private TextView tvClear;

	@Override
	public View initViews() {
		instance = this;
		// Returns the cached view when it exists, so a recreated view hierarchy does not inflate
		// the layout again, rebind the listeners or add a second footer.
		if(view != null){
			return view;
		}
		view = View
				.inflate(getActivity(), R.layout.fragment_shop_car1, null);
		mGet = (XListView) view.findViewById(R.id.list_get);
		mGet.setXListViewListener(this);
		mGet.setPullLoadEnable(false);
		totalmoney = (TextView)view.findViewById(R.id.id_totalmoney);
		totalmoneyTips = (TextView)view.findViewById(R.id.tv_total_money_tips);

		// This icon lives in the host activity's layout, not the fragment's, and the cart hides
		// it.
		mSearch = (ImageView)getActivity().findViewById(R.id.top_iv_right2);
		mBottom = (RelativeLayout)view.findViewById(com.zhihu.matisse.R.id.bottom);
		mBar = (ProgressBar)view.findViewById(R.id.pb_loading);
		mNoData = (LinearLayout)view.findViewById(R.id.ly_no_order);

		mAllIcon = (ImageView)view.findViewById(R.id.all_select_icon);
		rlAllIcon = (RelativeLayout) view.findViewById(R.id.rl_all_selector);
		mLocation = (TextView)view.findViewById(R.id.tv_go_shop);

		btCheckOut = (Button)view.findViewById(R.id.check_out);
		btDelete = (Button)view.findViewById(R.id.id_delete_button);

		// The delete confirmation content is inflated once and reused by every showDeltepopWindow
		// call. Its tag carries the ids to delete.
		pupView = View.inflate(getActivity(),R.layout.mall_shop_car_delete_popu_layout,null);
		submit = (Button)pupView.findViewById(R.id.submit);
		cancel = (Button)pupView.findViewById(R.id.cancel);

		// Passing mGet as the parent with attachToRoot false applies the list's layout params
		// without attaching the view. addFooterView attaches it below.
		footView = LayoutInflater.from(getActivity()).inflate(R.layout.shopcar_foot, mGet,false);
		rlFootContent = (RelativeLayout) footView.findViewById(R.id.rl_content);
		tvClear = (TextView) footView.findViewById(R.id.tv_clear);
		
		
		btDelete.setOnClickListener(this);
		submit.setOnClickListener(this);
		cancel.setOnClickListener(this);
		rlAllIcon.setOnClickListener(this);
		btCheckOut.setOnClickListener(this);
		mLocation.setOnClickListener(this);
		tvClear.setOnClickListener(this);
		
		
		shopCarAllList = new  ArrayList<ShopCarFatherEntity>();
		mSearch.setVisibility(View.GONE);
		isInit = true;

		mGet.addFooterView(footView);

		return view;
	}

	/**
	 * Switches the bottom bar to delete mode. It recomputes the all-select icon because in edit
	 * mode unavailable products also count towards it.
	 */
	public void edit() {
		isEdit = true;
		if(shopsCarAdapter != null ) {
			shopsCarAdapter.showEdit();
		}
		totalmoney.setVisibility(View.GONE);
		totalmoneyTips.setVisibility(View.GONE);
		btCheckOut.setVisibility(View.GONE);
		btDelete.setVisibility(View.VISIBLE);

		setSelectAll();
	}

	/**
	 * The null check allows this to be called before initViews has bound the views. When isNet is
	 * true the cart is reloaded, so the server's selection replaces the edit-mode selection.
	 */
	public void editFinish(boolean isNet) {
		isEdit = false;
		if(totalmoney != null) {
			totalmoney.setVisibility(View.VISIBLE);
			totalmoneyTips.setVisibility(View.VISIBLE);
			btCheckOut.setVisibility(View.VISIBLE);
			btDelete.setVisibility(View.GONE);
		}
		if(shopsCarAdapter != null){
			shopsCarAdapter.editFinish();
			shopsCarAdapter.notifyDataSetChanged();
		}
		if(isNet) getNormalData();
	}

	/**
	 * Plain string concatenation of the Double, unlike the formatting in setTotalPrice; for
	 * example 12.5 shows as "¥12.5".
	 */
	public void setTotalMoney(Double totalMoney) {
		totalmoney.setText("¥" + totalMoney);
	}

	/**
	 * Sends nothing when no network is available. The response returns with the STOREDATE tag and
	 * rebuilds the list.
	 */
	public void getNormalData() {
		if(CheckNetwork.isNetworkAvailable(getActivity())){
			String url = MyApplication.MALL_HOST+"/buyCart/showCart21";
			RequestParams params = new RequestParams(url);
			params.setMultipart(true);
			params.addQueryStringParameter("wd", "xUtils");

			// Sends the current area's layer so the server can split stores into available and
			// unavailable groups.
			String layer = NewApplication.instance.getAreaEntity().getLayer();
			params.addBodyParameter("areaLayer", layer);
			PostEntity postEntity = new PostEntity(this, STOREDATE, NewShopCarTop .class, params);
			HttpUtils.getInstance().postEntity(postEntity);
		}
	}

	public void refresh() {
		getNormalData();
	}

	/**
	 * ids[0] holds comma-terminated cart ids and ids[1] store ids, in the shape returned by
	 * getSelectProIds. Both are kept in fields because the CHECKOUT response needs them to open
	 * the order screen.
	 */
	public void checkOut(String[] ids){
		final String proIds = shopCarIds = ids[0];
		storeIds =  ids[1];
		// An empty product string shows a toast and sends no request.
		if(proIds.isEmpty()){
			Toast.makeText(getActivity(), "没有选中任何商品", Toast.LENGTH_SHORT).show();
			return;
		}

		//结算
		String url = MyApplication.MALL_HOST + "/orders/confirmOrders20";
		RequestParams prams = new RequestParams(url);
		prams.addQueryStringParameter("wd", "xUtils");
		prams.addBodyParameter("storeIds", storeIds);
		prams.addBodyParameter("buyCartIds", proIds);

		PostEntity postEntity = new PostEntity(this, CHECKOUT, ConfirmOrderEntity.class, prams);
		HttpUtils.getInstance().postEntity(postEntity);

	}
	/**
	 * proIds is a comma-terminated cart id string. The DELETE response triggers a full reload
	 * rather than a local removal.
	 */
	public void delete(String proIds) {
		String url = MyApplication.MALL_HOST + "/buyCart/deleteCarts";
		RequestParams prams = new RequestParams(url);
		prams.addQueryStringParameter("wd", "xUtils");
		prams.addBodyParameter("ids", proIds);
		prams.addBodyParameter("token", "3");
		PostEntity postEntity = new PostEntity(this, DELETE, MallBaseData.class, prams);
		HttpUtils.getInstance().postEntity(postEntity);

	}

	public ShopsCarAdapter1 shopsCarAdapter;

	/**
	 * Reloads the cart each time the fragment resumes, so changes made on other screens appear
	 * here.
	 */
	@Override
	public void onResume() {
		super.onResume();

		getNormalData();
	}

	/**
	 * True as soon as one product row is not ACTIVE. Store and tips rows are skipped. The result
	 * decides whether the clear-invalid footer is shown.
	 */
	public boolean hasInvalidData(){
		if(shopCarAllList == null || shopCarAllList.isEmpty()) return  false;
		boolean hasInvalid = false;
		for (ShopCarFatherEntity shopCarFatherEntity : shopCarAllList) {
			if(shopCarFatherEntity.getShopCarType() != EnumShopCarType.PRODUCT) continue;
			ShopCarProductEntity shopCarProductEntity = (ShopCarProductEntity) shopCarFatherEntity;
			if(shopCarProductEntity.getProductStatus() != EnumProductStatus.ACTIVE){
				hasInvalid = true;
				break;
			}
		}
		return hasInvalid;
	}

	/**
	 * CHECKOUT: state -1 shows the generic toast, state 1 shows the server's stateInfo and
	 * returns, and any other state opens CommitOrderActivity with the entity and the saved ids.
	 */
	@Override
	public void onReceiveMsg(Object t,int tag) {
		if(tag == CHECKOUT) {
			ConfirmOrderEntity confirmOrderEntity = (ConfirmOrderEntity)t;
			if(confirmOrderEntity.getState() == -1) {
				ToastTools.show(getActivity());
			}else if(confirmOrderEntity.getState() == 1) {
				Toast.makeText(getActivity(), ""+confirmOrderEntity.getStateInfo(),Toast.LENGTH_SHORT).show();
				return;
			}else {
				Intent intent = new Intent(getActivity(), CommitOrderActivity.class);
				intent.putExtra("confirmOrderEntity", confirmOrderEntity);
				intent.putExtra("storeIds", storeIds);
				intent.putExtra("shopCarIds", shopCarIds);

				startActivity(intent);
			}
		}

		// Rebuilds the rows in place. The total and the select-all icon are computed only when
		// there are rows. The adapter is created on the first response and notified on later ones.
		if(tag == STOREDATE){
			shopCarAllList.clear();
			NewShopCarTop carShow = (NewShopCarTop)t;
			List<ShopCarFatherEntity> shopCarDataList = initLocalDate(carShow);
			shopCarAllList.addAll(shopCarDataList);
			if(shopCarAllList.size() > 0){
				mBottom.setVisibility(View.VISIBLE);
				mNoData.setVisibility(View.GONE);

				setTotalPrice();
				setSelectAll();
			}else{
				mBottom.setVisibility(View.GONE);
				mNoData.setVisibility(View.VISIBLE);
			}
			if(shopsCarAdapter == null) {
				shopsCarAdapter = new ShopsCarAdapter1(getActivity(), shopCarAllList,this);
				mGet.setAdapter(shopsCarAdapter);
			}else{
				shopsCarAdapter.notifyDataSetChanged();
			}

			boolean hasInvalidData = hasInvalidData();
			if(hasInvalidData){
				rlFootContent.setVisibility(View.VISIBLE);
			}else{
				rlFootContent.setVisibility(View.GONE);
			}

			// The cast assumes the host is MainMarketActivity. The edit action is hidden while the
			// cart is empty.
			if(shopCarDataList.isEmpty()){
				((MainMarketActivity)getActivity()).hideEdit();
			}else{
				((MainMarketActivity)getActivity()).showEdit();
			}

		}

		// Both delete and clear-invalid re-fetch the whole cart instead of editing the list
		// locally.
		if(tag == DELETE){
			getNormalData();
		}

		if(tag == CLEAR_INVALID){
			getNormalData();
		}
	}

	//下拉刷新
	@Override
	public void onRefresh() {
		// Without a network, getNormalData sends nothing, so the pull-to-refresh header is stopped
		// here directly.
		if(!CheckNetwork.isNetworkAvailable(getActivity())){
			mGet.stopRefresh();
		}
		getNormalData();
	}

	//加载更多
	@Override
	public void onLoadMore() {

	}

	@Override
	public void onFinished() {
		// Runs when a request completes: it hides the loading bar and ends the pull-to-refresh
		// state.
		mBar.setVisibility(View.GONE);
		super.onFinished();
		mGet.stopRefresh();
	}

	/**
	 * Static counter that gives each tips row a fresh id. It keeps increasing across rebuilds and
	 * fragment instances.
	 */
	private static int unReachableId = 0;
	/**
	 * Output order: each available store followed by its ACTIVE products, then, if any store is
	 * unavailable, one tips row followed by those stores and their UNSHELF products. Null lists
	 * count as empty. Example: view=[S1{p1,p2}] and none=[S2{p3}] give [S1,p1,p2,tips,S2,p3].
	 */
	private List<ShopCarFatherEntity> initLocalDate(NewShopCarTop carShow ) {
		NewShopCar myShopCarInfo = carShow.getResInfo();

		List<ShopCarFatherEntity> lists = new ArrayList<ShopCarFatherEntity>();

		List<NewShopCarStore> views = myShopCarInfo.getView();
		List<NewShopCarStore> items = myShopCarInfo.getNone();

		if(views == null) {
			views = new ArrayList<>();
		}
		if(items == null) {
			items = new ArrayList<>();
		}

		for (NewShopCarStore newShopCarStore : views) {

			initReachAbleShopCareItem(lists,newShopCarStore);

		}

		// The tips row is added only when there is at least one unavailable store.
		if(items!=null && !items.isEmpty()) {
			ShopCarAreaTipsEntity shopCarAreaTipsEntity = new ShopCarAreaTipsEntity();
			shopCarAreaTipsEntity.setId(unReachableId ++ );
			shopCarAreaTipsEntity.setTitle("下架或过期");
			lists.add(shopCarAreaTipsEntity);

			for (NewShopCarStore myShopCarData : items) {
				initReachAbleShopCareItemNone(lists,myShopCarData);
			}
		}

		return lists;
	}


	/**
	 * Adds one product with the given status and no parent store. In edit mode its selection is
	 * made to match the adapter's editSeleteList, which holds ids as strings.
	 */
	private void initUnReachAbleShopCareItem(List<ShopCarFatherEntity> lists, NewShopCarProduct myShopCarData,EnumProductStatus productStatus) {

		ShopCarProductEntity shopCarProductEntity = ShopCarProductEntity.getByServer(myShopCarData,productStatus);
		if(!shopCarProductEntity.isSelected()){
			if(isEdit){
				if(shopsCarAdapter.editSeleteList.contains(shopCarProductEntity.getId() + "")){
					shopCarProductEntity.setIsSelected(true);
				}
			}
		}else{
			if(isEdit){
				if(!shopsCarAdapter.editSeleteList.contains(shopCarProductEntity.getId() + "")){
					shopCarProductEntity.setIsSelected(false);
				}
			}
		}

		lists.add(shopCarProductEntity);
	}


	/**
	 * Same as initReachAbleShopCareItem, except that every product is marked UNSHELF.
	 */
	private void initReachAbleShopCareItemNone(List<ShopCarFatherEntity> lists, NewShopCarStore myShopCarData) {

		ShopCarStoreEntity shopCarStoreEntity = ShopCarStoreEntity.getByServer(myShopCarData);

		lists.add(shopCarStoreEntity);
		boolean isStoreSelected = true;
		for (NewShopCarProduct myShopCarGoods :  myShopCarData.getBuyCarts()) {
			ShopCarProductEntity shopCarProductEntity = ShopCarProductEntity.getByServer(myShopCarGoods, EnumProductStatus.UNSHELF);
			if(!shopCarProductEntity.isSelected()){
				if(isEdit){
					if(shopsCarAdapter.editSeleteList.contains(shopCarProductEntity.getId() + "")){
						shopCarProductEntity.setIsSelected(true);
					}else{
						isStoreSelected = false;
					}
				}else{
					isStoreSelected = false;
				}
			}else{
				if(isEdit){
					if(!shopsCarAdapter.editSeleteList.contains(shopCarProductEntity.getId() + "")){
						shopCarProductEntity.setIsSelected(false);
						isStoreSelected = false;
					}
				}
			}

			shopCarProductEntity.setFatherEntity(shopCarStoreEntity);
			shopCarStoreEntity.getChildren().add(shopCarProductEntity);
			lists.add(shopCarProductEntity);
		}
		shopCarStoreEntity.setIsSelected(isStoreSelected);
	}

	/**
	 * Adds the store row, then its products. While editing, a product is selected exactly when its
	 * id is in editSeleteList, so shopsCarAdapter must exist in edit mode. Outside edit mode the
	 * server's flag is kept. The store is selected only if every child ends up selected, and a
	 * store with no products stays selected.
	 */
	private void initReachAbleShopCareItem(List<ShopCarFatherEntity> lists, NewShopCarStore myShopCarData) {

		ShopCarStoreEntity shopCarStoreEntity = ShopCarStoreEntity.getByServer(myShopCarData);

		lists.add(shopCarStoreEntity);
		boolean isStoreSelected = true;
		for (NewShopCarProduct myShopCarGoods :  myShopCarData.getBuyCarts()) {
			ShopCarProductEntity shopCarProductEntity = ShopCarProductEntity.getByServer(myShopCarGoods, EnumProductStatus.ACTIVE);
			if(!shopCarProductEntity.isSelected()){
				if(isEdit){
					if(shopsCarAdapter.editSeleteList.contains(shopCarProductEntity.getId() + "")){
						shopCarProductEntity.setIsSelected(true);
					}else{
						isStoreSelected = false;
					}
				}else{
					isStoreSelected = false;
				}
			}else{
				if(isEdit){
					if(!shopsCarAdapter.editSeleteList.contains(shopCarProductEntity.getId() + "")){
						shopCarProductEntity.setIsSelected(false);
						isStoreSelected = false;
					}
				}
			}

			// The parent link lets getSelectProIds collect the store id for each selected product.
			shopCarProductEntity.setFatherEntity(shopCarStoreEntity);
			shopCarStoreEntity.getChildren().add(shopCarProductEntity);
			lists.add(shopCarProductEntity);
		}
		shopCarStoreEntity.setIsSelected(isStoreSelected);
	}


	public void setSelectAll() {

		// This local shadows the field; the field is written only after the check.
		boolean isSelectAll = true;

		// Empty cart gives false. Outside edit mode with no ACTIVE product, also false. Otherwise
		// every ACTIVE product must be selected, and in edit mode every other product too. Store
		// and tips rows are ignored. Example: outside edit mode, p1 ACTIVE and selected plus p2
		// UNSHELF and unselected gives true.
		if(shopCarAllList.isEmpty()) {
			isSelectAll = false;
		}else if(isEdit || hasActive()){
			for (ShopCarFatherEntity shopCarFather : shopCarAllList) {
				//产品
				if(shopCarFather.getShopCarType() == EnumShopCarType.PRODUCT) {
					ShopCarProductEntity shopCarProductEntity = (ShopCarProductEntity)shopCarFather;

					if(EnumProductStatus.ACTIVE == shopCarProductEntity.getProductStatus()){
						if(!shopCarFather.isSelected()){
							isSelectAll = false;
							break;
						}
					}else{
						if(isEdit){
							if(!shopCarFather.isSelected()){
								isSelectAll = false;
								break;
							}
						}
					}
				}

			}
		}else{
			isSelectAll = false;
		}

		this.isSelectAll = isSelectAll;
		if(isSelectAll){
			mAllIcon.setImageResource(R.mipmap.red_selected_yes);
		}else{
			mAllIcon.setImageResource(R.mipmap.red_selected_no);
		}

	}
	
	/**
	 * Returns at the first ACTIVE product row. It keeps the all-select icon off when only
	 * unavailable products remain outside edit mode.
	 */
	private boolean hasActive() {
		for (ShopCarFatherEntity shopCarFather : shopCarAllList) {
			//产品
			if(shopCarFather.getShopCarType() == EnumShopCarType.PRODUCT) {
				ShopCarProductEntity shopCarProductEntity = (ShopCarProductEntity)shopCarFather;
				if(EnumProductStatus.ACTIVE == shopCarProductEntity.getProductStatus()){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 设置总价
	 */
	public void setTotalPrice() {
		// Sums sellPrice × amount over selected ACTIVE products using the Arith helpers. Example:
		// 19.9 × 3 = 59.7, plus 5.0 × 1, gives 64.7, which is then formatted by NumFormatUtils.
		double totalMoney  = 0;
		for (ShopCarFatherEntity shopCarFather : shopCarAllList) {
			//产品
			if(shopCarFather.getShopCarType() == EnumShopCarType.PRODUCT) {
				if(shopCarFather.isSelected()) {
                    ShopCarProductEntity shopCarProduct = (ShopCarProductEntity)shopCarFather;
                    if(EnumProductStatus.ACTIVE == shopCarProduct.getProductStatus()){
                        double productPrice = shopCarProduct.getSellPrice();
                        int amount = shopCarProduct.getAmount();
                        productPrice = Arith.getByMutibyInteger(productPrice, amount);
                        totalMoney = Arith.add(totalMoney,productPrice);
                    }
				}
			}
		}
		//小计
		totalmoney.setText("¥"+NumFormatUtils.convertFileSize(totalMoney));
	}

	//获取选中产品的id
	public String[] getSelectProIds() {
		// Returns comma-terminated ids of the selected ACTIVE products and the distinct ids of
		// their stores, in first-seen order. Example: products 11 and 12 in store 5 and product 13
		// in store 7 give {"11,12,13,", "5,7,"}. With nothing selected both strings are "".
		List<String> listProducets = new ArrayList<String>();
		List<String> listsStrore = new  ArrayList<String>();

		StringBuffer productSB = new StringBuffer();
		StringBuffer storeSB = new StringBuffer();

		for (ShopCarFatherEntity shopCarFather : shopCarAllList) {
			//产品
			if(shopCarFather.getShopCarType() == EnumShopCarType.PRODUCT) {
				ShopCarProductEntity shopCarProduct = (ShopCarProductEntity)shopCarFather;
				if(shopCarProduct.isSelected()) {
					if(shopCarProduct.getProductStatus() == EnumProductStatus.ACTIVE ) {
						listProducets.add(shopCarProduct.getId() +  ",");
						// Duplicates are checked on the comma-suffixed string, so each store
						// appears once. This dereferences the parent store without a null check.
						if(!listsStrore.contains(shopCarProduct.getFatherEntity().getId() + ",")){
							listsStrore.add(shopCarProduct.getFatherEntity().getId() +  ",");
						}
					}
				}
			}
		}

		for (String id : listProducets) {
			productSB.append(id);
		}

		for (String id : listsStrore) {
			storeSB.append(id);
		}

		return new String[]{productSB.toString(),storeSB.toString()};
	}

	/**
	 * 获取要删除的id
	 * @return
	 */
	public String[] getDeleteSelectProIds(){
		// Like getSelectProIds, but it takes selected products of any status and guards against a
		// missing parent store. Only element 0 is used by the delete button.
		List<String> listProducets = new ArrayList<String>();
		List<String> listsStrore = new  ArrayList<String>();

		StringBuffer productSB = new StringBuffer();
		StringBuffer storeSB = new StringBuffer();

		for (ShopCarFatherEntity shopCarFather : shopCarAllList) {
			//产品
			if(shopCarFather.getShopCarType() == EnumShopCarType.PRODUCT) {
				ShopCarProductEntity shopCarProduct = (ShopCarProductEntity)shopCarFather;
				if(shopCarProduct.isSelected()) {
					listProducets.add(shopCarProduct.getId() +  ",");
					if(shopCarProduct.getFatherEntity() != null) {

						if(!listsStrore.contains(shopCarProduct.getFatherEntity().getId() + ",")){
							listsStrore.add(shopCarProduct.getFatherEntity().getId() +  ",");
						}
					}
				}
			}
		}

		for (String id : listProducets) {
			productSB.append(id);
		}

		for (String id : listsStrore) {
			storeSB.append(id);
		}

		return new String[]{productSB.toString(),storeSB.toString()};
	}


	@Override
	public void onClick(View v) {
	
		switch (v.getId()) {
			case R.id.rl_all_selector:
				// Flips the field instead of recomputing it, so it relies on setSelectAll having
				// kept it in step with the rows.
				isSelectAll = !isSelectAll;
				if(isSelectAll){
					mAllIcon.setImageResource(R.mipmap.red_selected_yes);
				}else{
					mAllIcon.setImageResource(R.mipmap.red_selected_no);
				}
				if(shopCarAllList == null) return;

				StringBuffer sb = new StringBuffer();
				// Every row is set, including store and tips rows, and every row's id, those rows
				// included, is joined into sb.
				for (ShopCarFatherEntity shopCarFather : shopCarAllList) {
					shopCarFather.setIsSelected(isSelectAll);
					sb.append(shopCarFather.getId() + ",");
				}

				if(shopsCarAdapter != null) {
					shopsCarAdapter.notifyDataSetChanged();
					// In edit mode the selection stays local. Otherwise the adapter's selcetItem
					// is called with "1" or "0" and the total is recomputed.
					if(isEdit) return ;

					if(isSelectAll){
						shopsCarAdapter.selcetItem(sb.toString(), "1");
					}else{
						shopsCarAdapter.selcetItem(sb.toString(), "0");
					}
					//总价
					setTotalPrice();
				}
				break;


			case R.id.check_out:
				//支付
				String[] ids = getSelectProIds();
				// Only the product id string decides whether anything is selected; the store
				// string is not checked.
				String proStr = ids[0];
				if(proStr.isEmpty()){
					Toast.makeText(getActivity(), "未选中任何商品", Toast.LENGTH_SHORT).show();
					return ;
				}
				checkOut(ids);
				break;
			case R.id.id_delete_button:
				String[] deleteIds = getDeleteSelectProIds();
				String deleteProIds = deleteIds[0];
				if(deleteProIds.isEmpty()){
					Toast.makeText(getActivity(), "未选中任何商品", Toast.LENGTH_SHORT).show();
					return;
				}

				// The ids ride on pupView's tag until submit is clicked.
				showDeltepopWindow(deleteProIds);
				break;
			case R.id.submit:
				if(pupView != null){
					// Reads the ids stored by showDeltepopWindow.
					String ids2 = (String)pupView.getTag();
					delete(ids2);
				}
				// falls through to dismiss the popup
			case R.id.cancel:
				if(popupWindow != null && popupWindow.isShowing())
					popupWindow.dismiss();
		 		break;

			case R.id.tv_go_shop:
				((MainMarketActivity)getActivity()).setItem(null, 0, null,null);
				break;
			case R.id.tv_clear:
				showConfirm();
				break;
		}
	}

	/**
	 * Confirmation dialog for clearing unavailable items. Submit sends the clear request, then
	 * dismisses the dialog.
	 */
	private void showConfirm() {

		View view = View.inflate(getActivity(), R.layout.clear_pro_pup, null);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tvSubmit = (TextView) view.findViewById(R.id.tv_submit);

		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();

		dialog.show();
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tvSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearInvalidData();
				dialog.dismiss();
			}
		});

	}

	/**
	 * Joins the ids of every non-ACTIVE product, for example "21,22,". Returns "" when there are
	 * none.
	 */
	private String getInvalidData() {
		String buyCardIds = "";
		for (ShopCarFatherEntity entity : shopCarAllList) {
			if(EnumShopCarType.PRODUCT == entity.getShopCarType()){
				ShopCarProductEntity productEntity = (ShopCarProductEntity)entity;
				if(EnumProductStatus.ACTIVE != productEntity.getProductStatus()){
					buyCardIds = buyCardIds + productEntity.getId() + ",";
				}
			}
		}
		return buyCardIds;
	}

	/**
	 * The CLEAR_INVALID response reloads the cart. The footer that leads here is shown only when
	 * hasInvalidData is true.
	 */
	private void clearInvalidData() {

		String str = getInvalidData();

		String url = MyApplication.MALL_HOST + "/buyCart/clearLose";
		RequestParams prams = new RequestParams(url);
		prams.addQueryStringParameter("wd", "xUtils");
		prams.addBodyParameter("buyCartIds",str);
		PostEntity postEntity = new PostEntity(this, CLEAR_INVALID, OrderPayEntity.class, prams);
		HttpUtils.getInstance().postEntity(postEntity);

	}


	public void showDeltepopWindow(Object object){
		// A popup that is already showing is dismissed first. Then a new one is anchored to the
		// delete button and the ids are stored on its shared content view.
		if(popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
		popupWindow = PopupWindowUtils.popupWindow(btDelete, pupView, getActivity());
		pupView.setTag(object);
	}

}
