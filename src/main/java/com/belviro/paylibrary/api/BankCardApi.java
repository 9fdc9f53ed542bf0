/*
 * Sends bank-card requests: one queries a card's details, and a two-step binding first pre-binds
 * the card and then confirms it with a check code. Each method builds a parameter map, passes it
 * through ApiEndpoints.signParams and posts it with HttpManager2, then maps the reply onto the
 * caller's callback. A state of 0 counts as success; otherwise the server's stateInfo or a local
 * fallback string is reported. Network failures always report the generic service-error string.
 * preBindCard's result id is the one bindCard's id argument is meant to receive.
 */
package com.belviro.paylibrary.api;

import android.util.Log;

import com.belviro.paylibrary.HMPaySDK;
import com.belviro.paylibrary.R;
import com.belviro.paylibrary.config.ApiEndpoints;
import com.belviro.paylibrary.data.binding.BankCardVo;
import com.belviro.paylibrary.data.dto.BankCardInfoDto;
import com.belviro.paylibrary.data.dto.BaseResultBeanObj;
import com.belviro.paylibrary.data.dto.PreBindCardResultDto;
import com.belviro.paylibrary.listener.MessageCallback;
import com.belviro.paylibrary.listener.ResultCallback;
import com.belviro.paylibrary.uitl.HttpManager2;
import com.belviro.paylibrary.uitl.RequestCallback;
import com.belviro.paylibrary.uitl.TerminalInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BankCardApi {

    /**
     * Looks up the card whose protocol id is given and hands the resInfo object to onSuccess when
     * state is 0.
     */
    public static void queryBankCardInfo(String ssoId, Integer id, final ResultCallback<BankCardInfoDto> callback) {
        final Map<String, String> requestBody = new HashMap<>();
        requestBody.put("SSOID", ssoId);
        requestBody.put("protocolId", String.valueOf(id));
        Map<String, String> reqParams = ApiEndpoints.signParams(requestBody);
        HttpManager2.getInstance().post(ApiEndpoints.cardProtocolUrl, reqParams, new RequestCallback<BaseResultBeanObj<BankCardInfoDto>>() {
            @Override
            public void onSuccess(BaseResultBeanObj<BankCardInfoDto> dto) {
                if (dto.getState() == 0) {
                    callback.onSuccess(dto.getResInfo());
                } else {
                    // Falls back to the local "query failed" text when the server sends no
                    // stateInfo.
                    callback.onError(dto.getStateInfo() == null ? HMPaySDK.getApp().getString(R.string.hm_query_bankcard_fail) : dto.getStateInfo());
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                callback.onError(HMPaySDK.getApp().getString(R.string.hm_str_service_error));
            }
        });
    }


    /**
     * Sends card, owner, ID-number and phone data for the first binding step; auth is forwarded as
     * a decimal string.
     */
    public static void preBindCard(String ssoId, BankCardVo bankCardVo, int auth, final MessageCallback callback) {
        final Map<String, String> requestBody = new HashMap<>();
        requestBody.put("SSOID", ssoId);
        requestBody.put("cardType", String.valueOf(bankCardVo.getCardType()));
        requestBody.put("cardNo", bankCardVo.getCardNum());
        requestBody.put("owner", bankCardVo.getCardOwner());
        requestBody.put("certNo", bankCardVo.getCardIdNum());
        requestBody.put("phone", bankCardVo.getCardReservedPhoneNum());
        logSignString(requestBody);
        Map<String, String> reqParams = ApiEndpoints.signParams(requestBody);
        logSignString(reqParams);
        // Card type 1 adds the expiry date and CVV2; these, protocolId and auth are put into the
        // map returned by signParams, after signing.
        if (bankCardVo.getCardType() == 1) {//添加信用卡
            reqParams.put("validthru", bankCardVo.getCreditCardExpireDate());
            reqParams.put("cvv2", bankCardVo.getCardSafeNum());
        }
        // protocolId is sent only when the card already has an id.
        if(bankCardVo.getCardId() != null) {
            reqParams.put("protocolId", String.valueOf(bankCardVo.getCardId()));
        }
        reqParams.put("auth",""+auth);
        HttpManager2.getInstance().post(ApiEndpoints.cardPreAddUrl, reqParams, new RequestCallback<BaseResultBeanObj<PreBindCardResultDto>>() {
            @Override
            public void onSuccess(BaseResultBeanObj<PreBindCardResultDto> dto) {
                if (dto.getState() == 0) {
                    // On success the new protocol id arrives through onErrorMessage, and a failure
                    // text arrives the same way, so the receiver cannot tell them apart by method.
                    callback.onErrorMessage(dto.getResInfo().getProtocolId());
                } else {
                    callback.onErrorMessage(dto.getStateInfo() == null ? HMPaySDK.getApp().getString(R.string.hm_bind_bankcard_fail) : dto.getStateInfo());
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                callback.onErrorMessage(HMPaySDK.getApp().getString(R.string.hm_str_service_error));
            }
        });
    }

    /**
     * 打印签名前的参数名（不输出参数值）
     */
    private static void logSignString(Map<String, String> reqParams) {
        Iterator<Map.Entry<String, String>> it = reqParams.entrySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            sb.append(entry.getKey() + "&");
        }
        Log.e("sign-before--->", sb.toString());
    }

    /**
     * 确认绑卡
     */
    public static void bindCard(String ssoId, String id, String code, int auth, final MessageCallback callback) {
        final Map<String, String> requestBody = new HashMap<>();
        requestBody.put("SSOID", ssoId);
        requestBody.put("protocolId", id);
        requestBody.put("terminalType", TerminalInfo.getType());
        requestBody.put("terminalInfo", TerminalInfo.getInfo());
        requestBody.put("checkCode", code);
        Map<String, String> reqParams = ApiEndpoints.signParams(requestBody);
        reqParams.put("auth",""+auth);
        HttpManager2.getInstance().post(ApiEndpoints.cardAddUrl, reqParams, new RequestCallback<BaseResultBeanObj>() {

            @Override
            public void onSuccess(BaseResultBeanObj dto) {
                // Success reports the local "bind succeeded" text through onErrorMessage; a
                // failure state passes stateInfo, which may be null, to onError.
                if (dto.getState() == 0) {
                    callback.onErrorMessage(HMPaySDK.getApp().getString(R.string.hm_bind_bankcard_success));
                } else {
                    callback.onError(dto.getStateInfo());
                }

            }

            @Override
            public void onFailure(int code, Exception e) {
                callback.onError(HMPaySDK.getApp().getString(R.string.hm_str_service_error));

            }
        });


    }
}
