/*
 * Contract for the list of custom promotions: the presenter fetches them filtered by state and ad
 * type, deletes one by adId, or extends one by adId and time. Each of these three requests has its
 * own success and failure callback on the view.
 */
package com.belviro.android.advertisement.contract;

import com.belviro.android.advertisement.dto.Custom;
import com.belviro.android.hmt.im.mvp.IPresenter;
import com.belviro.android.hmt.im.mvp.IView;

import java.util.List;

public class PromotionCustomContract {


    public interface View extends IView<Presenter> {

        void showProgress();

        void hideProgress();

        void getCustomSuccess(List<Custom> data);

        void getCustomFail(String msg);

        void deleteCustomSuccess();

        void deleteCustomFail(String msg);

        void modifyExtensionSuccess();

        void modifyExtensionFail(String msg);
    }


    public interface Presenter extends IPresenter {

        /**
         * 获取自定义广告
         */
        void getCustomDate(int state, int adType);

        /**
         * 删除自定义广告
         */
        void deleteCustom(int adId);

        /**
         * 修改自定义延期
         */
        void modifyExtension(int adId,int time);

    }


}
