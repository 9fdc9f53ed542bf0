/*
 * Declares the card screen's view callbacks, and the presenter callbacks the model calls when the
 * card request finishes with either the card entity or an error object.
 */
package com.belviro.android.news.presenter;

import com.belviro.android.news.entity.BusinessCardEntity;

public interface BusinessCardContract {

    interface BusinessCardView {
        void showProgress();
        void hideProgress();
        void showError(Object object);

        void disposeData(BusinessCardEntity businessCardEntity);
    }

    interface iBusinessCardPresenter {
        void getCardSuccess(BusinessCardEntity businessCardEntity);
        void getCardFail(Object object);
    }
}
