/*
 * Loads a page of stores and posts store-view and store-connect requests, routing each reply to
 * the view. The store list comes back as an encrypted payload, which is decrypted and parsed with
 * Gson into adapter items and then wrapped in a HungYunVo with the promoter flag. Every callback
 * first checks that the view is still set and active, so replies after release() are dropped.
 * State 0 leads to the success callback; other states pass stateInfo to the failure callback, and
 * network failures pass a localized error.
 */
package com.belviro.android.news.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.i369.common.sign.Decipher;
import com.belviro.android.agricultural.common.data.BaseMultiItem;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.news.entity.HungYunAdapterVo;
import com.belviro.android.news.entity.HungYunEncryptionVo;
import com.belviro.android.news.entity.HungYunVo;
import com.belviro.android.news.entity.HyStoreListParams;
import com.belviro.android.news.entity.ServiceStateVo;
import com.belviro.paylibrary.HMPaySDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HungYunPresenter implements HungYunContract.Presenter {

    private HungYunContract.View mView;
    /**
     * A single Gson instance is reused to parse each decrypted store list.
     */
    private Gson gson;

    public HungYunPresenter(HungYunContract.View view) {
        mView = view;
        mView.setPresenter(this);
        gson = new Gson();
    }

    @Override
    public void release() {
        mView = null;
    }

    /**
     * False once release() has nulled the view, or when the view reports itself inactive.
     */
    private boolean isValid() {
        return mView != null && mView.isActive();
    }
    @Override
    public void localTradeStoreList(HyStoreListParams storeListParams, final boolean isFirst) {
        // The query string is built by hand, and each optional part ends in & so the next key can
        // follow directly.
        StringBuilder url = new StringBuilder(MyApplication.MALL_NEW_HOST).append("/app/localLabelStoreList?");
        // The login ticket is added as SSOID only for a logged-in user; otherwise the query starts
        // with searchKey or pageNum.
        if (NewApplication.instance.isLogin()){
            url.append("SSOID=").append(NewApplication.instance.getTicketKey()).append("&");
        }
        if (storeListParams.getSearchKey() != null){
            // Only the search key is URL-encoded and the other values are appended as they are;
            // for example, a key "tea shop" becomes "tea%20shop".
            url.append("searchKey=").append(Uri.encode(storeListParams.getSearchKey())).append("&");
        }
        // pageNum, pageSize, longitude and dimension are always sent; for example, page 2 of size
        // 10 yields pageNum=2&pageSize=10 followed by &longitude= and &dimension= with their
        // values.
        url.append("pageNum=").append(storeListParams.getPageNum()).
                append("&pageSize=").append(storeListParams.getPageSize()).
                append("&longitude=").append(storeListParams.getLongitude()).append("&dimension=").append(storeListParams.getDimension());
        // The label comes last and is added only when the trade layer is non-empty, so a null or
        // empty value leaves it off.
        if (!TextUtils.isEmpty(storeListParams.getTradeLayer())) url.append("&label=").append(storeListParams.getTradeLayer());
        // Unlike the other two requests, this one is a GET that carries every parameter in the
        // URL.
        HttpManager.getInstance().get(url.toString(), new BaseCallBack<BaseResultBeanObj<HungYunEncryptionVo>>() {
            @Override
            public void onFailure(int i, Exception e) {
                if (isValid()){
                    mView.localTradeStoreListFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResultBeanObj<HungYunEncryptionVo> hungYunEncryptionVoBaseResultBeanObj) {
                if (isValid()) {
                    if (hungYunEncryptionVoBaseResultBeanObj.getState() == 0) {
                        HungYunEncryptionVo hungYunEncryptionVo = hungYunEncryptionVoBaseResultBeanObj.getResInfo();
                        // A decrypt or parse exception is caught and printed, and the view is told
                        // the load failed.
                        try {
                            // the store list arrives encrypted and is decrypted with the pay SDK's private key
                            String data = Decipher.decryptData(hungYunEncryptionVo.getEncryptkey(), hungYunEncryptionVo.getData(), HMPaySDK.getPrivateKey());
                            // The TypeToken keeps the generic element type, so Gson builds
                            // HungYunAdapterVo objects rather than plain maps.
                            List<HungYunAdapterVo> list = gson.fromJson(data, new TypeToken<List<HungYunAdapterVo>>() {}.getType());
                            HungYunVo hungYunVo = new HungYunVo();
                            List<BaseMultiItem> storeList= new ArrayList<BaseMultiItem>();
                            // addAll compiles because HungYunAdapterVo is a BaseMultiItem subtype,
                            // and the copy gives the list type that setStoreList takes.
                            storeList.addAll(list);
                            hungYunVo.setStoreList(storeList);
                            hungYunVo.setMarketPromoter(hungYunEncryptionVo.isMarketPromoter());
                            mView.localTradeStoreListSuccess(hungYunVo, isFirst);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.localTradeStoreListFail(NewApplication.instance.getString(R.string.net_error));
                        }
                    } else {
                        mView.localTradeStoreListFail(hungYunEncryptionVoBaseResultBeanObj.getStateInfo());
                    }
                }
            }
        });
    }

    @Override
    public void addStoreView(String storeId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        String url = MyApplication.MALL_NEW_HOST + "/app/addStoreViews";
        HttpManager.getInstance().post(url, params, new BaseCallBack<ServiceStateVo>() {
            @Override
            public void onFailure(int i, Exception e) {
                if (isValid()){
                    mView.addStoreViewFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(ServiceStateVo serviceStateVo) {
                if (isValid()){
                    if (serviceStateVo.getState() == 0) {
                        // The payload from getResInfo is passed to the view as an int.
                        mView.addStoreViewSuccess(serviceStateVo.getResInfo());
                    }else {
                        mView.addStoreViewFail(serviceStateVo.getStateInfo());
                    }
                }

            }
        });
    }

    @Override
    public void connectStore(String storeId, String userName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("userName",userName);
        String url = MyApplication.MALL_NEW_HOST + "/app/connectStore";
        HttpManager.getInstance().post(url, params, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int i, Exception e) {
                if (isValid()){
                    mView.connectStoreFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                if (isValid()){
                    if (baseResult.getState() == 0) {
                        mView.connectStoreSuccess();
                    }else {
                        mView.connectStoreFail(baseResult.getStateInfo());
                    }
                }

            }
        });
    }
}
