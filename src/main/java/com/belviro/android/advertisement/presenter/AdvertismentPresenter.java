/*
 * Drives the advert main screen: each request shows progress, posts a form map through the shared
 * HttpManager, and on reply hides progress and reports success or a failure message to the view.
 * Callbacks act only while the view is set and active, so a release() before the reply arrives
 * makes the reply a no-op. A state of 0 counts as success; any other state passes the server's
 * stateInfo text to the view, and network failures pass the app's net_error string.
 */
package com.belviro.android.advertisement.presenter;

import com.example.com.belviro.R;
import com.belviro.android.advertisement.AdvertUrlConstants;
import com.belviro.android.advertisement.contract.AdvertisementContract;
import com.belviro.android.advertisement.dto.Advertisment;
import com.belviro.android.advertisement.dto.GoInAdvert;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.data.bean.BaseResultBeanObj;

import java.util.HashMap;
import java.util.Map;

public class AdvertismentPresenter implements AdvertisementContract.Presenter{

    public AdvertisementContract.View mView;

    /**
     * Links both ways: the view receives this presenter through setPresenter at construction.
     */
    public AdvertismentPresenter(AdvertisementContract.View view){
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * Guards every callback: false once release() nulls the view or once the view reports itself
     * inactive.
     */
    private boolean isValid() {
        return mView != null && mView.isActive();
    }

    @Override
    public void release() {
        // Drops the view reference; requests already in flight still complete, but their callbacks
        // then do nothing. The request methods dereference mView before any check, so they are to
        // be called only before release.
        this.mView = null;
    }

    @Override
    public void getAdvertDate() {

        mView.showProgress();
        // Empty parameter map: the main data request sends no fields.
        Map<String,String> map = new HashMap<>();
        HttpManager.getInstance().post(AdvertUrlConstants.ADVERT_MAIN, map, new BaseCallBack<BaseResultBeanObj<Advertisment>>() {
            @Override
            public void onFailure(int code, Exception ex) {
                if(isValid()){
                    mView.hideProgress();
                    mView.getAdvertFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResultBeanObj<Advertisment> baseResult) {
                if(isValid()){
                    mView.hideProgress();
                    if(baseResult.getState() == 0){
                        // With state 0 but a null resInfo, progress is hidden and neither success
                        // nor failure is reported.
                        if(baseResult.getResInfo() != null){
                            mView.getAdvertSuccess(baseResult.getResInfo());
                        }
                    }else{
                        mView.getAdvertFail(baseResult.getStateInfo());
                    }
                }
            }
        });
    }

    @Override
    public void modifyExtension(int id, int status) {
        mView.showProgress();
        Map<String,String> map = new HashMap<>();
        // Sends the advert id and the requested status as decimal strings, e.g. id 12 and status 1
        // become "12" and "1".
        map.put("adId",String.valueOf(id));
        map.put("status",String.valueOf(status));
        HttpManager.getInstance().post(AdvertUrlConstants.BIDDING_PRICE, map, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, Exception ex) {
                if(isValid()){
                    mView.hideProgress();
                    mView.modifyExtensionFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                if(isValid()){
                    mView.hideProgress();
                    if(baseResult.getState() == 0){
                        mView.modifyExtensionSuccess();
                    }else{
                        mView.modifyExtensionFail(baseResult.getStateInfo());
                    }
                }
            }
        });
    }

    @Override
    public void advertisingAgency() {
        mView.showProgress();
        Map<String,String> map = new HashMap<>();
        // Fetches a GoInAdvert from the OPERATOR endpoint, again with no parameters; the same
        // null-resInfo case applies.
        HttpManager.getInstance().post(AdvertUrlConstants.OPERATOR, map, new BaseCallBack<BaseResultBeanObj<GoInAdvert>>() {
            @Override
            public void onFailure(int code, Exception ex) {
                if(isValid()){
                    mView.hideProgress();
                    mView.advertisingAgencyFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResultBeanObj<GoInAdvert> baseResultBeanObj) {
                if(isValid()){
                    mView.hideProgress();
                    if(baseResultBeanObj.getState() == 0){
                        if(baseResultBeanObj.getResInfo() != null){
                            mView.advertisingAgencySuccess(baseResultBeanObj.getResInfo());
                        }
                    }else{
                        mView.advertisingAgencyFail(baseResultBeanObj.getStateInfo());
                    }
                }
            }
        });
    }
}
