/*
 * Fetches one page of ad review results over HTTP and passes the outcome to the view. The
 * constructor registers the presenter with its view. Each request is posted asynchronously, and
 * its callback reports only while the view is still set and active. release drops the view, after
 * which pending callbacks deliver nothing.
 */
package com.belviro.android.hmt.presenter;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultList;
import com.belviro.android.news.UrlConstants;
import com.belviro.android.news.entity.AdsReviewResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告审核结果列表
 */
public class AdsReviewResultPresenter implements AdsReviewResultContract.Presenter {

    private AdsReviewResultContract.View mView;

    public AdsReviewResultPresenter(AdsReviewResultContract.View view) {
        mView = view;
        // Registering in the constructor gives the view its presenter as soon as one is created.
        view.setPresenter(this);
    }

    @Override
    public void getAdsReviewResults(Integer adsId, final int currentPage, int pageSize) {
        Map<String, String> params = new HashMap<>();
        // A null adsId leaves adId out of the request entirely.
        if (adsId != null)
            params.put("adId", String.valueOf(adsId));
        params.put("pageNum", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));

        HttpManager.getInstance().post(
                UrlConstants.GET_CHECK_RESULTS,
                params,
                new BaseCallBack<BaseResultList<AdsReviewResult>>() {

                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        // Network failures show a generic error string; the exception itself is
                        // not passed on.
                        if (isValid())
                            mView.getResultsFail(NewApplication.instance.getString(R.string.net_error));
                    }

                    @Override
                    public void onSuccess(BaseResultList<AdsReviewResult> result) {
                        if (isValid()) {
                            if (result.getState() == 0) {
                                // State 0 means success. currentPage is final so this callback can
                                // read it. Page 1 gives ifLoadMore false, while page 2 gives true.
                                mView.getResultsSuccess(currentPage != 1, result.getResInfo());
                            } else {
                                // Any other state passes the server's stateInfo text to the view.
                                mView.getResultsFail(result.getStateInfo());
                            }
                        }
                    }
                }
        );

    }

    private boolean isValid() {
        return mView != null && mView.isActive();
    }

    @Override
    public void release() {
        // Clearing the reference makes isValid fail for callbacks that arrive later.
        mView = null;
    }

}
