/*
 * Lists the user's collected shops fetched from the mall server. The user can enter an edit mode,
 * tick shops one by one or all at once, and delete them through a confirmation popup. The fetch
 * reply and the delete reply both arrive in onReceiveMsg, told apart by result type and by status
 * 1 or 2. Selection is kept in two places: the id set mSet drives the all-select icon and which
 * rows are dropped after a successful delete, while each entity's select flag drives the row icons
 * and which ids are sent. The adapter reads the left flag to decide whether row icons show, so
 * shopFragment() flips it around its redraw.
 */
package com.belviro.android.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.activity.MyFavoriteActivity;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.entity.CollectionsShop;
import com.belviro.android.mall.entity.CollectionsShopEntity;
import com.belviro.android.mall.entity.MallBaseData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 收藏夹商铺
 */
public class FavoriteShopFragment extends BaseFragment {
	/**
	 * 创建一个按钮，设置点击事件，创建一个ListView，ListView自定义item布局，里面有一个负责显示多选按钮可见性和选中状态的控件，
	 * 当按钮点击之后，listView显示复选框，并且选中状态为未选中
	 * 复选框要有自己的点击事件，让它保存选中的状态
	 * */
	private ListView myShopListView;

	/**
	 * Edit mode flag, flipped only in shopFragment(); while it is true every row shows its
	 * selection icon.
	 */
	private boolean left;

	private TextView mAction;

	private RelativeLayout  mbottom;
	private Button mDelete;
	private ShopAdapter shopAdapter;
	
	/**
	 * Ids of shops ticked for deletion; the delete button will not open the popup while this set
	 * is empty.
	 */
	private HashSet<Integer> mSet;
	/**
	 * The adapter is built with this same list object, so removals made here show up after
	 * notifyDataSetChanged.
	 */
	private List<CollectionsShopEntity> mShopList;
	private View view;
	/**
	 * 全选按钮
	 */
	private ImageView allSelect;
	/**
	 * Recomputed from the set and list sizes on each all-select click before it is read.
	 */
	private boolean all;

	/**
	 * 无数据布局
	 */
	private LinearLayout noData;
	/**
	 * Reused buffer for the comma-separated id list sent in the delete request; it is emptied
	 * before each build.
	 */
	private StringBuilder sb;
	private PopupWindow popupWindow;
	/**
	 * Static handle on the latest built instance so other classes can reach shopFragment();
	 * onDestroy clears it only if it still points at this instance, so a newer fragment's handle
	 * survives.
	 */
	public static FavoriteShopFragment shopFragment;

	@Override
	public View initViews() {

		// The inflated view is cached, so views, listeners and the first server fetch are set up
		// once per fragment instance even if the view is requested again.
		if(view != null){
			return view;
		}
		
		mSet =new HashSet<>();
		shopFragment = this;
		sb=new StringBuilder("");
		view = View.inflate(getActivity(), R.layout.fragment_favorite_shop, null);
		myShopListView = (ListView) view.findViewById(R.id.shop_list);
		// The action label lives in the host activity's layout, not in this fragment's view.
		mAction = (TextView) getActivity().findViewById(R.id.top_iv_right3);
		mbottom = (RelativeLayout) view.findViewById(R.id.id_bottom);
		allSelect = (ImageView) view.findViewById(R.id.bottom_delete_icon);
		noData = (LinearLayout) view.findViewById(R.id.ly_no_order);


		mDelete = (Button) view.findViewById(R.id.id_delete_button);
	
		mDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checks mSet, although the request body is later built from the entity select
				// flags.
				if(mSet==null||mSet.isEmpty()){

					Toast.makeText(getActivity(), "请选择要删除的商铺", Toast.LENGTH_SHORT).show();
					return;
				}

				deletePopu(v);

			}
		});
		allSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				
				// Equal sizes count as everything selected, so this click clears all ticks;
				// otherwise it selects all. Example: with 5 shops and 2 ticked, 5 != 2, so all 5
				// ids are added and every flag is set.
				if (mShopList.size() == mSet.size()) {
					all = true;
				}else {
					all = false;
				}

				if (!all) {
					allSelect.setImageResource(R.mipmap.red_selected_yes);
					//勾选全部删除按钮
					for (int i = 0; i < mShopList.size(); i++) {
						mSet.add(mShopList.get(i).getId());
						mShopList.get(i).setSelect(true);
					}
					updateUI();
					// The flipped value is overwritten by the size check on the next click.
					all = !all;
				} else {
					allSelect.setImageResource(R.mipmap.red_selected_no);
					//去掉全部删除按钮
					mSet.clear();
					for (int i = 0; i < mShopList.size(); i++) {
						mShopList.get(i).setSelect(false);
					}
					updateUI();
					all = !all;
				}
				
			}
		});
		
		// Tapping the empty-state layout opens the market activity with pageNum 0.
		noData.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent =new Intent(getActivity(), MainMarketActivity.class);
				intent.putExtra("pageNum", 0);
				startActivity(intent);
			}
		});
		
		
		
		//得到网络服务器中的数据
		getDataOfShop();

		return view;
	}

	/**
	 * Builds the adapter on the first call that has data and afterwards only asks it to redraw;
	 * until the list has been received it returns without doing anything.
	 */
	private void updateUI() {
		if (mShopList == null) {
			return;
		}
		if (shopAdapter ==null) {
			shopAdapter = new ShopAdapter(getActivity(),mShopList);
			myShopListView.setAdapter(shopAdapter);
			
		}else {
			shopAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 删除弹框
	 */
	private void deletePopu(View v) {
		View deleteContentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.mall_favorite_delete_popu_layout, null);

		// Focusable is true, so the popup takes touch and key input while it is shown.
		popupWindow = new PopupWindow(deleteContentView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow
				.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.relea_classify_bg_popuwindow));
		// This later call replaces the drawable set just above.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 弹框显示时背景变暗
		WindowManager.LayoutParams params = ((MyFavoriteActivity) getActivity()).getWindow().getAttributes();
		params.alpha = 0.6f;
		((MyFavoriteActivity) getActivity()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		((MyFavoriteActivity) getActivity()).getWindow().setAttributes(params);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				params.alpha = 1f;
				((MyFavoriteActivity) getActivity()).getWindow().setAttributes(params);
			}
		});
		Button submit = (Button) deleteContentView.findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 清空上次提交的商铺id
				sb.setLength(0);
				// Ids come from the entities' select flags; shops with ids 3 and 7 ticked give
				// "3,7," with a trailing comma.
				for (CollectionsShopEntity sppName : mShopList) {
					if (sppName.isSelect()) {
						sb.append(sppName.getId() + ",");
					}
				}
				// 提交删除请求
				RequestParams params = new RequestParams(MyApplication.MALL_HOST + "/storeAptitude/deleteCollectedStore");
				params.setMultipart(true);
				params.addQueryStringParameter("wd", "xUtils");
				params.addBodyParameter("storeIds", sb.toString());
				// Status 2 pairs this request with the delete branch of onReceiveMsg, which reads
				// a MallBaseData reply.
				PostEntity postEntity = new PostEntity(FavoriteShopFragment.this, 2, MallBaseData.class, params);
				HttpUtils.getInstance().postEntity(postEntity);
			}
		});
		Button cancel = (Button) deleteContentView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// The popup is centered over the window that holds the clicked delete button.
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

	}

	/**
	 * 编辑按钮点击
	 */
	public void shopFragment() {
		// Entering edit mode shows the bottom bar only when there are shops and unticks every row;
		// mSet is not cleared on this path.
		if (!left) {
			mAction.setText("完成");
			
			if (mShopList==null||mShopList.isEmpty() ||mShopList.size()==0) {
				mbottom.setVisibility(View.GONE);
			}else{
				mbottom.setVisibility(View.VISIBLE);
			}

			//清除所有选中状态
			if (mShopList != null) {
				for (CollectionsShopEntity bean : mShopList) {
					bean.setSelect(false);
				}
			}
			updateUI();
			left = !left;
		} else {
			// Leaving edit mode hides the bar, clears mSet and resets the all-select icon.
			mAction.setText("编辑");

			mbottom.setVisibility(View.GONE);
			updateUI();
			mSet.clear();
			allSelect.setImageResource(R.mipmap.red_selected_no);
			left = !left;
			mSet.clear();
			
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (shopFragment == this) {
			shopFragment = null;
		}
	}

	/**
	 *
	 * 网络获取我的收藏商铺数据
	 */
	private void getDataOfShop() {
		// Without a network the empty-state layout shows and no request is sent.
		if(CheckNetwork.isNetworkAvailable(getActivity())) {
			// 获取网络数据
			RequestParams params = new RequestParams(MyApplication.MALL_HOST + "/storeAptitude/showCollectedStore");
			params.setMultipart(true);
			params.addQueryStringParameter("wd", "xUtils");
			// Status 1 pairs this request with the list branch of onReceiveMsg, which expects a
			// CollectionsShop reply.
			PostEntity postEntity = new PostEntity(FavoriteShopFragment.this, 1, CollectionsShop.class, params);
			HttpUtils.getInstance().postEntity(postEntity);

			noData.setVisibility(View.GONE);
		}else {
			noData.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 接收数据
	 */
	@Override
	public void onReceiveMsg(Object t, int status) {
		if(t instanceof CollectionsShop&&status==1) {
			CollectionsShop shopEntity =  (CollectionsShop) t;
			// Replaces the list with the server's; a null or empty result shows the empty-state
			// layout and leaves the list view as it was.
			mShopList = shopEntity.getResInfo();
			if (mShopList == null || mShopList.isEmpty() || mShopList.size() == 0) {
				/**
				 * 显示无数据布局
				 */
				noData.setVisibility(View.VISIBLE);
			} else {
				/**
				 * 显示列表数据
				 */
				updateUI();
				noData.setVisibility(View.GONE);
			}
		}
		
		if(t instanceof MallBaseData&&status==2) {
			MallBaseData data =  (MallBaseData) t;
			if("success".equals(data.getStateInfo())) {
				// Removal goes through the iterator because removing inside a for-each loop would
				// throw ConcurrentModificationException; each removed id is also dropped from
				// mSet.
				Iterator<CollectionsShopEntity> myIterator = mShopList.iterator();
				while (myIterator.hasNext()) {
					CollectionsShopEntity shop = myIterator.next();
					if (mSet.contains(shop.getId())) {
						myIterator.remove();
						mSet.remove(shop.getId());
					}
				}
				updateUI();
				allSelect.setImageResource(R.mipmap.red_selected_no);
				Toast.makeText(getActivity(), "删除收藏成功", Toast.LENGTH_SHORT).show();

				// The later check also shows the empty-state layout once the last shop is gone.
				if (mShopList==null||mShopList.isEmpty() ||mShopList.size()==0) {
					mbottom.setVisibility(View.GONE);
				}else{
					mbottom.setVisibility(View.VISIBLE);
				}
				
				
				//判断收藏是否为空
				if (mShopList.isEmpty()||mShopList.size()==0) {
					mbottom.setVisibility(View.GONE);
					noData.setVisibility(View.VISIBLE);
				}
				// The popup closes only on a successful reply; on failure it stays open so the
				// user can try again.
				if (popupWindow !=null) {
					popupWindow.dismiss();
				}
			}else {
				Toast.makeText(getActivity(), "删除收藏失败", Toast.LENGTH_SHORT).show();
			}
		}
		
		
	}

	/**
	 * Adapter over the collected shops; each row shows image, name, hours, address and rating,
	 * plus a tick icon while in edit mode.
	 */
	class ShopAdapter extends BaseAdapter {
		private Context mContext;
		private List<CollectionsShopEntity> mList;

		public ShopAdapter(Context context, List<CollectionsShopEntity> mList) {
			this.mContext = context;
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
			// The row id is just the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (convertView == null) {
				view=LayoutInflater.from(mContext).inflate(R.layout.favorites_shop_layout, null);
			}else {
				view=convertView;
			}
			CollectionsShopEntity shopEntity = mList.get(position);
			// A fresh holder is filled on every call, recycled rows included, so all view lookups
			// run each time.
			ViewHolder holder =new ViewHolder();
			holder.shopImg = (ImageView) view.findViewById(R.id.id_goods_img);
			holder.shopName = (TextView) view.findViewById(R.id.id_goods_name);
			holder.shopOpeningHours = (TextView) view.findViewById(R.id.id_goods_sale_time);
			holder.shopCredibilityRate = (RatingBar) view.findViewById(R.id.id_goods_start);
			holder.shopAddress = (TextView) view.findViewById(R.id.id_goods_address);
			holder.deleteIcon = (ImageView) view.findViewById(R.id.id_delete_icon);
			holder.iconSelect = (LinearLayout) view.findViewById(R.id.id_shop_select_icon);

			if (shopEntity.isSelect()) {
				holder.deleteIcon.setImageResource(R.mipmap.red_selected_yes);
			}else {
				holder.deleteIcon.setImageResource(R.mipmap.red_selected_no);
			}
			double rate = shopEntity.getCredibilityRate();
			float credibilityRate = (float) rate;
			holder.shopCredibilityRate.setRating(credibilityRate);
			// Toggles this row in place without a full redraw: it updates the row icon, mSet and
			// the entity flag, then sets the all-select icon by comparing sizes. Example: in a
			// 4-shop list with 3 ticked, ticking the fourth makes mSet size 4, so the all-select
			// icon turns on.
			holder.iconSelect.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!shopEntity.isSelect()) {
						holder.deleteIcon.setImageResource(R.mipmap.red_selected_yes);
						mSet.add(shopEntity.getId());
						if (mList.size() == mSet.size()) {
							allSelect.setImageResource(R.mipmap.red_selected_yes);
						}else {
							allSelect.setImageResource(R.mipmap.red_selected_no);
						}
						mShopList.get(position).setSelect(true);
						
					}else {
						holder.deleteIcon.setImageResource(R.mipmap.red_selected_no);
						mSet.remove(shopEntity.getId());
						if (mList.size() == mSet.size()) {
							allSelect.setImageResource(R.mipmap.red_selected_yes);
						}else {
							allSelect.setImageResource(R.mipmap.red_selected_no);
						}
						mShopList.get(position).setSelect(false);
						
					}
				}
			});
			// Visibility follows edit mode on every bind, so a redraw after shopFragment() shows
			// or hides all the icons.
			if (left) {
				holder.deleteIcon.setVisibility(View.VISIBLE);
			}else {
				holder.deleteIcon.setVisibility(View.GONE);
			}
			
			String imageUrl = shopEntity.getStoreImage();
			// xUtils loads the image and binds it to the view asynchronously.
			x.image().bind(holder.shopImg, imageUrl);
			holder.shopName.setText(shopEntity.getStoreName());
			holder.shopOpeningHours.setText("时  间:"+shopEntity.getStartDate()+" - "+shopEntity.getEndDate());
			holder.shopAddress.setText("地  点:"+shopEntity.getAddress());
			
			// Tapping the row, outside the select area that has its own listener, opens the shop's
			// front page by id.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					ShopFrontPageActivity.start(getActivity(), String.valueOf(shopEntity.getId()));
				}
			});

			
			return view;
		}

		
	}
	
	/**
	 * Plain container for row views; it is not stored on the row view.
	 */
	class ViewHolder{
		ImageView shopImg;
		TextView shopName;
		TextView shopOpeningHours;
		RatingBar shopCredibilityRate;
		TextView shopAddress;
		ImageView deleteIcon;
		LinearLayout iconSelect;
	}
	
}
