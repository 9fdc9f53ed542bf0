/*
 * Fetches one page of product rows for an area layer from AGRI_HELP_POOR_URL and hands them to a
 * listener. The HttpManager callback is wrapped in an ObservableOnSubscribe and run through
 * RxTaskUtils.executeHttpRequest. Its success Consumer passes the list on, and its failure
 * Consumer reports the net_error text. The single method is static and keeps no state, so no
 * instance is needed to call it.
 */
package com.belviro.android.agricultural.common.presenter;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.constants.UrlConstants;
import com.belviro.android.agricultural.common.data.vo.RowsBean;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultList;
import com.belviro.android.oa.listener.ListResponseListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpPoorPresenter {

    private Context mContext;

    public HelpPoorPresenter(Context context) {
        mContext = context;
    }

    /**
     * areaLayout is sent as areaLayer, and pageNo and pageSize as decimal text, e.g. page 2 of 10
     * as "2" and "10". listener must be non-null, since both Consumers call it without a test.
     */
    public static void getPoorListData(String areaLayout, int pageNo, int pageSize, ListResponseListener<RowsBean> listener) {

        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<List<RowsBean>>() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {

                Map<String, String> params = new HashMap<>();

                params.put("areaLayer", areaLayout);
                params.put("pageNo", ""+pageNo);
                params.put("pageSize", ""+pageSize);

                HttpManager.getInstance().post(UrlConstants.AGRI_HELP_POOR_URL,
                        params, new BaseCallBack<BaseResultList<RowsBean>>() {
                    @Override
                    public void onFailure(int request, Exception error) {
                        // A transport failure becomes an error on the stream; no onNext or
                        // onComplete follows for that call.
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                    }
                    @Override
                    public void onSuccess(BaseResultList<RowsBean> indexBrandPoorDTO) {
                        // resInfo is passed on with no state test. The listener
                        // receives whatever list the server returned, or an empty list when none came back.
                        List<RowsBean> resInfo = indexBrandPoorDTO.getResInfo();
                        emitter.onNext(resInfo != null ? resInfo : new ArrayList<RowsBean>());
                    }
                });
            }
        }, new Consumer<List<RowsBean>>() {
            @Override
            public void accept(List<RowsBean> agriBaseVoList) throws Exception {
                listener.onSuccess(agriBaseVoList);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The error object is ignored, so every failure reaches the listener as the same
                // net_error text.
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }
        });
    }

}
