/*
 * Turns a numeric result code into the next screen or event, then closes the calling Activity.
 * star switches on the code. Codes 1, 11 and 12 open BindingActivity with different extras, and 2,
 * 4 and 5 open the purchase, pay-password and recharge screens. Codes 6 to 8 open
 * OpenOaresultActivity with resInfo and a mode string, while code 3 only posts UpdateAdvertMain.
 */
package com.belviro.android.common.util;

import android.app.Activity;
import android.content.Intent;

import com.belviro.android.advertisement.event.UpdateAdvertMain;
import com.belviro.android.hmt.activity.BindingActivity;
import com.belviro.android.hmt.activity.PayPassWordSetActivity;
import com.belviro.android.mall.activity.PurchaseSuccessActivity;
import com.belviro.android.news.activity.NewRechargeActivity;
import com.belviro.android.oa.activity.OpenOaresultActivity;

import org.greenrobot.eventbus.EventBus;

public class PayCodeUtils {

    /**
     * context.finish() runs after every code, including codes with no case such as 9 or 10. Those
     * close the Activity without opening anything.
     */
    public static void star(Activity context, int code, String resInfo,String siteName) {
        Intent intent = new Intent();
        switch (code) {
            case 1:
                //实名认证
                intent.setClass(context, BindingActivity.class);
                // Codes 1 and 12 both use bindingType 0, but only code 1 adds isFromPayPwd true.
                // Code 11 uses bindingType 1.
                intent.putExtra("bindingType", 0);
                intent.putExtra("isFromPayPwd",true);
                context.startActivity(intent);
                break;

            case 2:
                //购买
                intent.setClass(context, PurchaseSuccessActivity.class);
                context.startActivity(intent);
                break;
            case 3:
                //广告
                EventBus.getDefault().post(new UpdateAdvertMain());
                break;
            case 4:
                //支付密码
                intent.setClass(context, PayPassWordSetActivity.class);
                intent.putExtra("type", 1);
                context.startActivity(intent);
                break;
            case 5:
                //充值
                intent.setClass(context, NewRechargeActivity.class);
                context.startActivity(intent);
                break;
            case 6:
                //OA
                OpenOaresultActivity.start(context,resInfo,"oa");
                break;
            case 7:
                //智慧云审核成功
                OpenOaresultActivity.start(context,resInfo,"0");
                break;
            case 8:
                //智慧云审核失败
                OpenOaresultActivity.start(context,resInfo,"1");
                break;

            case 11:
                //手机绑定
                intent.setClass(context, BindingActivity.class);
                intent.putExtra("bindingType", 1);
                context.startActivity(intent);
                break;


            case 12:
                //安全验证
                intent.setClass(context, BindingActivity.class);
                intent.putExtra("bindingType", 0);
                context.startActivity(intent);
                break;
        }
        context.finish();
    }


}
