/*
 * Pairs presenter and view for one's own or another user's circle page. The presenter loads circle
 * lists by version, reads a page background and sets a new one, each with a matching success
 * callback on the view. Failures arrive as circleListFail or getFail with a message.
 */
package com.belviro.android.circle.contract;

import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.network.entity.FCSelfBackground;
import com.belviro.android.hmt.im.mvp.IPresenter;
import com.belviro.android.hmt.im.mvp.IView;

import java.util.List;

public class MyCircleContract {

    public interface Presenter extends IPresenter {

        void getMyCircleList(Integer version);

        void getOtherCircleList(String req, Integer version);

        void getMybg();

        void getOtherbg(String req);

        void setCircleBg(String image, Integer id);
    }

    public interface View extends IView<Presenter>{

        void getMyCircleListSuccess(List<CircleEntity> circleList);

        void getOtherCircleListSuccess(List<CircleEntity> circleList);

        void circleListFail(String resultMsg);

        void getMybgSuccess(FCSelfBackground data);

        void getOtherbgSuccess(FCSelfBackground data);

        void setCircleBgSuccess(FCSelfBackground data);

        void getFail(String msg);
    }
}
