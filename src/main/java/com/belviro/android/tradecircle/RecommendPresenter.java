/*
 * Fetches one page of recommended information items by posting the classify code, area layer, page
 * size and current page to the agricultural information list endpoint. A parsed RecommendVo goes
 * to the listener on success. Any failure sends the localized network error string instead, and
 * the failure code and exception are dropped.
 */
package com.belviro.android.tradecircle;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.tradecircle.entity.RecommendVo;

import java.util.HashMap;

public class RecommendPresenter {

	public void getInfoListData(String classifyCode,String areaLaye, int pageSize, int currentPage,
								final BeanResponseListener<RecommendVo> listener) {
		HashMap params =new HashMap<>();
		String url = MyApplication.AGRICULTURAL+"/front/information/getList.do";
		params.put("classifyCode", classifyCode);
		params.put("areaLayer", areaLaye);
		// Numbers are sent as strings, so a pageSize of 10 becomes "10"; the body key is
		// "areaLayer" even though the parameter is areaLaye.
		params.put("pageSize", pageSize +"");
		params.put("currentPage", currentPage + "");

		HttpManager.getInstance().post(url, params,
				new BaseCallBack<RecommendVo>() {

					@Override
					public void onFailure(int code, Exception e) {
						listener.onFail(NewApplication.instance.getString(R.string.net_error));
					}

					@Override
					public void onSuccess(RecommendVo informationEntity) {
						listener.onSuccess(informationEntity);
					}
				});
	}
	
}
