/*
 * Holds the finance service endpoint URLs, each built from Environment2.financeHost, and signs
 * request parameters. signParams adds partner, signType and a millisecond datetime to the caller's
 * map, then signs the map's query string with RsaSigner, using values read from string resources,
 * and stores the result as sign. buildUrl appends the signed map to a URL as a query string.
 */
package com.belviro.paylibrary.config;

import com.belviro.paylibrary.HMPaySDK;
import com.belviro.paylibrary.R;
import com.belviro.paylibrary.uitl.ParamUtils;
import com.belviro.paylibrary.uitl.RsaSigner;

import java.util.Map;

public class ApiEndpoints {

    /**
     * 获取银行卡协议号
     */
    public static final String cardProtocolUrl = Environment2.financeHost + "/pay/protocol/card";

    /**
     * 新增非本人银行卡(提交预输入)
     */
    public static final String cardPreAddUrl = Environment2.financeHost + "/pay/protocol/cardPreAdd";

    /**
     * 新增非本人银行卡(短信验证)
     */
    public static final String cardAddUrl = Environment2.financeHost + "/pay/protocol/cardAdd";

    /**
     * 快捷支付协议
     */
    public static final String agreementUrl = Environment2.financeHost + "/html/pay_agreement.html";

    /**
     * 个人实名
     */
    public static final String personUrl = Environment2.financeHost + "/pay/app/person";

    /**
     * 是否实名认证
     */
    public static final String isAuthenticatedUrl = personUrl + "/isAuthenticated";

    /**
     * 实名验证发送短信
     */
    public static final String sendPhoneVCodeUrl = personUrl + "/sendPhoneVCode";

    /**
     * 实名认证
     */
    public static final String authenticateUrl = personUrl + "/authenticate";

    /**
     * 实名认证的协议
     */
    public static final String authenticateAgreementUrl = Environment2.financeHost + "/html/authenticate_agreement.html";

    /**
     * 新增本人银行卡(提交预输入)
     */
    public static final String ownCardPreAddUrl = Environment2.financeHost + "/pay/protocol/ownCardPreAdd";

    /**
     * 新增本人银行卡(短信验证)
     */
    public static final String ownCardAddUrl = Environment2.financeHost + "/pay/protocol/ownCardAdd";

    /**
     * 绑定企业卡
     */
    public static final String bindCorporateCardUrl = Environment2.financeHost+"/pay/app/corporateCard/bind";

    /**
     * 解绑企业卡
     */
    public static final String unBindCorporateCardUrl = Environment2.financeHost + "/pay/app/corporateCard/unBind";

    /**
     * 查询企业是否认证
     */
    public static final String isEnterpriseAuthUrl = Environment2.financeHost + "/pay/enterprise/isEnterpriseAuth";


    /**
     * These four values are read from the SDK application's resources during class initialization,
     * so HMPaySDK.getApp() must already return a context before any member of this class is first
     * used.
     */
    private static final String partner = HMPaySDK.getApp().getString(R.string.hm_partner);

    private static final String signType = HMPaySDK.getApp().getString(R.string.hm_signType);

    private static final String privateKey = HMPaySDK.getApp().getString(R.string.hm_private_key);

    private static final String charset = HMPaySDK.getApp().getString(R.string.hm_charset);

    /**
     * Each call signs with a fresh timestamp, so two URLs built from equal parameters differ.
     */
    public static String buildUrl(String url, Map<String, String> extraParams) {
        Map<String, String> params = signParams(extraParams);
        return url + "?" + ParamUtils.buildQuery(params, charset);
    }

    /**
     * Mutates and returns the given map, so the map must be non-null and modifiable. The signature
     * is computed before sign is added, so it covers every other entry, including datetime.
     */
    public static Map<String, String> signParams(Map<String, String> extraParams) {
        extraParams.put("partner", partner);
        extraParams.put("signType", signType);
        extraParams.put("datetime", String.valueOf(System.currentTimeMillis()));

        String signText = ParamUtils.buildQuery(extraParams, charset);
        String sign = RsaSigner.sign(signText, privateKey, charset);
        extraParams.put("sign", sign);
        return extraParams;
    }
}
