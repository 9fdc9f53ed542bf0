/*
 * Toggles whether an exhibition is followed, as the adapter's attention callback. attention picks
 * the follow or unfollow endpoint from the item's current flag and posts the item id. The HTTP
 * helper later calls onReceiveMsg with the matching status code. On state 0 the shared list is
 * changed in place and the adapter refreshed; on state 1 the server's message is shown. Only the
 * position from the latest attention call is kept, so each reply acts on that position.
 */
package com.belviro.android.tradecircle.utils;

import android.content.Context;
import android.widget.Toast;

import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.adapter.ExhivationAdapter;
import com.belviro.android.tradecircle.entity.Exhibation;
import com.belviro.android.tradecircle.entity.TradeBase;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class ConcernExhibitsUtils implements ExhivationAdapter.AttentionExhabationInterface, JsonInterface {
	/**
	 * Status codes sent with each request and used by onReceiveMsg to tell a follow reply from an
	 * unfollow reply.
	 */
	private static final int STATUS_ATTENTION_EXHIABATION=1;
	private static final int STATUS_CANCLE_ATTENTION_EXHIABATION=5;
	private String attentionUrl;
	private String cancleAttentionUrl;
	/**
	 * Written by attention and read by the reply handler. A second call before the first reply
	 * arrives replaces it.
	 */
	private int attentionPosition;
	private List<Exhibation> list;
	private ExhivationAdapter myAdapter;
	private Context context;
	/**
	 * The list is the same object the adapter shows, so changes here and notifyDataSetChanged stay
	 * in step.
	 */
	public ConcernExhibitsUtils(Context context,List list,ExhivationAdapter myAdapter) {
		attentionUrl=MyApplication.EXHIBATION_HOST+"/phone/exhibition/addExhibitionFollow.do";
		cancleAttentionUrl=MyApplication.EXHIBATION_HOST+"/phone/exhibition/cancelExhibitionFollow.do";

		this.list=list;
		this.context=context;
		this.myAdapter=myAdapter;
	}
	@Override
	public void attention(Exhibation exhibation,int position) {
		this.attentionPosition = position;
		if (exhibation.isFollow()){
			RequestParams params=new RequestParams(cancleAttentionUrl);
			params.addBodyParameter("exId",exhibation.getId()+"");
			getDataFromServer(params, STATUS_CANCLE_ATTENTION_EXHIABATION, TradeBase.class);
		}else{
			RequestParams params=new RequestParams(attentionUrl);
			params.addBodyParameter("exId",exhibation.getId()+"");
			getDataFromServer(params, STATUS_ATTENTION_EXHIABATION, TradeBase.class);
		}
	}

	// 向服务器获得数据
	private void getDataFromServer(RequestParams params, int status, Class classObj) {
		// Each request gets an 8 second connect timeout and up to 5 retries.
		params.setConnectTimeout(8 * 1000);
		params.setMaxRetryCount(5);
		PostEntity postEntity=new PostEntity(this, status, classObj, params);
		HttpUtils.getInstance().newPostEntity(postEntity);
	}
	@Override
	public void onReceiveMsg(Object json) {

	}

	@Override
	public void onReceiveMsg(Object json, int status) {
		switch (status) {
			case STATUS_CANCLE_ATTENTION_EXHIABATION:
				TradeBase base=(TradeBase)json;

				if (base.getState()==0) {
					// The item is marked unfollowed and then dropped from the list, which moves
					// every later item down by one. A full refresh redraws the shifted rows.
					list.get(attentionPosition).setFollow(false);
					list.remove(attentionPosition);
					myAdapter.notifyDataSetChanged();
					Toast.makeText(context, "取消关注成功", Toast.LENGTH_LONG).show();
				} else if(1 == base.getState()){
					ToastTools.show(context, base.getStateInfo());
				}
				break;
			case STATUS_ATTENTION_EXHIABATION:
				TradeBase tradeBase=(TradeBase)json;
				// A successful follow keeps the item in place and only sets its flag. States other
				// than 0 and 1 change nothing.
				if (tradeBase.getState()==0) {
					list.get(attentionPosition).setFollow(true);
					myAdapter.notifyDataSetChanged();
				} else if(1 == tradeBase.getState()){
					ToastTools.show(context, tradeBase.getStateInfo());
				}
		default:
			break;
		}

	}

	@Override
	public void onReceiveMsg(List<? extends Object> json) {

	}

	@Override
	public void onReceiveMsg(List<? extends Object> json, int status) {

	}

	@Override
	public void onError(Throwable ex) {

	}

	@Override
	public void onError(Throwable ex, int status) {

	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onFinished() {

	}

}
