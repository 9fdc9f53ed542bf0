/*
 * Loads the area group index for a chosen region layer and returns it to a BeanResponseListener.
 * The request is built inside RxTaskUtils.executeHttpRequest and posted with postByKey to the
 * AREA_GROUP_URL constant. The callback is created with the key "groupIndex". State 0 emits the
 * AreaGroupIndexVo. Other states and network failures emit a NetworkErrorException whose message
 * reaches onFail, and only when a listener exists.
 */
package com.belviro.android.hmt.presenter;

import android.accounts.NetworkErrorException;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.constants.HmtConstans;
import com.belviro.android.hmt.entity.AreaGroupIndexVo;
import com.belviro.android.oa.listener.BeanResponseListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class ReGionGroupPresenter {
    /**
     * 根据layer选择区域加载区域群
     */
    public static void getAreaGroupData(String currentLayer, BeanResponseListener<AreaGroupIndexVo> listener) {
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                HashMap<String, String> params = new HashMap<>();
                // With a null layer the map stays empty and the request is sent with no
                // currentLayer parameter.
                if (currentLayer != null) {
                    params.put("currentLayer", currentLayer);
                }
                // Uses postByKey with a fixed URL constant instead of building the URL from a host
                // field as the other presenters do.
                HttpManager.getInstance().postByKey(HmtConstans.AREA_GROUP_URL, params
                        , new BaseCallBack<BaseResultBeanObj<AreaGroupIndexVo>>("groupIndex") {

                            @Override
                            public void onFailure(int errorCode, Exception error) {
                                emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                                emitter.onComplete();
                            }

                            @Override
                            public void onSuccess(BaseResultBeanObj<AreaGroupIndexVo> sellerStatusBeanBaseResultBeanObj) {
                                // State 0 is the only success case. Otherwise the server's
                                // stateInfo becomes the message passed to onFail.
                                if (sellerStatusBeanBaseResultBeanObj.getState() == 0) {
                                    emitter.onNext(sellerStatusBeanBaseResultBeanObj.getResInfo());
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(new NetworkErrorException(sellerStatusBeanBaseResultBeanObj.getStateInfo()));
                                    emitter.onComplete();
                                }
                            }
                        })
                ;
            }
        }, new Consumer<AreaGroupIndexVo>() {
            @Override
            public void accept(AreaGroupIndexVo areaGroupIndexVo) throws Exception {
                if (listener != null) {
                    listener.onSuccess(areaGroupIndexVo);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                // The error is cast to Exception so that its message can be handed to onFail.
                if (listener != null) {
                    Exception ex = (Exception) obj;
                    listener.onFail(ex.getMessage());
                }
            }
        });
    }
}
