/*
 * Declares the view and presenter roles for browsing, searching, saving and removing collected
 * business cards. Each presenter request has a matching success and failure callback on the view.
 */
package com.belviro.android.hmt.presenter;

import com.belviro.android.hmt.entity.SelfCardCollection;
import com.belviro.android.hmt.im.mvp.IPresenter;
import com.belviro.android.hmt.im.mvp.IView;
import com.belviro.android.news.entity.BusinessCardEntity;

import java.util.List;

public interface SelfCardContract {

    interface View extends IView<Presenter> {
        /**
         * The isSearch flag tells the view whether a result list came from searchCardCollections
         * or from getCardCollections.
         */
        void getCardCollectionsSuccess(boolean isSearch, List<SelfCardCollection> list);

        void getCardCollectionsFail(boolean isSearch, String msg);

        void getCardSuccess(BusinessCardEntity entity);

        void getCardFail(String msg);

        void saveCardSuccess(SelfCardCollection entity);
        void saveCardFail(String msg);

        /**
         * A successful removal returns the card id, so the view can tell which card to drop.
         */
        void removeCardSuccess(Integer cardId, String msg);
        void removeCardFail(String msg);
    }

    interface Presenter extends IPresenter {

        /**
         * isUntreadList is a flag passed along with the id of the card to remove.
         */
        void removeCardCollections(Integer cardId,boolean isUntreadList);
        void getCardCollections(int pageCount, int pageIndex);

        void searchCardCollections(String searchKeyWord, int pageCount, int pageIndex);

        void getCard(Integer cardCode);

        void saveCard(Integer cardCode);

        void saveCardImg(String msgId,String imgPath);
    }
}
