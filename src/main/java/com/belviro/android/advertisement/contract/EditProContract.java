/*
 * Defines the view and presenter for editing a promotion: the presenter loads the top section and
 * the remaining ad content by ad type, and saves an EditProSave. Loaded data comes back through
 * separate callbacks for the top block, the selected areas and the images. All requests share the
 * single getFail callback for errors.
 */
package com.belviro.android.advertisement.contract;

import com.belviro.android.advertisement.dto.EditImage;
import com.belviro.android.advertisement.dto.EditProSave;
import com.belviro.android.advertisement.dto.EditTop;
import com.belviro.android.hmt.entity.PublishSelectedAreaVo;
import com.belviro.android.hmt.im.mvp.IPresenter;
import com.belviro.android.hmt.im.mvp.IView;

import java.util.List;

public class EditProContract {

    public interface View extends IView<Presenter>{

        void showProgress();

        void hideProgress();

        void postAdvertSuccess();

        void getEditTop(EditTop data);

        void getEditArea(List<PublishSelectedAreaVo> data);

        void getEditImages(List<EditImage> data);

        void getFail(String msg);

    }


    public interface Presenter extends IPresenter{

        /**
         * 获取顶部信息
         * @param adType 广告类型
         */
        void getChciAndStoreA(int adType);
        /**
         * 获取除顶部信息
         * @param adType 广告类型
         */
        void getCustomAd(int adType);

        /**
         * 保存广告
         */
        void postAdvert(EditProSave data);
    }


}
