/*
 * Calls the big-circle member endpoints: one fetches a page of members of a circle, the other
 * removes selected members. Each method wraps its HTTP post in an ObservableOnSubscribe and passes
 * it to RxTaskUtils.executeHttpRequest along with a success consumer and an error consumer. The
 * HTTP callback calls onNext when the state is 0, or onError with a NetworkErrorException
 * otherwise. The consumers then forward the value, or the exception message, to the caller's
 * listener when one is given.
 */
package com.belviro.android.bigbusinesscircle.presenter;

import android.accounts.NetworkErrorException;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.bigbusinesscircle.BigConstants;
import com.belviro.android.bigbusinesscircle.vo.Member;
import com.belviro.android.bigbusinesscircle.vo.MemberListVo;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.listener.ListResponseListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MemberPresenter {

    /**
     * Number of members asked for per page by getMembers, sent as the pageSize field of every
     * member-list request.
     */
    public static final Integer MEMBER_PAGE_SIZE = 30;

    /**
     * 获取大圈成员列表
     *
     * @param listener
     * @param circleId
     * @param currentPage
     */
    public static void getMembers(
            final ListResponseListener<Member> listener,
            final Integer circleId,
            final Integer currentPage) {
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                // The request is built and posted inside subscribe, so nothing is sent until the
                // observable is subscribed.
                HashMap<String, String> map = new HashMap<>();
                map.put("pageSize", String.valueOf(MEMBER_PAGE_SIZE));
                map.put("circleId", String.valueOf(circleId));
                map.put("currentPage", String.valueOf(currentPage));
                HttpManager.getInstance().post(BigConstants.CIRCLE_MEMBER_LIST, map, new BaseCallBack<BaseResultBeanObj<MemberListVo>>() {
                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        // A transport error becomes a NetworkErrorException carrying the localised
                        // net_error text, which the error consumer later passes to
                        // listener.onFail.
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<MemberListVo> baseResultBeanObj) {
                        // State 0 emits the whole MemberListVo; any other state turns the server's
                        // stateInfo into the error message.
                        if (baseResultBeanObj.getState() == 0) {
                            MemberListVo resInfo = baseResultBeanObj.getResInfo();
                            emitter.onNext(resInfo);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new NetworkErrorException(baseResultBeanObj.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        }, new Consumer<MemberListVo>() {
            @Override
            public void accept(MemberListVo memberListVo) throws Exception {
                // Only the members list is handed on, and the rest of MemberListVo is dropped
                // here. With a null listener the result is ignored.
                if (listener != null) {
                    listener.onSuccess(memberListVo.getMembers());
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (listener != null) {
                    // The error consumer receives an untyped Object and casts it to Exception to
                    // read its message. For the errors raised above, that message is either the
                    // net_error text or the server's stateInfo.
                    listener.onFail(((Exception) o).getMessage());
                }
            }
        });
    }

    /**
     * 删除大圈成员
     *
     * @param listener
     * @param circleId
     * @param ids
     */
    public static void deleteMembers(
            final BeanResponseListener<String> listener,
            final Integer circleId,
            final List<Integer> ids) {
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                // Parameters go in a KeyValue list rather than a map because each id is sent as
                // its own repeated ids[] entry, which a map keyed by name could not hold. For
                // example, ids [3, 8] send circleId plus two ids[] entries. An empty ids list
                // sends only circleId.
                List<HttpManager.KeyValue> paramsList = new ArrayList<>();
                paramsList.add(new HttpManager.KeyValue("circleId", String.valueOf(circleId)));
                for (Integer id : ids) {
                    paramsList.add(new HttpManager.KeyValue("ids[]", String.valueOf(id)));
                }
                HttpManager.getInstance().post(BigConstants.CIRCLE_MEMBER_REMOVE_LIST, paramsList, new BaseCallBack<BaseResultBeanObj<String>>() {
                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        // Transport errors follow the same path as in getMembers, ending in
                        // listener.onFail with the net_error text.
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<String> baseResultBeanObj) {
                        if (baseResultBeanObj.getState() == 0) {
                            // The server's resInfo string is not read; on success the same fixed
                            // message is always emitted and reaches listener.onSuccess.
                            emitter.onNext("操作成功");
                            emitter.onComplete();
                        } else {
                            // Any non-zero state reports the server's stateInfo as the failure
                            // message.
                            emitter.onError(new NetworkErrorException(baseResultBeanObj.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        }, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (listener != null) {
                    listener.onSuccess(s);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (listener != null) {
                    // As in getMembers, the error is cast to Exception and only its message
                    // reaches listener.onFail, and only when a listener is set.
                    listener.onFail(((Exception) o).getMessage());
                }
            }
        });
    }

}
