/*
 * Sends form POSTs that record or change how an order was shipped, either by a carrier with a
 * tracking number or in person. Each of the four requests builds a string map and posts it to its
 * LogisticsUrl endpoint. On a response it checks isValid; a state of 0 then calls the matching
 * success callback, and any other state passes the server's stateInfo to getFail. A transport
 * failure reports the net_error string.
 */
package com.belviro.android.logistics.presenter;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.logistics.LogisticsUrl;
import com.belviro.android.logistics.contract.SetLogisticsContract;

import java.util.HashMap;
import java.util.Map;

public class SetLogisticsPresenter implements SetLogisticsContract.Presenter {

    private SetLogisticsContract.View mView;

    /**
     * The view is linked to this presenter at construction; a null view throws here.
     */
    public SetLogisticsPresenter(SetLogisticsContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * Every callback checks this first, so no response reaches a released or inactive view.
     */
    private boolean isValid() {
        return mView != null && mView.isActive();
    }

    /**
     * Clears the view, so later responses are dropped by isValid.
     */
    @Override
    public void release() {
        this.mView = null;
    }

    @Override
    public void companyLogistics(int orderid, String shipperCode, String shipperName, String logisticsCode, String phone) {

        // The form fields are sent as strings keyed by the names the endpoint reads.
        Map<String, String> map = new HashMap<>();

        // The int is turned into decimal text, so 1024 becomes "1024".
        map.put("orderId", orderid + "");
        // A null shipperCode is left out of the map rather than stored as a null value.
        if (shipperCode != null) {
            map.put("shipperCode", shipperCode);
        }
        // The shipper name and tracking number are always put, even when null. Note that the
        // tracking number goes under the key logisticCode.
        map.put("shipperName", shipperName);
        map.put("logisticCode", logisticsCode);
        if (phone != null) {
            // The phone argument is sent under the key customerName, and only when it is non-null.
            map.put("customerName", phone);
        }
        HttpManager.getInstance().post(LogisticsUrl.COMPANY_LOGISTICS, map, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, Exception e) {
                if (isValid()) {
                    mView.getFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                if (isValid()) {
                    // State 0 marks success; any other state carries a server message in
                    // stateInfo.
                    if (baseResult.getState() == 0) { //成功
                        mView.compaySuccess();
                    } else {
                        mView.getFail(baseResult.getStateInfo());
                    }
                }
            }
        });
    }

    /**
     * Records in-person delivery. Both values are always put into the map, even when null.
     */
    @Override
    public void personLogistics(int orderid,String telResult, String personResult) {
        Map<String, String> map = new HashMap<>();

        map.put("orderId", orderid + "");
        // The key is telphone, spelled exactly as it is sent.
        map.put("telphone", telResult);
        map.put("deliverPeople", personResult);
        HttpManager.getInstance().post(LogisticsUrl.PERSON_LOGISTICS, map, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, Exception e) {
                if (isValid()) {
                    mView.getFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                if (isValid()) {
                    if (baseResult.getState() == 0) { //成功
                        // Success here calls personSuccess, not the carrier callback.
                        mView.personSuccess();
                    } else {
                        mView.getFail(baseResult.getStateInfo());
                    }
                }
            }
        });
    }

    /**
     * Builds the same map as companyLogistics with the same null rules, posts it to MODIFY_COMPANY
     * and reports success through modifyCompaySuccess. A change to the keys in one of the two
     * methods does not reach the other.
     */
    @Override
    public void modifyCompany(int orderid, String shipperCode, String shipperName, String logisticsCode, String phone) {
        Map<String, String> map = new HashMap<>();

        map.put("orderId", orderid + "");
        if (shipperCode != null) {
            map.put("shipperCode", shipperCode);
        }
        map.put("shipperName", shipperName);
        map.put("logisticCode", logisticsCode);
        if (phone != null) {
            map.put("customerName", phone);
        }
        HttpManager.getInstance().post(LogisticsUrl.MODIFY_COMPANY, map, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, Exception e) {
                if (isValid()) {
                    mView.getFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                if (isValid()) {
                    if (baseResult.getState() == 0) { //成功
                        mView.modifyCompaySuccess();
                    } else {
                        mView.getFail(baseResult.getStateInfo());
                    }
                }
            }
        });
    }

    /**
     * Builds the same map as personLogistics, posts it to MODIFY_PERSON and reports success
     * through modifyPersonSuccess.
     */
    @Override
    public void modifyPerson(int orderid, String telResult, String personResult) {
        Map<String, String> map = new HashMap<>();

        map.put("orderId", orderid + "");
        map.put("telphone", telResult);
        map.put("deliverPeople", personResult);
        HttpManager.getInstance().post(LogisticsUrl.MODIFY_PERSON, map, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, Exception e) {
                // As in the other requests, the failure code and exception are not used; only
                // net_error is shown.
                if (isValid()) {
                    mView.getFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                if (isValid()) {
                    if (baseResult.getState() == 0) { //成功
                        mView.modifyPersonSuccess();
                    } else {
                        // A non-zero state passes the server's text on to the view unchanged.
                        mView.getFail(baseResult.getStateInfo());
                    }
                }
            }
        });
    }
}
