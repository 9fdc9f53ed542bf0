/*
 * Defines the store-list screen's view and presenter. The presenter loads a page of stores,
 * records a store view and connects a user to a store, and each request ends in the view's success
 * or failure callback for that operation.
 */
package com.belviro.android.news.presenter;

import com.belviro.android.hmt.im.mvp.IPresenter;
import com.belviro.android.hmt.im.mvp.IView;
import com.belviro.android.news.entity.HungYunVo;
import com.belviro.android.news.entity.HyStoreListParams;

public interface HungYunContract {
    interface View extends IView<Presenter> {
        void localTradeStoreListSuccess(HungYunVo storeList, boolean isFirst);
        void localTradeStoreListFail(String msg);
        void addStoreViewSuccess(int num);
        void addStoreViewFail(String msg);

        void connectStoreSuccess();

        void connectStoreFail(String stateInfo);
    }
    interface Presenter extends IPresenter {
        void localTradeStoreList(HyStoreListParams storeListParams, boolean isFirst);
        void addStoreView(String storeId);

        void connectStore(String storeId, String userName);
    }

}
