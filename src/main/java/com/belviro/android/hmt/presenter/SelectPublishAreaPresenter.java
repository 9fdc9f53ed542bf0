/*
 * Supplies the next level of publish areas to a view, reusing entries already held by the
 * selected-area adapter. An empty area code produces a local root level with a China entry and an
 * all-regions placeholder. Any other code is posted as areaLayer to GET_NEXT_AREA, and the child
 * list and current area are converted into a PublishSelectingAreaVo. Network callbacks are
 * delivered only while isValid holds, and release clears the view and adapter.
 */
package com.belviro.android.hmt.presenter;

import android.text.TextUtils;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.hmt.adapter.PublishAreaSelectedAdapter;
import com.belviro.android.hmt.entity.PublishSelectedAreaVo;
import com.belviro.android.hmt.entity.PublishSelectingAreaVo;
import com.belviro.android.mall.entity.AddressChildHost;
import com.belviro.android.mall.entity.AddressEntity;
import com.belviro.android.news.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectPublishAreaPresenter implements SelectPublishAreaContract.Presenter {
    private PublishAreaSelectedAdapter mSelectedAdapter;
    /**
     * Set in the constructor and cleared by release. isValid reads it before each network callback
     * touches the view.
     */
    private SelectPublishAreaContract.View mView;

    public SelectPublishAreaPresenter(SelectPublishAreaContract.View view,PublishAreaSelectedAdapter adapter){
        mView = view;
        // The presenter registers itself with the view as soon as it is constructed.
        mView.setPresenter(this);
        mSelectedAdapter = adapter;
    }

    @Override
    public void getNextArea(boolean hasSetData,String areaCode) {
        // No request is sent for an empty or null code. The root level is a single China entry,
        // and the current area is the "所有地区" placeholder with an empty layer and -1 values.
        if (TextUtils.isEmpty(areaCode)){
            ArrayList<PublishSelectedAreaVo> selectingAreas = new ArrayList<>();
            PublishSelectedAreaVo chinaArea = new PublishSelectedAreaVo("中国","中国","bbbbbbbb",0,-1);
            // Matching uses the entity's equals. If the adapter already holds an equal China
            // entry, that instance is shown, which keeps its existing state.
            int firIndex = mSelectedAdapter.getData().indexOf(chinaArea);
            if (firIndex != -1){
                chinaArea = mSelectedAdapter.getData().get(firIndex);
            }
            selectingAreas.add(chinaArea);
            PublishSelectedAreaVo selectedAreaVo = new PublishSelectedAreaVo("所有地区","所有地区","",-1,-1);
            mView.getNextAreaSuccess(hasSetData,new PublishSelectingAreaVo(selectingAreas,selectedAreaVo));
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("areaLayer",areaCode);
        HttpManager.getInstance().post(UrlConstants.GET_NEXT_AREA, params, new BaseCallBack<AddressEntity>() {
            @Override
            public void onFailure(int errorCode, Exception error) {
                // Failures that arrive after release, or while the view is inactive, are dropped.
                if (isValid())
                    mView.getNextAreaFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AddressEntity addressEntity) {
                if (isValid()){
                    if (addressEntity.getState()==0){
                        PublishSelectedAreaVo currentSelectingArea = null;
                        // The current area is set only when there are children. With no children
                        // the view receives an empty list and a null current area.
                        if (addressEntity.getResInfo().getChildHots().size()!=0) {
                            //currentHost为当前请求层级的区域
                            AddressChildHost currentHost = addressEntity.getResInfo().getCurrentHost();
                            currentSelectingArea = new PublishSelectedAreaVo(currentHost.getText(), currentHost.getLayer(), currentHost.getLevel());
                        }
                        ArrayList<PublishSelectedAreaVo> selectingAreas = new ArrayList<>();
                        for (int i = 0; i < addressEntity.getResInfo().getChildHots().size(); i++) {
                            PublishSelectedAreaVo selectedAreaVo = PublishSelectedAreaVo.convert(addressEntity.getResInfo().getChildHots().get(i));
                            // Each converted child is replaced by the adapter's equal instance
                            // when one exists, so areas already selected keep the objects the
                            // adapter holds.
                            int index = mSelectedAdapter.getData().indexOf(selectedAreaVo);
                            if (index!=-1){
                                selectedAreaVo = mSelectedAdapter.getData().get(index);
                            }
                            selectingAreas.add(selectedAreaVo);
                        }
                        mView.getNextAreaSuccess(hasSetData,new PublishSelectingAreaVo(selectingAreas,currentSelectingArea));
                    } else {
                        mView.getNextAreaFail(addressEntity.getStateInfo());
                    }
                }
            }
        });
    }

    @Override
    public void release() {
        mView = null;
        mSelectedAdapter = null;
    }

    private boolean isValid(){
        return  (mView != null && mView.isActive());
    }
}
