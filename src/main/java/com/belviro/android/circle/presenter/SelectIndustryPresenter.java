/*
 * Loads one level of the industry tree for a SelectIndustryContract view: either the top level or
 * the children of a layer code. getIndustry picks the URL, sends cateLayer and, through
 * RxTaskUtils, emits a PublishSelectingIndustryVo whose path comes from
 * SearchIndustryPresenter.getSelectedIndustryPath. An empty child list is signalled with a
 * NoDataError carrying the parent layer, and the error consumer routes it to getLastIndustry;
 * other errors go to getIndustryFail. Both consumers check isValid.
 */
package com.belviro.android.circle.presenter;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.chci.terminal.Constants;
import com.belviro.android.circle.contract.SelectIndustryContract;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.adapter.SelectedCurrentIndustryAdapter;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultList;
import com.belviro.android.data.bean.chci.IndustryChildBean;
import com.belviro.android.data.bean.chci.PublishSelectingIndustryVo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class SelectIndustryPresenter implements SelectIndustryContract.Presenter {

    private SelectIndustryContract.View mView;
    private SelectedCurrentIndustryAdapter mSelectedAdapter;

    public SelectIndustryPresenter(SelectIndustryContract.View view, SelectedCurrentIndustryAdapter adapter){
        mView = view;
        mView.setPresenter(this);
        mSelectedAdapter = adapter;
    }


    /**
     * @param isFirstLayer 是否请求第一级行业
     */
    @Override
    public void getIndustry(final boolean isFirstLayer, final String layerCache) {
        String url;
        // isFirstLayer only chooses the URL; cateLayer is still sent whenever layerCache is
        // non-empty.
        if (isFirstLayer) {
            url = Constants.industry_Url;
        } else {
            url = Constants.industry_child_Url;
        }
        final String finalUrl = url;
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<PublishSelectingIndustryVo>() {
            @Override
            public void subscribe(final ObservableEmitter<PublishSelectingIndustryVo> emitter) throws Exception {
                final String finalLaterCache = layerCache;
                HashMap<String, String> params = new HashMap<>();
                if (!TextUtils.isEmpty(finalLaterCache))
                    params.put("cateLayer", finalLaterCache);
                HttpManager.getInstance().post(finalUrl, params, new BaseCallBack<BaseResultList<IndustryChildBean>>() {
                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                    }

                    @Override
                    public void onSuccess(BaseResultList<IndustryChildBean> result) {
                        if (result.getState() == 0) {
                            List<IndustryChildBean> industryChildBeans = result.getResInfo();
                            // An empty list means this layer has no children. NoDataError then
                            // carries the layer shortened by two characters, which is its parent:
                            // "010203" gives "0102", and a layer of length 2 or less gives "".
                            if (industryChildBeans == null || industryChildBeans.size() == 0) {
                                //说明没有数据 是没有下一级
                                if (finalLaterCache.length() <= 2) {
                                    emitter.onError(new NoDataError("", -1, "最后一级"));
                                    return;
                                }
                                emitter.onError(new NoDataError(finalLaterCache.substring(0, finalLaterCache.length() - 2), -1, "最后一级"));
                            } else {
                                // The breadcrumb is built from the first child, so it reflects the
                                // level just loaded.
                                emitter.onNext(new PublishSelectingIndustryVo(SearchIndustryPresenter.getSelectedIndustryPath(industryChildBeans.get(0)), industryChildBeans));
                            }
                        } else {
                            emitter.onError(new NetworkErrorException(result.getStateInfo()));
                        }
                    }
                });
            }
        }, new Consumer<PublishSelectingIndustryVo>() {
            @Override
            public void accept(PublishSelectingIndustryVo selectingIndustryVo) throws Exception {
                // isFirstLayer and layerCache are passed back so the view can match the result to
                // the request it made.
                if (isValid())
                    mView.getIndustrySuccess(isFirstLayer, layerCache, selectingIndustryVo);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                 if(isValid()) {
                     // NoDataError marks "no deeper level" rather than a failure; the view gets
                     // the parent layer through getLastIndustry.
                     if (o instanceof NoDataError) {
                         NoDataError error = (NoDataError) o;
                         mView.getLastIndustry(error.getLayer());
                     } else {
                         Exception exception = (Exception) o;
                         // Other errors carry either the network-error string or the server's
                         // stateInfo, and are reported together with the requested layer.
                         mView.getIndustryFail(layerCache, exception.getMessage());
                     }
                 }
            }
        });
    }

    private boolean isValid(){
        return mView != null && mView.isActive();
    }

    /**
     * Does nothing, so mView stays set and isValid depends only on the view's isActive.
     */
    @Override
    public void release() {

    }




    /**
     * An exception used as a signal that a level has no children. It carries the parent layer
     * code, and getIndustry always creates it with code -1 and the message "最后一级". As a non-static
     * inner class, each instance keeps a reference to its presenter.
     */
    public class NoDataError extends Exception{

        private String layer;
        private int errorCode;
        private String errorMsg;

        public NoDataError(String layer, int code, String msg){
            this.layer = layer;
            this.errorCode = code;
            this.errorMsg = msg;
        }

        public String getLayer() {
            return layer;
        }

        public void setLayer(String layer) {
            this.layer = layer;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }

}
