/*
 * Sets or clears the pinned state of a chat by posting the type, optional group id or friend name,
 * and the ifTop flag to the HMT host's setTop.do endpoint. The request runs through
 * RxTaskUtils.executeHttpRequest. The subscriber turns the HTTP callback into emitter events. On
 * success the Newest record taken from the response is emitted. A server error state or a
 * transport failure is emitted as a NetworkErrorException. The two consumers pass these on to the
 * listener's onSuccess or onFail, and only when a listener was given.
 */
package com.belviro.android.hmt.presenter;

import android.accounts.NetworkErrorException;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.entity.ChatSetTopVo;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.hmt.domain.Newest;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class ImTopPresenter {
    public static void chatSetTop(String type, String groupid, String friendname, boolean ifTop, BeanResponseListener<Newest> listener) {
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", type);
                // A null group id or friend name is left out of the map, so the server receives
                // only the keys that apply. The type is always put, even when it is null.
                if (groupid != null)
                    map.put("groupid", groupid);
                if (friendname != null)
                    map.put("friendname", friendname);
                // The boolean is sent as the literal text "true" or "false".
                if (ifTop)
                    map.put("ifTop", "true");
                else
                    map.put("ifTop", "false");
                HttpManager.getInstance().post(MyApplication.HMT_HOST + "/setTop.do", map
                        , new BaseCallBack<BaseResultBeanObj<ChatSetTopVo>>() {
                            @Override
                            public void onFailure(int errorCode, Exception error) {
                                emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                                emitter.onComplete();
                            }

                            @Override
                            public void onSuccess(BaseResultBeanObj<ChatSetTopVo> chatSetTopVoBaseResultBeanObj) {
                                // Only state 0 counts as success, and the Newest inside resInfo is
                                // what reaches the listener. Any other state turns the server's
                                // stateInfo into the error message.
                                if (chatSetTopVoBaseResultBeanObj.getState() == 0) {
                                    ChatSetTopVo resInfo = chatSetTopVoBaseResultBeanObj.getResInfo();
                                    Newest newest = resInfo.getNewest();
                                    emitter.onNext(newest);
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(new NetworkErrorException(chatSetTopVoBaseResultBeanObj.getStateInfo()));
                                    emitter.onComplete();
                                }
                            }
                        });
            }
        }, new Consumer<Newest>() {
            @Override
            public void accept(Newest chatSetTopVo) throws Exception {
                if (listener != null) {
                    listener.onSuccess(chatSetTopVo);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                if (listener != null) {
                    // The error consumer gets the failure typed as Object, so it is cast to
                    // Exception. Its message becomes the onFail text, for example the net_error
                    // string after a transport failure.
                    Exception ex = (Exception) obj;
                    listener.onFail(ex.getMessage());
                }
            }
        });
    }
}
