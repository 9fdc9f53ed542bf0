/*
 * Drives a material request. material shows progress and forwards the five query values to
 * ChciMaterialModle, which answers through loadDataSuccess or loadDataFailure. Success hides
 * progress and passes the JSON string to the view, while failure hides progress and shows an
 * error. A null view, as left by detachView, makes both callbacks do nothing.
 */
package com.belviro.android.chci.openchci.persenter;

import com.belviro.android.chci.openchci.modle.ChciMaterialModle;
import com.belviro.android.chci.openchci.view.ChciMateriallView;

public class ChciMaterialPresenter implements Presenter<ChciMateriallView>, IChciMaterialPresenter {
    private ChciMateriallView chciMateriallView;
    private ChciMaterialModle chciMaterialModle;

    public ChciMaterialPresenter(ChciMateriallView chciMateriallView) {
        this.chciMateriallView = chciMateriallView;
        chciMaterialModle = new ChciMaterialModle(this);
    }

    @Override
    public void attachView(ChciMateriallView view) {
        this.chciMateriallView = view;
    }

    @Override
    public void detachView() {
        this.chciMateriallView = null;
    }

    @Override
    public void loadDataSuccess(String json) {
        if (chciMateriallView == null) {
            return;
        }
        chciMateriallView.hideProgress();
        chciMateriallView.disposeData(json);
    }

    @Override
    public void loadDataFailure() {
        if (chciMateriallView == null) {
            return;
        }
        chciMateriallView.hideProgress();
        chciMateriallView.showError();
    }


    public void material( String siteName,
                          String tradelayer,
                          String tradename,
                          String arealayer,
                          String coordinate) {
        chciMateriallView.showProgress();
        // The arguments reach the model unchanged and in the same order.
        chciMaterialModle.material(siteName,tradelayer,tradename,arealayer,coordinate);
    }


}
