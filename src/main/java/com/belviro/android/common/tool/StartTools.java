/*
 * Adds a product to the mall cart: startAddShopcarActivity copies the values from
 * StartEnttiy.parsParams into a POST to MALL_HOST plus "/buyCart/inCart" and sends it through
 * HttpUtils.postEntity. The nested StartJsonInterface receives the outcome and shows a toast on
 * the passed Activity. No screen is opened; the Activity serves only for toasts.
 */
package com.belviro.android.common.tool;

import android.app.Activity;

import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.entity.StartEnttiy;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.entity.AddGoodsTocartEntity;
import com.belviro.android.mall.utils.ToastTools;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class StartTools {

    /**
     * Tag sent with the request and matched in onReceiveMsg to choose the success toast.
     */
    public final static int STATUS_GOODS_ADDCART = 1;


    /**
     * Built once at class load from MyApplication.MALL_HOST; the field is not final, so it can be
     * reassigned.
     */
    public static String addToCartlUrl = MyApplication.MALL_HOST + "/buyCart/inCart";


    public static void startAddShopcarActivity(StartEnttiy startEnttiy, Activity activity){
        // Keys missing from the parsed map yield null body values rather than an error.
        Map<String, String> resultMap = startEnttiy.parsParams();
        RequestParams params = new RequestParams(addToCartlUrl);
        params.addBodyParameter("productId", resultMap.get("productId"));
        params.addBodyParameter("sku", resultMap.get("sku"));
        params.addBodyParameter("sku1", resultMap.get("sku1"));
        // The token is the fixed string "1", not a user credential.
        params.addBodyParameter("token", "1");
        params.addBodyParameter("amount", resultMap.get("amount"));
        // Each attempt waits up to 8000 ms, and xUtils may retry up to 5 times.
        params.setConnectTimeout(8000);
        params.setMaxRetryCount(5);

        PostEntity postEntity = new PostEntity(new StartJsonInterface(activity), STATUS_GOODS_ADDCART, AddGoodsTocartEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    private static class StartJsonInterface implements JsonInterface{
        private Activity activity;

        public StartJsonInterface(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceiveMsg(Object t) {

        }

        @Override
        public void onReceiveMsg(Object t, int status) {
            switch (status){
                case STATUS_GOODS_ADDCART:
                    ToastTools.show(activity, "加入购物车成功");
                    break;
            }
        }

        @Override
        public void onReceiveMsg(List<? extends Object> t) {

        }

        @Override
        public void onReceiveMsg(List<? extends Object> t, int status) {

        }

        @Override
        public void onError(Throwable ex) {
            // Any error reported through this single-argument callback is shown as a generic
            // server-busy message.
            ToastTools.show(activity, "服务器繁忙");
        }

        @Override
        public void onError(Throwable ex, int status) {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    }

}
