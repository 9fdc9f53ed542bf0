/*
 * Asks the servers for the outcome of a payment, either from the OA host or from the chci open
 * host. Both paths report to the same presenter callbacks without saying which request answered.
 */
package com.belviro.android.chci.openchci.modle;

import com.belviro.android.chci.openchci.persenter.IOpenResultPresenter;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class OpenResultModle {

    private IOpenResultPresenter iOpenResultPresenter;

    public OpenResultModle(IOpenResultPresenter iOpenResultPresenter) {
        this.iOpenResultPresenter = iOpenResultPresenter;
    }

    /**
     * signInfo is appended directly after "?", so it must already be a formatted and encoded query
     * string. An empty value leaves a URL ending in "?".
     */
    public void getOaData(String signInfo){
        String url = MyApplication.OA_HOST + "/pay/backJson.do?" + signInfo;
        HttpManager.getInstance().get(url, new BaseCallBack<String>() {
            @Override
            public void onFailure(int status, Exception e) {
                iOpenResultPresenter.loadDataFailure();
            }

            @Override
            public void onSuccess(String s) {
                iOpenResultPresenter.loadDataSuccess(s);
            }
        });
    }

    /**
     * The three order fields are posted as a form. Success and failure use the same callbacks as
     * getOaData, so the presenter cannot tell the two sources apart and should have only one of
     * them in flight at a time.
     */
    public void getChciData(String orderType, String orderId, String orderNo){
        String url = MyApplication.CHCI_MOBILE_OPEN_HOST+ "/app/payBack.vhtm";
        Map<String, String> map = new HashMap<>();
        map.put("orderType", orderType);
        map.put("orderId", orderId);
        map.put("orderNo", orderNo);
        HttpManager.getInstance().post(url, map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int status, Exception e) {
                iOpenResultPresenter.loadDataFailure();
            }

            @Override
            public void onSuccess(String s) {
                iOpenResultPresenter.loadDataSuccess(s);
            }
        });
    }
}
