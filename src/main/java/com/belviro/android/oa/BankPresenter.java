/*
 * Groups the bank card HTTP calls as static methods, each turning its response into a success
 * value or a failure message for the caller's listener. Every method except checkBankType posts a
 * form map that carries the SSOID, read from the application's ticket key, along with its own
 * fields. For replies wrapped in a state object, state 0 means success, and any other state passes
 * the server's state text to onFail. A transport failure always reports the localized net_error
 * string; the error code and exception are dropped.
 */
package com.belviro.android.oa;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.oa.entity.BankListDto;
import com.belviro.android.oa.entity.CheckBankTypeDto;
import com.belviro.android.oa.entity.GetBankNameDto;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.listener.StringResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;

public class BankPresenter {

    public static void checkBankType(String cardNum, StringResponseListener stringResponseListener){
        // Sends a GET request with the card number appended to the URL as it is, and without an
        // SSOID. A validated reply passes the card type string to onSuccess. A reply that is not
        // validated yields the fixed bankcard_format_wrong text instead of a server message.
        HttpManager.getInstance().get(Constants.checkBankTypeUrl + cardNum, new BaseCallBack<CheckBankTypeDto>() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                stringResponseListener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(CheckBankTypeDto resultInfo) {

               if(resultInfo.isValidated()){
                   stringResponseListener.onSuccess(resultInfo.getCardType());
               }else {
                   stringResponseListener.onFail(NewApplication.instance.getString(R.string.bankcard_format_wrong));
               }
            }
        });

    }


    public static void getBankcardList(BeanResponseListener<BankListDto> beanResponseListener){

        Map<String,String> map = new HashMap<>();
        // The ticket key is read when the method is called, so each request carries the key held
        // by the application at that moment.
        map.put("SSOID", NewApplication.instance.getTicketKey());
        HttpManager.getInstance().post(Constants.getBankcardListUrl, map, new BaseCallBack<BaseResultBeanObj<BankListDto>>() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                beanResponseListener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<BankListDto> baseResultBeanObj) {
                // Only state 0 counts as success. For example, a reply with state 1 sends its
                // getStateInfo() text to onFail, and the list is not read.
                if(baseResultBeanObj.getState() == 0){
                    BankListDto dto = baseResultBeanObj.getResInfo();
                    beanResponseListener.onSuccess(dto);
                }else {
                    beanResponseListener.onFail(baseResultBeanObj.getStateInfo());
                }
            }
        });
    }

    public static void bindBankcard(String cardNumber, String cardHolder, String validateCode, String phoneNumber,
                                    int cardType, BeanResponseListener<String> beanResponseListener){
        // The card holder, number, code and phone are put into the map unchanged. cardType is sent
        // as its decimal string, so 2 becomes "2".
        Map<String,String> map = new HashMap<>();
        map.put("SSOID", NewApplication.instance.getTicketKey());
        map.put("cardNumber", cardNumber);
        map.put("cardHolder", cardHolder);
        map.put("validateCode", validateCode);
        map.put("phoneNumber", phoneNumber);
        map.put("cardType", String.valueOf(cardType));

        HttpManager.getInstance().post(Constants.bindBankcardUrl, map, new BaseCallBack<BaseResultBeanObj>() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                beanResponseListener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj baseResultBeanObj) {
                // The reply body is not read on success; state 0 yields the fixed
                // bind_bankcard_success text.
                if(baseResultBeanObj.getState() == 0){
                    beanResponseListener.onSuccess(NewApplication.instance.getString(R.string.bind_bankcard_success));
                }else {
                    beanResponseListener.onFail(baseResultBeanObj.getStateInfo());
                }

            }
        });
    }

    public static void unbindBankcard(final Long cardId, BeanResponseListener<String> beanResponseListener){

        Map<String,String> map = new HashMap<>();
        map.put("SSOID", NewApplication.instance.getTicketKey());
        // String.valueOf turns the id 42 into "42", and a null cardId into the text "null".
        map.put("id", String.valueOf(cardId));
        // This endpoint's reply is a raw string, not a state wrapper, so success is decided by the
        // body text.
        HttpManager.getInstance().post(Constants.unbindBankcardUrl, map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                beanResponseListener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e(result);
                // Only the exact body true counts as success. Anything else, such as "True" or a
                // body with surrounding spaces, reports unbind_failed.
                if(result.equals("true")){
                    beanResponseListener.onSuccess(NewApplication.instance.getString(R.string.unbind_success));
                }else {
                    beanResponseListener.onFail(NewApplication.instance.getString(R.string.unbind_failed));
                }

            }
        });


    }


    public static void getBankName(String cardNumber, final BeanResponseListener<GetBankNameDto> beanResponseListener){

        Map<String,String> map = new HashMap<>();
        map.put("SSOID", NewApplication.instance.getTicketKey());
        map.put("cardNumber", cardNumber);
        // On state 0 the GetBankNameDto from the reply is passed to the listener unchanged.
        HttpManager.getInstance().post(Constants.getBankNameUrl, map, new BaseCallBack<BaseResultBeanObj<GetBankNameDto>>() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                beanResponseListener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<GetBankNameDto> baseResultBeanObj) {
                if(baseResultBeanObj.getState() == 0){
                    GetBankNameDto getBankNameDto = baseResultBeanObj.getResInfo();
                    beanResponseListener.onSuccess(getBankNameDto);
                }else {
                    beanResponseListener.onFail(baseResultBeanObj.getStateInfo());
                }
            }
        });

    }

    /**
     * 发送手机验证码
     * @param phoneNumber
     * @param beanResponseListener
     */
    public static void sendVerificationCode(String phoneNumber, final BeanResponseListener<String> beanResponseListener){

        Map<String,String> map = new HashMap<>();
        map.put("SSOID", NewApplication.instance.getTicketKey());
        map.put("phoneNumber", phoneNumber);
        // As with bindBankcard, success ignores the reply body and reports the fixed
        // send_verification_code_success text. No code value is returned to the caller.
        HttpManager.getInstance().post(Constants.sendVerificationCodeUrl, map, new BaseCallBack<BaseResultBeanObj>() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                beanResponseListener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj baseResultBeanObj) {
                if(baseResultBeanObj.getState() == 0){
                    beanResponseListener.onSuccess(NewApplication.instance.getString(R.string.send_verification_code_success));
                }else {
                    beanResponseListener.onFail(baseResultBeanObj.getStateInfo());
                }
            }
        });

    }

}
