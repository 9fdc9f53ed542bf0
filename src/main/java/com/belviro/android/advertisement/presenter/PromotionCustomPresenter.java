/*
 * Runs the custom advert list screen: paged loading, status change and deletion, each posted
 * through HttpManager with results sent back to the view. The list reply is parsed by hand from
 * JSON, where resInfo.adVo is an array whose elements Gson turns into Custom objects. Unlike
 * status change and deletion, the list load never shows or hides progress. Replies are ignored
 * once the view is released or inactive.
 */
package com.belviro.android.advertisement.presenter;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.advertisement.AdvertUrlConstants;
import com.belviro.android.advertisement.contract.PromotionCustomContract;
import com.belviro.android.advertisement.dto.Custom;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionCustomPresenter implements PromotionCustomContract.Presenter {

    private PromotionCustomContract.View mView;
    private Gson gson;


    /**
     * Registers itself with the view and creates the Gson used for list parsing.
     */
    public PromotionCustomPresenter(PromotionCustomContract.View view) {
        mView = view;
        mView.setPresenter(this);
        gson = new Gson();
    }

    private boolean isValid() {
        return mView != null && mView.isActive();
    }

    @Override
    public void release() {
        // After this, pending list, status and delete replies reach no view.
        this.mView = null;
    }

    @Override
    public void getCustomDate(int pageNum,int pageSize) {
        Map<String,String> map = new HashMap<>();
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize",String.valueOf(pageSize));
        HttpManager.getInstance().post(AdvertUrlConstants.CUSTOM_ADVERT, map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception ex) {
                if(isValid()){
                    mView.getCustomFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(String json) {
                if(isValid()){
                    // The list is built in full before getCustomSuccess, so the view receives all
                    // rows at once or none; a JSONException discards the rows parsed so far.
                    List<Custom> customList = new ArrayList<>();
                    try {
                        JSONObject object = new JSONObject(json);
                        if(object.optInt("state") == 0){
                            // Here adVo is an array of rows, whereas the edit screen reads adVo as
                            // a single object.
                            JSONArray array = object.optJSONObject("resInfo").optJSONArray("adVo");
                            for(int i = 0;i < array.length();i++){
                                JSONObject obj = array.getJSONObject(i);
                                Custom custom = gson.fromJson(obj.toString(), Custom.class);
                                customList.add(custom);
                            }
                            mView.getCustomSuccess(customList);
                        }else{
                            // A nonzero state forwards the server's stateInfo text instead of a
                            // list.
                            mView.getCustomFail(object.optString("stateInfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mView.getCustomFail(NewApplication.instance.getString(R.string.net_error));
                    }
                }
            }
        });
    }

    @Override
    public void modifyExtension(int adId, int status) {
        mView.showProgress();
        Map<String,String> map = new HashMap<>();
        map.put("adId",String.valueOf(adId));
        map.put("status",String.valueOf(status));
        HttpManager.getInstance().post(AdvertUrlConstants.BIDDING_PRICE, map, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, Exception ex) {
                if(isValid()){
                    mView.hideProgress();
                    mView.modifyExtensionFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                if(isValid()){
                    mView.hideProgress();
                    if(baseResult.getState() == 0){
                        mView.modifyExtensionSuccess();
                    }else{
                        mView.modifyExtensionFail(baseResult.getStateInfo());
                    }
                }
            }
        });
    }

    @Override
    public void deleteCustom(int id) {
        mView.showProgress();
        Map<String,String> map = new HashMap<>();
        map.put("adId",String.valueOf(id));
        HttpManager.getInstance().post(AdvertUrlConstants.DELETE_CUSTOM, map, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, Exception ex) {
                if(isValid()){
                    mView.hideProgress();
                    mView.deleteCustomFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                if(isValid()){
                    mView.hideProgress();
                    if(baseResult.getState() == 0){
                        mView.deleteCustomSuccess();
                    }else{
                        mView.deleteCustomFail(baseResult.getStateInfo());
                    }
                }
            }
        });
    }
}
