/*
 * Searches the user's exhibitions, all exhibitions, or the exhibits of one exhibition by keyword,
 * with the mode chosen by the type intent extra, and lists results with pull-up paging. The search
 * button clears old results and sends a first-page request. onLoadMore sends the next page using
 * lastExId from the previous reply, and both go through connetNet, with replies arriving in
 * DealData keyed by status. Exhibition replies are appended to list behind
 * SearchExhibitionAdapter, and exhibit replies to exhibiteList behind ReviewExhibitionAdapter.
 * refreshState is 1 while idle and 0 while a load-more is out; onFinished restores it and closes
 * the loading dialog.
 */
package com.belviro.android.tradecircle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.adapter.ReviewExhibitionAdapter;
import com.belviro.android.tradecircle.adapter.SearchExhibitionAdapter;
import com.belviro.android.tradecircle.entity.Exhibation;
import com.belviro.android.tradecircle.entity.ExhibationHomeEntity;
import com.belviro.android.tradecircle.entity.ExhibationHomeResInfo;
import com.belviro.android.tradecircle.entity.ExhibiteEntity;
import com.belviro.android.tradecircle.entity.ReviewExhibitionEntity;
import com.belviro.android.tradecircle.entity.ReviewExhibitionResInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 搜索展会
 *
 */
public class SearchExhibitionActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	public static final int LOADING = 0;
	/**
	 * Status for first-page exhibition searches. It has the same value, 1, as
	 * STATUS_GET_EXHIBATION_LOADMORE, so DealData handles first and later pages in one branch that
	 * appends to list.
	 */
	public static final int START = 1;
	//自定义展会
	private static final String SEARCH_EXHIBITE = "search_exhibite";
	//我创建的展会
	private static final String MY_CREATE = "create";
	//我参与的展会
	private static final String MY_JOIN = "join";
	//我关注的展会:
	private static final String MY_ATTENTION = "attention";
	private LinearLayout ly_back;
	private EditText et_search;
	private TextView search_hint;
	private TextView	search;
	/**
	 * Selects the search mode: "all", SEARCH_EXHIBITE, or one of the MY_ values mapped by
	 * changeType; any other value searches searchUrl with an empty type.
	 */
	private String type;
	private XListView listview;
	/**
	 * Endpoint for the user's own exhibitions, reached through getParam for the create, join and
	 * attention modes.
	 */
	private String searchUrl = MyApplication.EXHIBATION_HOST+"/phone/exhibition/searchMyExhibition.do";
	private LinearLayout ll_no_review;
	private TextView no_review_tv;
	//全部展会的搜索接口
	private String searchAllExhibationUrl = MyApplication.EXHIBATION_HOST+"/phone/exhibition/getExhibition.do";
	//自定义展会搜索接口
	private  String searchExhibiteUrl = MyApplication.EXHIBATION_HOST+"/phone/exhibit/getExhibitBySearch.do";
	/**
	 * Paging cursor taken from each reply's resInfo and sent as lastExId on load-more. A new
	 * search does not clear it; first-page requests either omit it or send 0, and their reply
	 * overwrites it.
	 */
	private int lastExId;
	private int pageSize=15;
	private List<Exhibation> list;
	private SearchExhibitionAdapter searchExhibitionAdapter;
	private final static int STATUS_GET_EXHIBATION_ONREFRESH=0;//展会刷新
	private final static int STATUS_GET_EXHIBATION_LOADMORE=1;//展会加载更多
	/**
	 * 1 when idle and 0 (STATUS_GET_EXHIBATION_ONREFRESH) while a load-more request is out; only
	 * onLoadMore checks it.
	 */
	private int refreshState = 1;
	private final static int STATUS_GET_EXHIBITE = 2;

	//展会ID
	private int exId;
	//默认未审核展品
	private ReviewExhibitionAdapter exhibiteAdapter;
	//展品实体类
	private List<ExhibiteEntity> exhibiteList;





	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_exhibition);
		getDataFromIntent();
		initView();
		initListners();
	}

	/**
	 * Opens the search in an exhibition mode such as "all" or one of the MY_ values.
	 */
	public static void startActivity(Activity activity, String type) {
		Intent intent = new Intent(activity,SearchExhibitionActivity.class);
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}

	/**
	 * 查询自定义展品
	 */
	public static void startActivity(Activity activity, String type, int exId) {
		// Use with SEARCH_EXHIBITE to search the exhibits of exhibition exId.
		Intent intent = new Intent(activity,SearchExhibitionActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("exId", exId);
		activity.startActivity(intent);
	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		// -1 when no exId extra was given; it is only sent in SEARCH_EXHIBITE mode.
		exId = intent.getIntExtra("exId",-1);
	}

	private void initView() {
		ly_back = (LinearLayout) findViewById(R.id.ly_back);
		et_search = (EditText) findViewById(R.id.et_search);
		//设置输入框表情过滤
		InputFilter[] filters = {EmojiFilters.getFilters(this)};
		et_search.setFilters(filters);

		// search_hint is looked up further down; this works because the listener only runs on
		// later focus changes, after initView has returned.
		et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus){
					search_hint.setVisibility(View.GONE);
					Drawable drawable = ContextCompat.getDrawable(SearchExhibitionActivity.this, R.mipmap.trade_search_glass);
					// Draws the magnifier 10 px in from the left at its natural size while the
					// field has focus; losing focus removes it and shows the hint again.
					drawable.setBounds(10,0,10 + drawable.getMinimumWidth(),drawable.getMinimumHeight());
					et_search.setCompoundDrawables(drawable,null,null,null);
					et_search.setCompoundDrawablePadding(5);
				}else {
					search_hint.setVisibility(View.VISIBLE);
					et_search.setCompoundDrawables(null,null,null,null);
				}
			}
		});

		search_hint = (TextView) findViewById(R.id.search_hint);
		if (SEARCH_EXHIBITE.equals(type)) {
			search_hint.setText("请输入展品关键字");
		}else {
			search_hint.setText("请输入展会关键字");
		}
		search = (TextView) findViewById(R.id.search);
		listview = (XListView) findViewById(R.id.listview);
		ll_no_review = (LinearLayout) findViewById(R.id.ll_no_review);
		no_review_tv = (TextView) findViewById(R.id.no_review_tv);
		// Both lists are created once and afterwards only cleared and refilled, so the adapters
		// keep pointing at the same objects.
		list = new ArrayList<Exhibation>();
		exhibiteList = new ArrayList<>();
	}

	private void initListners() {
		ly_back.setOnClickListener(this);
		search.setOnClickListener(this);
		listview.setXListViewListener(this);
		//设置选项可以加载更多
		listview.setPullLoadEnable(true);
		// Only pull-up paging is used here; pull-down is switched on only after a non-empty
		// exhibition result.
		listview.setPullRefreshEnable(false);
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.ly_back) {
			finish();
		}else if (id == R.id.search){
			// Old results are cleared before the empty-text check, so pressing search with an
			// empty box also empties the list. Only one adapter ever exists per screen, the one
			// matching its mode, so notifying whichever is non-null refreshes the visible list.
			list.clear();
			exhibiteList.clear();
			if (exhibiteAdapter != null) {
				exhibiteAdapter.notifyDataSetChanged();
			}else {
				if (searchExhibitionAdapter != null){
					searchExhibitionAdapter.notifyDataSetChanged();
				}
			}
			//连接服务器获取后台返回数据
			String trim = et_search.getText().toString();
			//输入内容不能为空
			if (TextUtils.isEmpty(trim)){
				ToastTools.show(SearchExhibitionActivity.this,"请输入搜索内容");
				return;
			}
			// In first-page requests, "all" and exhibit searches omit lastExId, while the MY_
			// modes send STATUS_GET_EXHIBATION_ONREFRESH, that is 0, as lastExId through getParam.
			if ("all".equals(type)) {
				RequestParams params = new RequestParams(searchAllExhibationUrl);
				params.addBodyParameter("tradeLayer","dzha");
				String kqLayer = NewApplication.instance.getAreaEntity().getLayer();
				params.addBodyParameter("kqLayer",kqLayer);
				params.addBodyParameter("pageSize",""+pageSize);
				params.addBodyParameter("searchName",trim);
				connetNet(params, START, ExhibationHomeEntity.class);
			}else if (SEARCH_EXHIBITE.equals(type)){
				RequestParams params = new RequestParams(searchExhibiteUrl);
				params.addBodyParameter("exId",""+exId);
				params.addBodyParameter("pageSize",""+pageSize);
				params.addBodyParameter("searchName",trim);
				connetNet(params, STATUS_GET_EXHIBITE, ReviewExhibitionEntity.class);
			}else {
				RequestParams params = getParam(STATUS_GET_EXHIBATION_ONREFRESH, changeType());
				connetNet(params, START, ExhibationHomeEntity.class);
			}
			// onFinished closes this dialog when the reply ends.
			loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");
		}
	}

	/**
	 * 请求网络时参数
	 */
	private RequestParams getParam(int lastExid,String type) {
		// Builds a searchUrl request from the current box text, the given cursor and the
		// server-side type name.
		RequestParams params = new RequestParams(searchUrl);
		String searchText = et_search.getText().toString();
		params.addBodyParameter("searchName",searchText);
		params.addBodyParameter("lastExId", lastExid + "");
		params.addBodyParameter("pageSize", pageSize + "");
		params.addBodyParameter("type", type + "");
		return params;
	}

	/**
	 * 请求网络
	 */
	private void connetNet(RequestParams param,int status,Class classObj) {
		// Every search gets an 8000 ms connect timeout and up to 5 retries, and PostEntity carries
		// the status back to DealData.
		param.setConnectTimeout(8000);
		param.setMaxRetryCount(5);
		PostEntity postEntity = new PostEntity(this, status, classObj, param);
		HttpUtils.getInstance().newPostEntity(postEntity);
	}

	/**
	 * 请求网络的时候告诉后台type string
	 * @return
	 */
	public String changeType(){
		// Maps the intent mode to the name the server expects; an unrecognised mode yields an
		// empty string.
		if (MY_CREATE.equals(type)) {
			return "MyCreate";
		}else if ( MY_JOIN.equals(type)){
			return "MyJoin";
		}else if (MY_ATTENTION.equals(type)){
			return "MyFollow";
		}
		return "";
	}


	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Skips while another load-more is out. Unlike the search button, this re-reads the text
		// from the box, so editing it between pages changes the keyword of later pages.
		if (refreshState != STATUS_GET_EXHIBATION_ONREFRESH) {
			if ("all".equals(type)) {
				String trim = et_search.getText().toString();
				RequestParams param = new RequestParams(searchAllExhibationUrl);
				param.addBodyParameter("tradeLayer","dzha");
				String kqLayer = NewApplication.instance.getAreaEntity().getLayer();
				param.addBodyParameter("kqLayer",kqLayer);
				param.addBodyParameter("lastExId",""+lastExId);
				param.addBodyParameter("pageSize",""+pageSize);
				param.addBodyParameter("searchName",trim);
				connetNet(param, STATUS_GET_EXHIBATION_LOADMORE, ExhibationHomeEntity.class);
				//自定义展品搜索
			}else if (SEARCH_EXHIBITE.equals(type)){
				String trim = et_search.getText().toString();
				RequestParams param = new RequestParams(searchExhibiteUrl);
				param.addBodyParameter("exId",""+exId);
				param.addBodyParameter("lastExId",""+lastExId);
				param.addBodyParameter("pageSize",""+pageSize);
				param.addBodyParameter("searchName",trim+"");
				connetNet(param, STATUS_GET_EXHIBITE, ReviewExhibitionEntity.class);
			}else {
				RequestParams params = getParam(lastExId, changeType());
				connetNet(params, STATUS_GET_EXHIBATION_LOADMORE, ExhibationHomeEntity.class);
			}
			// Marks a load-more as out only after sending it; onFinished clears the mark.
			refreshState = STATUS_GET_EXHIBATION_ONREFRESH;
		}
	}

	@Override
	public void onFinished() {
		// Runs when any request ends: it stops the pull indicators, marks the list idle for
		// onLoadMore and closes the loading dialog.
		listview.stopRefresh();
		listview.stopLoadMore();
		refreshState = 1;
		LoadingDialogUtils.closeDialog(loadingDilog);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item's type shows which mode produced the row, so one listener serves both adapters;
		// items whose status is 2 are not opened.
		Object selectExhibit = parent.getAdapter().getItem(position);
		//如果是搜索展品:
		if (selectExhibit instanceof ExhibiteEntity) {
			ExhibiteEntity selectItem = (ExhibiteEntity) parent.getAdapter().getItem(position);
			if (2 != selectItem.getStatus()) {
				Intent intent = new Intent(this,ExhibationDetailActivity.class);
				intent.putExtra("exId", selectItem.getId());
				intent.putExtra("position", position);
				startActivity(intent);
			}
		}else if (selectExhibit instanceof Exhibation){
			Exhibation selectItem = (Exhibation) parent.getAdapter().getItem(position);
			if (2 != selectItem.getStatus().intValue()) {
				Intent intent = new Intent(this, ExhibationDetailActivity.class);
				intent.putExtra("exId", selectItem.getId());
				intent.putExtra("position", position);
				startActivity(intent);
			}
		}

	}

	@Override
	protected void DealData(Object t, int status) {
		super.DealData(t, status);
		// Handles both first pages and load-more pages, since both use status 1. Results are
		// appended, so a new search relies on the search button having cleared list first.
		if (status == START) {
			ExhibationHomeEntity exhibationHomeEntity = (ExhibationHomeEntity) t;
			// States 1, 3 and 4 show the server message and leave the list as it is; any other
			// state is treated as data.
			if (1 == exhibationHomeEntity.getState()
					|| 3 == exhibationHomeEntity.getState()
					|| 4 == exhibationHomeEntity.getState()) {
				ToastTools.show(this, exhibationHomeEntity.getStateInfo());
				return;
			}

			ExhibationHomeResInfo resInfo = exhibationHomeEntity.getResInfo();
			List<Exhibation> exhibationVos = resInfo.getExhibitionVos();
			// A short page ends paging: with pageSize 15, 9 results turn load-more off and 15 keep
			// it on.
			if (exhibationVos.size() < pageSize) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			list.addAll(exhibationVos);
			lastExId = resInfo.getLastExId();
			//如果集合中没有数据
			if (list.isEmpty()) {
				listview.setVisibility(View.GONE);
				listview.setPullRefreshEnable(false);
				ll_no_review.setVisibility(View.VISIBLE);
				no_review_tv.setText("暂无搜索结果");
			}else {
				listview.setPullRefreshEnable(true);
				listview.setVisibility(View.VISIBLE);
				ll_no_review.setVisibility(View.GONE);
			}

			// The adapter is built once around list and afterwards only notified, since list stays
			// the same object.
			if (searchExhibitionAdapter == null) {
				searchExhibitionAdapter = new SearchExhibitionAdapter(this, list);
				listview.setAdapter(searchExhibitionAdapter);
			}else {
				searchExhibitionAdapter.notifyDataSetChanged();
			}
		} else if (status == STATUS_GET_EXHIBITE){
			ReviewExhibitionEntity reviewExhibitionEntity = (ReviewExhibitionEntity) t;
			int state = reviewExhibitionEntity.getState();
			// States 1 and 3 show the server message and stop here without changing the list.
			if (1 == state || 3 == state){
				ToastTools.show(this, reviewExhibitionEntity.getStateInfo());
				return;
			}

			ReviewExhibitionResInfo resInfo = reviewExhibitionEntity.getResInfo();
			List<ExhibiteEntity> exhibitList = resInfo.getExhibits();
			// Same paging rule as for exhibitions: fewer than 15 exhibits turn load-more off.
			if (exhibitList.size() < pageSize) {
				listview.setPullLoadEnable(false);
			}else {
				listview.setPullLoadEnable(true);
			}
			exhibiteList.addAll(exhibitList);
			lastExId = resInfo.getLastExId();
			//如果集合中没有数据
			if (exhibiteList.isEmpty()) {
				listview.setVisibility(View.GONE);
				ll_no_review.setVisibility(View.VISIBLE);
				no_review_tv.setText("暂无代审核展品");
			}else {
				listview.setVisibility(View.VISIBLE);
				ll_no_review.setVisibility(View.GONE);
			}
			//展品搜索
			if (exhibiteAdapter == null) {
				exhibiteAdapter = new ReviewExhibitionAdapter(this, exhibiteList,false);
				listview.setAdapter(exhibiteAdapter);
			}else {
				exhibiteAdapter.notifyDataSetChanged();
			}
		}
	}

}
