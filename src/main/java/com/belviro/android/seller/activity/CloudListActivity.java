/*
 * Shows a header with two totals and a list that loads page by page as the user scrolls to the
 * bottom. onCreate builds the views, then starts the first list request and a separate totals
 * request. Each request posts to its own endpoint through HttpManager with a BaseCallBack. The
 * list request and the scroll listener share isLoading, hasMore and pageNo. The listener asks for
 * another page only when no request is running and the last page was full.
 */
package com.belviro.android.seller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.seller.adapter.CloudListAdapter;
import com.belviro.android.seller.entity.CloudInviteCardEntity;
import com.belviro.android.seller.entity.CloudListEntity;

import java.util.HashMap;
import java.util.Map;

public class CloudListActivity extends BaseActivity implements View.OnClickListener {
	private TextView mInviteNumber,mCardNumber;
	private ImageView mIvBack;
	private RecyclerView mRecyclerView;
	private CloudListAdapter adapter;
	private LinearLayout mCloudList;
	private LinearLayoutManager layoutManager;
	/**
	 * Lowest last-visible position that may start a load; with the item-count check in the scroll
	 * listener, the adapter must report at least 14 items before scrolling fetches another page.
	 */
	private final int BUTTOMLISTNUM=13;
	/**
	 * pageNo is the next page to request. It moves forward only after a state-0, non-empty page,
	 * so after a failure the next scroll asks for the same page again.
	 */
	private int pageNo=1,pageSize=15;
	private int lastVisibleItem=0;
	private boolean isLoading=false,hasMore=true;
	private String getInviteUrl = MyApplication.MALL_HOST + "/storeMemCard/totalRelation";
	private String refreshUrl = MyApplication.MALL_HOST + "/storeMemCard/pageList";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.CloudListTheme);
		setContentView(R.layout.activity_cloud_list);
		initView();
		refreshMessage();
		getInviteCardNUm();
	}

	/**
	 * Fills the two header counters from the totals endpoint; they are left unchanged when the
	 * request fails or the response state is not 0.
	 */
	private void getInviteCardNUm(){
		Map<String , String> map=new HashMap<>();
		HttpManager.getInstance().post(getInviteUrl, map, new BaseCallBack<CloudInviteCardEntity>() {
			@Override
			public void onFailure(int code, Exception e) {

			}

			@Override
			public void onSuccess(CloudInviteCardEntity mEntity) {
				if (mEntity.getState()==0){
					mInviteNumber.setText(String.valueOf(mEntity.getResInfo().getMemCount()));
					mCardNumber.setText(String.valueOf(mEntity.getResInfo().getCardCount()));
				}
			}
		});

	}

	private void refreshMessage() {
		Map<String , String> map=new HashMap<>();
		// Set before posting so the scroll listener cannot start a second request while this one
		// runs; both callbacks clear it.
		isLoading=true;
		map.put("userName", NewApplication.instance.getHmtUser().getUserid());
		map.put("pageNo", String.valueOf(pageNo));
		map.put("pageSize", String.valueOf(pageSize));
		HttpManager.getInstance().post(refreshUrl, map, new BaseCallBack<CloudListEntity>() {
			@Override
			public void onFailure(int code, Exception e) {
				isLoading=false;
				adapter.changeMoreStatus(0);
			}

			@Override
			public void onSuccess(CloudListEntity cloudListEntity) {
				isLoading=false;
				if (cloudListEntity.getState()==0) {
					// The page is appended before the checks, so the emptiness test below counts
					// every row loaded so far, and only a first page with no rows hides the list.
					adapter.addList(cloudListEntity.getResInfo());
					//列表为空时，不显示
					if (adapter.getList().size() == 0 ) {
						mRecyclerView.setVisibility(View.GONE);
						mCloudList.setVisibility(View.GONE);
						return;
					}
					if (cloudListEntity.getResInfo().size() == 0){
						//没有更多数据
						hasMore=false;
						adapter.changeMoreStatus(2);
						return;
					}
					adapter.changeMoreStatus(0);
					pageNo++;
					// A short page is taken as the last one: with pageSize 15, a page of 15 rows
					// moves pageNo from 1 to 2 and keeps hasMore true, while a page of 7 rows
					// still moves pageNo but stops further loading.
					if (cloudListEntity.getResInfo().size() <pageSize){
						hasMore=false;
						adapter.changeMoreStatus(2);
					}
				}
			}
		});

	}

	private void initView() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvBack.setOnClickListener(this);
		mInviteNumber =  findViewById(R.id.invite_number);
		mCardNumber =  findViewById(R.id.card_number);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		mCloudList =  findViewById(R.id.cloud_list);
		layoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(layoutManager);
		adapter = new CloudListAdapter(this);
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				lastVisibleItem = layoutManager.findLastVisibleItemPosition();
				// All conditions must hold: scrolling has stopped, the footer row is visible,
				// the list is long enough, no page is loading, and more data remains.
				if (!isLoading && hasMore && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= BUTTOMLISTNUM
						&&lastVisibleItem  + 1 == adapter
						.getItemCount()) {
					// Status 1 is set on the adapter before the request; the failure callback and
					// state-0 responses later set it to 0 or 2.
					adapter.changeMoreStatus(1);
					refreshMessage();
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Only the back icon is registered with this listener, and it closes the screen.
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
		}
	}

}
