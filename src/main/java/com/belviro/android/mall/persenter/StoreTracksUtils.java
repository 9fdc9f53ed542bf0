/*
 * Records stores a logged-in user has browsed or bought into a local store through
 * MallFastStoresDtoInstance. Browsed stores are saved directly with type 1 and the current time.
 * Bought stores are first fetched by order codes through RxTaskUtils, then converted and saved
 * together with type 2. Both paths do nothing for a user who is not logged in.
 */
package com.belviro.android.mall.persenter;

import android.accounts.NetworkErrorException;
import android.util.Log;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultList;
import com.belviro.android.mall.entity.MallFastStoresDto;
import com.belviro.android.mall.utils.MallFastStoresDtoInstance;
import com.belviro.android.seller.entity.ShopInfo.ShopInfos;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 已浏览店铺枚举类
 */

public enum StoreTracksUtils {
    /**
     * The single enum constant gives one shared instance for all callers.
     */
    INSTANCE;

    /**
     * Public, static and not final, so any code may change the URL that getStoreDetailByOrderIds
     * uses.
     */
    public static String getStoreDetailByOrderIdsUrl = MyApplication.MALL_PRODUCT_DETAIL_HOST + "/v3/storeAptitude/getByOrderCodes";

    /**
     *
     * 浏览过的店铺信息存储到本地
     * @param storeId
     * @param storeName
     */
    public void saveVisitTrack(String storeId,String storeName,String storeImg){

        //用户没有登录的时候，直接返回
        if(!NewApplication.instance.isLogin()){
            return;
        }

        //已经登录，保持数据到数据哭
        MallFastStoresDto storesDto = new MallFastStoresDto.Builder()
                .setStoreId(storeId)
                .setStoreName(storeName)
                .setStoreImg(storeImg)
                .setDate(System.currentTimeMillis())
                .setType(1)
                .setUserName(NewApplication.instance.getLoginUserName()).build();
        // The type value 1 marks a browsed store, setting it apart from bought stores saved with
        // type 2.
        MallFastStoresDtoInstance.INSTANCE.save(storesDto);
    }

    /**
     * 请求网络，获取用购买过的店铺
     * @param orderCodes
     */
    public void getStoreDetailByOrderIds(final String orderCodes){

        //用户没有登录的时候，直接返回
        if(!NewApplication.instance.isLogin()){
            return;
        }

        // The request runs inside an Observable: the first Consumer receives a non-empty list, the
        // second receives any error.
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<List<ShopInfos>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ShopInfos>> emitter) throws Exception {

                HashMap<String, String> params = new HashMap<>();
                params.put("orderCodes", orderCodes);

                HttpManager.getInstance().getWithParams(getStoreDetailByOrderIdsUrl, params, new BaseCallBack<BaseResultList<ShopInfos>>() {

                    @Override
                    public void onFailure(int elapsedTime, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                    }

                    @Override
                    public void onSuccess(BaseResultList<ShopInfos> shopInfosBaseResultList) {
                        if (shopInfosBaseResultList.getState() == 0) {
                            List<ShopInfos> productInfo = shopInfosBaseResultList.getResInfo();
                            // A null or empty list is turned into an error, so savePurchaseStores
                            // is only reached with at least one store.
                            if (productInfo == null || productInfo.size() == 0) {
                                emitter.onError(new NetworkErrorException("暂无数据"));
                            } else {
                                emitter.onNext(productInfo);
                            }
                        }else {
                            // Any non-zero state becomes an error carrying the server's message.
                            emitter.onError(new NetworkErrorException(shopInfosBaseResultList.getStateInfo()));
                        }
                    }
                });
            }
        }, new Consumer<List<ShopInfos>>() {
            @Override
            public void accept(List<ShopInfos> result) throws Exception {
                // Saving happens only after the callback has emitted a list.
                savePurchaseStores(result);
            }
        }, new Consumer() {
            @Override
            public void accept(Object result) throws Exception {
                // Every failure, whether network, empty list or server state, ends here and is
                // only logged; the caller gets nothing back.
                Log.e("getStore","无数据");
            }
        });

    }

    /**
     * 已经登陆用户购买过的店铺信息存储到数据库
     * @param result
     */
    private void savePurchaseStores(List<ShopInfos> result) {
        // All entries are built first and then saved in one call rather than one save per store.
        List<MallFastStoresDto> purchaseStores = new ArrayList<>();

        for (int i = 0; i < result.size(); i++) {
            ShopInfos shopInfos = result.get(i);

            MallFastStoresDto storesDto = new MallFastStoresDto.Builder()
                    .setStoreId(String.valueOf(shopInfos.getId()))
                    .setStoreName(shopInfos.getStoreName())
                    .setStoreImg(shopInfos.getStoreImage())
                    .setDate(System.currentTimeMillis())
                    .setType(2)
                    .setUserName(NewApplication.instance.getLoginUserName()).build();

            purchaseStores.add(storesDto);
        }
        MallFastStoresDtoInstance.INSTANCE.save(purchaseStores);
    }
}
