/*
 * Defines the view/presenter contract for the expanded-contacts screen. The Presenter starts
 * requests scoped by kqLayer, and the View receives one success or failure callback per request
 * kind, with a load-more flag on the paged lists.
 */
package com.belviro.android.hmt.presenter;

import com.belviro.android.hmt.entity.IndexConnectionsEntity;
import com.belviro.android.hmt.entity.SelfCard;
import com.belviro.android.hmt.im.mvp.IPresenter;
import com.belviro.android.hmt.im.mvp.IView;
import com.belviro.android.oa.entity.WeatherEntity;

import java.util.List;

public interface ExpandContactsContract {

    interface View extends IView<Presenter> {
        void getIndexDatasSuccess(IndexConnectionsEntity indexConnections);

        void getIndexDatasFail(String msg);

        /**
         * isLoadMore is false for the first page; ExpandContactsPresenter passes currentPage != 1.
         */
        void getContactsMoreSuccess(boolean isLoadMore, List<SelfCard> lists);

        void getContactsMoreFail(String msg);

        void getWeatherFail(String msg);

        void getWeatherSuccess(WeatherEntity.CityWeatherInfo live);

        /**
         * The paged search result arrives here with the same isLoadMore rule as
         * getContactsMoreSuccess.
         */
        void searchContactsSuccess(boolean isLoadMore, List<SelfCard> lists);

        void searchContactsFail(String msg);
    }

    interface Presenter extends IPresenter {
        void getIndexDatas(String kqLayer);

        void getContactsMore(String kqLayer, int currentPage, int pageSize);

        void getWeather(String kqLayer);

        void searchLocalFriends(String searchValue, String kqLayer, int currentPage, int pageSize);
    }

}
