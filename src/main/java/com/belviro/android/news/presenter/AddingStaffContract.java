/*
 * Pairs a view and presenter for saving a staff record and checking a login name. The presenter
 * starts each request, and the view's matching success or failure callback reports the result.
 */
package com.belviro.android.news.presenter;

import com.belviro.android.hmt.im.mvp.IPresenter;
import com.belviro.android.hmt.im.mvp.IView;
import com.belviro.android.news.entity.AddStaffVo;
import com.belviro.android.news.entity.CheckVos;

public interface AddingStaffContract {
    interface View extends IView<Presenter> {
       void addOrUpdateSuccess();

        void addOrUpdateFail(String msg);

        void checkNmaeSuccess(CheckVos checkVos);

        void checkNmaeFail(String string);
    }



    interface Presenter extends IPresenter {

        void addOrUpdate(AddStaffVo addStaffVo);

        void checkNmae(String loginName);
    }



}
