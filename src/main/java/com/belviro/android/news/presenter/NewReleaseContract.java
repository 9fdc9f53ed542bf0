/*
 * Pairs the view and presenter interfaces for the news-release editor. The presenter loads an
 * existing item, submits a preview and uploads images in a batch or singly. The view receives one
 * success or one fail callback for each of those four requests.
 */
package com.belviro.android.news.presenter;

import com.belviro.android.chci.release.vo.PreviewVo;
import com.belviro.android.hmt.im.mvp.IPresenter;
import com.belviro.android.hmt.im.mvp.IView;
import com.belviro.android.news.db.NewReleaseTopDto;
import com.belviro.android.news.entity.MoreFileVo;

import java.io.File;
import java.util.List;
import java.util.Map;

public class NewReleaseContract {

    public interface View extends IView<Presenter> {

        void getInformationFail(String str);

        void getInformationSuccess(NewReleaseTopDto releaseInfoVo);

        void postPreviewFail(String str);

        void postPreviewSuccess(PreviewVo previewVo);

        void postMoreImageFail(String str);

        void postMoreImageSuccess(List<MoreFileVo.ResInfoBean> list);

        void postOneImageFail(String str);

        /**
         * isCover comes back unchanged from postOneImage, so the view can tell a cover upload from
         * a body image.
         */
        void postOneImageSuccess(MoreFileVo.ResInfoBean resInfoBean, boolean isCover);
    }

    public interface Presenter extends IPresenter {

        void getInformation(String informationCate, String infoId, int type);

        void postPreview(String informationCate, String json);

        void postMoreImage(String informationCate, Map<String, File> requestUrl);

        void postOneImage(String informationCate, Map<String, File> requestUrl, boolean isCover);
    }
}
