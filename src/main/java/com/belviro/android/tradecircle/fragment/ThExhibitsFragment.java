/*
 * Shows a pull-to-refresh list of exhibitions for a type set through getList, and lets each row
 * follow or unfollow its exhibition. getData posts a request whose reply comes back to
 * onReceiveMsg tagged REFRESHDATA or LOADINGDATA. A refresh replaces the list and adapter, while a
 * load-more appends to the list and reuses the adapter; getExhiList records the last id as the
 * cursor for the next page. The adapter calls attention, which remembers the row position and
 * posts a follow or cancel request whose reply updates that row. refreshState blocks a new pull
 * until onFinished resets it.
 */
package com.belviro.android.tradecircle.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.activity.ExhibationDetailActivity;
import com.belviro.android.tradecircle.adapter.ExhivationAdapter;
import com.belviro.android.tradecircle.entity.Exhibation;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.myArea.OthersExhibits;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 其他客户的展会
 * @ClassName: ThExhibitsFragment.java  
 *
 */
public class ThExhibitsFragment extends BaseFragment implements XListView.IXListViewListener,ExhivationAdapter.AttentionExhabationInterface{
	private static final int REFRESHDATA = 10;
	private static final int LOADINGDATA = 11;
	//刷新状态  0表示执行刷新或者加载    1表示刷新或者加载结束    
	public static final int START = 1;
	public static final int LOADING = 0;
	private int refreshState = START;
	
	private View view;
	private XListView mNewsListView;
	private List<Exhibation> list ;
	private ExhivationAdapter myAdapter;
	private String type;
	private int pageFlag = 0;
	/**
	 * Id of the last exhibition in the most recent non-empty page; it is sent as lastExId when
	 * loading more.
	 */
	private int lastId ;
	private static final int STATUS_ATTENTION_EXHIABATION = 1;
	private static final int STATUS_CANCLE_ATTENTION_EXHIABATION = 5;
	private String attentionUrl =MyApplication.EXHIBATION_HOST+"/phone/exhibition/addExhibitionFollow.do";
	private String cancleAttentionUrl =MyApplication.EXHIBATION_HOST+"/phone/exhibition/cancelExhibitionFollow.do";
	/**
	 * Row index of the latest follow or unfollow request. Only one position is kept, so a reply
	 * applies to whichever row was tapped last.
	 */
	private int attentionPosition;
	private int pageSize = 15;
	
	public static ThExhibitsFragment mFragment;
	@Override
	public View initViews() {
		// The view is built once and reused on later calls, so the list, flags and listeners are
		// not reset when the fragment is shown again.
		if(view == null){
			view = View.inflate(getActivity(), R.layout.fragment_circle, null);
			mFragment = this;
			list = new ArrayList<Exhibation>();
			mNewsListView = (XListView) view.findViewById(R.id.mNewsListView); 
			mNewsListView.setPullLoadEnable(true);
			mNewsListView.setPullRefreshEnable(true);
			mNewsListView.setXListViewListener(this);
			//设置item点击事件   进入展会详情页
			mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Reads the item through the parent's adapter rather than through list, using
					// the position reported by the list view. That same position is passed to the
					// detail screen, and a null item is ignored.
					Exhibation exhibation = (Exhibation) parent.getAdapter().getItem(position);
					if(exhibation != null){
						Intent intent = new Intent(getActivity(),ExhibationDetailActivity.class);
						intent.putExtra("exId", exhibation.getId());
						intent.putExtra("position", position);
						startActivity(intent);
					}
				}
			});
		}
		return view;
	}
	public void getData(int statues) {
		String path = "/phone/exhibition/getMyExhibition.do";
		RequestParams mRequestParams = new RequestParams(MyApplication.EXHIBATION_HOST+path);
		mRequestParams.addQueryStringParameter("wd", "xUtils");
		// The hard-coded "15" must match pageSize, which getExhiList uses to decide whether
		// another page exists; changing only one of them breaks that check.
		mRequestParams.addBodyParameter("pageSize","15");
		// Only load-more sends the cursor; a refresh sends no lastExId.
		if(statues == LOADINGDATA){
			mRequestParams.addBodyParameter("lastExId",lastId+"");
		}
		mRequestParams.addBodyParameter("type",type);
		// statues also serves as the tag handed back to onReceiveMsg, which selects the replace or
		// append branch.
		PostEntity mPostEntity = new PostEntity(this, statues, OthersExhibits.class, mRequestParams);
		HttpUtils.getInstance().postEntity(mPostEntity);
	}
	/**
	 * Sets the type filter and starts a refresh. The type field stays null in getData until this
	 * has run.
	 */
	public void getList(String t){
		type = t;
		getData(REFRESHDATA);
	}

	/**
	 * Also updates load-more and lastId as side effects. A page of 15 keeps load-more on, and a
	 * page of 9 turns it off. An empty list turns it off and leaves lastId unchanged. A null list
	 * returns an empty list without touching either.
	 */
	private List<Exhibation> getExhiList(Object object) {
		OthersExhibits mo = (OthersExhibits) object;
		List<Exhibation> tList = mo.getResInfo().getExhibitionVos();
		if(tList==null)
			return new ArrayList<Exhibation>();
		if (tList.size() < pageSize)
			mNewsListView.setPullLoadEnable(false);
		else
			mNewsListView.setPullLoadEnable(true);
		if(tList.size()>0)
			lastId = tList.get(tList.size()-1).getId();
		return tList;
	}
	@Override
	public void onReceiveMsg(Object object, int index) {
		if(object==null) return;
		switch (index) {
		case REFRESHDATA:
			// Refresh replaces list with the response's own list and rebuilds the adapter, so
			// later follow callbacks and positions refer to the new data.
			list = getExhiList(object); 
			myAdapter = new ExhivationAdapter(list, getActivity(),mNewsListView);
			myAdapter.setAttentionExhabationInterface(this);
			mNewsListView.setAdapter(myAdapter);
			break;
		case LOADINGDATA:
			// Appends to the same list object that was given to the adapter at refresh time, then
			// notifies it.
			list.addAll(getExhiList(object));
			// The adapter is still null if a load-more reply arrives before any refresh reply.
			if (myAdapter != null) {
				myAdapter.notifyDataSetChanged();
			} else {
				myAdapter = new ExhivationAdapter(list, getActivity(),mNewsListView);
				myAdapter.setAttentionExhabationInterface(this);
				mNewsListView.setAdapter(myAdapter);
			}
			break;
		case STATUS_ATTENTION_EXHIABATION:
			TradeBase mTradeBaseAttention = (TradeBase) object;
			// State 0 marks the row as followed, state 1 shows the server's message, and any other
			// state is ignored.
			if(mTradeBaseAttention.getState()==0){
				list.get(attentionPosition).setFollow(true);
				myAdapter.notifyDataSetChanged();
			}else if(1 == mTradeBaseAttention.getState()){
				ToastTools.show(getActivity(), mTradeBaseAttention.getStateInfo());
			}
			break;
			
		case STATUS_CANCLE_ATTENTION_EXHIABATION:
			TradeBase mTradeBaseCancleAttention = (TradeBase) object;
			if(mTradeBaseCancleAttention.getState()==0){
				list.get(attentionPosition).setFollow(false);
				// On success the row is also removed from the list, so setFollow(false) only
				// changes the object being dropped.
				list.remove(attentionPosition);
				myAdapter.notifyDataSetChanged();
				Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_LONG).show();
			}else if(1 == mTradeBaseCancleAttention.getState()){
				ToastTools.show(getActivity(), mTradeBaseCancleAttention.getStateInfo());
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onRefresh() {
		// While a request is in flight, further pulls are ignored until onFinished sets START
		// again.
		if (refreshState != LOADING) {
			getData(REFRESHDATA);
			refreshState = LOADING;
		}
	}
	@Override
	public void onLoadMore() {
		if (refreshState != LOADING) {
			getData(LOADINGDATA);
			refreshState = LOADING;
		}
	}
	@Override
	public void onFinished() {
		mNewsListView.stopRefresh();
		mNewsListView.stopLoadMore();
		refreshState = START;
	}
	@Override
	public void attention(Exhibation exhabation,int position) {
		attentionPosition = position;
		// A followed row sends a cancel request and any other row sends a follow request; both
		// post exId and tag the reply with the matching status code.
		if(exhabation.isFollow()){
			RequestParams cancleParams = new RequestParams(cancleAttentionUrl);
			cancleParams.addBodyParameter("exId",""+exhabation.getId());
			getDataFromServer(cancleParams,STATUS_CANCLE_ATTENTION_EXHIABATION,TradeBase.class);
		}else{
			RequestParams params = new RequestParams(attentionUrl);
			params.addBodyParameter("exId",""+exhabation.getId());
			getDataFromServer(params,STATUS_ATTENTION_EXHIABATION,TradeBase.class);
		}
	}
	

	/**
	 * @param params 请求参数 
	 * @param what
	 * @param classType
	 */
	private void getDataFromServer(RequestParams params,int what,Class classType) {
		// Follow requests use an 8-second connect timeout and up to 5 retries, and they go through
		// newPostEntity rather than the postEntity used for list pages.
		params.setConnectTimeout(8000);
		params.setMaxRetryCount(5);
		PostEntity mPostEntity = new PostEntity(this, what, classType, params);
		HttpUtils.getInstance().newPostEntity(mPostEntity);
	}
}
