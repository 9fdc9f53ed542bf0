/*
 * Lists another user's exhibitions with pull-to-refresh and paging, opens an exhibition's detail
 * screen on tap, and lets each row be followed or unfollowed. List requests go through HttpUtils
 * under REFRESHDATA or LOADINGDATA, and onReceiveMsg replaces or extends list. Follow taps arrive
 * from ExhivationAdapter through attention, which records the row and posts to the follow or
 * unfollow endpoint. The reply, under status 1 or 5, flips that row's follow flag in place.
 * refreshState keeps a single list request in flight until onFinished.
 */
package com.belviro.android.tradecircle.fragment;

import android.content.Intent;
import android.os.Bundle;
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

public class OthersExhibitsFragment extends BaseFragment implements XListView.IXListViewListener,
        ExhivationAdapter.AttentionExhabationInterface {
	private XListView mNewsListView;
	private List<Exhibation> list;
	/**
	 * Points at the instance whose views were last built; onDestroy clears it only if it still
	 * points there.
	 */
	public static OthersExhibitsFragment mFragment;
	private ExhivationAdapter myAdapter;
	private View view;
	public static final int START = 1;
	private int refreshState = START;
	public static final int LOADING = 0;
	private static final int REFRESHDATA = 10;
	private static final int LOADINGDATA = 11;
	private int pageFlag = 0;
	private String userName;

	private static final int STATUS_ATTENTION_EXHIABATION = 1; //关注
	private static final int STATUS_CANCLE_ATTENTION_EXHIABATION = 5; //取消关注

	/**
	 * Index into list of the row whose follow action is pending. A later tap overwrites it even if
	 * an earlier reply has not yet arrived.
	 */
	private int attentionPosition;
	private String attentionUrl = MyApplication.EXHIBATION_HOST +
			"/phone/exhibition/addExhibitionFollow.do";
	private String cancleAttentionUrl = MyApplication.EXHIBATION_HOST +
			"/phone/exhibition/cancelExhibitionFollow.do";

	@Override
	public View initViews() {
		mFragment = this;
		list = new ArrayList<Exhibation>();
		view = View.inflate(getActivity(), R.layout.fragment_circle, null);
		mNewsListView = (XListView) view.findViewById(R.id.mNewsListView);
		mNewsListView.setPullLoadEnable(true);
		mNewsListView.setPullRefreshEnable(true);
		mNewsListView.setXListViewListener(this);
		mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The extras carry the exhibition id and the position as the list view reports it.
				Intent intent = new Intent(getActivity(), ExhibationDetailActivity.class);
				Exhibation exhibations = (Exhibation) parent.getAdapter().getItem(position);
				intent.putExtra("exId", exhibations.getId());
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		return view;
	}

    /**
     * Stores the user name in the fragment arguments, which onCreate reads back, so the name
     * survives the system recreating the fragment.
     */
    public static OthersExhibitsFragment newInstance(String userName) {
        Bundle args = new Bundle();
        args.putString("userName", userName);
        OthersExhibitsFragment fragment = new OthersExhibitsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, userName stays null until getOthersList sets it.
        if (getArguments() != null) {
            userName = getArguments().getString("userName");
        }
    }

	private void getData(int statue) {
		String url = MyApplication.EXHIBATION_HOST + "/phone/exhibition/getOthersEx.do";
		RequestParams requestParams = new RequestParams(url);
		requestParams.addQueryStringParameter("wd", "xUtils");
		// A full page of 15 keeps load-more on, and any shorter page ends paging in onReceiveMsg.
		requestParams.addBodyParameter("pageSize", "15");
		requestParams.addBodyParameter("userName", userName);
		// A cursor is sent only when loading more: lastId is the id of the last item in the
		// list.
		if (statue == LOADINGDATA && list != null && !list.isEmpty()) {
			requestParams.addBodyParameter("lastId", "" + list.get(list.size() - 1).getId());
		}
		PostEntity postEntity = new PostEntity(this, statue, OthersExhibits.class, requestParams);
		HttpUtils.getInstance().postEntity(postEntity);
	}

	public void getOthersList(String userName) {
		// Replaces the user and starts a refresh without consulting refreshState.
		this.userName = userName;
		getData(REFRESHDATA);
	}

	@Override
	public void onReceiveMsg(Object msg, int status) {
		if (msg == null) {
			return;
		}

		switch (status) {
			case REFRESHDATA:
				if (msg instanceof OthersExhibits) {
					OthersExhibits exhibits = (OthersExhibits) msg;
					// State -1 shows a generic toast, 0 means success, and any other state shows
					// the server's stateInfo.
					if (-1 == exhibits.getState()) {
						ToastTools.show(getActivity());
						return;
					}
					if (exhibits.getState() == 0) {
						List<Exhibation> refreshed = exhibits.getResInfo().getExhibitionVos();
						if(refreshed == null){
							return;
						}
						// list now refers to the reply's list; the lastId cursor and
						// attentionPosition both index into it.
						list = refreshed;
						if (list.size() < 15) {
							pageFlag = -1;
						} else {
							pageFlag = 0;
						}
						if (pageFlag == -1) {
							mNewsListView.setPullLoadEnable(false);
						} else {
							mNewsListView.setPullLoadEnable(true);
						}
						// A fresh adapter is built on every reply, so the follow callback must be
						// registered on it again each time.
						myAdapter = new ExhivationAdapter(list, getActivity(),mNewsListView);
						myAdapter.setAttentionExhabationInterface(this);
						mNewsListView.setAdapter(myAdapter);
					} else {
						Toast.makeText(getActivity(), exhibits.getStateInfo(), Toast
								.LENGTH_LONG).show();
					}
				}
				break;
			case LOADINGDATA:
				if (msg instanceof OthersExhibits) {
					OthersExhibits exhibits = (OthersExhibits) msg;
					if (-1 == exhibits.getState()) {
						ToastTools.show(getActivity());
						return;
					}
					if (exhibits.getState() == 0) {
						List<Exhibation> nextPage = exhibits.getResInfo().getExhibitionVos();
						if(null == nextPage){
							return;
						}
						if (nextPage.size() < 15) {
							pageFlag = -1;
						} else {
							pageFlag = 0;
						}
						if (pageFlag == -1) {
							mNewsListView.setPullLoadEnable(false);
						} else {
							mNewsListView.setPullLoadEnable(true);
						}
						// Appending keeps earlier rows at the same index in list.
						list.addAll(nextPage);
						myAdapter = new ExhivationAdapter(list, getActivity(),mNewsListView);
						myAdapter.setAttentionExhabationInterface(this);
						mNewsListView.setAdapter(myAdapter);
					} else {
						Toast.makeText(getActivity(), exhibits.getStateInfo(), Toast.LENGTH_LONG).show();
					}
				}
				break;
		}
		
		// Follow replies are matched by status, not by type, and the casts assume each one is a
		// TradeBase. State 0 updates the row, 1 shows the server's text, and any other state does
		// nothing.
		switch (status){
			case STATUS_ATTENTION_EXHIABATION://关注
				TradeBase tradeBase = (TradeBase) msg;
				if(tradeBase.getState()== 0){
					// Example: a tap on row 3 stores attentionPosition 3, so list.get(3) is marked
					// followed and the rows redraw.
					list.get(attentionPosition).setFollow(true);
					myAdapter.notifyDataSetChanged();
				}else if(1 == tradeBase.getState()){
					ToastTools.show(getActivity(), tradeBase.getStateInfo());
				}
				break;
			case STATUS_CANCLE_ATTENTION_EXHIABATION://取消关注
				TradeBase tradeBase1 = (TradeBase) msg;
				if(tradeBase1.getState()== 0){
					list.get(attentionPosition).setFollow(false);
					// Unfollowing only clears the follow mark; the row stays in the list.
					myAdapter.notifyDataSetChanged();
					Toast.makeText(getActivity(),"取消关注成功",Toast.LENGTH_LONG).show();
				}else if(1 == tradeBase1.getState()){
					ToastTools.show(getActivity(), tradeBase1.getStateInfo());
				}
				break;
		}
	}

	//关注或取消关注
	@Override
	public void attention(Exhibation exhibations, int position) {
		// The position is saved before posting because the reply carries no row index.
		this.attentionPosition = position;
		// The row's current flag picks the request: a followed row goes to the cancel URL with
		// status 5, and any other row goes to the add URL with status 1.
		if(exhibations.isFollow()){
			RequestParams params = new RequestParams(cancleAttentionUrl);
			params.addBodyParameter("exId",exhibations.getId()+"");
			getDataFromServer(params,
					STATUS_CANCLE_ATTENTION_EXHIABATION,TradeBase.class);
		}else{
			RequestParams params = new RequestParams(attentionUrl);
			params.addBodyParameter("exId",exhibations.getId()+"");
			getDataFromServer(params,
					STATUS_ATTENTION_EXHIABATION,TradeBase.class);
		}
	}

	//从服务器请求数据
	private void getDataFromServer(RequestParams params,int status,Class classObj) {

		// Follow requests use an 8000 ms connect timeout, up to 5 retries and
		// HttpUtils.newPostEntity, unlike the list requests.
		params.setConnectTimeout(8000);
		params.setMaxRetryCount(5);
		PostEntity postEntity = new PostEntity(this,status,classObj, params);
		HttpUtils.getInstance().newPostEntity(postEntity);
	}

	@Override
	public void onRefresh() {
		// The guard is shared with onLoadMore, so only one list request runs at a time.
		if(refreshState != LOADING){
			getData(REFRESHDATA);
			refreshState = LOADING;
		}
	}

	@Override
	public void onLoadMore() {
		if(refreshState != LOADING){
			getData(LOADINGDATA);
			refreshState = LOADING;
		}
	}

	@Override
	public void onFinished() {
		// Resets both indicators and the guard; this fragment has no loading dialog to close.
		mNewsListView.stopRefresh();
		mNewsListView.stopLoadMore();
		refreshState = START;
	}

	@Override
	public void onDestroy() {
		if (mFragment == this) {
			mFragment = null;
		}
		super.onDestroy();
	}
}
