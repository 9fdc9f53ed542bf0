/*
 * Wraps each after-sale HTTP call to the mall host in an RxTaskUtils request. The subscribe block
 * posts a form map through the HttpManager singleton, and the BaseCallBack turns the reply into
 * one onNext or one onError. Two Consumers then hand that outcome to the caller. A reply with
 * state 0 counts as success; any other state becomes a NetworkErrorException carrying the server's
 * stateInfo, and a transport failure becomes one carrying the localized net_error text. Results go
 * to an optional BeanResponseListener, except in the customer-service lookup, which opens a dialog
 * or shows a toast on the given Activity itself.
 */
package com.belviro.android.mall.persenter;

import android.accounts.NetworkErrorException;
import android.app.Activity;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.mall.entity.CustomerServiceVo;
import com.belviro.android.mall.entity.ReturenRefundVo;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mall.view.AfterSaleDialogFragment;
import com.belviro.android.oa.listener.BeanResponseListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * Holds only static methods and no fields, so each call builds its own URL, parameter map and
 * callbacks, and calls share nothing.
 */
public class ReturnRefundPersenter {

    //获取售后信息
    public static void getOrderInfo(int orderId,BeanResponseListener<ReturenRefundVo.ResInfoBean> listener){
        // Nothing is emitted from subscribe directly; the single result or error is emitted later
        // from inside the BaseCallBack.
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                String getOrderInfo = MyApplication.MALL_HOST + "/v3/ordersAfterSale/findByOrderId";
                HashMap<String, String> map = new HashMap<>();
                map.put("orderId",String.valueOf(orderId));
                // The BaseCallBack type argument decides how the reply is parsed; here it is
                // ReturenRefundVo, and its resInfo becomes the emitted value.
                HttpManager.getInstance().post(getOrderInfo,map, new BaseCallBack<ReturenRefundVo>() {

                    @Override
                    public void onFailure(int code, Exception e) {
                        // The HTTP code and the exception are dropped, so for a transport failure
                        // subscribers see only the generic net_error text.
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        // Once onError has terminated the created emitter, this onComplete has no
                        // effect, and the stream ends with the error.
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(ReturenRefundVo o) {
                        // State 0 is the success flag throughout this class. Any other state
                        // becomes an error whose message is the server's stateInfo, so the
                        // listener sees the server's own wording.
                        if (o.getState() == 0) {
                            // A null resInfo is not passed on as null: RxJava 2 turns onNext(null)
                            // into an error, which reaches listener.onFail instead.
                            emitter.onNext(o.getResInfo());
                            emitter.onComplete();
                        }else {
                            emitter.onError(new NetworkErrorException(o.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        }, new Consumer<ReturenRefundVo.ResInfoBean>() {
            @Override
            public void accept(ReturenRefundVo.ResInfoBean resInfoBean) throws Exception {
                if (listener != null) {
                    listener.onSuccess(resInfoBean);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (listener != null) {
                    listener.onFail(((Exception) o).getMessage());
                }
            }
        });
    }


    //检查订单是否可以售后
    public static void checkOrder(int orderId,BeanResponseListener<BaseResult> listener){
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                String url = MyApplication.MALL_HOST + "/v3/orders/checkWhetherAllowAfterSale";
                HashMap<String, String> map = new HashMap<>();
                map.put("orderId",String.valueOf(orderId));
                HttpManager.getInstance().post(url,map, new BaseCallBack<BaseResult>() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResult o) {
                        emitter.onNext(o);
                        emitter.onComplete();
                    }
                });
            }
        }, new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult baseResult) throws Exception {
                if (listener != null) {
                    listener.onSuccess(baseResult);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (listener != null) {
                    listener.onFail(((Exception) o).getMessage());
                }
            }
        });
    }



    //申请售后
    public static void applyOrder(int orderId,String reason,String description,BeanResponseListener<Boolean> listener){
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                String url = MyApplication.MALL_HOST + "/v3/ordersAfterSale/apply";
                HashMap<String, String> map = new HashMap<>();
                map.put("orderId",String.valueOf(orderId));
                map.put("reason",reason);
                map.put("description",description);
                HttpManager.getInstance().post(url,map, new BaseCallBack<BaseResult>() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (baseResult.getState() == 0) {
                            // The emitted Boolean is always true. A refusal never arrives as
                            // false; it arrives as an error through onFail.
                            emitter.onNext(true);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new NetworkErrorException(baseResult.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        }, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (listener != null) {
                    listener.onSuccess(aBoolean);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (listener != null) {
                    listener.onFail(((Exception) o).getMessage());
                }
            }
        });
    }

    //撤销申请
    public static void backOutOrder(int orderId,BeanResponseListener<Boolean> listener){
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                String url = MyApplication.MALL_HOST + "/v3/ordersAfterSale/backout";
                HashMap<String, String> map = new HashMap<>();
                map.put("orderId",String.valueOf(orderId));
                HttpManager.getInstance().post(url,map, new BaseCallBack<BaseResult>() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (baseResult.getState() == 0) {
                            emitter.onNext(true);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new NetworkErrorException(baseResult.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        }, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (listener != null) {
                    listener.onSuccess(aBoolean);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (listener != null) {
                    listener.onFail(((Exception) o).getMessage());
                }
            }
        });
    }


    //同意退货
    public static void agreedRefundOrder(int orderId,BeanResponseListener<Boolean> listener){
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                String url = MyApplication.MALL_HOST + "/v3/ordersAfterSale/agreedRefund";
                HashMap<String, String> map = new HashMap<>();
                map.put("orderId",String.valueOf(orderId));
                HttpManager.getInstance().post(url,map, new BaseCallBack<BaseResult>() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (baseResult.getState() == 0) {
                            emitter.onNext(true);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new NetworkErrorException(baseResult.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        }, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (listener != null) {
                    listener.onSuccess(aBoolean);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (listener != null) {
                    listener.onFail(((Exception) o).getMessage());
                }
            }
        });
    }

    //拒绝退货
    public static void refuseRefundOrder(int orderId,String reason,String description,BeanResponseListener<Boolean> listener){
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                String url = MyApplication.MALL_HOST + "/v3/ordersAfterSale/refuseRefund";
                HashMap<String, String> map = new HashMap<>();
                map.put("orderId",String.valueOf(orderId));
                map.put("reason",reason);
                map.put("description",description);
                HttpManager.getInstance().post(url,map, new BaseCallBack<BaseResult>() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (baseResult.getState() == 0) {
                            emitter.onNext(true);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new NetworkErrorException(baseResult.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        }, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (listener != null) {
                    listener.onSuccess(aBoolean);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (listener != null) {
                    listener.onFail(((Exception) o).getMessage());
                }
            }
        });
    }



    //获取客服列表
    public static void getCustomerServiceList(Activity activity){
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                String url = MyApplication.MALL_HOST + "/v3/ordersAfterSale/getCustomerServiceList";
                // The reply is parsed as a BaseResultBeanObj wrapping CustomerServiceVo, and only
                // its services list is emitted.
                HttpManager.getInstance().get(url, new BaseCallBack<BaseResultBeanObj<CustomerServiceVo>>() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<CustomerServiceVo> result) {
                        if (result.getState() == 0) {
                            CustomerServiceVo resInfo = result.getResInfo();
                            // With state 0 but a null resInfo, the generic network error is
                            // emitted so the toast appears.
                            if (resInfo != null) {
                                List<String> services = resInfo.getServices();
                                // A null services list makes RxJava 2 raise an error in place of
                                // onNext, which also ends in the toast path.
                                emitter.onNext(services);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                            }
                        } else {
                            emitter.onError(new NetworkErrorException(result.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        }, new Consumer<List<String>>() {
            @Override
            public void accept(List<String> list) throws Exception {
                // Only positions 0 and 1 are read, so the list needs at least two entries; any
                // further entries are ignored.
                AfterSaleDialogFragment.newInstance(activity, list.get(0), list.get(1));
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Shows the exception message as a toast on the same activity, so network
                // failures, non-zero states and a missing resInfo all end here.
                ToastTools.show(activity,((Exception)o).getMessage());
            }
        });
    }
}
