/*
 * Starts a cash withdrawal. It shows a progress dialog, posts an empty request to the
 * withdraw-auth endpoint, and hands off to the pay SDK according to the state codes in the reply.
 * The outer state chooses between the resInfo branch, the binding or authorization branch, and a
 * plain error toast. The inner resInfo state then picks which HMPaySDK call runs. CashSetCallBack
 * opens the enterprise qualification page after a card is added, but only when it was built with a
 * context that is still alive.
 */
package com.belviro.android.hmt.presenter;

import android.content.Context;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.hmt.activity.EnterpriseAptitudeWebActivity;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.paylibrary.HMPaySDK;
import com.belviro.paylibrary.callback.CashCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CashPresenters {

    public static void getCash(Context context) {
        // The dialog is dismissed first thing in both callbacks, so it closes whatever the
        // outcome.
        SFProgrssDialog sfProgrssDialog = SFProgrssDialog.createProgrssDialog(context);
        sfProgrssDialog.show();
        String url = String.format("%s%s", "https://pay-service.example", "/pay/app/settle/withdrawAuth");

        // No parameters are sent; the endpoint is posted with an empty map.
        HttpManager.getInstance().post(url, new HashMap<>(), new BaseCallBack<String>() {
            @Override
            public void onFailure(int errorNo, Exception strMsg) {
                sfProgrssDialog.dismiss();
                ToastTools.show("网络异常");
            }


            @Override
            public void onSuccess(String jsonObject) {
                sfProgrssDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(jsonObject);
                    // optInt yields 0 when state is missing, which takes the success branch.
                    int state = object.optInt("state");
                    if (state == 0) {
                        JSONObject resInfo = object.optJSONObject("resInfo");
                        int state1 = resInfo.optInt("state");
                        if (state1 == -1) {//-1   需要添加银行卡
                            // This callback is built without a context, so its onAddCardSuccess
                            // returns without opening anything.
                            HMPaySDK.cashSate(NewApplication.instance.getTicketKey(), state1, new CashSetCallBack());
                        } else if (state1 == 4) {//4    企业认证失败 或者未审核
                            HMPaySDK.cashSate(state1, resInfo.toString(), NewApplication.instance.getTicketKey());
                        } else if (state1 == 0) {//需要提现

                            // optDouble yields NaN when blance is absent, and that value is passed
                            // through unchanged.
                            HMPaySDK.putForeard(NewApplication.instance.getTicketKey(), resInfo.optDouble("blance"));
                        } else if (state1 == 5) {
                            // State 5 passes the full resInfo JSON along with the balance.
                            HMPaySDK.putForeard(NewApplication.instance.getTicketKey(), resInfo.optDouble("blance"), resInfo.toString());
                        } else if (state1 == 6) {
                            // State 6 uses the no-argument form; any other inner state does
                            // nothing.
                            HMPaySDK.putForeard();
                        }

                    } else if (state == -2 || state == -3) {
                        /**
                         state  === -2 是未绑定 需要绑定微信
                         state === -3   微信未授权 需要授权
                         */
                        //当需要用户予以授权
                        HMPaySDK.cashSate(NewApplication.instance.getTicketKey(), state, new CashSetCallBack(context));
                    } else {
                        // Any other outer state shows the server's stateInfo text as a toast.
                        ToastTools.show(object.optString("stateInfo"));
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only logged. The dialog is already dismissed, so the user
                    // sees no message.
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * 用于调取 绑定回调
     */
    private static class CashSetCallBack implements CashCallBack {
        /**
         * A weak reference keeps this SDK-held callback from keeping the context alive. It stays
         * null when the no-argument constructor is used.
         */
        private WeakReference<Context> context;

        public CashSetCallBack(Context context) {
            this.context = new WeakReference<Context>(context);
        }

        public CashSetCallBack() {

        }

        @Override
        public void onAddCardSuccess(int state) {
            // A null reference means the callback was made without a context.
            if (context == null) {
                return;
            }
            Context mContext = context.get();
            // The context may have been collected by the time the SDK calls back, in which case
            // nothing opens.
            if (mContext == null) {
                return;
            }
            // The current ticket key is appended as the SSOID query value of the result page.
            String url = String.format("%s%s", "https://pay-service.example/pay/app/settle/enterpriseResult?SSOID=", NewApplication.instance.getTicketKey());
            EnterpriseAptitudeWebActivity.start(mContext, "企业资质", url);
        }

        @Override
        public void onAddCardFailed(String msg) {
        }
    }

}
