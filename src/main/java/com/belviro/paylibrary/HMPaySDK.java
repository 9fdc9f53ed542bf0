/*
 * Static entry point to the payment library. initSDK stores the Application and styles toasts; the
 * other calls start one of the library's activities, sign request parameters or read the private
 * key. Every method except initSDK, pay and the three signing helpers goes through getApp, so they
 * throw until initSDK has run. Most activities are started from the Application context, while pay
 * uses the caller's Activity.
 */
package com.belviro.paylibrary;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.belviro.paylibrary.activity.HmAddBankCardActivity;
import com.belviro.paylibrary.activity.HmAddCompanyAccountCardActivity;
import com.belviro.paylibrary.activity.HmAddDepositCardActivity;
import com.belviro.paylibrary.activity.HmCashWebActivity;
import com.belviro.paylibrary.activity.HmCertificationActivity;
import com.belviro.paylibrary.activity.HmCertificationResultActivity;
import com.belviro.paylibrary.activity.HmPaymentChoiceActivity;
import com.belviro.paylibrary.activity.HmPutForwardActivity;
import com.belviro.paylibrary.activity.HmTranDialogActivity;
import com.belviro.paylibrary.api.PayRequests;
import com.belviro.paylibrary.callback.AddCardCallBack;
import com.belviro.paylibrary.callback.AddCardCallBackAdapter;
import com.belviro.paylibrary.callback.CashCallBack;
import com.belviro.paylibrary.callback.CertificationCallBack;
import com.belviro.paylibrary.callback.PayCallBack;
import com.belviro.paylibrary.config.ApiEndpoints;
import com.belviro.paylibrary.data.bean.HmCertificateVo;
import com.belviro.paylibrary.data.bean.HmPayParameter;
import com.belviro.paylibrary.uitl.ToastUtil2;

import java.util.Map;

public class HMPaySDK {
    public static final String TAG = "HMPaySDK";
    /**
     * Distinct codes 1 to 12 naming payment-related outcomes and actions.
     */
    public static final int FORGET_PAY_PASSWPRD = 1;//忘记支付密码
    public static final int PAYMENT_SUCCESS = 2;//支付成功
    public static final int RECHARGE_SUCCESS = 3;
    public static final int SET_PAYMENT_PASSWORD = 4;//设置支付密码
    public static final int RECHARGE = 5;
    public static final int OPENGOA = 6;//开通基金
    public static final int OPENCHCI = 7;//开通Chci
    public static final int RENEWCHCI = 8;//续费Chci
    public static final int BUYCLOUD = 9;//购买云盘
    public static final int SCANPAY = 10;//二维码支付成功
    public static final int CHANG_PHONE_NUMBER = 11;//修改手机号码
    public static final int BINGING_PHONE_NUMBER = 12;//绑定手机号码
    /**
     * Set by initSDK; being static, the Application reference lives for the whole process.
     */
    private static Application sContext;

    /**
     * 获取APP实例（唯一）
     *
     * @return
     */
    public static Application getApp() {
        // Throws a NullPointerException instead of returning null when initSDK has not been
        // called.
        if (sContext == null) {

            throw new NullPointerException("u should init first");
        }
        return sContext;
    }

    /**
     * 初始化应用
     * @param application
     */
    public static void initSDK(Application application) {
        // The field must be stored before the toast colours are resolved, because
        // ContextCompat.getColor reads resources through it. Toasts are drawn dark with white
        // text, centred.
        sContext = application;

        ToastUtil2.setBackgroundColor(ContextCompat.getColor(sContext, android.R.color.background_dark));
        ToastUtil2.setTextColor(ContextCompat.getColor(sContext, android.R.color.white));
        ToastUtil2.setGravity(Gravity.CENTER, 0, 0);

    }

    /**
     * 获取私钥
     *
     * @return
     */
    public static String getPrivateKey() {
        // Read from the library's string resources, so it needs initSDK first.
        return HMPaySDK.getApp().getString(R.string.hm_private_key);
    }

    /**
     * The three signing helpers only delegate to ApiEndpoints or PayRequests and do not touch the
     * stored Application.
     */
    public static String getGetSignParam(String json, Map<String, String> paramList) {
        return ApiEndpoints.buildUrl(json, paramList);
    }

    public static Map<String, String> getPostSignParam(Map<String, String> paramList) {
        return ApiEndpoints.signParams(paramList);
    }

    public static String getUrl(String url, Map<String, String> params) {

        return PayRequests.buildSignedUrl(url, params);
    }


    /**
     * Both bank-card entry points open the same activity; the last argument is 0 here and 1 in
     * addRealNameBankCard.
     */
    public static void addBankCard(String ticketKey, AddCardCallBack callBack) {
        HmAddBankCardActivity.startForAuth(getApp(), ticketKey, callBack, 0);
    }

    public static void addRealNameBankCard(String ticketKey, AddCardCallBack callBack) {
        HmAddBankCardActivity.startForAuth(getApp(), ticketKey, callBack, 1);
    }

    public static void addCompanyCard(String ticketKey, AddCardCallBack callBack) {
        HmAddCompanyAccountCardActivity.launch(getApp(), ticketKey, callBack);
    }

    public static void addDepositCard(String ticketKey, AddCardCallBackAdapter callBackAdapter) {
        HmAddDepositCardActivity.start(getApp(),ticketKey,callBackAdapter);
    }

    /**
     * Starts from the caller's Activity instead of the Application.
     */
    public static void pay(Activity activity, HmPayParameter hmPayParameter, PayCallBack callBack) {
        HmPaymentChoiceActivity.launch(activity, hmPayParameter, callBack);
    }

    public static void certification(String ticketKey, CertificationCallBack callBack) {
        HmCertificationActivity.startWithCallBack(HMPaySDK.getApp(), ticketKey, callBack);

    }

    /**
     * isNeedAuth is passed through as a String to the certification activity.
     */
    public static void certification(String ticketKey,String isNeedAuth, CertificationCallBack callBack) {
        HmCertificationActivity.startWithType(HMPaySDK.getApp(),ticketKey, isNeedAuth, callBack);

    }

    /**
     * Builds the result object from the certificate number and person name and shows it; no ticket
     * key is involved.
     */
    public static void certificationResult(String certNo, String personName) {
        HmCertificateVo hmCertificateVo = new HmCertificateVo();
        hmCertificateVo.setCertNo(certNo);
        hmCertificateVo.setPersonName(personName);
        HmCertificationResultActivity.start(HMPaySDK.getApp(), hmCertificateVo);
    }

    public static void putForeard(String ticketKey, double totalPrice) {
        HmPutForwardActivity.start(getApp(),ticketKey,totalPrice);
    }

    /**
     * Same as the two-argument form, with a chosen bank id.
     */
    public static void putForeard(String ticketKey, double totalPrice ,String bankId) {
        HmPutForwardActivity.start(getApp(),ticketKey,totalPrice,bankId);
    }

    /**
     * The no-argument overload opens a fixed in-progress withdrawals web page in a new task,
     * instead of the withdrawal form.
     */
    public static void putForeard() {
        HmCashWebActivity.startNewTask(getApp(), "https://finance.example/return/inProgressWithdrawals");
    }

    /**
     * Both cashSate overloads open the transaction dialog activity. This one reports through a
     * callback for a list position; the other shows a result for a transaction flow number and
     * date.
     */
    public static void cashSate(String ticketKey, int position ,CashCallBack cashCallBack){
        HmTranDialogActivity.startWithCallBack(getApp(),ticketKey,position,cashCallBack);
    }

    public static void cashSate (int TransFlow,String transDate, String ticketKey){
        HmTranDialogActivity.startWithResult(getApp(),TransFlow,transDate,ticketKey);
    }
}
