/*
 * Loads and saves the advert edit screen. Both load requests take the reply as raw JSON text and
 * pass it to setJson, which hands the view the top section, the target areas and the images, in
 * that order, through three separate callbacks. postAdvert picks its endpoint from the edit's type
 * and reports the save result. As in the other presenters, replies are dropped once release() has
 * nulled the view or the view is inactive.
 */
package com.belviro.android.advertisement.presenter;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.advertisement.AdvertUrlConstants;
import com.belviro.android.advertisement.contract.EditProContract;
import com.belviro.android.advertisement.dto.EditImage;
import com.belviro.android.advertisement.dto.EditProSave;
import com.belviro.android.advertisement.dto.EditTop;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.hmt.entity.PublishSelectedAreaVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProPresenter implements EditProContract.Presenter{

    private EditProContract.View mView;
    /**
     * One Gson instance, reused for every reply this presenter parses.
     */
    private Gson gson;


    public EditProPresenter(EditProContract.View view){
        mView = view;
        mView.setPresenter(this);
        gson = new Gson();
    }

    private boolean isValid() {
        return mView != null && mView.isActive();
    }

    @Override
    public void release() {
        this.mView = null;
    }

    @Override
    public void getChciAndStoreA(int type) {
        mView.showProgress();
        Map<String,String> map = new HashMap<>();
        map.put("type",String.valueOf(type));
        // Reply typed as String so that setJson can pick the nested objects apart itself.
        HttpManager.getInstance().post(AdvertUrlConstants.ChciAndStoreAd, map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception ex) {
                if(isValid()){
                    mView.hideProgress();
                    mView.getFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(String json) {
                if(isValid()){
                    mView.hideProgress();
                    setJson(json);
                }
            }
        });
    }

    @Override
    public void getCustomAd(int id) {
        mView.showProgress();
        Map<String,String> map = new HashMap<>();
        map.put("adId",String.valueOf(id));
        HttpManager.getInstance().post(AdvertUrlConstants.CustomAd, map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception ex) {
                if(isValid()){
                    mView.hideProgress();
                    mView.getFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(String json) {
                if(isValid()){
                    mView.hideProgress();
                    setJson(json);
                }
            }
        });
    }

    @Override
    public void postAdvert(EditProSave editProSave) {
        mView.showProgress();
        Map<String,String> map = new HashMap<>();
        String url;
        // Type 3 saves through the custom endpoint and adds link and title; any other type saves
        // through the other endpoint without them.
        if(editProSave.getmType() == 3){
            url = AdvertUrlConstants.SaveCustomAd;
            map.put("link",editProSave.getmLink());
            map.put("title",editProSave.getmTitle());
        } else{
            url = AdvertUrlConstants.SaveChciAndStoreAd;
        }
        // Fields common to both endpoints; string values are passed as held, so unset ones go into
        // the map as null.
        map.put("adId",String.valueOf(editProSave.getmAdId()));
        map.put("type",String.valueOf(editProSave.getmType()));
        map.put("dayLimit",editProSave.getmDayLimit());
        map.put("cpc",editProSave.getmCpc());
        map.put("targetAreas",editProSave.getmTargetAreas());
        map.put("images",editProSave.getmImages());
        HttpManager.getInstance().post(url, map, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, Exception ex) {
                if(isValid()){
                    mView.hideProgress();
                    mView.getFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                if(isValid()){
                    mView.hideProgress();
                    if(baseResult.getState() == 0){
                        mView.postAdvertSuccess();
                    }else{
                        mView.getFail(baseResult.getStateInfo());
                    }
                }
            }
        });
    }

    /**
     * Expects state, stateInfo and resInfo.adVo at the top; adVo is decoded whole into EditTop,
     * then its targetAreas and images arrays are decoded element by element. A nonzero state sends
     * stateInfo to getFail instead.
     */
    private void setJson(String json){
        List<PublishSelectedAreaVo> areaVoList = new ArrayList<>();
        List<EditImage> imageList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if(object.optInt("state") == 0){
                JSONObject obj = object.optJSONObject("resInfo").optJSONObject("adVo");

                EditTop editTop = gson.fromJson(obj.toString(), EditTop.class);
                mView.getEditTop(editTop);

                JSONArray areaArray = obj.optJSONArray("targetAreas");
                for(int i = 0;i < areaArray.length();i++){
                    Object o = areaArray.get(i);
                    PublishSelectedAreaVo publishSelectedAreaVo = gson.fromJson(o.toString(), PublishSelectedAreaVo.class);

                    // currentPath keeps the text from the last hyphen on, hyphen included: "a-b-c"
                    // gives "-c", while a path with no hyphen, such as "a", is kept whole.
                    String areaPath = publishSelectedAreaVo.getAreaPath();
                    int index = areaPath.lastIndexOf("-");
                    if(index == -1){
                        publishSelectedAreaVo.setCurrentPath(areaPath);
                    }else{
                        publishSelectedAreaVo.setCurrentPath(areaPath.substring(index));
                    }

                    areaVoList.add(publishSelectedAreaVo);
                }
                // Areas are delivered only after getEditTop, and images only after areas; a
                // JSONException partway leaves the earlier callbacks already made before getFail
                // runs.
                mView.getEditArea(areaVoList);

                JSONArray imageArray = obj.optJSONArray("images");
                for(int i = 0;i < imageArray.length();i++){
                    Object o = imageArray.get(i);
                    EditImage editImage = gson.fromJson(o.toString(), EditImage.class);
                    imageList.add(editImage);
                }
                mView.getEditImages(imageList);
            }else{
                mView.getFail(object.optString("stateInfo"));
            }
        } catch (JSONException e) {
            // Only JSONException is caught here; the stack trace is printed and the view gets the
            // generic network message.
            e.printStackTrace();
            mView.getFail(NewApplication.instance.getString(R.string.net_error));
        }
    }

}
