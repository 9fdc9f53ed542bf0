/*
 * Runs carrier search and common-carrier lookups as HTTP GETs and passes the results back to the
 * view. The constructor registers itself with the view, and release drops that view. Every
 * callback calls isValid first, so a response that arrives after release, or while the view is
 * inactive, is dropped. A response state of 0 means success; otherwise the server's stateInfo goes
 * to getFail.
 */
package com.belviro.android.logistics.presenter;

import android.net.Uri;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.logistics.LogisticsUrl;
import com.belviro.android.logistics.contract.SearchLogisticsContract;
import com.belviro.android.logistics.vo.SearchLogisticsVo;
import com.belviro.android.logistics.vo.UserMoreOrHotVo;

import java.util.ArrayList;
import java.util.List;

public class SearchLogisticPresenter implements SearchLogisticsContract.Presenter {

    private SearchLogisticsContract.View mView;

    /**
     * A null view throws here, because setPresenter is called on it right away.
     */
    public SearchLogisticPresenter(SearchLogisticsContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * Guards every callback. mView is null after release, and isActive reports whether the view
     * can still take updates.
     */
    private boolean isValid() {
        return mView != null && mView.isActive();
    }

    /**
     * Clears the view so that requests still in flight cannot reach it once they finish.
     */
    @Override
    public void release() {
        this.mView = null;
    }

    @Override
    public void searchLogistics(String key) {
        // The session ticket goes in as it is, while the key is percent-encoded, so "a b" becomes
        // "a%20b".
        String url = LogisticsUrl.SEARCH_LOGISTICS + "?SSOID=" + NewApplication.instance.getTicketKey()
                + "&key=" + Uri.encode(key);
        HttpManager.getInstance().get(url, new BaseCallBack<SearchLogisticsVo>() {
            @Override
            public void onFailure(int code, Exception e) {
                // The HTTP code and exception are not used; the view only gets the generic
                // net_error string.
                if (isValid()) {
                    mView.getFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(SearchLogisticsVo searchLogisticsVo) {
                if (isValid()) {
                    if (searchLogisticsVo.getState() == 0) {
                        List<SearchLogisticsVo.ResInfoBean> resInfo = searchLogisticsVo.getResInfo();
                        // A missing list becomes an empty one, so the view handles zero results
                        // like any other result.
                        if (resInfo == null) {
                            resInfo = new ArrayList<>();
                        }
                        mView.searchSuccess(resInfo);
                    } else {
                        mView.getFail(searchLogisticsVo.getStateInfo());
                    }
                }
            }
        });

    }

    @Override
    public void getHotOrMore() {
        // Only the session ticket is sent; this lookup takes no other parameters.
        String url = LogisticsUrl.MORE_HOT_LOGISTICS + "?SSOID=" + NewApplication.instance.getTicketKey();
        HttpManager.getInstance().get(url, new BaseCallBack<UserMoreOrHotVo>() {
            @Override
            public void onFailure(int code, Exception e) {
                if (isValid()) {
                    mView.getFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(UserMoreOrHotVo userMoreOrHotVo) {
                if (isValid()) {
                    if (userMoreOrHotVo.getState() == 0) {
                        UserMoreOrHotVo.ResInfoBean resInfo = userMoreOrHotVo.getResInfo();
                        // Passed on without a null check, unlike the search list.
                        mView.hotOrMoreSuccess(resInfo);
                    } else {
                        mView.getFail(userMoreOrHotVo.getStateInfo());
                    }
                }
            }
        });
    }
}
