/*
 * Drives the card screen. getDataCard shows progress and asks the model for the card, and the
 * model's success or failure callback hides progress before passing the entity or the error to the
 * view.
 */
package com.belviro.android.news.presenter;

import com.belviro.android.chci.openchci.persenter.Presenter;
import com.belviro.android.news.entity.BusinessCardEntity;

public class BusinessCardPresenter implements Presenter<BusinessCardContract.BusinessCardView>, BusinessCardContract.iBusinessCardPresenter {
    private BusinessCardContract.BusinessCardView mView;
    private BusinessCardModle mCardModle;

    public BusinessCardPresenter(BusinessCardContract.BusinessCardView mView) {
        this.mView = mView;
        // The model keeps this presenter as its callback target, so results come back through
        // getCardSuccess and getCardFail.
        mCardModle = new BusinessCardModle(this);
    }

    @Override
    public void attachView(BusinessCardContract.BusinessCardView view) {
        mView = view;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void getCardSuccess(BusinessCardEntity businessCardEntity) {
        mView.hideProgress();
        mView.disposeData(businessCardEntity);
    }

    @Override
    public void getCardFail(Object object) {
        mView.hideProgress();
        mView.showError(object);
    }

    public void getDataCard() {
        mView.showProgress();
        mCardModle.getCardData();
    }
}
