/*
 * Pairs a view and a presenter for the advertising home screen. Each presenter request has its own
 * success and failure callback on the view: loading the ad list, the promotion entry, and
 * extending a promotion by adId and time. showProgress and hideProgress let the view signal
 * loading around these requests.
 */
package com.belviro.android.advertisement.contract;

import com.belviro.android.advertisement.dto.Advertisment;
import com.belviro.android.advertisement.dto.GoInAdvert;
import com.belviro.android.hmt.im.mvp.IPresenter;
import com.belviro.android.hmt.im.mvp.IView;

public class AdvertisementContract {

    public interface View extends IView<Presenter> {

        void showProgress();

        void hideProgress();

        void getAdvertSuccess(Advertisment data);

        void getAdvertFail(String msg);

        void advertisingAgencySuccess(GoInAdvert data);

        void advertisingAgencyFail(String msg);

        void modifyExtensionSuccess();

        void modifyExtensionFail(String msg);

    }


    public interface Presenter extends IPresenter {

        /**
         * 获取广告列表
         */
        void getAdvertDate();

        /**
         * 推广入口
         *
         */
        void advertisingAgency();

        /**
         * 修改推广延期
         */
        void modifyExtension(int adId,int time);
    }



}
