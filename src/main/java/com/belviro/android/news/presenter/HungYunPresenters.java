/*
 * Static helpers for a single store item that need no presenter or view: sharing it, opening its
 * location screen, and three POST requests whose results go to a listener supplied by the caller.
 * Each request calls onSuccess when state is 0, onFail with stateInfo for any other state, and
 * onFail with a localized network error on failure. No view or activity check is made, so the
 * listener is called whenever the reply arrives.
 */
package com.belviro.android.news.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.activity.ShowLocationActivity;
import com.belviro.android.news.entity.HungYunAdapterVo;
import com.belviro.android.news.entity.HungYunStateVo;
import com.belviro.android.news.entity.ServiceStateVo;
import com.belviro.android.oa.listener.BeanResponseListener;

import java.util.HashMap;
import java.util.Map;

public class HungYunPresenters {

    public static void share(HungYunAdapterVo hungYunAdapterVo, Activity activity) {
        // The last two arguments are fixed labels, "NEWS" and "share", and are the same for every
        // store; the share image is the store image.
        ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(hungYunAdapterVo.getShareTitle(),hungYunAdapterVo.getShareUrl(),hungYunAdapterVo.getStoreImage(),hungYunAdapterVo.getShareSubtitle(),"NEWS","share");
        // All three share callbacks are empty, so the caller is not told whether the share
        // completed, failed or was cancelled.
        NewShareTools.newInstance(shareUrlModel, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        }, activity);
    }

    public static void navigation(Context context, HungYunAdapterVo hungYunAdapterVo) {
        Intent intent = new Intent(context, ShowLocationActivity.class);
        // Dimension goes in the "lat" extra and longitude in the "lon" extra, so
        // ShowLocationActivity receives the dimension value as latitude.
        intent.putExtra("lat", hungYunAdapterVo.getDimension());
        intent.putExtra("lon", hungYunAdapterVo.getLongitude());
        // The store address serves as the title of the location screen.
        intent.putExtra("title", hungYunAdapterVo.getAddress());
        context.startActivity(intent);
    }

    public static void getClickState(String storeId, BeanResponseListener<HungYunStateVo> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        // Only the store id is posted; on state 0 the state object from the payload goes to the
        // listener.
        String url = MyApplication.MALL_NEW_HOST + "/app/operateOfflineStore";
        HttpManager.getInstance().post(url, params, new BaseCallBack<BaseResultBeanObj<HungYunStateVo>>() {
            @Override
            public void onFailure(int i, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<HungYunStateVo> hungYunStateVoBaseResultBeanObj) {
                if (hungYunStateVoBaseResultBeanObj.getState() == 0) {
                    HungYunStateVo hungYunStateVo = hungYunStateVoBaseResultBeanObj.getResInfo();
                    listener.onSuccess(hungYunStateVo);
                }else {
                    listener.onFail(hungYunStateVoBaseResultBeanObj.getStateInfo());
                }

            }
        });
    }

    /**
     * Uses the same endpoint and fields as HungYunPresenter.connectStore, but the result goes to a
     * listener instead of a view.
     */
    public static void connectStore(String storeId, String userName, BeanResponseListener<String>listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("userName", userName);
        String url = MyApplication.MALL_NEW_HOST + "/app/connectStore";
        HttpManager.getInstance().post(url, params, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int i, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                if (baseResult.getState() == 0) {
                    // On success the listener gets a fixed literal string, not anything read from
                    // the response.
                    listener.onSuccess("成功");
                }else {
                    listener.onFail(baseResult.getStateInfo());
                }
            }
        });
    }

    /**
     * Mirrors HungYunPresenter.addStoreView; the int payload is auto-boxed to Integer for the
     * listener.
     */
    public static void addStoreView(String storeId,  BeanResponseListener<Integer>listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        String url = MyApplication.MALL_NEW_HOST + "/app/addStoreViews";
        HttpManager.getInstance().post(url, params, new BaseCallBack<ServiceStateVo>() {
            @Override
            public void onFailure(int i, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(ServiceStateVo serviceStateVo) {
                if (serviceStateVo.getState() == 0) {
                    listener.onSuccess(serviceStateVo.getResInfo());
                }else {
                    listener.onFail(serviceStateVo.getStateInfo());
                }
            }
        });
    }
}
