/*
 * Pairs the view and presenter for choosing a carrier. The presenter runs a keyword search or
 * loads the common carriers, and the view receives the results or a failure message.
 */
package com.belviro.android.logistics.contract;

import com.belviro.android.hmt.im.mvp.IPresenter;
import com.belviro.android.hmt.im.mvp.IView;
import com.belviro.android.logistics.vo.SearchLogisticsVo;
import com.belviro.android.logistics.vo.UserMoreOrHotVo;

import java.util.List;

public class SearchLogisticsContract {

    public interface View extends IView<Presenter> {

        /**
         * The search presenter never passes null here; a missing result becomes an empty list.
         */
        void searchSuccess(List<SearchLogisticsVo.ResInfoBean> listData);

        /**
         * The presenter passes the bean as received, without a null check.
         */
        void hotOrMoreSuccess(UserMoreOrHotVo.ResInfoBean resInfoBean);

        void getFail(String message);

    }

    public interface Presenter extends IPresenter {

       void searchLogistics( String Key);

       void getHotOrMore();

    }
}
