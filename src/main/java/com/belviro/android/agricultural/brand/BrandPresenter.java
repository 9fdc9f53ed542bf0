/*
 * Posts three requests to the mall host's product-vote endpoints: a paged brand ranking list, a
 * vote for a product within an area layer, and a like for a product. Each method builds a new
 * string map and turns int arguments into text by concatenation. It then hands an anonymous
 * BaseCallBack to the HttpManager singleton, whose parsed reply goes straight to the caller's
 * listener. On failure the request code and exception are dropped, and the listener only gets the
 * app's net_error text. No state is kept between calls, so the methods can be called in any order.
 */
package com.belviro.android.agricultural.brand;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.oa.listener.BeanResponseListener;

import java.util.HashMap;
import java.util.Map;

public class BrandPresenter {

    public void getBrandList(String areaLayout, int pageSize, int pageNo, final BeanResponseListener<BrandVo> listener) {

        Map<String, String> params = new HashMap<>();

        final String url = MyApplication.MALL_HOST+ "/v3/productVote/brandRankingList";
        // The argument named areaLayout is sent under the key areaLayer, the same key vote uses.
        params.put("areaLayer",areaLayout);
        // Concatenation with an empty string gives decimal text, e.g. pageSize 20 becomes "20" and
        // pageNo 1 becomes "1".
        params.put("pageSize",""+pageSize);
        params.put("pageNo",""+pageNo);
        HttpManager.getInstance().post(url,params, new BaseCallBack<BrandVo>() {
            @Override
            public void onFailure(int request, Exception error) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BrandVo informationEntity) {
                listener.onSuccess(informationEntity);
            }
        });
    }

    public void vote(int productId, String areaLayer, final BeanResponseListener<VoteVo> listener) {

        Map<String, String> params = new HashMap<>();
        final String url = MyApplication.MALL_HOST + "/v3/productVote/vote";
        params.put("areaLayer",areaLayer);
        params.put("productId",""+productId);
        HttpManager.getInstance().post(url, params, new BaseCallBack<VoteVo>() {
            @Override
            public void onFailure(int request, Exception error) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(VoteVo informationEntity) {
                listener.onSuccess(informationEntity);
            }
        });
    }

    public void endorsement(int productId, final BeanResponseListener<EndorsementVo> listener) {

        Map<String, String> params = new HashMap<>();
        // Only productId is sent here; unlike vote, no areaLayer goes with a like.
        final String url = MyApplication.MALL_HOST + "/v3/productVote/like";
        params.put("productId",""+productId);
        HttpManager.getInstance().post(url, params, new BaseCallBack<EndorsementVo>() {
            @Override
            public void onFailure(int request, Exception error) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(EndorsementVo endorsementVo) {
                listener.onSuccess(endorsementVo);
            }
        });
    }

}
