/*
 * Runs the real-name verification requests as static calls and reports every outcome on the
 * default EventBus instead of returning it, so screens must subscribe to the EBMsgEvent types to
 * see results. Each request sends the current ticket key as SSOID. A network failure posts a
 * RequestErrorEvent tagged with that request's constant string. isAlreadyRN and bindByPhone share
 * getRegSuccessInfo and are told apart by its flag, while checkStateByInfo parses its raw reply
 * itself.
 */
package com.belviro.android.hmt.presenter;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.chci.terminal.Constants;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultList;
import com.belviro.android.data.bean.hmt.AlreadyRNBean;
import com.belviro.android.data.bean.hmt.PhoneNumBean;
import com.belviro.android.data.event.EBMsgEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证-------具体交互逻辑
 */
public class VerifyRealNamePresenter {

    /**
     * Tags carried by RequestErrorEvent, one per request method, so a single subscriber can tell
     * which call failed.
     */
    public static final String isActivateMemoryStr = "isActivateMemory";
    public static final String isAlreadyRNStr = "isAlreadyRN";
    public static final String checkStateByInfoStr = "checkStateByInfo";
    public static final String bindByPhoneStr = "bindByPhone";


    /**
     * 请求是否激活过激活码
     */
    public static void isActivateMemory() {
        Map<String, String> params = new HashMap<>();
        params.put("SSOID", NewApplication.instance.getTicketKey());
        HttpManager.getInstance().post(Constants.verify_rn, params, new BaseCallBack<BaseResultList>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                EventBus.getDefault().post(new EBMsgEvent.RequestErrorEvent(isActivateMemoryStr,  NewApplication.instance.getString(R.string.net_error)));
            }

            @Override
            public void onSuccess(BaseResultList pluginBaseResult) {
                int state = pluginBaseResult.getState();
                // Any non-zero state is passed as false along with the server's stateInfo; no
                // other field of the reply is read.
                EventBus.getDefault().post(new EBMsgEvent.IsActivateMemoryEvent(state == 0, pluginBaseResult.getStateInfo()));
            }
        });
    }

    /**
     * 请求查询是否实名认证
     */
    public static void isAlreadyRN() {
        Map<String, String> params = new HashMap<>();
        params.put("SSOID", NewApplication.instance.getTicketKey());
        HttpManager.getInstance().post(Constants.verify_rn_state, params, new BaseCallBack<AlreadyRNBean>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                EventBus.getDefault().post(new EBMsgEvent.RequestErrorEvent(isAlreadyRNStr,  NewApplication.instance.getString(R.string.net_error)));
            }

            @Override
            public void onSuccess(AlreadyRNBean pluginBaseResult) {
                // true goes in as isFristCheck here and bindByPhone passes false; both paths post
                // the same event type.
                getRegSuccessInfo(pluginBaseResult,true);
            }
        });
    }

    /**
     * 校验信息是否正确
     */
    public static void checkStateByInfo(String name, String idCardNum) {
        Map<String, String> params = new HashMap<>();
        params.put("SSOID", NewApplication.instance.getTicketKey());
        params.put("name", name);
        params.put("idCardNum", idCardNum);
        HttpManager.getInstance().post(Constants.verify_rn_info, params, new BaseCallBack<String>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                EventBus.getDefault().post(new EBMsgEvent.RequestErrorEvent(checkStateByInfoStr,  NewApplication.instance.getString(R.string.net_error)));
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // The state is read first with org.json, so the Gson bean is built only for
                    // state 0, where resInfo is expected to hold the phone number.
                    int state = object.getInt("state");
                    if (state == 0) {
                        PhoneNumBean phoneNumBean = new Gson().fromJson(result, PhoneNumBean.class);
                        String phoneNum = phoneNumBean.getResInfo().getPhoneNum();
                        EventBus.getDefault().post(new EBMsgEvent.CheckInfoResultEvent(state, phoneNum, null));

                    } else {
                        String stateInfo = object.getString("stateInfo");
                        // A non-zero state posts the same CheckInfoResultEvent with no phone
                        // number and with the server's message, so subscribers branch on state.
                        EventBus.getDefault().post(new EBMsgEvent.CheckInfoResultEvent(state, null, stateInfo));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON, or that lacks state or stateInfo, is
                    // reported like a network failure under checkStateByInfoStr.
                    EventBus.getDefault().post(new EBMsgEvent.RequestErrorEvent(checkStateByInfoStr,  NewApplication.instance.getString(R.string.net_error)));
                }
            }
        });
    }

    /**
     * 验证手机是否正确-验证码是否匹配
     */
    public static void bindByPhone(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("SSOID", NewApplication.instance.getTicketKey());
        params.put("code", code);
        HttpManager.getInstance().post(Constants.verify_rn_bind, params, new BaseCallBack<AlreadyRNBean>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                EventBus.getDefault().post(new EBMsgEvent.RequestErrorEvent(bindByPhoneStr,  NewApplication.instance.getString(R.string.net_error)));
            }

            @Override
            public void onSuccess(AlreadyRNBean baseResultBean) {
                getRegSuccessInfo(baseResultBean,false);
            }
        });
    }


    /**
     * Posts a positive CheckRNStateEvent carrying agentOldDto only when state is 0 and both
     * resInfo and its agentOldDto are present; with state 0 but either one missing, no event is
     * posted. Any other state posts a negative event with stateInfo. The flag is passed through
     * unchanged in both cases.
     */
    private static void getRegSuccessInfo(AlreadyRNBean baseResultBean, boolean isFristCheck) {
        int state = baseResultBean.getState();
        if (state == 0) {
            AlreadyRNBean.ResInfoBean resInfo = baseResultBean.getResInfo();
            if (resInfo != null) {
                AlreadyRNBean.ResInfoBean.AgentOldDtoBean agentOldDto = resInfo.getAgentOldDto();
                if (agentOldDto != null) {
                    EventBus.getDefault().post(new EBMsgEvent.CheckRNStateEvent(true, isFristCheck, agentOldDto));
                }
            }
        } else {
            EventBus.getDefault().post(new EBMsgEvent.CheckRNStateEvent(false, isFristCheck, baseResultBean.getStateInfo()));
        }
    }



}
