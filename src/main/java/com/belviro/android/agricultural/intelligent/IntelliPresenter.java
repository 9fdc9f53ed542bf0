/*
 * Loads the rows shown on a device tab and hands them to a ListResponseListener. getListDatas
 * picks the source: when the EZ account is logged in, it asks the EZ device list endpoint and
 * keeps only devices of the tab's model; otherwise it loads the server's recommended device list.
 * On the way, the adapter's EZ-empty flag records whether EZ devices filled the list, and an EZ
 * result with no matching device falls through to the recommended list. Both requests run through
 * RxTaskUtils, and the listener is called from the success and failure consumers passed to it.
 */
package com.belviro.android.agricultural.intelligent;

import android.accounts.NetworkErrorException;

import com.example.com.belviro.R;
import com.videogo.openapi.EZOpenSDK;
import com.belviro.android.agricultural.common.constants.UrlConstants;
import com.belviro.android.agricultural.common.data.BaseMultiItem;
import com.belviro.android.agricultural.common.data.vo.RowsBean;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.agricultural.intelligent.adapter.EzDeviceAdapter;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultList;
import com.belviro.android.ezsdk.utils.EZUtils;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.sensor.ezbean.EzDeviceListBean;
import com.belviro.android.sensor.ezbean.EzHttpUrl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntelliPresenter {

    public static void getListDatas(int type, EzDeviceAdapter mEzDeviceAdapter, int pageNo,
                                    int pageSize, ListResponseListener<BaseMultiItem> responseListener) {
        // the EZ device list pages from 0, the recommend list from 1
        if (EZUtils.getEzIsLogin()) {
            // Shifts the page down by one for the EZ request, so page 1 asks for pageStart 0; the
            // fallback in getEzDevicesList adds the one back.
            getEzDevicesList(type, mEzDeviceAdapter, pageNo - 1, pageSize, responseListener);
        } else {
            // The EZ-empty flag is set to true here because no EZ list is loaded on this path.
            mEzDeviceAdapter.setEzEmpty(true);
            getIntelliRecommedList(type, pageNo, pageSize, responseListener);
        }
    }

    /**
     * Posts type, pageNo and pageSize as string form fields; on success the listener gets a
     * DeviceRecomTitleVo first and the returned rows after it, so a successful result has at least
     * one item.
     */
    public static void getIntelliRecommedList(int type, int pageNo, int pageSize,
                                              ListResponseListener<BaseMultiItem> responseListener) {

        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                Map<String, String> parmas = new HashMap<>();
                parmas.put("type", type + "");
                parmas.put("pageNo", pageNo + "");
                parmas.put("pageSize", pageSize + "");
                HttpManager.getInstance().post(UrlConstants.GET_INTELLI_DEVICES_RECOMM, parmas, new BaseCallBack<BaseResultList<RowsBean>>() {
                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        // An HTTP failure becomes an emitter error carrying the localized
                        // network-error text, and the failure consumer reports that same text to
                        // the listener.
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                    }

                    @Override
                    public void onSuccess(BaseResultList<RowsBean> rowsBeanObj) {
                        List<BaseMultiItem> resultList = new ArrayList<>();
                        resultList.add(new DeviceRecomTitleVo());
                        resultList.addAll(rowsBeanObj.getResInfo());
                        emitter.onNext(resultList);
                    }
                });

            }
        }, new Consumer<List<BaseMultiItem>>() {
            @Override
            public void accept(List<BaseMultiItem> resultList) throws Exception {
                responseListener.onSuccess(resultList);
            }
        },  new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                responseListener.onFail(NewApplication.instance.getString(R.string.net_error));
            }
        });
    }

    /**
     * type 1 keeps C6H devices, type 2 keeps A1C devices;
     * falls back to the recommend list when nothing matches
     */
    public static void getEzDevicesList(int type, EzDeviceAdapter mEzDeviceAdapter, int pageNo,
                                        int pageSize, ListResponseListener<BaseMultiItem> responseListener) {

        RxTaskUtils.executeHttpRequestWithDelay(600, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                Map<String, String> parmas = new HashMap<>();
                // The token is taken from the EZ SDK's current session, which the getListDatas
                // path only reaches after getEzIsLogin returns true.
                parmas.put("accessToken", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
                parmas.put("pageStart", pageNo + "");
                parmas.put("pageSize", pageSize + "");
                HttpManager.getInstance().post(EzHttpUrl.getDeviceListUrl(), parmas, new BaseCallBack<EzDeviceListBean>() {
                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                    }

                    @Override
                    public void onSuccess(EzDeviceListBean rowsBeanObj) {
                        List<EzDeviceListBean.DeviceItem> responseList = rowsBeanObj.getData();
                        List<BaseMultiItem> resultList = new ArrayList<>();
                        // An empty device list is emitted as an empty result, which the success
                        // consumer turns into the recommended-list fallback.
                        if (responseList.isEmpty()) {
                            emitter.onNext(resultList);
                        } else {
                            // Keeps an item only when its device type contains this tab's model
                            // code; a type other than 1 or 2 keeps nothing, so the fallback runs.
                            // Example: type 2 with one C6H and one A1C device keeps only the A1C
                            // one.
                            for (EzDeviceListBean.DeviceItem item : responseList) {
                                if (type == 1 && item.getDeviceType().contains("C6H")) {
                                    resultList.add(item);
                                } else if (type == 2 && item.getDeviceType().contains("A1C")) {
                                    resultList.add(item);
                                }
                            }
                            emitter.onNext(resultList);
                        }
                    }
                });

            }
        }, new Consumer<List<BaseMultiItem>>() {
            @Override
            public void accept(List<BaseMultiItem> list) throws Exception {
                // The flag follows the filtered list: true when no device matched, false when EZ
                // rows are shown.
                mEzDeviceAdapter.setEzEmpty(list.isEmpty() ? true : false);
                if (list.isEmpty()) {
                    // Adding one undoes the shift made in getListDatas, so an EZ pageStart of 0
                    // asks the recommended list for page 1.
                    getIntelliRecommedList(type, pageNo + 1, pageSize, responseListener);
                } else {
                    responseListener.onSuccess(list);
                }

            }
        },  new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                responseListener.onFail(NewApplication.instance.getString(R.string.net_error));
            }
        });
    }


}
