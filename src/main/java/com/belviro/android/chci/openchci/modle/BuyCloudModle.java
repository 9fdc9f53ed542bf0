/*
 * Places an order to exchange coins by posting to the mall host. It passes the raw response text,
 * or a bare failure signal, to the presenter given at construction.
 */
package com.belviro.android.chci.openchci.modle;

import com.belviro.android.chci.openchci.persenter.IBuyCloudPresenter;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class BuyCloudModle {

    private IBuyCloudPresenter iBuyCloudPresenter;

    public BuyCloudModle(IBuyCloudPresenter iBuyCloudPresenter) {
        this.iBuyCloudPresenter = iBuyCloudPresenter;
    }

    /**
     * exchangeFee is sent as its decimal string, e.g. 50 becomes "50", and source is always "1".
     * On failure the status and exception are dropped and only loadDataFailure is called. On
     * success the body is passed on unparsed.
     */
    public void getData(int exchangeFee) {
        String url = String.format("%s%s", MyApplication.MALL_HOST, "/v3/orders/placeExchangeCoinOrder");
        Map<String, String> map = new HashMap<>();
        map.put("exchangeFee", exchangeFee + "");
        map.put("source", "1");
        HttpManager.getInstance().post(url, map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int status, Exception e) {
                iBuyCloudPresenter.loadDataFailure();
            }

            @Override
            public void onSuccess(String path) {
                iBuyCloudPresenter.loadDataSuccess(path);
            }
        });
    }
}
