/*
 * Pairs presenter and view for choosing an industry. The view's success and fail callbacks take
 * the user name back alongside the data or message, and the success callback also takes the
 * refresh flag.
 */
package com.belviro.android.circle.contract;

import com.belviro.android.data.bean.chci.PublishSelectingIndustryVo;
import com.belviro.android.hmt.im.mvp.IPresenter;
import com.belviro.android.hmt.im.mvp.IView;

public interface SelectIndustryContract {

    interface Presenter extends IPresenter {
        void getIndustry(boolean isRefresh, String userName);
    }


    interface View extends IView<SelectIndustryContract.Presenter> {
        void getIndustrySuccess(boolean isRefresh, String userName, PublishSelectingIndustryVo data);

        void getLastIndustry(String msg);

        void getIndustryFail(String msg, String userName);
    }
}
