/*
 * Pairs a view and a presenter for stepping through publish areas level by level. getNextArea
 * takes a hasSetData flag, which the view receives back unchanged in getNextAreaSuccess.
 */
package com.belviro.android.hmt.presenter;

import com.belviro.android.hmt.entity.PublishSelectingAreaVo;
import com.belviro.android.hmt.im.mvp.IPresenter;
import com.belviro.android.hmt.im.mvp.IView;

public interface SelectPublishAreaContract {
    interface View extends IView<Presenter> {
        void getNextAreaSuccess(boolean hasSetData, PublishSelectingAreaVo selectingAreaVo);
        void getNextAreaFail(String msg);
    }
    interface Presenter extends IPresenter{
        void getNextArea(boolean hasSetData, String areaCode);
    }
}
