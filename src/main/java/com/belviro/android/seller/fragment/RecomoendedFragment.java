/*
 * Lists promotions in the recommended state, using the same promotionInfo request as
 * PromotionedFragment but with listState 2 and adapter mode 1. Unlike that fragment, it keeps no
 * cached view, so each initViews call inflates the layout and fetches again. The static mFragment
 * lets outside code call getData to refresh the list.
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
 * 推荐促销的已推荐Fragment
 */
public class RecomoendedFragment extends BaseFragment {

	public static RecomoendedFragment mFragment;
	private View view;
	private ListView mLv;
	private List<RecProData> list;
	private RecProAdapter adapter;

	@Override
	public View initViews() {
		// Set before inflation, so mFragment tracks the newest instance that outside refreshes
		// reach.
		mFragment = this;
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
		RequestParams params = new RequestParams(MyApplication.MALL_HOST + "/businessRecommend/promotionInfo");
		params.setMultipart(true);
		params.addQueryStringParameter("wd","xUtils");
		// listState 2 selects recommended items; only page 1, with 40 items, is requested.
		params.addBodyParameter("listState", 2 + "");
		params.addBodyParameter("pageNo", "1");
		params.addBodyParameter("pageSize", "40");
		PostEntity postEntity = new PostEntity(this, 0, RecPro.class, params);
		HttpUtils.getInstance().postEntity(postEntity);
	}

	@Override
	public void onReceiveMsg(Object t, int type) {
		if(type==0&&t instanceof RecPro) {
			RecPro recPro = (RecPro) t;
			if (0==recPro.getState() && "success".equals(recPro.getStateInfo())) {

				// Each success swaps in the server's list and builds a new adapter, so the list
				// field is replaced rather than filled.
				list = recPro.getResInfo().getList();

				adapter = new RecProAdapter(getActivity(), list,1);

				mLv.setAdapter(adapter);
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
