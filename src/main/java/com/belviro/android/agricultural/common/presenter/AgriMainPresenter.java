/*
 * Loads agricultural home-page data over HTTP and shapes it into flat lists of AgriBaseVo rows,
 * banner lists or cart toasts. Each request wraps an HttpManager callback in an RxJava
 * ObservableOnSubscribe and runs it through RxTaskUtils with a success and a failure Consumer.
 * getBrandAndPoor runs two such sources through executeMultiHttpReqAndConvert: the brand and news
 * index call, and getToDistanceData. The latter receives the outer emitter, so its door-to-door
 * rows go into that same call's result instead of to a listener. Before each non-empty group of
 * rows an AgriTopViewVo section title is inserted.
 */
package com.belviro.android.agricultural.common.presenter;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.constants.UrlConstants;
import com.belviro.android.agricultural.common.data.dto.AgriBannerDTO;
import com.belviro.android.agricultural.common.data.dto.IndexBrandPoorDTO;
import com.belviro.android.agricultural.common.data.vo.AgriBaseVo;
import com.belviro.android.agricultural.common.data.vo.AgriTopViewVo;
import com.belviro.android.agricultural.common.data.vo.InformationsBean;
import com.belviro.android.agricultural.common.data.vo.ProductVoteDtosBean;
import com.belviro.android.agricultural.common.data.vo.RowsBean;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.data.bean.BaseResultList;
import com.belviro.android.mall.entity.shopCar.CommitResInfo;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.ListResponseListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgriMainPresenter {

    private Context mContext;

    /**
     * Position ids in the string form getBannerDatas sends as its positionId parameter.
     */
    public static final String POSITION_AGRI = "8";

    public static final String POSITION_NEWS = "9";

    public static final String POSITION_SHOP = "24";

    public AgriMainPresenter(Context context) {
        mContext = context;
    }

    /**
     * The index request sends only areaLayer; pageNo, pageSize and pageForm are used only by the
     * door-to-door request. The listener is called without a null test, so it must be non-null.
     */
    public static void getBrandAndPoor(final String areaLayer, final int pageNo, final int pageSize,
                                         final String pageForm, ListResponseListener<AgriBaseVo> listener) {

        RxTaskUtils.executeMultiHttpReqAndConvert(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {

                Map<String, String> params = new HashMap<>();

                params.put("areaLayer", areaLayer);

                HttpManager.getInstance().post(UrlConstants.AGRI_BRAND_POOR_URL, params,
                        new BaseCallBack<BaseResultBeanObj<IndexBrandPoorDTO>>() {
                    @Override
                    public void onFailure(int request, Exception error) {
                        // Any transport failure becomes a NetworkErrorException carrying the
                        // net_error text, and the failure Consumer below reports that same text.
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<IndexBrandPoorDTO> indexBrandPoorDTO) {

                        IndexBrandPoorDTO resInfo = indexBrandPoorDTO.getResInfo();

                        // A missing resInfo or indexDTO emits an empty list instead of an error,
                        // so the merge step still receives the door-to-door part.
                        if (resInfo == null) {
                            emitter.onNext(new ArrayList<AgriBaseVo>());
                            emitter.onComplete();
                            return;
                        }

                        IndexBrandPoorDTO.IndexDTOBean indexDTOBean = resInfo.getIndexDTO();

                        if (indexDTOBean == null) {
                            emitter.onNext(new ArrayList<AgriBaseVo>());
                            emitter.onComplete();
                            return;
                        }

                        List<AgriBaseVo> result = new ArrayList<>();

                        // Both lists are dereferenced without a null test, so once indexDTO is
                        // present the reply must carry both arrays, even if empty.
                        List<InformationsBean> informations = indexDTOBean.getInformations();

                        List<ProductVoteDtosBean> productVoteDtos = indexDTOBean.getProductVoteDtos();

                        // Order is brand title, brand rows, news title, news rows; a group with no
                        // rows gets no title. E.g. 2 votes and 0 news items give [brand title,
                        // vote, vote].
                        if (!productVoteDtos.isEmpty()) {
                            //品牌扶贫
                            result.add(new AgriTopViewVo(R.string.str_agri_brand_recommod));

                            // addAll into a List<AgriBaseVo> compiles only because
                            // ProductVoteDtosBean and InformationsBean are AgriBaseVo types, so
                            // rows go in unwrapped.
                            result.addAll(productVoteDtos);
                        }

                        if (!informations.isEmpty()) {
                            //助农扶贫新闻
                            result.add(new AgriTopViewVo(R.string.str_agri_help_poor));

                            result.addAll(informations);
                        }

                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                });
            }
        }, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                //助农上门服务
                getToDistanceData(areaLayer, pageNo, pageSize, pageForm, emitter, null);
            }
        }, new Consumer<List<AgriBaseVo>>() {
            @Override
            public void accept(List<AgriBaseVo> agriBaseVoList) throws Exception {
                listener.onSuccess(agriBaseVoList);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The error object is ignored; whichever source failed, the listener gets the
                // net_error text.
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }
        });
    }

    /**
     * Two modes, chosen by emOther. With emOther null, the rows go through this method's own
     * emitter to listener, if listener is non-null. With emOther set, every result and error goes
     * to emOther and this method's own emitter never fires, which is how getBrandAndPoor folds in
     * the door-to-door rows.
     */
    public static void getToDistanceData(final String areaLayer, final int pageNo, final int pageSize,
                                         final String pageForm,
                                         final ObservableEmitter emOther, ListResponseListener<AgriBaseVo> listener) {

        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                Map<String, String> params = new HashMap<>();

                params.put("areaLayer", areaLayer);
                params.put("pageNo", "" + pageNo);
                params.put("pageSize", "" + pageSize);
                // pageForm is sent to the server and also decides below whether a section title is
                // added.
                params.put("pageForm", pageForm);
                HttpManager.getInstance().post(UrlConstants.GET_TO_DISTANCE_URL,
                        params, new BaseCallBack<BaseResultList<RowsBean>>() {
                            @Override
                            public void onFailure(int request, Exception error) {
                                if (emOther != null) {
                                    emOther.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                                    emOther.onComplete();
                                } else {
                                    emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                                    emitter.onComplete();
                                }
                            }
                            @Override
                            public void onSuccess(BaseResultList<RowsBean> toDistanceDTOBaseResultBeanObj) {

                                // resInfo is used without a null test, so the reply must carry a
                                // list, possibly empty.
                                List<RowsBean> resInfo = toDistanceDTOBaseResultBeanObj.getResInfo();
                                List<AgriBaseVo> result = new ArrayList<>();

                                // An empty resInfo yields an empty result with no title, which is
                                // still emitted rather than treated as an error.
                                if (!resInfo.isEmpty()) {

                                    // pageForm must be non-null here. E.g. 3 rows with pageForm ""
                                    // give just the 3 rows; with any non-empty pageForm they give
                                    // a title followed by the 3 rows.
                                    if (!pageForm.isEmpty()) {
                                        //助农上门服务标题
                                        result.add(new AgriTopViewVo(R.string.str_agri_to_distance));
                                    }

                                    result.addAll(resInfo);
                                }

                                if (emOther == null) {
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                } else {
                                    emOther.onNext(result);
                                    emOther.onComplete();
                                }
                            }
                        });
            }
        }, new Consumer<List<AgriBaseVo>>() {
            @Override
            public void accept(List<AgriBaseVo> agriBaseVoList) throws Exception {
                // listener is null when called from getBrandAndPoor, hence the test.
                if (listener != null) {
                    listener.onSuccess(agriBaseVoList);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (listener != null) {
                    listener.onFail(NewApplication.instance.getString(R.string.net_error));
                }
            }
        });
    }

    /**
     * Adds one unit of productId to the cart and reports the outcome only by toast; nothing is
     * returned to the caller.
     */
    @Deprecated
    public void addToCart(final int productId) {

        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<CommitResInfo>() {
            @Override
            public void subscribe(ObservableEmitter<CommitResInfo> emitter) throws Exception {

                Map<String, String> params = new HashMap<>();

                params.put("productId", ""+productId);
                // Quantity is fixed at one unit per call.
                params.put("amount", ""+1);
                params.put("token", ""+1);

                HttpManager.getInstance().post(UrlConstants.ADD_TO_CART_URL, params,
                        new BaseCallBack<CommitResInfo>() {
                            @Override
                            public void onFailure(int request, Exception error) {
                                emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                            }
                            @Override
                            public void onSuccess(CommitResInfo commitResInfo) {
                                emitter.onNext(commitResInfo);
                            }
                        });
            }
        }, new Consumer<CommitResInfo>() {
            @Override
            public void accept(CommitResInfo resInfo) throws Exception {
                // Toast rules: state 0 with stateInfo "success" shows the fixed success text, and
                // a nonzero state shows the server's stateInfo unless it is "fail". E.g. state 1
                // with "out of stock" shows "out of stock". State 0 with any other text, or state
                // 1 with "fail", shows nothing.
                if (resInfo.getState() == 0 && "success".equals(resInfo.getStateInfo())) {
                    ToastTools.show("加入购物车成功");
                }
                if (resInfo.getState() != 0 && !"fail".equals(resInfo.getStateInfo())) {
                    ToastTools.show(resInfo.getStateInfo());
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ToastTools.show(NewApplication.instance.getString(R.string.net_error));
            }
        });
    }

    /**
     * Unlike the other loaders, a reply with nonzero state becomes an error, so the listener's
     * onFail gets either the server's stateInfo or the net_error text.
     */
    public static void getBannerDatas(final String areaLayer, final String positionId, final ListResponseListener<AgriBannerDTO> listener) {
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<List<AgriBannerDTO>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AgriBannerDTO>> emitter) throws Exception {

                Map<String, String> params = new HashMap<>();

                params.put("areaLayer", areaLayer);
                params.put("positionId", positionId);

                HttpManager.getInstance().post(UrlConstants.AGRI_BANNER_URL,
                        params, new BaseCallBack<BaseResultList<AgriBannerDTO>>() {
                    @Override
                    public void onFailure(int request, Exception error) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                    }

                    @Override
                    public void onSuccess(BaseResultList<AgriBannerDTO> commitResInfo) {
                        // Only state 0 counts as success; e.g. state 1 with stateInfo "expired"
                        // reaches onFail as "expired".
                        if (commitResInfo.getState() == 0) {
                            emitter.onNext(commitResInfo.getResInfo());
                        } else {
                            emitter.onError(new NetworkErrorException(commitResInfo.getStateInfo()));
                        }
                    }
                });
            }
        }, new Consumer<List<AgriBannerDTO>>() {
            @Override
            public void accept(List<AgriBannerDTO> resInfo) throws Exception {
                listener.onSuccess(resInfo);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The cast relies on the error being an Exception; both onError calls above pass
                // NetworkErrorException.
                Exception exception = (Exception) o;
                listener.onFail(exception.getMessage());
            }
        });
    }
}
