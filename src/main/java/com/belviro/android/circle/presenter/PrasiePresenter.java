/*
 * Sends like and unlike requests for circle subjects from static methods with no view attached.
 * Results go out as EventBus events and update the local PraiseCircleEntityUtils store, and errors
 * are shown as toasts. prasie posts the new like and then saves its local form. canclePrasie finds
 * the stored like by the id in the response, posts the cancel event and then deletes it. The
 * callbacks have no lifecycle check and run whenever the request completes.
 */
package com.belviro.android.circle.presenter;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.circle.CircleUrlConstants;
import com.belviro.android.circle.dto.PraiseCircleEntity;
import com.belviro.android.circle.network.entity.DeleteCircleEntity;
import com.belviro.android.circle.network.entity.FCLike;
import com.belviro.android.circle.network.entity.FCLikeDto;
import com.belviro.android.circle.release.CircleEvent;
import com.belviro.android.circle.utils.PraiseCircleEntityUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.util.GsonUtils;
import com.belviro.android.mall.utils.ToastTools;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PrasiePresenter {

    /**
     * The subject id is sent as a string, and the raw JSON is parsed with the basic Gson rather
     * than the SubjectTypeAdapter one.
     */
    public static void prasie(int subjectId){
        Map<String,String> map = new HashMap<>();
        map.put("subjectId",subjectId + "");
        HttpManager.getInstance().post(CircleUrlConstants.CIRCLE_PRASIZE, map, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                Gson gson = GsonUtils.getBasicGson();
                FCLikeDto dto = gson.fromJson(json,FCLikeDto.class);
                if (dto.getState() == 0){
                    FCLike like =  dto.getResInfo().getFcLike();
                    // The event carries the server's FCLike; its local form is stored next, so
                    // canclePrasie can later find it by its network id.
                    EventBus.getDefault().post(new CircleEvent.OnPrasie(like));
                    PraiseCircleEntityUtils.getInstance().saveData(like.getLocal());
                }else {
                    ToastTools.show(dto.getStateInfo());
                }
            }

            @Override
            public void onFailure(int errorNo, Exception e) {
                ToastTools.show(NewApplication.instance.getString(R.string.net_error));
            }
        });
    }

    /**
     * The stored like is looked up by the id in the response's resInfo, not by the argument.
     */
    public static void canclePrasie(int id){
        Map<String,String> map = new HashMap<>();
        map.put("id",id+"");
        HttpManager.getInstance().post(CircleUrlConstants.CANCEL_PRASIZE, map, new BaseCallBack<BaseResultBeanObj<DeleteCircleEntity>>() {
            @Override
            public void onSuccess(BaseResultBeanObj<DeleteCircleEntity> entity) {
                if (entity.getState() == 0){
                    int netId =  entity.getResInfo().getId();
                    PraiseCircleEntity praiseCircleEntity = PraiseCircleEntityUtils.getInstance().getByNetId(netId);
                    // When no local copy matches, nothing is posted or deleted, so subscribers get
                    // no cancel event.
                    if (praiseCircleEntity != null){
                        EventBus.getDefault().post(new CircleEvent.OnCancelPrasie(praiseCircleEntity));
                        PraiseCircleEntityUtils.getInstance().deleteData(praiseCircleEntity);
                    }
                }else {
                    ToastTools.show(entity.getStateInfo());
                }
            }

            @Override
            public void onFailure(int errorNo, Exception e) {
                ToastTools.show(NewApplication.instance.getString(R.string.net_error));
            }
        });
    }

}
