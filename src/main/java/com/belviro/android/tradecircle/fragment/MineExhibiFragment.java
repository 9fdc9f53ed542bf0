/*
 * Shows a paged, pull-to-refresh list of exhibitions from the newest-feed endpoint with type 2,
 * and lets each row follow or unfollow its exhibition. getNewsList posts a feed request tagged
 * REFRESHDATA or LOADINGDATA. onReceiveMsg dispatches each reply by tag, getExhiList filters the
 * entries and moves lastId, and the adapter calls back into attention for follow taps. attention
 * records the tapped position so the follow reply can flip that row's flag in listVo. refreshState
 * guards against overlapping list requests until onFinished resets it and closes the loading
 * dialog.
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
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.activity.ExhibationDetailActivity;
import com.belviro.android.tradecircle.adapter.ExhivationAdapter;
import com.belviro.android.tradecircle.base.RedPoint;
import com.belviro.android.tradecircle.entity.Exhibation;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.myArea.MyAreaData;
import com.belviro.android.tradecircle.entity.myArea.NewestVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class MineExhibiFragment extends BaseFragment implements XListView.IXListViewListener,
        ExhivationAdapter.AttentionExhabationInterface {
	/**
	 * These are the reply tags for follow and unfollow requests. They share the onReceiveMsg
	 * switch with the list tags 10 and 11 and the badge tag 35, so each must stay distinct.
	 */
	private static final int STATUS_ATTENTION_EXHIABATION = 1;
	private static final int STATUS_CANCLE_ATTENTION_EXHIABATION = 5;

	public static final int START = 1;
	public static final int LOADING = 0;
	private int refreshState = START;
	private XListView mNewsListView;
	private int pageFlag = 0;
	private int pageSize = 15;
	private View view;
	private List<Exhibation> listVo;
	private ExhivationAdapter adapter;
	/**
	 * Declared as Integer so that null can mean no cursor. refresh clears it, and getNewsList
	 * sends lastId only when it is non-null.
	 */
	private Integer lastId;

	private String exhibationUrl = MyApplication.EXHIBATION_HOST + "/phone/exhibition/getExhibition.do";
	/**
	 * attention() chooses between attentionUrl and cancleAttentionUrl by the exhibition's current
	 * follow flag.
	 */
	private String attentionUrl = MyApplication.EXHIBATION_HOST + "/phone/exhibition/addExhibitionFollow.do";
	private String cancleAttentionUrl = MyApplication.EXHIBATION_HOST + "/phone/exhibition/cancelExhibitionFollow.do";
	private RedPoint mRedPoint;

	private static final int REFRESHDATA = 10;
	private static final int LOADINGDATA = 11;

	/**关注的展会,表示这是第position...被关注的*/
	private int attentionPosition;
	/**关注的展会*/
	private Exhibation attentionExhibition;

	@Override
	public View initViews() {
		// A view that is already built is returned as is, so the list, adapter and first request
		// are set up only once per fragment instance.
		if(view != null) {
			return view;
		}
		view = View.inflate(getActivity(), R.layout.fragment_mine_exhibi, null);
		listVo = new ArrayList<Exhibation>();
		mNewsListView = (XListView) view.findViewById(R.id.mNewsListView);
		mNewsListView.setPullLoadEnable(true);
		mNewsListView.setPullRefreshEnable(true);
		mNewsListView.setXListViewListener(this);
		mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,  int position, long id) {
				// Only the exhibition id goes to the detail screen, as the exId extra.
				Exhibation exhibation = (Exhibation) parent.getAdapter().getItem(position);
				Intent intent = new Intent(getActivity(), ExhibationDetailActivity.class);
				intent.putExtra("exId", exhibation.getId());
				startActivity(intent);
			}
		});
		// refreshState is left at START here, so onRefresh and onLoadMore are not blocked while
		// this first request is pending.
		getNewsList(REFRESHDATA);
		return view;
	}

    /**
     * Sends a badge request with type 2 under tag 35. A success reply marks badge 2 as read on the
     * host activity.
     */
    public void RedPoint() {
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/tipsBadge/setRead.do");
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("type", "2");
        PostEntity postEntity = new PostEntity(this, 35, TradeBase.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    private void refresh() {
		// Clearing lastId before the request makes it a first-page request with no cursor.
		lastId = null;
		getNewsList(REFRESHDATA);
	}

	private void getNewsList(int statue){
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/newest/get.do");
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("pageSize",pageSize+"");
		params.addBodyParameter("type", "2");
        // Load-more relies on the lastId left by the previous reply. For example, a page ending
        // with id 87 makes the next request send lastId=87.
        if(lastId != null) {
			params.addBodyParameter("lastId",lastId+"");
		}
        PostEntity postEntity = new PostEntity(this, statue, MyAreaData.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

	private List<Exhibation> getExhiList(Object veo){
		MyAreaData myAreaData = (MyAreaData) veo;
    	List<NewestVo> listNewestVo = myAreaData.getResInfo().getListNewestVo();
    	// A null list returns an empty result before the load-more switch and lastId are touched,
    	// so both keep their previous values.
    	if(listNewestVo == null){
    		return new ArrayList<Exhibation>();
    	}
    	List<Exhibation> exhiList = new ArrayList<Exhibation>();
    	for (NewestVo newestVo : listNewestVo) {
			if(newestVo.getExhibitionVo() != null) {
				exhiList.add(newestVo.getExhibitionVo());
			}
		}

		// Counts the raw entries, so entries without an exhibition don't turn load-more off.
		if(listNewestVo.size() < pageSize){
			// Example: 15 raw entries keep load-more on, while 14 turn it off.
			mNewsListView.setPullLoadEnable(false);
		}else{
			mNewsListView.setPullLoadEnable(true);
		}
		if(listNewestVo.size() != 0){
			lastId = listNewestVo.get(listNewestVo.size() - 1).getId();
		}
		return exhiList;
	}

	@Override
	public void onReceiveMsg(Object veo, int statue) {
		if(veo == null){
			return;
		}
		switch (statue) {
		case STATUS_ATTENTION_EXHIABATION:
			// State 0 marks the row at attentionPosition as followed and redraws the list. State 1
			// shows stateInfo, and other states change nothing.
			TradeBase tradeBase = (TradeBase) veo;
			if(tradeBase.getState() == 0) {
				// attentionPosition is the index the adapter passed to attention(), used here as
				// an index into listVo.
				listVo.get(attentionPosition).setFollow(true);
				adapter.notifyDataSetChanged();
			}else if(1 == tradeBase.getState()){
				ToastTools.show(getActivity(), tradeBase.getStateInfo());
			}
			break;

		case STATUS_CANCLE_ATTENTION_EXHIABATION:
			TradeBase tradeBase2 = (TradeBase) veo;
			if(tradeBase2.getState() == 0) {
				listVo.get(attentionPosition).setFollow(false);
				adapter.notifyDataSetChanged();
			}else if(1 == tradeBase2.getState()){
				ToastTools.show(getActivity(), tradeBase2.getStateInfo());
			}
			break;

		case REFRESHDATA:
			// A refresh builds a new list and adapter. The adapter gets this fragment as its
			// follow callback and the root view.
			listVo = getExhiList(veo);
			adapter = new ExhivationAdapter(listVo,getActivity(),view);
			adapter.setAttentionExhabationInterface(this);
			mNewsListView.setAdapter(adapter);
			break;
			
		case LOADINGDATA:
			List<Exhibation> exhiList = getExhiList(veo);
			// Load-more appends in place to listVo, the list the current adapter was built with,
			// and then asks the adapter to redraw.
			listVo.addAll(exhiList);
			if(adapter != null) {
				adapter.notifyDataSetChanged();
			}else{
				adapter = new ExhivationAdapter(listVo,getActivity(),view);
				adapter.setAttentionExhabationInterface(this);
				mNewsListView.setAdapter(adapter);
			}
			break;
        case 35:
            if (35 == statue&&veo instanceof TradeBase) {
                TradeBase tradeBase1 = (TradeBase) veo;
                if (tradeBase1.getState() == 0) {
                    // The host activity is cast to RedPoint, so it must implement that interface
                    // for this reply to be handled.
                    mRedPoint = (RedPoint) getActivity();
                    mRedPoint.setRead(2);
                } else if (1 == tradeBase1.getState()) {
                    Toast.makeText(getActivity(), tradeBase1.getStateInfo(), Toast.LENGTH_LONG).show();
                } else {
                    ToastTools.show(getActivity());
                }
            }
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		if(refreshState != LOADING) {
			refresh();
			refreshState = LOADING;
		}
		
	}

	@Override
	public void onLoadMore() {
		if(refreshState != LOADING) {
			getNewsList(LOADINGDATA);
			refreshState = LOADING;
		}
	}

	@Override
	public void onFinished() {
		mNewsListView.stopRefresh();
		mNewsListView.stopLoadMore();
		refreshState = START;
		// Also closes the dialog opened in attention(), so the end of a follow request dismisses
		// it.
		LoadingDialogUtils.closeDialog(loadingDialog);
	}

	/**************************************************展会关注*****************************************/
	@Override
	public void attention(Exhibation exhibation, int position) {
		// The position and exhibition are stored before the request so the reply in onReceiveMsg
		// knows which row to update.
		attentionPosition = position;
		attentionExhibition = exhibation;
		// A followed exhibition is unfollowed and an unfollowed one is followed. The flag itself
		// changes only when the reply reports state 0.
		if(exhibation.isFollow()) {
			RequestParams params = new RequestParams(cancleAttentionUrl);
			params.addBodyParameter("exId",exhibation.getId()+"");
			getDataFromServer(params,STATUS_CANCLE_ATTENTION_EXHIABATION,TradeBase.class);
			loadingDialog = LoadingDialogUtils.createLoadingDialog(getActivity(), "");
		}else{
			RequestParams params = new RequestParams(attentionUrl);
			params.addBodyParameter("exId",exhibation.getId()+"");
			getDataFromServer(params,STATUS_ATTENTION_EXHIABATION,TradeBase.class);
			loadingDialog = LoadingDialogUtils.createLoadingDialog(getActivity(), "");
		}
	}

	/**
	 * Follow requests go through newPostEntity with an 8000 ms connect timeout and up to 5
	 * retries. Feed requests are sent through postEntity instead.
	 */
	private void getDataFromServer(RequestParams params,int status,Class classObj) {
		params.setConnectTimeout(8000);
		params.setMaxRetryCount(5);
		PostEntity postEntity = new PostEntity(this, status, classObj,params);
		HttpUtils.getInstance().newPostEntity(postEntity);
	}

}
