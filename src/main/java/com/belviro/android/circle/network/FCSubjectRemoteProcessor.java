/*
 * Handles fcSubject pushes by syncing another user's circle post into local storage. It parses an
 * IncrementFCSubjectVo with an adapter for the abstract subject type and records the version
 * before anything else. Inserts stamp the version, flag the red dot and save the entity, then post
 * OnOtherAddEvent. Other statuses remove the entity by typeId and post OnOtherDeleteEvent.
 */
package com.belviro.android.circle.network;

import com.google.gson.Gson;
import com.belviro.android.circle.CircleProcesserContext;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.CircleRedEntity;
import com.belviro.android.circle.event.CircleRedEvent;
import com.belviro.android.circle.network.entity.FCSubjectAbsract;
import com.belviro.android.circle.network.entity.IncrementFCSubjectVo;
import com.belviro.android.circle.network.entity.IncrementUpdateTips;
import com.belviro.android.circle.release.CircleEvent;
import com.belviro.android.circle.utils.CircleRedEntityUtils;
import com.belviro.android.circle.utils.SubjectTypeAdapter;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.network.RemotePushProcessor;
import com.belviro.android.hmt.util.GsonUtils;
import com.belviro.android.hmt.util.IncreateVersionUtils;
import com.belviro.annotation.RemotePush;

import org.greenrobot.eventbus.EventBus;

@RemotePush(pushId = "fcSubject")
public class FCSubjectRemoteProcessor implements RemotePushProcessor {

    @Override
    public void invoke(String objectJson) {

        // SubjectTypeAdapter is required because FCSubjectAbsract is abstract and Gson could not
        // otherwise choose the concrete class.
        Gson gson = GsonUtils.getGson(FCSubjectAbsract.class, new SubjectTypeAdapter());

        IncrementFCSubjectVo incrementFCSubjectVo = gson.fromJson(objectJson, IncrementFCSubjectVo.class);
        FCSubjectAbsract fcSubjectAbsract = incrementFCSubjectVo.getFcSubjectAbsract();
        // 将版本号保存到本地
        IncreateVersionUtils.saveOrUpadate(incrementFCSubjectVo.getType(), incrementFCSubjectVo.getVersion());

        // Posts authored by the logged-in user stop here, with no storage or events.
        if (NewApplication.instance.getLoginUserName().equals(fcSubjectAbsract.getUserName())) {
            return;
        }
        Object eventObj;
        if (IncrementUpdateTips.STATUS_OF_INSERT.equals(incrementFCSubjectVo.getStatus())) {
            CircleEntity circleEntity = fcSubjectAbsract.getLocal();
            // The local entity is given the push's version so the stored row matches the version
            // just recorded.
            circleEntity.setVersion(incrementFCSubjectVo.getVersion());
            // The red flag uses the entity's own relationType. Its update event is posted before
            // the entity is saved locally.
            CircleRedEntity circleRedEntity = CircleRedEntityUtils.INSATTNCE.save(new CircleRedEntity(circleEntity.getRelationType(), true));
            // 刷新红点
            EventBus.getDefault().post(new CircleRedEvent.OnUpdateEvent(circleRedEntity));
            // 保存本地
            CircleProcesserContext.INSTANCE.saveLocal(circleEntity);
            eventObj = new CircleEvent.OnOtherAddEvent(circleEntity);
            EventBus.getDefault().post(eventObj);
        } else {
            // Removal is keyed by the push's typeId, not by the parsed subject, and the event
            // carries whatever removeLocal returns.
            CircleEntity circleEntity = CircleProcesserContext.INSTANCE.removeLocal(incrementFCSubjectVo.getTypeId());
            eventObj = new CircleEvent.OnOtherDeleteEvent(circleEntity);
            EventBus.getDefault().post(eventObj);
        }

    }

}
