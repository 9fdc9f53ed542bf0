/*
 * Presenter for an open-or-renew flow. getMoney and goOpenOrRenew show progress and delegate to
 * OpenChciModle, which reports back through loadDataSuccess or loadDataFailure. Success forwards
 * both the JSON and the type string to the view, while failure shows an error. Both first hide
 * progress, and both are skipped once detachView has cleared the view.
 */
package com.belviro.android.chci.openchci.persenter;

import com.belviro.android.chci.openchci.modle.OpenChciModle;
import com.belviro.android.chci.openchci.view.OpenChciView;

public class OpenChciPresenter implements Presenter<OpenChciView>,IOpenChciPresenter {
    private OpenChciView openChciView;
    private OpenChciModle openChciModle;

    public OpenChciPresenter(OpenChciView openChciView) {
        attachView(openChciView);
        openChciModle=new OpenChciModle(this);
    }

    @Override
    public void attachView(OpenChciView view) {
        this.openChciView=view;
    }

    @Override
    public void detachView() {
        this.openChciView=null;
    }

    @Override
    public void loadDataSuccess(String json, String type) {
        if (openChciView == null) {
            return;
        }
        openChciView.hideProgress();
        openChciView.disposeData(json,type);
    }

    @Override
    public void loadDataFailure() {
        if (openChciView == null) {
            return;
        }
        openChciView.hideProgress();
        openChciView.showError();

    }

    public void getMoney() {
        openChciView.showProgress();
        openChciModle.getMoney();
    }


    public void goOpenOrRenew(String orderType, String year) {
        openChciView.showProgress();
        // orderType and year go to the model unchanged.
        openChciModle.goOpenOrRenew(orderType,year);
    }
}
