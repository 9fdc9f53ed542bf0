/*
 * Pairs a presenter and view for the main circle screen. The presenter asks for the list by type
 * or for the index by user id, and the view receives matching success callbacks, or fail callbacks
 * carrying a message.
 */
package com.belviro.android.circle.contract;

import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.hmt.im.mvp.IPresenter;
import com.belviro.android.hmt.im.mvp.IView;

import java.util.List;

public class CircleMainContract {

    public interface Presenter extends IPresenter {

        void getCircleList(Integer type);

        void getCircleIndex(Long userId);
    }

    public interface View extends IView<CircleMainContract.Presenter>{

        void getCircleListSuccess(List<CircleEntity> circleList);

        void getCircleListFail(String resultMsg);

        void getCircleIndexSuccess();

        void getCircleIndexFail(String resultMsg);
    }
}
