/*
 * Handles fcLike pushes by mirroring another user's like or unlike into local storage and posting
 * a matching CircleEvent. The JSON becomes an IncrementFCLikeVo. Its status chooses between saving
 * and deleting the PraiseCircleEntity converted from the payload's FCLike. One event is posted at
 * the end in both cases.
 */
package com.belviro.android.circle.network;

import com.google.gson.Gson;
import com.belviro.android.circle.dto.PraiseCircleEntity;
import com.belviro.android.circle.network.entity.FCLike;
import com.belviro.android.circle.network.entity.IncrementFCLikeVo;
import com.belviro.android.circle.network.entity.IncrementUpdateTips;
import com.belviro.android.circle.release.CircleEvent;
import com.belviro.android.circle.utils.PraiseCircleEntityUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.network.RemotePushProcessor;
import com.belviro.android.hmt.util.GsonUtils;
import com.belviro.annotation.RemotePush;

import org.greenrobot.eventbus.EventBus;

@RemotePush(pushId = "fcLike")
public class FCLikeRemoteProcessor implements RemotePushProcessor {

    @Override
    public void invoke(String objectJson) {

        Gson gson = GsonUtils.getBasicGson();
        IncrementFCLikeVo incrementFCLikeVo = gson.fromJson(objectJson, IncrementFCLikeVo.class);
        FCLike fcLike = incrementFCLikeVo.getFcLike();
        // Likes made by the logged-in user are skipped before any storage or event work.
        if (NewApplication.instance.getLoginUserName().equals(fcLike.getUserName())) {
            return;
        }

        Object eventObj;
        // Anything but STATUS_OF_INSERT counts as an unlike.
        if (IncrementUpdateTips.STATUS_OF_INSERT.equals(incrementFCLikeVo.getStatus())) {
            PraiseCircleEntity praiseCircleEntity = fcLike.getLocal();
            PraiseCircleEntityUtils.getInstance().saveData(praiseCircleEntity);
            eventObj = new CircleEvent.OnPrasie(fcLike);
        } else {
            // Unlike the comment processor, deletion uses the entity converted from the payload
            // without a stored-row lookup. The cancel event carries that same converted entity.
            PraiseCircleEntity praiseCircleEntity = fcLike.getLocal();
            PraiseCircleEntityUtils.getInstance().deleteData(praiseCircleEntity);
            eventObj = new CircleEvent.OnCancelPrasie(praiseCircleEntity);
        }
        EventBus.getDefault().post(eventObj);


    }

}
