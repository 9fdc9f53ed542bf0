/*
 * Pairs a presenter that requests one page of ad review results with a view that receives either
 * the list or an error message.
 */
package com.belviro.android.hmt.presenter;

import com.belviro.android.hmt.im.mvp.IPresenter;
import com.belviro.android.hmt.im.mvp.IView;
import com.belviro.android.news.entity.AdsReviewResult;

import java.util.List;

/**
 * 广告审核结果列表
 */
public interface AdsReviewResultContract {

    interface Presenter extends IPresenter {
        /**广告审核结果列表*/
        void getAdsReviewResults(Integer adsId, int currentPage, int pageSize);
    }


    /**
     * ifLoadMore is true for any page other than the first, so the view can append rather than
     * replace.
     */
    interface View extends IView<Presenter> {

        /**广告列表成功*/
        void getResultsSuccess(boolean ifLoadMore, List<AdsReviewResult> list);

        /**广告列表失败*/
        void getResultsFail(String msg);
    }
}
