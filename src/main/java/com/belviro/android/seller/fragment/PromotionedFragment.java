/*
 * Lists promotions in the promoted state. initViews records the instance in the static mFragment,
 * reuses the cached view if one exists, and otherwise inflates the layout and posts the first
 * request. Each reply is copied into the list the adapter holds, so later calls to the public
 * getData refresh the same adapter in place.
 */
package com.belviro.android.seller.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.seller.adapter.RecProAdapter;
import com.belviro.android.seller.entity.RecommendPromotion.RecPro;
import com.belviro.android.seller.entity.RecommendPromotion.RecProData;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 推荐促销的已促销Fragment
 */
public class PromotionedFragment extends BaseFragment {

	/**
	 * Points to the instance that last ran initViews, even when the cached view is returned, so
	 * outside code can call getData on it.
	 */
	public static PromotionedFragment mFragment;
	private View view;
	private ListView mLv;
	private List<RecProData> list;
	private RecProAdapter adapter;

	@Override
	public View initViews() {
		mFragment =this;
		// A cached view skips both inflation and the fetch, so returning to this tab shows the old
		// list until getData is called again.
		if(view != null){
			return view;
		}
		view = View.inflate(getActivity(), R.layout.fragment_all_recommend_promotion, null);
		initView();
		getData();
		return view;
	}
	private void initView() {
		mLv = (ListView) view.findViewById(R.id.id_myList);
		list = new ArrayList<RecProData>();
	}
	public void getData() {
		RequestParams params = new RequestParams(MyApplication.MALL_HOST+"/businessRecommend/promotionInfo");
		params.setMultipart(true);
		params.addQueryStringParameter("wd","xUtils");
		// listState 3 selects promoted items; only page 1, with 40 items, is requested.
		params.addBodyParameter("listState", 3+"");
		params.addBodyParameter("pageNo", "1");
		params.addBodyParameter("pageSize","40");
		PostEntity postEntity = new PostEntity(this, 0, RecPro.class, params);
		HttpUtils.getInstance().postEntity(postEntity);
	}
	@Override
	public void onReceiveMsg(Object t, int type) {
		if(type==0&&t instanceof RecPro) {
			RecPro recPro = (RecPro) t;
			if (0==recPro.getState() && "success".equals(recPro.getStateInfo())) {
				// Clear followed by addAll keeps the same list object the adapter holds, so
				// notifyDataSetChanged picks up the new rows; the adapter is built only once, in
				// mode 2.
				list.clear();
				List<RecProData> tempList=recPro.getResInfo().getList();
				list.addAll(tempList);
				if (adapter == null) {
					adapter = new RecProAdapter(getActivity(), list,2);
					mLv.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
			}

			// State 1 shows the server text and -1 a fixed busy message; other states show
			// nothing.
			if (1==recPro.getState()) {
				Toast.makeText(getActivity(), recPro.getStateInfo(), Toast.LENGTH_SHORT).show();
			}
			if(-1==recPro.getState()) {
				Toast.makeText(getActivity(), "服务器繁忙", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
