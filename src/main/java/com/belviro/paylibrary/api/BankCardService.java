/*
 * Wraps the payment backend's identity and bank-card endpoints as static, callback-based calls
 * that keep no state between them. Each method builds a String map of request fields starting with
 * SSOID. Most of them pass the map through ApiEndpoints.signParams, and each sends it via the
 * HttpManager2 singleton. The RequestCallback's onSuccess reads the envelope's state field,
 * treating 0 as success, and turns the outcome into the caller's ResultCallback or
 * MessageCallback. Transport failures become the generic service-error string, which is read
 * through HMPaySDK.getApp() when the callback runs.
 */
package com.belviro.paylibrary.api;

import android.util.Log;

import com.belviro.paylibrary.HMPaySDK;
import com.belviro.paylibrary.R;
import com.belviro.paylibrary.config.ApiEndpoints;
import com.belviro.paylibrary.data.bean.HmCertificateVo;
import com.belviro.paylibrary.data.binding.BankCardVo;
import com.belviro.paylibrary.data.dto.BaseResult;
import com.belviro.paylibrary.data.dto.BaseResultBeanObj;
import com.belviro.paylibrary.data.dto.DepositCardDto;
import com.belviro.paylibrary.data.dto.LegalPersonVo;
import com.belviro.paylibrary.data.dto.PreBindCardResultDto;
import com.belviro.paylibrary.listener.MessageCallback;
import com.belviro.paylibrary.listener.ResultCallback;
import com.belviro.paylibrary.uitl.HttpManager2;
import com.belviro.paylibrary.uitl.RequestCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * API for bank card related operations.
 */
public class BankCardService {

    /**
     * Queries the legal person info of the user.
     * Returns a LegalPersonVo on success.
     */
    public static void queryLegalPerson(String ssoid, final ResultCallback<LegalPersonVo> callback) {
        // Only SSOID is sent and the map is not signed. Any non-zero state is reported as the
        // generic service error, and the server's stateInfo is ignored.
        Map<String, String> params = new HashMap<>();
        params.put("SSOID", ssoid);

        HttpManager2.getInstance().post(
                ApiEndpoints.isEnterpriseAuthUrl,
                params,
                new RequestCallback<BaseResultBeanObj<LegalPersonVo>>() {
                    @Override
                    public void onSuccess(BaseResultBeanObj<LegalPersonVo> result) {
                        if (result.getState() == 0) {
                            callback.onSuccess(result.getResInfo());
                        } else {
                            callback.onError(HMPaySDK.getApp().getString(R.string.hm_str_service_error));
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, Exception e) {
                        callback.onError(HMPaySDK.getApp().getString(R.string.hm_str_service_error));
                    }
                });
    }

    /**
     * Queries the certificate status of the user.
     */
    public static void queryCertificate(String ssoId, final ResultCallback<HmCertificateVo> callback) {
        // Sent as a GET with SSOID appended to the query string as given and unsigned. For
        // example, ssoId "abc" yields isAuthenticatedUrl + "?SSOID=abc", which only forms a valid
        // query if that URL carries no query part of its own.
        String url = ApiEndpoints.isAuthenticatedUrl + "?SSOID=" + ssoId;

        HttpManager2.getInstance().get(url, new RequestCallback<BaseResultBeanObj<HmCertificateVo>>() {
            @Override
            public void onSuccess(BaseResultBeanObj<HmCertificateVo> result) {
                if (result.getState() == 0) {
                    callback.onSuccess(result.getResInfo());
                } else {
                    callback.onError(HMPaySDK.getApp().getString(R.string.hm_str_service_error));
                }
            }

            @Override
            public void onFailure(int responseCode, Exception e) {
                callback.onError(HMPaySDK.getApp().getString(R.string.hm_str_service_error));
            }
        });
    }

    /**
     * Sends a phone verification code.
     * Sends: SSOID, certNo, mobile, signed.
     */
    public static void checkCardInfo(String ssoid, BankCardVo cardVo, final MessageCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("SSOID", ssoid);
        params.put("certNo", cardVo.getCardIdNum());
        params.put("mobile", cardVo.getCardReservedPhoneNum());
        // The map returned by signParams replaces params, so the posted fields are whatever
        // signing produced rather than only the three put above.
        params = ApiEndpoints.signParams(params);

        HttpManager2.getInstance().post(
                ApiEndpoints.sendPhoneVCodeUrl,
                params,
                new RequestCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // Both outcomes go to onErrorMessage. State 0 forwards stateInfo even when
                        // it is null, while any other state substitutes the service-error text for
                        // a null stateInfo. The callback alone therefore does not say whether the
                        // request succeeded.
                        if (result.getState() == 0) {
                            callback.onErrorMessage(result.getStateInfo());
                        } else {
                            callback.onErrorMessage(
                                    result.getStateInfo() == null
                                            ? HMPaySDK.getApp().getString(R.string.hm_str_service_error)
                                            : result.getStateInfo());
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, Exception e) {
                        callback.onErrorMessage(HMPaySDK.getApp().getString(R.string.hm_str_service_error));
                    }
                });
    }

    /**
     * Certifies personal identity (换绑).
     * On success, returns HmCertificateVo.
     */
    public static void certifyPerson(String ssoId, BankCardVo cardVo, final ResultCallback<HmCertificateVo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("SSOID", ssoId);
        params.put("personName", cardVo.getCardOwner());
        params.put("certNo", cardVo.getCardIdNum());
        params.put("mobile", cardVo.getCardReservedPhoneNum());
        params.put("phoneVcode", cardVo.getVerificationCode());
        // Logging runs once on the raw fields and again on the signed map, so comparing the two
        // key lists shows which keys signing added. Values are never written to the log.
        logSignInput(params);
        params = ApiEndpoints.signParams(params);
        logSignInput(params);

        HttpManager2.getInstance().post(
                ApiEndpoints.authenticateUrl,
                params,
                new RequestCallback<BaseResultBeanObj<HmCertificateVo>>() {
                    @Override
                    public void onSuccess(BaseResultBeanObj<HmCertificateVo> result) {
                        if (result.getState() == 0) {
                            callback.onSuccess(result.getResInfo());
                        } else {
                            // A failed state with null stateInfo falls back to the
                            // certification-failure string here, not the service-error string used
                            // by the other methods.
                            callback.onError(result.getStateInfo() == null
                                    ? HMPaySDK.getApp().getString(R.string.hm_certification_fail)
                                    : result.getStateInfo());
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, Exception e) {
                        callback.onError(HMPaySDK.getApp().getString(R.string.hm_str_service_error));
                    }
                });
    }

    /**
     * Pre-adds a deposit card for binding.
     */
    public static void queryDepositCard(String ssoid, BankCardVo cardVo,
                                         final ResultCallback<DepositCardDto> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("SSOID", ssoid);
        // Only the card number and reserved phone are taken from cardVo. Owner name and ID number
        // are not sent on this call, and the keys are cardNo and phone rather than certNo and
        // mobile.
        params.put("cardNo", cardVo.getCardNum());
        params.put("phone", cardVo.getCardReservedPhoneNum());
        logSignInput(params);
        params = ApiEndpoints.signParams(params);
        logSignInput(params);

        HttpManager2.getInstance().post(
                ApiEndpoints.ownCardPreAddUrl,
                params,
                new RequestCallback<BaseResultBeanObj<DepositCardDto>>() {
                    @Override
                    public void onSuccess(BaseResultBeanObj<DepositCardDto> result) {
                        // Success hands back the DepositCardDto from resInfo unchanged. A failure
                        // prefers the server's stateInfo and uses the service-error text only when
                        // that is null.
                        if (result.getState() == 0) {
                            callback.onSuccess(result.getResInfo());
                        } else {
                            callback.onError(result.getStateInfo() == null
                                    ? HMPaySDK.getApp().getString(R.string.hm_str_service_error)
                                    : result.getStateInfo());
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, Exception e) {
                        callback.onError(HMPaySDK.getApp().getString(R.string.hm_str_service_error));
                    }
                });
    }

    /**
     * Confirms the card binding: sends protocolId + checkCode.
     */
    public static void confirmProtocolBind(String ssoId, String protocolId, String checkCode,
                                            final MessageCallback callback) {
        // Nothing comes from a BankCardVo here; the caller supplies protocolId and checkCode
        // directly, and both are signed together with SSOID.
        Map<String, String> params = new HashMap<>();
        params.put("SSOID", ssoId);
        params.put("protocolId", protocolId);
        params.put("checkCode", checkCode);
        params = ApiEndpoints.signParams(params);

        HttpManager2.getInstance().post(
                ApiEndpoints.ownCardAddUrl,
                params,
                new RequestCallback<PreBindCardResultDto>() {
                    @Override
                    public void onSuccess(PreBindCardResultDto result) {
                        // On state 0 the callback receives the returned protocolId. Otherwise onError
                        // receives stateInfo, with no fallback when that is null.
                        if (result.getState() == 0) {
                            callback.onErrorMessage(result.getProtocolId());
                        } else {
                            callback.onError(result.getStateInfo());
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, Exception e) {
                        callback.onError(HMPaySDK.getApp().getString(R.string.hm_str_service_error));
                    }
                });
    }

    /**
     * Binds an enterprise card.
     * Uses bindCorporateCardUrl endpoint.
     */
    public static void bindEnterpriseCard(String ssoId, BankCardVo cardVo,
                                           final MessageCallback callback) {
        // Sends enterprise name, bank name, card number and sub-branch with no phone or
        // verification code. The signed request is therefore a single step with no separate
        // confirmation call in this class.
        Map<String, String> params = new HashMap<>();
        params.put("SSOID", ssoId);
        params.put("enterpriseName", cardVo.getEnterpriseName());
        params.put("bankName", cardVo.getBankName());
        params.put("cardNo", cardVo.getCardNum());
        params.put("subBranchBank", cardVo.getSubBranchBank());
        params = ApiEndpoints.signParams(params);

        HttpManager2.getInstance().post(
                ApiEndpoints.bindCorporateCardUrl,
                params,
                new RequestCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // Both branches forward stateInfo unchanged: state 0 to onErrorMessage, any
                        // other state to onError.
                        if (result.getState() == 0) {
                            callback.onErrorMessage(result.getStateInfo());
                        } else {
                            callback.onError(result.getStateInfo());
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, Exception e) {
                        callback.onError(HMPaySDK.getApp().getString(R.string.hm_str_service_error));
                    }
                });
    }

    // Logs only the parameter keys, values may hold credentials and personal data
    private static void logSignInput(Map<String, String> params) {
        // Each key is followed by "&", so keys SSOID, cardNo and phone produce a string such as
        // "SSOID&cardNo&phone&" with a trailing separator. The keys appear in HashMap iteration
        // order, not insertion order.
        java.util.Iterator<java.util.Map.Entry<String, String>> it = params.entrySet().iterator();
        final StringBuilder builder = new StringBuilder();
        while (it.hasNext()) {
            java.util.Map.Entry<String, String> entry = it.next();
            builder.append(entry.getKey() + "&");
        }
        // Both the before-signing and after-signing calls write at error level under the same tag,
        // so the two lines can only be told apart by their order.
        Log.e("sign-before--->", builder.toString());
    }
}
