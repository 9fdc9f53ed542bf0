/*
 * Deletes a circle subject on the server. On success it looks up the matching local entity by the
 * returned id, publishes CircleEvent.OnDeleteCircle with it, and then removes it from local
 * storage. Network failures and server errors both end in a toast.
 */
package com.belviro.android.circle.presenter;

import com.example.com.belviro.R;
import com.belviro.android.circle.CircleUrlConstants;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.network.entity.DeleteCircleEntity;
import com.belviro.android.circle.release.CircleEvent;
import com.belviro.android.circle.utils.CircleEntityUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.mall.utils.ToastTools;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DeleteCirclePresenter {


    /**
     * Static and fire-and-forget: it returns at once, and the result is only visible through the
     * event, the local store or a toast.
     */
    public static void deleteCircle(int id){
        Map<String,String> params = new HashMap<>();
        params.put("id",id + "");
        HttpManager.getInstance().post(CircleUrlConstants.CIRCLE_DELETE, params, new BaseCallBack<BaseResultBeanObj<DeleteCircleEntity>>() {
            @Override
            public void onFailure(int errorCode, Exception ex) {
                ToastTools.show(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<DeleteCircleEntity> baseResultBeanObj) {

                if(baseResultBeanObj.getState() == 0){
                    DeleteCircleEntity companys = baseResultBeanObj.getResInfo();
                    // The server's reply decides which local subject is removed; the argument is
                    // only sent in the request.
                    int netId = companys.getId();
                    CircleEntity circleEntity =  CircleEntityUtils.getInstance().getDataByNetId(netId);
                    // A subject missing from local storage produces no event and no delete.
                    if(circleEntity != null){
                        // Posting before deleting lets subscribers use the entity while it still
                        // exists locally.
                        EventBus.getDefault().post(new CircleEvent.OnDeleteCircle(circleEntity));
                        CircleEntityUtils.getInstance().deleteData(circleEntity);
                    }
                }else{
                    ToastTools.show(baseResultBeanObj.getStateInfo());
                }

            }
        });
    }

}
