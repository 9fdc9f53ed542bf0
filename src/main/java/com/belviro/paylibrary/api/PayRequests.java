/*
 * Builds signed requests and URLs for the payment gateway. signParams adds partner, signType and a
 * millisecond datetime to a map, turns it into a query string and RSA-signs it with the key read
 * from resources. The buildSigned* methods and buildPayUrl assemble query strings by hand around
 * that signature. The query and validate methods use HttpManager2, passing results through
 * unchanged and reporting failures as onError(null).
 */
package com.belviro.paylibrary.api;

import android.text.TextUtils;

import com.belviro.paylibrary.HMPaySDK;
import com.belviro.paylibrary.R;
import com.belviro.paylibrary.config.ApiEndpoints;
import com.belviro.paylibrary.config.Environment2;
import com.belviro.paylibrary.data.bean.HmCashBank;
import com.belviro.paylibrary.data.dto.BaseResult;
import com.belviro.paylibrary.listener.MessageCallback;
import com.belviro.paylibrary.listener.ResultCallback;
import com.belviro.paylibrary.uitl.HttpManager2;
import com.belviro.paylibrary.uitl.ParamUtils;
import com.belviro.paylibrary.uitl.RequestCallback;
import com.belviro.paylibrary.uitl.RsaSigner;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayRequests {
    /**
     * Read from string resources when the class is first loaded, so HMPaySDK.getApp() must already
     * return a context by then.
     */
    private static final String PARTNER = HMPaySDK.getApp().getString(R.string.hm_partner);
    private static final String SIGN_TYPE = HMPaySDK.getApp().getString(R.string.hm_signType);
    private static final String PRIVATE_KEY = HMPaySDK.getApp().getString(R.string.hm_private_key);
    private static final String CHARSET = HMPaySDK.getApp().getString(R.string.hm_charset);



    /**
     * 签名
     *
     * @param datetime 请求时间
     */
    public static String signParams(Map<String, String> reqParams, String datetime) {
        // Writes into the caller's map, so after this call it also holds partner, signType and
        // datetime.
        reqParams.put("partner", PARTNER);
        reqParams.put("signType", SIGN_TYPE);
        reqParams.put("datetime", datetime);
        // The signed content is the whole map rendered by ParamUtils in the resource charset.
        String mContent = ParamUtils.toQueryString(reqParams, CHARSET);
        String sign = RsaSigner.sign(mContent, PRIVATE_KEY, CHARSET);
        return sign;
    }


    /**
     * 获取对公卡列表
     *
     * @param ssoId SSOID
     */
    public static void queryCashBanks(String ssoId, final ResultCallback<HmCashBank> callback) {
        // A null realUri leaves realUri out of the query.
        String sign = buildSignedQuery(ssoId, null);
        String url = Environment2.financeHost + "/pay/app/corporateCard/getAllCards?" + sign;
        HttpManager2.getInstance().get(url, new RequestCallback<HmCashBank>() {
            @Override
            public void onSuccess(HmCashBank result) {
                callback.onSuccess(result);

            }

            @Override
            public void onFailure(int code, Exception e) {
                // Failures pass null, so callers get no message text.
                callback.onError(null);
            }
        });

    }

    /**
     * Requests a check code for the card with the given protocol id; the raw response string goes
     * to onSuccess.
     */
    public static void preValidateCard(String ssoId, int protocolId, final ResultCallback<String> callback) {
        String url = String.format("%s%s", Environment2.financeHost, "/pay/app/settle/preValidateCard");
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("SSOID", ssoId);
        reqParams.put("protocolId", String.valueOf(protocolId));
        reqParams = ApiEndpoints.signParams(reqParams);
        HttpManager2.getInstance().post(url, reqParams, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void onFailure(int code, Exception e) {
                callback.onError(null);
            }
        });
    }
    /**
     * Submits the check code for the same protocol id; the raw response string goes to onSuccess.
     */
    public static void validateCard(String ssoId, int protocolId, String checkCode, final ResultCallback<String> callback) {
        String url = String.format("%s%s", Environment2.financeHost, "/pay/app/settle/validateCard");
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("SSOID", ssoId);
        reqParams.put("protocolId", String.valueOf(protocolId));
        reqParams.put("checkCode", checkCode);
        reqParams = ApiEndpoints.signParams(reqParams);
        HttpManager2.getInstance().post(url, reqParams, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void onFailure(int code, Exception e) {
                callback.onError(null);
            }
        });
    }

    /**
     * Returns a query string without a leading "?" in this form:
     * "SSOID=a&realUri=<encoded>&partner=<p>&signType=<t>&datetime=<millis>&sign=<encoded>".
     */
    public static String buildSignedQuery(String ssoId, String realUri) {
        String datetime = String.valueOf(System.currentTimeMillis());
        Map<String, String> reqParams = new HashMap<>();
        String ssoIdParam = String.format("%s%s", "SSOID=", ssoId);
        reqParams.put("SSOID", ssoId);

        // String.format("") is just an empty string; it matters only when realUri is non-empty.
        String realUriParam = String.format("");
        if(!TextUtils.isEmpty(realUri)) {
            // realUri is appended to the query but never put into reqParams, so it is not part of
            // the signed content.
            realUriParam = String.format("%s%s", "realUri=", URLEncoder.encode(realUri));
            ssoIdParam = ssoIdParam + "&" + realUriParam;
        }

        String partnerParam = String.format("%s%s", "partner=", PARTNER);
        String signTypeParam = String.format("%s%s", "signType=", SIGN_TYPE);
        String timeParam = String.format("%s%s", "datetime=", datetime);

        // The same datetime string goes into the signature and the datetime parameter; two
        // separate time reads could differ.
        String signedSuccessUrl = signParams(reqParams, datetime);
        String signParam = String.format("%s%s", "sign=", URLEncoder.encode(signedSuccessUrl));

        return (ssoIdParam + "&" + partnerParam + "&" + signTypeParam + "&" + timeParam + "&" + signParam);
    }

    /**
     * url must already contain "?" and at least one parameter, since "&" is appended directly.
     */
    public static String buildSignedUrl(String url, Map<String, String> reqParams) {
        String datetime = String.valueOf(System.currentTimeMillis());

        String signedSuccessUrl = signParams(reqParams, datetime);
        String signParam = String.format("%s%s", "sign=", URLEncoder.encode(signedSuccessUrl));

        // reqParams now includes partner, signType and datetime, so these appear in the query
        // string with the caller's own parameters, then sign last.
        return (url + "&" + ParamUtils.toQueryString(reqParams, CHARSET) + "&" + signParam);
    }


    /**
     * Only SSOID, partner, signType and datetime are signed; protocolId, fee and realUri are
     * appended as given, and realUri is not URL-encoded here.
     */
    public static String buildPayUrl(String ssoId, String realUri, String fee, int protocolId) {
        String datetime = String.valueOf(System.currentTimeMillis());

        String realUriParam = String.format("%s%s", "realUri=", realUri);
        String payUrl = Environment2.financeHost + "/gateway/pay?";
        String ssoIdParam = String.format("%s%s", "SSOID=", ssoId);
        String feeParam = String.format("%s%s", "fee=", fee);
        String protocolParam = "protocolId=" + protocolId;
        String partnerParam = String.format("%s%s", "partner=", PARTNER);
        String signTypeParam = String.format("%s%s", "signType=", SIGN_TYPE);
        String timeParam = String.format("%s%s", "datetime=", datetime);

        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("SSOID", ssoId);

        String signedSuccessUrl = signParams(reqParams, datetime);
        String signParam = String.format("%s%s", "sign=", URLEncoder.encode(signedSuccessUrl));

        // Order of the result: gateway path, SSOID, protocolId, fee, realUri, partner, signType,
        // datetime, sign.
        return (payUrl + ssoIdParam + "&" + protocolParam + "&" + feeParam + "&" + realUriParam + "&" + partnerParam + "&" + signTypeParam + "&" + timeParam + "&" + signParam);
    }

    /**
     * Posts the card id to ApiEndpoints.unBindCorporateCardUrl, with the same sign-then-post flow
     * as BankCardApi.
     */
    public static void queryCardDetail(String ssoId, Integer cardId, final MessageCallback callback) {
        final Map<String, String> requestBody = new HashMap<>();
        requestBody.put("SSOID", ssoId);
        requestBody.put("id", String.valueOf(cardId));
        Map<String, String> reqParams = ApiEndpoints.signParams(requestBody);
        HttpManager2.getInstance().post(ApiEndpoints.unBindCorporateCardUrl, reqParams, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult dto) {
                if (dto.getState() == 0) {
                    // State 0 passes the server's stateInfo to onErrorMessage; other states go to
                    // onError with a local fallback text.
                    callback.onErrorMessage(dto.getStateInfo());
                } else {
                    callback.onError(dto.getStateInfo() == null ? HMPaySDK.getApp().getString(R.string.hm_query_bankcard_fail) : dto.getStateInfo());
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                callback.onError(HMPaySDK.getApp().getString(R.string.hm_str_service_error));
            }
        });
    }

}
