/*
 * Shows a paged, pull-to-refresh list of topics from the newest-feed endpoint with type 1, and
 * opens a topic's detail screen on tap. getNewsList posts requests tagged REFRESHDATA or
 * LOADINGDATA, and onReceiveMsg routes the replies by tag. getCircleList keeps only entries with a
 * topic while moving lastId and the load-more switch. refreshState blocks a new pull while a list
 * request is pending, until onFinished resets it.
 */
package com.belviro.android.tradecircle.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.tradecircle.activity.TopicDetailActivity;
import com.belviro.android.tradecircle.adapter.TopicLvAdapter;
import com.belviro.android.tradecircle.base.RedPoint;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.myArea.CircleSubjectVo;
import com.belviro.android.tradecircle.entity.myArea.MyAreaData;
import com.belviro.android.tradecircle.entity.myArea.NewestVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class MineTopicFragment extends BaseFragment implements XListView.IXListViewListener {

	public static final int START = 1;
	public static final int LOADING = 0;
	private int refreshState = START;
	private XListView mNewsListView;
	private int pageFlag=0;
	private int pageSize=15;
	private View view;
	private TopicLvAdapter myAdapter;
	private List<CircleSubjectVo> volist;
	private List<NewestVo> listVo;
	/**
	 * Holds the id of the last raw feed entry in the latest page, and is sent as lastId only on
	 * load-more.
	 */
	private int lastId;
    private RedPoint mRedPoint;
	
	private static final int REFRESHDATA = 10;
	private static final int LOADINGDATA = 11;

	@Override
	public View initViews() {
		listVo = new ArrayList<NewestVo>();
		view = View.inflate(getActivity(), R.layout.fragment_mine_topic, null);
		mNewsListView = (XListView) view.findViewById(R.id.mNewsListView);
		mNewsListView.setPullLoadEnable(true);
		mNewsListView.setPullRefreshEnable(true);
		mNewsListView.setXListViewListener(this);
		mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Null rows are ignored. Otherwise only the topic id is passed to
				// TopicDetailActivity.
				CircleSubjectVo circleSubjectVo = (CircleSubjectVo) parent.getAdapter().getItem(position);
				if (circleSubjectVo == null) {
					return;
				}
				TopicDetailActivity.startActivity(getActivity(),circleSubjectVo.getId());
			}
		});
		getNewsList(REFRESHDATA);
		return view;
	}

	private void getNewsList(int statue){
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/newest/get.do");
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("pageSize",pageSize+"");
        params.addBodyParameter("type", "1");
        // A refresh request carries no lastId. Load-more sends the id that getCircleList saved
        // from the previous reply.
        if(statue == LOADINGDATA) {
            params.addBodyParameter("lastId",lastId+"");
        }
        PostEntity postEntity = new PostEntity(this, statue, MyAreaData.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }
	
	private List<CircleSubjectVo> getCircleList(Object veo){
    	MyAreaData myAreaData = (MyAreaData) veo;
    	List<NewestVo> listNewestVo = myAreaData.getResInfo().getListNewestVo();
    	// A null list returns early, leaving load-more and lastId as they were.
    	if(listNewestVo == null){
    		return new ArrayList<CircleSubjectVo>();
    	}
    	List<CircleSubjectVo> voList = new ArrayList<CircleSubjectVo>();
    	for (NewestVo newestVo : listNewestVo) {
			if(newestVo.getCircleSubjectVo() != null) {
				voList.add(newestVo.getCircleSubjectVo());
			}
		}
        // Counts the raw entries, so entries without a topic don't turn load-more off.
        if(listNewestVo.size() < pageSize){
            mNewsListView.setPullLoadEnable(false);
        }else{
            mNewsListView.setPullLoadEnable(true);
        }
        // Example: a page of 15 raw entries ending with id 40 keeps load-more on and sets lastId
        // to 40, even if fewer than 15 of the entries had topics.
        if(listNewestVo.size() > 0){
        	lastId = listNewestVo.get(listNewestVo.size() - 1).getId();
        }
    	return voList;
    }
    /**
     * Sends a badge request with type 0 under tag 12, and the reply is handled in the tag 12 case
     * of onReceiveMsg.
     */
    public void RedPoint() {
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/tipsBadge/setRead.do");
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("type", "0");
        PostEntity postEntity = new PostEntity(this, 12, TradeBase.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }
	@Override
	public void onReceiveMsg(Object veo, int statue) {
		if(veo == null){
			return;
		}
		switch (statue) {
		case REFRESHDATA:
			volist = getCircleList(veo);
			// A refresh builds a new adapter over the fresh list, set to show circle names and
			// given the list view.
			myAdapter = new TopicLvAdapter(getActivity(),volist);
            myAdapter.setHasCircleName(true);
            myAdapter.setListView(mNewsListView);
			mNewsListView.setAdapter(myAdapter);
			break;
			
		case LOADINGDATA:
			List<CircleSubjectVo> circleList = getCircleList(veo);
			// Appends to the list from the last refresh, which must already exist. The adapter is
			// built here only if none was set.
			volist.addAll(circleList);
			if(myAdapter != null) {
				myAdapter.notifyDataSetChanged();
			}else{
				myAdapter = new TopicLvAdapter(getActivity(),volist);
                myAdapter.setHasCircleName(true);
                myAdapter.setListView(mNewsListView);
				mNewsListView.setAdapter(myAdapter);
			}
			break;
        case 12:
            TradeBase tradeBase = (TradeBase) veo;
            if (tradeBase.getState() == 0) {
                // Badge 0 is marked read only when the state is 0 and stateInfo is exactly 操作成功,
                // and the host activity must implement RedPoint. A state 0 reply with any other
                // text does nothing, and any non-zero state shows stateInfo as a long toast.
                if ("操作成功".equals(tradeBase.getStateInfo())) {
                    mRedPoint = (RedPoint) getActivity();
                    mRedPoint.setRead(0);
                }
            } else {
                Toast.makeText(getActivity(), tradeBase.getStateInfo(), Toast.LENGTH_LONG).show();
            }
            break;
		}
	}

	@Override
	public void onRefresh() {
		if(refreshState != LOADING) {
			getNewsList(REFRESHDATA);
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
		// Stops both pull indicators and resets refreshState so the next pull can send a request.
		// This list opens no loading dialog, so there is none to close.
		mNewsListView.stopRefresh();
		mNewsListView.stopLoadMore();
		refreshState = START;
	}

}
