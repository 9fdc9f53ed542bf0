/*
 * Loads result data either from a signInfo string or from an order's type, id and number.
 * getOaData and getChciData show progress and delegate to OpenResultModle, which is created with
 * this presenter as its callback target. loadDataSuccess hides progress and passes the JSON to
 * showData, and loadDataFailure hides progress and shows an error. Both return early once
 * detachView has nulled the view.
 */
package com.belviro.android.chci.openchci.persenter;

import com.belviro.android.chci.openchci.modle.OpenResultModle;
import com.belviro.android.chci.openchci.view.OpenResultView;

public class OpenResultPresenter implements Presenter<OpenResultView>, IOpenResultPresenter {
    private OpenResultView openResultView;
    private OpenResultModle openResultModle;

    public OpenResultPresenter(OpenResultView openResultView) {
        this.openResultView = openResultView;
        openResultModle = new OpenResultModle(this);
    }

    @Override
    public void attachView(OpenResultView view) {
        this.openResultView = view;
    }

    @Override
    public void detachView() {
        this.openResultView = null;
    }

    @Override
    public void loadDataSuccess(String json) {
        if (openResultView == null) {
            return;
        }
        openResultView.hideProgress();
        openResultView.showData(json);
    }

    @Override
    public void loadDataFailure() {
        if (openResultView == null) {
            return;
        }
        openResultView.hideProgress();
        openResultView.showError();
    }


    public void getOaData(String signInfo) {
        openResultView.showProgress();
        openResultModle.getOaData(signInfo);

    }

    public void getChciData(String orderType, String orderId, String orderNo) {
        openResultView.showProgress();
        // The three order identifiers reach the model in the same order.
        openResultModle.getChciData(orderType,orderId,orderNo);
    }
}
