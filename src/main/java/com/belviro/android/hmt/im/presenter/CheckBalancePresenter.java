/*
 * Asks the pay service for the user's payment information and hands the parsed result to a bean
 * listener. A network failure becomes onFail with the app's network-error string.
 */
package com.belviro.android.hmt.im.presenter;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.entity.GetPayInfoDto;
import com.belviro.android.oa.listener.BeanResponseListener;

import java.util.HashMap;

public class CheckBalancePresenter {


    public static void checkMoney(final BeanResponseListener<GetPayInfoDto> listener) {
        String getPayInfo = "https://sso.service.example/pay/getPayInfo.do";
        HttpManager.getInstance().post(getPayInfo, new HashMap<>(), new BaseCallBack<BaseResultBeanObj<GetPayInfoDto>>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<GetPayInfoDto> chatSystemBgsBaseResultBeanObj) {
                    // The result's state is never checked, so resInfo goes to onSuccess as it is,
                    // even when it is null or the server reported an error.
                    GetPayInfoDto resInfo = chatSystemBgsBaseResultBeanObj.getResInfo();
                    listener.onSuccess(resInfo);

            }
        });
    }

}
