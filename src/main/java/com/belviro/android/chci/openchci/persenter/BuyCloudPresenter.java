/*
 * Connects a BuyCloudView to a BuyCloudModle. getData shows progress and asks the model, which
 * reports back through loadDataSuccess or loadDataFailure. Both callbacks hide progress, and
 * success hands the raw JSON to the view. After detachView they return without touching the view.
 */
package com.belviro.android.chci.openchci.persenter;

import com.belviro.android.chci.openchci.modle.BuyCloudModle;
import com.belviro.android.chci.openchci.view.BuyCloudView;

public class BuyCloudPresenter implements Presenter<BuyCloudView>,IBuyCloudPresenter {
    private BuyCloudView buyCloudView;
    private BuyCloudModle buyCloudModle;

    public BuyCloudPresenter(BuyCloudView buyCloudView) {
        this.buyCloudView = buyCloudView;
        // The model receives this presenter so it can call back into the IBuyCloudPresenter
        // methods.
        buyCloudModle = new BuyCloudModle(this);
    }

    @Override
    public void attachView(BuyCloudView view) {
        this.buyCloudView = view;
    }

    @Override
    public void detachView() {
        this.buyCloudView = null;
    }

    @Override
    public void loadDataSuccess(String json) {
        if (buyCloudView == null) {
            return;
        }
        buyCloudView.hideProgress();
        buyCloudView.disposeData(json);
    }

    @Override
    public void loadDataFailure() {
        if (buyCloudView == null) {
            return;
        }
        buyCloudView.hideProgress();

    }

    public void getData(int exchangeFee) {
        buyCloudView.showProgress();
        buyCloudModle.getData(exchangeFee);
    }


}
