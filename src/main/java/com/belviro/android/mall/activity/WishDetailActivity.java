/*
 * Shows one WishDetailEntity's details and pages through its comments. The entity arrives as an
 * intent extra; initData fills the header fields from it and sends the first comment request.
 * DealData appends each returned page to one shared list behind a single adapter, and onLoadMore
 * asks for the page after the one the server last reported. Without the entity no request is sent
 * and pull-up paging stays off.
 */
package com.belviro.android.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.adapter.WishCommentAdapter;
import com.belviro.android.mall.entity.WishCommentDetail;
import com.belviro.android.mall.entity.WishCommentEntity;
import com.belviro.android.mall.entity.WishDetailEntity;
import com.belviro.android.mall.entity.WishiCommentResInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class WishDetailActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{

	private RelativeLayout back_malls;
	private ImageView addressPic;
	private TextView address_text;
	private TextView adress_finish;
	private TextView adress_name;
	private WishDetailEntity wishDetailEntity;
	private TextView wish_title,wish_aviable_time,wish_remark,contactname,phoneNumber,tv_area,tv_address;
	private List<WishCommentDetail> list ;
	private XListView wish_detail_listview;
	private RelativeLayout rl_comment;
	private WishCommentAdapter wishCommentAdapter;
	/**
	 * Comment endpoint; infoBuyId, pageNo and pageSize are sent as POST body parameters.
	 */
	private String commentUrl = MyApplication.MALL_HOST+"/infoBuy/infoBuyDetail";
	private static final int WISH_COMMENT = 1;
	/**
	 * LOADING and START are the only values refreshState takes here; START means no load-more
	 * request is in flight.
	 */
	public final static int LOADING = 0;
	public final static int START = 4;
	private int refreshState = START;
	private int pageSize = 15;
	private int pageNo = 1;
	/**
	 * When the server reports -1, DealData turns pull-up paging off; any other value turns it back
	 * on.
	 */
	private int pageFlag = 0;
	/**
	 * Last page number the server returned; onLoadMore requests currentPage + 1.
	 */
	private int currentPage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wish_detail);
		// The entity must be read before initViews, which uses it to decide paging, and the views
		// must exist before initData writes to them.
		getDataFronIntent();
		initViews();
		initListners();
		initData();
	}
	private void getDataFronIntent() {
		wishDetailEntity = (WishDetailEntity) getIntent().getSerializableExtra("wishDetailEntity");
	}
	private void initViews() {
		View v = findViewById(com.zhihu.matisse.R.id.top);
		v.setBackgroundColor(getResources().getColor(R.color.common_red));
		back_malls = (RelativeLayout) findViewById(R.id.back_malls);
		addressPic = (ImageView) findViewById(R.id.address_pic);
		addressPic.setImageResource(R.mipmap.back_top1);
		address_text = (TextView) findViewById(R.id.address_text);
		address_text.setTextColor(getResources().getColor(com.mingle.headsUp.R.color.white));
		adress_finish = (TextView) findViewById(R.id.adress_finish);
		adress_finish.setVisibility(View.GONE);
		adress_name = (TextView) findViewById(R.id.adress_name);
		adress_name.setText("求购详情");
		adress_name.setTextColor(getResources().getColor(com.mingle.headsUp.R.color.white));
		wish_title = (TextView) findViewById(R.id.wish_title);
		wish_aviable_time = (TextView) findViewById(R.id.wish_aviable_time);
		wish_remark = (TextView) findViewById(R.id.wish_remark);
		contactname = (TextView) findViewById(R.id.contactname);
		phoneNumber = (TextView) findViewById(R.id.phoneNumber);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_address = (TextView) findViewById(R.id.tv_address);
		wish_detail_listview = (XListView) findViewById(R.id.wish_detail_listview);
		// Pull-up paging is on when an entity was passed, and pull-down refresh is off. onRefresh is empty.
		wish_detail_listview.setPullLoadEnable(wishDetailEntity != null);
		wish_detail_listview.setPullRefreshEnable(false);
		rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
		list = new ArrayList<>();
		
	}
	private void initListners() {
		back_malls.setOnClickListener(this);
		wish_detail_listview.setXListViewListener(this);
	}
	private void initData() {
		if (wishDetailEntity == null) {
			return;
		}
		wish_title.setText(wishDetailEntity.getTitle());
		// The validity number is shown with a day unit appended.
		wish_aviable_time.setText(wishDetailEntity.getValidity()+"天");
		wish_remark.setText(wishDetailEntity.getContent());
		contactname.setText(wishDetailEntity.getUserName());
		phoneNumber.setText(wishDetailEntity.getMobile());
		tv_area.setText(wishDetailEntity.getAreaName());
		tv_address.setText(wishDetailEntity.getAddress());
		getDataFromServer();
	}
	private void getDataFromServer() {
		RequestParams params = new RequestParams(commentUrl);
		params.addBodyParameter("infoBuyId",wishDetailEntity.getId());
		params.addBodyParameter("pageNo", pageNo+"");
		params.addBodyParameter("pageSize", pageSize+"");
		// Each request gets an 8 second connect timeout and up to 5 retries.
		params.setConnectTimeout(8000);
		params.setMaxRetryCount(5);
		// Tagged WISH_COMMENT and parsed as WishCommentEntity; DealData casts its argument to that
		// type, which matches this being the only request sent here.
		PostEntity entity = new PostEntity(this, WISH_COMMENT, WishCommentEntity.class, params);
		HttpUtils.getInstance().postEntity(entity);
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.back_malls){
			finish();
		}
		
	}
	@Override
	protected void DealData(Object t, int status) {
		super.DealData(t, status);
		WishCommentEntity wishCommentEntity = (WishCommentEntity) t;
		WishiCommentResInfo wishCommentResInfo = wishCommentEntity.getResInfo();
		currentPage = wishCommentResInfo.getCurrentPageNo();
		pageFlag = wishCommentResInfo.getPageFlag();
		if (pageFlag == -1) {
			wish_detail_listview.setPullLoadEnable(false);
		}else {
			wish_detail_listview.setPullLoadEnable(true);
		}
		currentPage = wishCommentResInfo.getCurrentPageNo();
		List<WishCommentDetail> tempList = wishCommentResInfo.getList();
		// Pages are appended, never replaced: with pageSize 15, after pages 1 and 2 the list holds
		// up to 30 comments.
		list.addAll(tempList);
		// With no comments at all, the comment section stays hidden.
		if (list==null||list.isEmpty()) {
			rl_comment.setVisibility(View.GONE);
			return;
		}
		rl_comment.setVisibility(View.VISIBLE);
		// The adapter is built once over this same list object, so later pages only need
		// notifyDataSetChanged.
		if (wishCommentAdapter==null) {
			wishCommentAdapter = new WishCommentAdapter(this,list,tv_address);
			wish_detail_listview.setAdapter(wishCommentAdapter);
		}else {
			wishCommentAdapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
	public void onRefresh() {

	}
	@Override
	public void onLoadMore() {
		// 加载更多数据
		if (refreshState != LOADING) {
			// Example: after page 1 comes back with currentPageNo 1, pageNo becomes 2.
			// refreshState is set to LOADING after sending, so further pulls are ignored until
			// onFinished.
			pageNo = currentPage + 1;
			getDataFromServer();
			refreshState = LOADING;
		}
	}
	@Override
	public void onFinished() {
		super.onFinished();
		// Stops both list spinners and resets refreshState to START, so the next pull-up can fetch
		// again.
		wish_detail_listview.stopRefresh();
		wish_detail_listview.stopLoadMore();
		refreshState = START;
	}
}
