/*
 * Wraps the release screen's server calls as static methods: fetching the template list, choosing
 * a template, uploading a template image and confirming a reviewed release. Each method builds a
 * parameter map, posts it through the HttpManager singleton and turns the callback into a call on
 * the caller's listener. A network failure always becomes onFail with the same fixed message. For
 * the list, template and completion calls, a response state of 0 goes to onSuccess and any other
 * state goes to onFail with the server's stateInfo.
 */
package com.belviro.android.chci.release;

import com.belviro.android.chci.release.vo.TemplateVo;
import com.belviro.android.chci.terminal.Constants;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.data.bean.BaseResultList;
import com.belviro.android.oa.entity.UpLoadImgEntity;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.listener.StringResponseListener;

import java.io.File;
import java.util.HashMap;

public class ReviewPresenter {

  public static void getTemplateList(ListResponseListener<TemplateVo> listener){
    // Posts an empty parameter map; on state 0 the listener gets the resInfo list.
    HttpManager.getInstance().post(Constants.getTemplateList(), new HashMap<String, String>(),
        new BaseCallBack<BaseResultList<TemplateVo>>() {
          @Override
          public void onFailure(int i, Exception e) {
            listener.onFail("获取信息失败，请检查网络");
          }

          @Override
          public void onSuccess(BaseResultList<TemplateVo> baseResultList) {
            if (baseResultList.getState() == 0) {
              listener.onSuccess(baseResultList.getResInfo());
            } else {
              listener.onFail(baseResultList.getStateInfo());
            }
          }
        });
  }

  /**
   * ifNews picks the "belviro" category over "chci". type is sent only when it is not -1. The
   * template's stylePic is sent as styleBackground.
   */
  public static void selectTemplate(int type, boolean ifNews, int infoId, TemplateVo templateVo, StringResponseListener listener){
    HashMap<String, String> params = new HashMap<>();
    // Numbers are turned into strings for the map; infoId 42 becomes "42".
    params.put("infoId", "" + infoId);
    params.put("styleNum", "" + templateVo.getStyleNum());
    params.put("styleBackground", templateVo.getStylePic());
    if (type != -1) {
      params.put("type", "" + type);
    }
    String cateName;
    if (ifNews) {
      cateName = "belviro";
    } else {
      cateName = "chci";
    }
    // postNews takes the category name first; Constants.selectTemplate supplies the address.
    HttpManager.getInstance().postNews(cateName, Constants.selectTemplate(), params, new BaseCallBack<BaseResult>() {
      @Override
      public void onFailure(int i, Exception e) {
        listener.onFail("获取信息失败，请检查网络");
      }

      @Override
      public void onSuccess(BaseResult baseResultList) {
        if (baseResultList.getState() == 0) {
          // On success the listener receives the server's stateInfo text, not a parsed body.
          listener.onSuccess(baseResultList.getStateInfo());
        } else {
          listener.onFail(baseResultList.getStateInfo());
        }
      }
    });
  }

  public static void uploadTemplateImage(String realPicPath, BeanResponseListener<UpLoadImgEntity> listener){
    // Unlike the other calls, the upload result is passed on without checking its state, so the
    // caller gets the raw entity and decides what an empty result means.
    HttpManager.getInstance().uploadTemplateImage(Constants.upload_template_img, new File(realPicPath), true,
        new BaseCallBack<UpLoadImgEntity>() {
          @Override
          public void onFailure(int i, Exception e) {
            listener.onFail("获取信息失败，请检查网络");
          }

          @Override
          public void onSuccess(UpLoadImgEntity result) {
            listener.onSuccess(result);
          }
        });
  }


  /**
   * Follows the same category and type rules as selectTemplate, but sends only infoId and type, to
   * the previewComplete address.
   */
  public static void reviewComplete(int type, boolean ifNews, int infoId, StringResponseListener listener){
    HashMap<String, String> params = new HashMap<>();
    params.put("infoId", "" + infoId);
    if (type != -1) {
      params.put("type", "" + type);
    }
    String cateName;
    if (ifNews) {
      cateName = "belviro";
    } else {
      cateName = "chci";
    }
    HttpManager.getInstance().postNews(cateName, Constants.previewComplete(), params, new BaseCallBack<BaseResult>() {
      @Override
      public void onFailure(int i, Exception e) {
        listener.onFail("获取信息失败，请检查网络");
      }

      @Override
      public void onSuccess(BaseResult baseResultList) {
        if (baseResultList.getState() == 0) {
          listener.onSuccess(baseResultList.getStateInfo());
        } else {
          listener.onFail(baseResultList.getStateInfo());
        }
      }
    });
  }

}
