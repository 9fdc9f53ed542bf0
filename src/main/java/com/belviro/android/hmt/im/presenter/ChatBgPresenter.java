/*
 * Fetches the system list of chat backgrounds with an empty-parameter POST and reports the outcome
 * through a list listener. The callback settles exactly one listener call per response: a
 * non-empty list goes to onSuccess, and anything else goes to onFail with a message.
 */
package com.belviro.android.hmt.im.presenter;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.entity.ChatSystemBgs;
import com.belviro.android.hmt.entity.HmtChatSystemBgsDto;
import com.belviro.android.hmt.im.constants.UrlConstants;
import com.belviro.android.oa.listener.ListResponseListener;

import java.util.HashMap;
import java.util.List;

public class ChatBgPresenter {

    public static void getSystemChatBgs(final ListResponseListener<HmtChatSystemBgsDto> listener) {
        HttpManager.getInstance().post(UrlConstants.getSystemChatBgs, new HashMap<>(), new BaseCallBack<BaseResultBeanObj<ChatSystemBgs>>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<ChatSystemBgs> chatSystemBgsBaseResultBeanObj) {
                // A state of 0 is treated as success; any other state forwards the server's
                // stateInfo text as the failure message.
                if (chatSystemBgsBaseResultBeanObj.getState() == 0) {
                    ChatSystemBgs resInfo = chatSystemBgsBaseResultBeanObj.getResInfo();
                    if (resInfo != null) {
                        List<HmtChatSystemBgsDto> chatBgs = resInfo.getChatBgs();
                        // A null result body and an empty or null list both end in the same "no
                        // data" failure, so callers never receive an empty list through onSuccess.
                        if (chatBgs != null && chatBgs.size() > 0) {
                            listener.onSuccess(chatBgs);
                        } else {
                            listener.onFail("暂无数据");
                        }
                    } else {
                        listener.onFail("暂无数据");
                    }
                } else {
                    listener.onFail(chatSystemBgsBaseResultBeanObj.getStateInfo());
                }

            }
        });
    }

}
