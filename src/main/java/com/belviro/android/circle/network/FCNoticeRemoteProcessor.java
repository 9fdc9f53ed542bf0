/*
 * Handles fcNotice pushes. It parses an FCNotice with polymorphic adapters, records its version
 * and starts a background service to sync the notice table. If saveByNet stores a notice, it then
 * refreshes the red-dot state, the notice count and the notice list through EventBus. The version
 * write and the service start happen before the save, so they take effect even when no notice is
 * stored.
 */
package com.belviro.android.circle.network;

import com.google.gson.Gson;
import com.belviro.android.circle.dto.CircleRedEntity;
import com.belviro.android.circle.dto.NoticeCircleEntity;
import com.belviro.android.circle.event.CircleNoticeCountEvent;
import com.belviro.android.circle.event.CircleNoticeEvent;
import com.belviro.android.circle.event.CircleRedEvent;
import com.belviro.android.circle.network.entity.FCNotice;
import com.belviro.android.circle.network.entity.FCSubjectAbsract;
import com.belviro.android.circle.release.UPdateCircNoticeVersionService;
import com.belviro.android.circle.utils.CircleRedEntityUtils;
import com.belviro.android.circle.utils.FCNoticeTypeAdapter;
import com.belviro.android.circle.utils.NoticeCircleEntityUtils;
import com.belviro.android.circle.utils.SubjectTypeAdapter;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.network.RemotePushProcessor;
import com.belviro.android.hmt.util.GsonUtils;
import com.belviro.android.hmt.util.IncreateVersionUtils;
import com.belviro.annotation.RemotePush;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@RemotePush(pushId = "fcNotice")
public class FCNoticeRemoteProcessor implements RemotePushProcessor {

    @Override
    public void invoke(String objectJson) {
        // FCNotice and the abstract FCSubjectAbsract each need their own adapter, so both are
        // registered in one map passed to GsonUtils.getGson.
        Map<Type, Object> typeMap = new HashMap<>();
        typeMap.put(FCSubjectAbsract.class, new SubjectTypeAdapter());
        typeMap.put(FCNotice.class, new FCNoticeTypeAdapter());
        Gson gson = GsonUtils.getGson(typeMap);
        FCNotice fcNotice = gson.fromJson(objectJson, FCNotice.class);
        // 保存消息版本号
        IncreateVersionUtils.saveOrUpadate(14, fcNotice.getVersion());

        //开启服务，更圈子消息表部分，拉取实体
        UPdateCircNoticeVersionService.startService(NewApplication.instance, fcNotice.getVersion(),fcNotice.getRelationType());

        //通知
        NoticeCircleEntity noticeCircleEntity = NoticeCircleEntityUtils.INSTANCE.saveByNet(fcNotice);
        // A null result from saveByNet stops all red-dot, count and list events, but the version
        // and service work above has already run.
        if(noticeCircleEntity == null) return;
        // 更新小红点
        CircleRedEntity circleRedEntity = CircleRedEntityUtils.INSATTNCE.save(new CircleRedEntity(fcNotice.getRelationType(), 1));
        EventBus.getDefault().post(new CircleRedEvent.OnUpdateEvent(circleRedEntity));
        // The count event comes from local storage for this relationType and is posted only when
        // one exists.
        CircleNoticeCountEvent circleNoticeCountEvent = NoticeCircleEntityUtils.INSTANCE.get(fcNotice.getRelationType());
        if(circleNoticeCountEvent != null){
            EventBus.getDefault().post(circleNoticeCountEvent);
        }
        CircleNoticeEvent.OnAddEvent circleNoticeEvent = new CircleNoticeEvent.OnAddEvent(noticeCircleEntity);
        // The add event for the new notice is posted last, after the red-dot and count updates.
        EventBus.getDefault().post(circleNoticeEvent);
    }
}
