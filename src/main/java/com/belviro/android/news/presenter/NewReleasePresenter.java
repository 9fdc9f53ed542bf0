/*
 * Implements the news-release presenter over HttpManager. It loads a saved item into a
 * NewReleaseTopDto, posts a preview as JSON, and uploads images either as a batch or one at a
 * time. Each request puts informationCate in the headers, and each callback first checks isValid,
 * so nothing reaches a view that was released or is inactive. A response state of 0 means success;
 * any other state passes the server's stateInfo to the view's fail method, and network failures
 * pass the error_net string.
 */
package com.belviro.android.news.presenter;

import com.example.com.belviro.R;
import com.belviro.android.chci.release.vo.PreviewVo;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.network.UserProcessor;
import com.belviro.android.news.db.NewReleaseDto;
import com.belviro.android.news.db.NewReleaseTopDto;
import com.belviro.android.news.entity.MoreFileVo;
import com.belviro.android.news.entity.ReleaseInfoVo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewReleasePresenter implements NewReleaseContract.Presenter {

    private NewReleaseContract.View mView;

    /**
     * The presenter registers itself with the view during construction, so the view holds it from
     * then on.
     */
    public NewReleasePresenter(NewReleaseContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * Clearing the view makes isValid false, so callbacks still in flight return without effect.
     */
    @Override
    public void release() {
        mView = null;
    }

    private boolean isValid() {
        return mView != null && mView.isActive();
    }

    @Override
    public void getInformation(String informationCate, String infoId, int type) {
        Map<String, String> headers = new HashMap<>();
        headers.put("informationCate", informationCate);
        String url;
        // Type 0 leaves the type query parameter off, while any other value such as 2 appends
        // &type=2. The ticket key is read from NewApplication on each call.
        if (type == 0) {
            url = "https://api.news-release.example/phone/get.vhtm?SSOID=" + NewApplication.instance.getTicketKey() + "&infoId=" + infoId;
        } else {
            url = "https://api.news-release.example/phone/get.vhtm?SSOID=" + NewApplication.instance.getTicketKey() + "&infoId=" + infoId + "&type=" + type;
        }

        HttpManager.getInstance().get(url, headers, new BaseCallBack<BaseResultBeanObj<ReleaseInfoVo>>() {

            @Override
            public void onFailure(int errorNo, Exception e) {
                if (!isValid())
                    return;
                mView.getInformationFail(NewApplication.instance.getResources().getString(R.string.error_net));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<ReleaseInfoVo> result) {
                if (!isValid())
                    return;
                if (result.getState() == 0) {
                    ReleaseInfoVo resInfo = result.getResInfo();
                    NewReleaseTopDto newReleaseTopDto = new NewReleaseTopDto();
                    // type and effectMonth are copied only when non-null, so a missing server
                    // value leaves the DTO's own default in place.
                    Integer type = resInfo.getType();
                    if (type != null)
                        newReleaseTopDto.setType(type);
                    newReleaseTopDto.setTitle(resInfo.getTitle());
                    newReleaseTopDto.setKqLayer(resInfo.getKqLayer());
                    newReleaseTopDto.setCoverNetUrl(resInfo.getImageLink());
                    // editCover is set true only when an image link exists; otherwise it keeps its
                    // default.
                    if (resInfo.getImageLink() != null)
                        newReleaseTopDto.setEditCover(true);
                    newReleaseTopDto.setConnectUser(resInfo.getConnectUser());
                    newReleaseTopDto.setStyleNum(resInfo.getStyleNum());
                    newReleaseTopDto.setStyleBackground(resInfo.getStyleBackground());
                    newReleaseTopDto.setConnectAddress(resInfo.getConnectAddress());
                    newReleaseTopDto.setConnectTel(resInfo.getConnectTel());
                    newReleaseTopDto.setCoordinate(resInfo.getCoordinate());
                    Integer effectMonth = resInfo.getEffectMonth();
                    if (effectMonth != null)
                        newReleaseTopDto.setEffectMonth(effectMonth);
                    newReleaseTopDto.setKqAddress(resInfo.getKqName());
                    newReleaseTopDto.setInfoId(resInfo.getInfoId());
                    // Each content block becomes one NewReleaseDto in server order, tagged with
                    // informationCate as its release type, with text, file name and file type
                    // copied as given.
                    List<NewReleaseDto> list = new ArrayList<>();
                    List<ReleaseInfoVo.ContentBean> content = resInfo.getContent();
                    for (ReleaseInfoVo.ContentBean contentBean : content) {
                        NewReleaseDto newReleaseDto = new NewReleaseDto();
                        newReleaseDto.setContent(contentBean.getText());
                        newReleaseDto.setNetPath(contentBean.getFileName());
                        newReleaseDto.setType(contentBean.getFileType());
                        newReleaseDto.setReleaseType(informationCate);
                        list.add(newReleaseDto);
                    }
                    newReleaseTopDto.setNewReleaseDtos(list);
                    mView.getInformationSuccess(newReleaseTopDto);
                } else {
                    mView.getInformationFail(result.getStateInfo());
                }
            }
        });
    }

    @Override
    public void postPreview(String informationCate, String json) {
        Map<String, String> headers = new HashMap<>();
        headers.put("informationCate", informationCate);
        String url = "https://api.news-release.example/phone/preview.vhtm?SSOID=" + NewApplication.instance.getTicketKey();

        HttpManager.getInstance().postJson(url, headers, json, new BaseCallBack<BaseResultBeanObj<PreviewVo>>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                if (!isValid())
                    return;
                mView.postPreviewFail(NewApplication.instance.getResources().getString(R.string.error_net));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<PreviewVo> result) {
                if (!isValid())
                    return;
                if (result.getState() == 0) {
                    PreviewVo previewVo = result.getResInfo();
                    mView.postPreviewSuccess(previewVo);
                } else if (result.getState() == -100) {
                    // 需要实名认证
                    mView.postPreviewFail(null);
                    // The view receives null instead of stateInfo for state -100, and the
                    // certification pop-up is requested after that fail call.
                    UserProcessor.needCertificationPop();
                } else {
                    mView.postPreviewFail(result.getStateInfo());
                }
            }
        });
    }


    @Override
    public void postMoreImage(String informationCate, Map<String, File> requestUrl) {
        Map<String, String> headers = new HashMap<>();
        headers.put("informationCate", informationCate);
        // The file map is passed to uploadFile as given, and on state 0 the view receives the
        // whole resInfo list.
        HttpManager.getInstance().uploadFile("https://api.news-release.example/phone/uploadFileBatch.vhtm", headers, requestUrl, new BaseCallBack<MoreFileVo>() {

            @Override
            public void onFailure(int errorNo, Exception e) {
                if (!isValid())
                    return;
                mView.postMoreImageFail(NewApplication.instance.getResources().getString(R.string.error_net));
            }

            @Override
            public void onSuccess(MoreFileVo result) {
                if (!isValid())
                    return;
                if (result.getState() == 0) {
                    List<MoreFileVo.ResInfoBean> resInfo = result.getResInfo();
                    mView.postMoreImageSuccess(resInfo);

                } else {
                    mView.postMoreImageFail(result.getStateInfo());
                }
            }
        });
    }

    @Override
    public void postOneImage(String informationCate, Map<String, File> requestUrl, boolean isCover) {
        Map<String, String> headers = new HashMap<>();
        headers.put("informationCate", informationCate);
        // This uses the same batch endpoint as postMoreImage, but only the first returned entry is
        // handed on, together with the caller's isCover flag.
        HttpManager.getInstance().uploadFile("https://api.news-release.example/phone/uploadFileBatch.vhtm", headers, requestUrl, new BaseCallBack<MoreFileVo>() {

            @Override
            public void onFailure(int errorNo, Exception e) {
                if (!isValid())
                    return;

                mView.postOneImageFail(NewApplication.instance.getResources().getString(R.string.error_net));
            }

            @Override
            public void onSuccess(MoreFileVo result) {
                if (!isValid())
                    return;
                if (result.getState() == 0) {

                    List<MoreFileVo.ResInfoBean> resInfoList = result.getResInfo();
                    mView.postOneImageSuccess(resInfoList.get(0), isCover);
                } else {
                    mView.postOneImageFail(result.getStateInfo());
                }
            }
        });
    }
}
