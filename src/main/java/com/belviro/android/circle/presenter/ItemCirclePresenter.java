/*
 * Fetches one circle subject by id over HTTP, caches it locally and passes it to an
 * ItemCircleContract view. The constructor attaches the presenter to the view. Every callback
 * checks isValid before it touches the view, and release clears the reference, so a response that
 * arrives later is dropped. The response is parsed with a Gson that has SubjectTypeAdapter
 * registered for FCSubjectAbsract, then turned into a CircleEntity through getLocal.
 */
package com.belviro.android.circle.presenter;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.circle.CircleUrlConstants;
import com.belviro.android.circle.contract.ItemCircleContract;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.network.entity.FCSubjectAbsract;
import com.belviro.android.circle.network.entity.ItemCircleFCSubject;
import com.belviro.android.circle.utils.CircleEntityUtils;
import com.belviro.android.circle.utils.SubjectTypeAdapter;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.hmt.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemCirclePresenter implements ItemCircleContract.Presenter {

    private ItemCircleContract.View mView;

    public ItemCirclePresenter(ItemCircleContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    /**
     * True only while a view is attached and reports itself active, so a response that arrives
     * after release, or after the view goes inactive, does nothing.
     */
    private boolean isValid() {
        return mView != null && mView.isActive();
    }

    @Override
    public void release() {
        // Once this is null, isValid returns false for any request still in flight.
        mView = null;
    }

    @Override
    public void getItemCircle(int subjectId) {
        Map<String, String> map = new HashMap<>();
        // The id is sent as a decimal string, for example 42 becomes "42".
        map.put("id",subjectId + "");
        HttpManager.getInstance().post(CircleUrlConstants.CIRCLE_LIST_ITEM, map, new BaseCallBack<String>() {

            @Override
            public void onFailure(int errorNo, Exception e) {
                if (isValid()){
                    mView.getFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(String s) {
                if (isValid()){
                    // SubjectTypeAdapter is registered for the abstract FCSubjectAbsract type so
                    // Gson can build the subject nested in the response.
                    Gson gson = GsonUtils.getGson(FCSubjectAbsract.class, new SubjectTypeAdapter());
                    List<CircleEntity> circleEntities = new ArrayList<>();
                    ItemCircleFCSubject entity = gson.fromJson(s,ItemCircleFCSubject.class);
                    // State 0 means success; any other state passes the server's stateInfo text to
                    // getFail.
                    if (entity.getState() == 0){
                        FCSubjectAbsract absract = entity.getResInfo().getFcSubjectAbsract();
                        // When the response holds no subject, the view still gets
                        // getItemCircleSuccess, but with an empty list.
                        if (absract != null){
                            CircleEntity circleEntity = absract.getLocal();
                            circleEntities.add(circleEntity);
                            CircleEntityUtils.getInstance().saveData(circleEntity);
                        }
                        mView.getItemCircleSuccess(circleEntities);
                    }else {
                        mView.getFail(entity.getStateInfo());
                    }
                }
            }
        });
    }

}
