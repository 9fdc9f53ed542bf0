/*
 * Fetches a business card with a POST and reports the outcome to the presenter passed in at
 * construction. State 0 hands the response payload to getCardSuccess. Any other state passes the
 * server's stateInfo to getCardFail, and a network failure passes a localized error string to
 * getCardFail.
 */
package com.belviro.android.news.presenter;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.news.entity.BusinessCardEntity;

import java.util.HashMap;
import java.util.Map;

public class BusinessCardModle {
    private BusinessCardContract.iBusinessCardPresenter mPresenter;

    public BusinessCardModle(BusinessCardContract.iBusinessCardPresenter mPresenter) {
        this.mPresenter = mPresenter;

    }

    public void getCardData() {
        String url = MyApplication.HMT_HOST + "/self_card/getMy.do";

        // The map stays empty, so the endpoint receives no form fields.
        Map<String, String> params = new HashMap<>();

        HttpManager.getInstance().post(url, params, new BaseCallBack<BaseResultBeanObj<BusinessCardEntity>>() {
            @Override
            public void onFailure(int i, Exception e) {
                // Results go straight to the presenter, which hides the progress indicator and
                // shows this error.
                mPresenter.getCardFail(NewApplication.instance.getResources().getString(R.string.error_net));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<BusinessCardEntity> businessCardEntityBaseResultBeanObj) {
                if (businessCardEntityBaseResultBeanObj.getState() == 0){
                    BusinessCardEntity businessCardEntity = businessCardEntityBaseResultBeanObj.getResInfo();
                    mPresenter.getCardSuccess(businessCardEntity);
                }else {
                    mPresenter.getCardFail(businessCardEntityBaseResultBeanObj.getStateInfo());
                }
            }
        });
    }
}
