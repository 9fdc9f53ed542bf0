/*
 * Wraps the payment-order and mobile-verification endpoints as static calls. Each builds a full
 * URL from an Environment2 host and a fixed path, fills a String map that starts with SSOID, and
 * posts it through the HttpManager2 singleton. Every call except queryPayInfo passes the map
 * through ApiEndpoints.signParams first. The typed response is passed to the caller's
 * ResultCallback exactly as received, with no state check, so callers must inspect the returned
 * bean themselves. Every transport failure reports onError(null), discarding the status code and
 * exception.
 */
package com.belviro.paylibrary.api;

import com.belviro.paylibrary.config.ApiEndpoints;
import com.belviro.paylibrary.config.Environment2;
import com.belviro.paylibrary.data.bean.HmBank;
import com.belviro.paylibrary.data.bean.HmCheckEnter;
import com.belviro.paylibrary.data.bean.HmConfirmMobileEnter;
import com.belviro.paylibrary.data.bean.HmMessageEnter;
import com.belviro.paylibrary.data.bean.HmPayEnter;
import com.belviro.paylibrary.data.bean.HmPayParameter;
import com.belviro.paylibrary.data.bean.HmPersonEnter;
import com.belviro.paylibrary.listener.ResultCallback;
import com.belviro.paylibrary.uitl.HttpManager2;
import com.belviro.paylibrary.uitl.RequestCallback;
import com.belviro.paylibrary.uitl.TerminalInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Payment service layer.
 * Returns ResultCallback<T>, errors forwarded via onError(null).
 */
public class PayService {

    public static void queryBankList(String sessionId, final ResultCallback<HmBank> cb) {
        // The "%s%s" format is plain concatenation: financeHost followed by
        // "/pay/protocol/cardList". A host ending in a slash would therefore produce a doubled
        // slash in the path.
        String hmbankUrl = String.format("%s%s", Environment2.financeHost, "/pay/protocol/cardList");
        Map<String, String> params = new HashMap<>();
        params.put("SSOID", sessionId);
        params = ApiEndpoints.signParams(params);

        HttpManager2.getInstance().post(hmbankUrl, params, new RequestCallback<HmBank>() {
            @Override
            public void onSuccess(HmBank t) {
                // The HmBank bean is forwarded whatever its contents, so an error reply that still
                // parses arrives through onSuccess.
                cb.onSuccess(t);
            }
            @Override
            public void onFailure(int statusCode, Exception paramException) {
                // statusCode and the exception are dropped. Callers receive null as the message
                // and cannot tell one kind of failure from another.
                cb.onError(null);
            }
        });
    }

    public static void checkMobile(String ssoId, final ResultCallback<HmCheckEnter> cb) {
        String orderSendMessage = String.format("%s%s", Environment2.financeHost, "/pay/trans/checkMobile");
        Map<String, String> params = new HashMap<>();
        params.put("SSOID", ssoId);
        // terminalInfo is added before signing, so it is among the fields signParams processes,
        // unlike protocolId in createOrder.
        params.put("terminalInfo", TerminalInfo.getInfo());
        params = ApiEndpoints.signParams(params);

        HttpManager2.getInstance().post(orderSendMessage, params, new RequestCallback<HmCheckEnter>() {
            @Override
            public void onSuccess(HmCheckEnter t) {
                cb.onSuccess(t);
            }
            @Override
            public void onFailure(int statusCode, Exception paramException) {
                cb.onError(null);
            }
        });
    }

    public static void queryPayInfo(String ssoid, final ResultCallback<HmPersonEnter> cb) {
        // This call uses ssoHost as its base, while every other URL in this class uses
        // financeHost.
        String orderGetPayInfo = String.format("%s%s", Environment2.ssoHost, "/pay/getPayInfo.do");
        Map<String, String> params = new HashMap<>();
        params.put("SSOID", ssoid);
        // Sent without a signature

        HttpManager2.getInstance().post(orderGetPayInfo, params, new RequestCallback<HmPersonEnter>() {
            @Override
            public void onSuccess(HmPersonEnter t) {
                cb.onSuccess(t);
            }
            @Override
            public void onFailure(int statusCode, Exception paramException) {
                cb.onError(null);
            }
        });
    }

    /**
     * Create a pay-order.
     * @param payParameter parameter entity
     * @param protocolId   protocol ID, sent only when payType is not 1
     * @param payType      pay type
     */
    public static void createOrder(final HmPayParameter payParameter, int protocolId, int payType,
                                   final ResultCallback<HmPayEnter> cb) {
        String orderPayOrder = String.format("%s%s", Environment2.financeHost, "/pay/trans/order");
        Map<String, String> params = new HashMap<>();
        // The ticket key from payParameter is sent as SSOID, and orderCodes is passed exactly as
        // the parameter object returns it.
        params.put("SSOID", payParameter.getTicketKey());
        params.put("orderCodes", payParameter.getOrderCodes());
        params.put("payType", String.valueOf(payType));
        params.put("itemUnique", String.valueOf(payParameter.getItemUnique()));
        params.put("terminalInfo", TerminalInfo.getInfo());
        params.put("terminalType", TerminalInfo.getType());
        params = ApiEndpoints.signParams(params);
        // protocolId is put after signParams has returned, so signParams never sees it. With
        // payType 1 it is left out entirely; any other type sends it, for example payType 2 with
        // protocolId 15 adds protocolId=15.
        if (payType != 1) {
            params.put("protocolId", String.valueOf(protocolId));
        }

        HttpManager2.getInstance().post(orderPayOrder, params, new RequestCallback<HmPayEnter>() {
            @Override
            public void onSuccess(HmPayEnter t) {
                cb.onSuccess(t);
            }
            @Override
            public void onFailure(int statusCode, Exception paramException) {
                cb.onError(null);
            }
        }) ;
    }

    /**
     * Confirm payment.
     */
    public static void confirmPayment(String sessionId, int payType, long orderNo,
                                      String checkCode, final ResultCallback<String> cb) {
        String orderCompletePay = String.format("%s%s", Environment2.financeHost, "/pay/trans/confirmPayment");
        Map<String, String> params = new HashMap<>();
        params.put("SSOID", sessionId);
        // orderNo is a long written as its decimal text, for example 90817 becomes "90817".
        // payType is converted the same way further down.
        params.put("orderNo", String.valueOf(orderNo));
        params.put("checkCode", checkCode);
        params.put("payType", String.valueOf(payType));
        params = ApiEndpoints.signParams(params);

        // The response type here is String rather than a bean, so cb receives whatever
        // HttpManager2 produces for that type.
        HttpManager2.getInstance().post(orderCompletePay, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String t) {
                cb.onSuccess(t);
            }
            @Override
            public void onFailure(int statusCode, Exception paramException) {
                cb.onError(null);
            }
        }) ;
    }

    /**
     * Re-verify payment.
     */
    public static void revalidatePayment(String sessionId, long orderNo, final ResultCallback<HmPayEnter> cb) {
        // Only SSOID and orderNo are sent, with no terminal data or pay type. The reply is still
        // parsed into the same HmPayEnter type that createOrder returns.
        String orderRePayOrder = String.format("%s%s", Environment2.financeHost, "/pay/trans/payRevalidation");
        Map<String, String> params = new HashMap<>();
        params.put("SSOID", sessionId);
        params.put("orderNo", String.valueOf(orderNo));
        params = ApiEndpoints.signParams(params);

        HttpManager2.getInstance().post(orderRePayOrder, params, new RequestCallback<HmPayEnter>() {
            @Override
            public void onSuccess(HmPayEnter t) {
                cb.onSuccess(t);
            }
            @Override
            public void onFailure(int statusCode, Exception paramException) {
                cb.onError(null);
            }
        }) ;
    }

    /**
     * Confirm mobile.
     */
    public static void confirmMobile(String sessionId, String mobile, String checkCode,
                                     String bizSn, final ResultCallback<HmConfirmMobileEnter> cb) {
        String confirmMobile = String.format("%s%s", Environment2.financeHost, "/pay/trans/confirmMobile");
        Map<String, String> params = new HashMap<>();
        params.put("SSOID", sessionId);
        params.put("checkCode", checkCode);
        params.put("mobile", mobile);
        params.put("terminalInfo", TerminalInfo.getInfo());
        params.put("terminalType", TerminalInfo.getType());
        // The caller's bizSn is sent under the key messageId, so the parameter name and the wire
        // field name differ.
        params.put("messageId", bizSn);
        params = ApiEndpoints.signParams(params);

        HttpManager2.getInstance().post(confirmMobile, params, new RequestCallback<HmConfirmMobileEnter>() {
            @Override
            public void onSuccess(HmConfirmMobileEnter t) {
                cb.onSuccess(t);
            }
            @Override
            public void onFailure(int statusCode, Exception paramException) {
                cb.onError(null);
            }
        }) ;
    }

    /**
     * Re-validate mobile.
     */
    public static void revalidateMobile(String sessionId, String mobile, int state,
                                        final ResultCallback<HmMessageEnter> cb) {
        String mobileRevalidation = String.format("%s%s", Environment2.financeHost, "/pay/trans/mobileRevalidation");
        Map<String, String> params = new HashMap<>();
        params.put("SSOID", sessionId);
        params.put("mobile", mobile);
        // The int argument state is sent as the field type, so state 2 becomes type=2. This code
        // gives no meaning to the values it can take.
        params.put("type", String.valueOf(state));
        params = ApiEndpoints.signParams(params);

        HttpManager2.getInstance().post(mobileRevalidation, params, new RequestCallback<HmMessageEnter>() {
            @Override
            public void onSuccess(HmMessageEnter t) {
                // As in every method here, the HmMessageEnter bean is forwarded without reading
                // any status it may carry.
                cb.onSuccess(t);
            }
            @Override
            public void onFailure(int statusCode, Exception paramException) {
                cb.onError(null);
            }
        }) ;
    }
}
