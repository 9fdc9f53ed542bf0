/*
 * Asks the server whether there are new circle subjects or notices, using the versions in a
 * CircleRedParameter. The result goes to a CircleRedCallBack. Nothing in this class holds state.
 */
package com.belviro.android.circle.presenter;

import com.example.com.belviro.R;
import com.belviro.android.circle.CircleUrlConstants;
import com.belviro.android.circle.dto.CircleRedEntity;
import com.belviro.android.circle.network.entity.CircleRedParameter;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;

import java.util.HashMap;
import java.util.Map;

public class CircleRedPresenter{

    /**
     * Returns the same parameter object right away, before the asynchronous reply comes back.
     */
    public static CircleRedParameter getCircleRed(CircleRedParameter parameter, CircleRedCallBack redCallBack){
        Map<String,String> params = new HashMap<>();
        params.put("subjectVersion",parameter.getSubjectVersion()+"");
        params.put("noticeVersion",parameter.getNoticeVersion()+"");
        params.put("relationType",parameter.getRelationType()+"");
        HttpManager.getInstance().post(CircleUrlConstants.GET_RED, params, new BaseCallBack<BaseResultBeanObj<CircleRedEntity>>() {
            @Override
            public void onFailure(int errorCode, Exception ex) {
                // There is no lifecycle guard here, so the callback is invoked whenever the
                // request fails, whatever state its owner is in.
                redCallBack.circleRedFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<CircleRedEntity> circleRedDtoBaseResultBeanObj) {
                // State 0 passes the resInfo payload on; any other state passes the server's
                // stateInfo message to the failure callback.
                if(circleRedDtoBaseResultBeanObj.getState() == 0){
                    redCallBack.circleRedSuccess(circleRedDtoBaseResultBeanObj.getResInfo());
                }else{
                    redCallBack.circleRedFail(circleRedDtoBaseResultBeanObj.getStateInfo());
                }
            }
        });
        return parameter;
    }

    /**
     * Callers implement this to receive either the red-dot data or an error message.
     */
    public interface CircleRedCallBack{
        void circleRedSuccess(CircleRedEntity circleRedEntity);
        void circleRedFail(String msg);
    }
}
