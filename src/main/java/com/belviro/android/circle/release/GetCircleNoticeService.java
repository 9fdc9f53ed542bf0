/*
 * onHandleIntent posts the notice version and the relation type as strings and returns; the rest
 * happens in the HTTP callback. There a Gson with custom adapters parses the reply, each notice is
 * stored and announced, and the highest version is saved after the loop, followed by the count for
 * the requested circle. The version is read and written under
 * GetCirclGetService.NOTICE_VERSION_TYPE, the same key GetCirclGetService sends as the notice
 * version.
 */
package com.belviro.android.circle.release;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.belviro.android.circle.CircleUrlConstants;
import com.belviro.android.circle.dto.NoticeCircleEntity;
import com.belviro.android.circle.event.CircleNoticeCountEvent;
import com.belviro.android.circle.event.CircleNoticeEvent;
import com.belviro.android.circle.network.entity.FCNotice;
import com.belviro.android.circle.network.entity.FCNoticeLisBaseData;
import com.belviro.android.circle.network.entity.FCSubjectAbsract;
import com.belviro.android.circle.utils.FCNoticeTypeAdapter;
import com.belviro.android.circle.utils.NoticeCircleEntityUtils;
import com.belviro.android.circle.utils.SubjectTypeAdapter;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;
import com.belviro.android.hmt.util.GsonUtils;
import com.belviro.android.hmt.util.IncreateVersionUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the circle notices (likes, comments) newer than the local notice version from
 * CircleUrlConstants.CIRCLE_NOTICE, stores each one (NoticeCircleEntityUtils.saveByNet), moves
 * the notice version on and posts CircleNoticeEvent.OnAddEvent and the new notice count.
 */
public class GetCircleNoticeService extends IntentServiceCompatO {

    private static final String KEY_RELATION_TYPE = "relationType";

    public GetCircleNoticeService() {
        super("GetCircleNoticeService");
    }

    public static void startService(Context context, int relationType) {
        Intent intent = new Intent(context, GetCircleNoticeService.class);
        intent.putExtra(KEY_RELATION_TYPE, relationType);
        startService(context, intent);
    }

    @Override
    public void setId() {
        id = ServiceIdConst.serviceIds.get(GetCircleNoticeService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !NewApplication.instance.isLogin()) {
            return;
        }
        // Final because the HTTP callback reads it; defaults to 1.
        final int relationType = intent.getIntExtra(KEY_RELATION_TYPE, 1);
        Map<String, String> params = new HashMap<>();
        params.put("version", IncreateVersionUtils.get(GetCirclGetService.NOTICE_VERSION_TYPE) + "");
        params.put("relationType", relationType + "");
        HttpManager.getInstance().post(CircleUrlConstants.CIRCLE_NOTICE, params, new BaseCallBack<String>() {
            // Failure leaves the version as it was, so the next run asks for the same notices
            // again.
            @Override
            public void onFailure(int code, Exception e) {
            }

            @Override
            public void onSuccess(String result) {
                Map<Type, Object> typeMap = new HashMap<>();
                typeMap.put(FCSubjectAbsract.class, new SubjectTypeAdapter());
                typeMap.put(FCNotice.class, new FCNoticeTypeAdapter());
                // The custom adapters decide how FCSubjectAbsract and FCNotice are read from the
                // JSON.
                Gson gson = GsonUtils.getGson(typeMap);
                FCNoticeLisBaseData data = gson.fromJson(result, FCNoticeLisBaseData.class);
                // Only state 0 with a resInfo counts as an answer; any other reply changes neither
                // the store nor the version.
                if (data == null || data.getState() != 0 || data.getResInfo() == null) {
                    return;
                }
                List<FCNotice> fcNotices = data.getResInfo().getFcNotices();
                if (fcNotices == null) {
                    return;
                }
                // Starts from the stored version, so it never moves back. For example, stored 40
                // and notices of versions 41, 45 and 43 save 45, and an empty list saves 40 again.
                long maxVersion = IncreateVersionUtils.get(GetCirclGetService.NOTICE_VERSION_TYPE);
                for (FCNotice fcNotice : fcNotices) {
                    maxVersion = Math.max(maxVersion, fcNotice.getVersion());
                    NoticeCircleEntity noticeCircleEntity = NoticeCircleEntityUtils.INSTANCE.saveByNet(fcNotice);
                    // One add event per notice, and only for notices that saveByNet returns.
                    if (noticeCircleEntity != null) {
                        EventBus.getDefault().post(new CircleNoticeEvent.OnAddEvent(noticeCircleEntity));
                    }
                }
                // Saved once after all notices, so a throw while storing one leaves the version
                // unchanged.
                IncreateVersionUtils.saveOrUpadate(GetCirclGetService.NOTICE_VERSION_TYPE, maxVersion);
                // The count for the requested circle is posted after the version is saved; a null
                // count posts nothing.
                CircleNoticeCountEvent countEvent = NoticeCircleEntityUtils.INSTANCE.get(relationType);
                if (countEvent != null) {
                    EventBus.getDefault().post(countEvent);
                }
            }
        });
    }
}
