/*
 * Makes the two network calls behind OpenChciActivity: reading the yearly fee and placing an open
 * or renew order. Each reply is relayed to the presenter together with a tag naming the request,
 * and OpenChciActivity.setResult branches on that tag.
 */
package com.belviro.android.chci.openchci.modle;

import com.belviro.android.chci.openchci.persenter.IOpenChciPresenter;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class OpenChciModle {

    private IOpenChciPresenter iOpenChciPresenter;

    public OpenChciModle(IOpenChciPresenter iOpenChciPresenter) {
        this.iOpenChciPresenter = iOpenChciPresenter;
    }

    /**
     * The login ticket travels in the query string of a GET. A successful reply is tagged "money",
     * the same text as OpenChciActivity.MONEY, so it reaches the fee branch.
     */
    public void getMoney() {
        String url = MyApplication.CHCI_MOBILE_OPEN_HOST + "/app/annualFee.vhtm?SSOID=" + NewApplication.instance.getTicketKey();
        HttpManager.getInstance().get(url, new BaseCallBack<String>() {
            @Override
            public void onFailure(int status, Exception e) {
                iOpenChciPresenter.loadDataFailure();
            }

            @Override
            public void onSuccess(String s) {
                iOpenChciPresenter.loadDataSuccess(s, "money");
            }
        });
    }

    /**
     * The reply is tagged with orderType itself, so "0" or "1" from the activity routes back to
     * its OPEN or RENEW branch. Any other value would come back under a tag that no branch
     * handles.
     */
    public void goOpenOrRenew(String orderType, String year) {
        String url = MyApplication.CHCI_MOBILE_OPEN_HOST + "/app/placeCloudOrder.vhtm";
        Map<String, String> map = new HashMap<>();
        map.put("orderType", orderType);
        map.put("year", year);
        HttpManager.getInstance().post(url, map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int status, Exception e) {
                iOpenChciPresenter.loadDataFailure();
            }

            @Override
            public void onSuccess(String s) {
                iOpenChciPresenter.loadDataSuccess(s, orderType);
            }
        });
    }

}
