/*
 * onHandleIntent builds the request, and CircleRedPresenter answers through this class's two
 * callbacks. It does nothing when no user is logged in. The notice version is read here under
 * NOTICE_VERSION_TYPE, and only GetCircleNoticeService moves it on.
 */
package com.belviro.android.circle.release;

import android.content.Context;
import android.content.Intent;

import com.belviro.android.circle.dto.CircleRedEntity;
import com.belviro.android.circle.event.CircleRedEvent;
import com.belviro.android.circle.network.entity.CircleRedParameter;
import com.belviro.android.circle.presenter.CircleMainPresenter;
import com.belviro.android.circle.presenter.CircleRedPresenter;
import com.belviro.android.circle.utils.CircleRedEntityUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;
import com.belviro.android.hmt.util.IncreateVersionUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Red dots of a circle (relation type 1 friends, 2 business, 3 promotion): sends the local
 * subject and notice versions to CircleUrlConstants.GET_RED; the reply says whether there are new
 * posts and how many new notices. The result is stored (CircleRedEntityUtils) and posted as
 * CircleRedEvent.OnUpdateEvent; new notices are then fetched by GetCircleNoticeService.
 */
public class GetCirclGetService extends IntentServiceCompatO implements CircleRedPresenter.CircleRedCallBack {

    private static final String KEY_RELATION_TYPE = "relationType";
    /** Version key of the circle notices (see FCNoticeRemoteProcessor). */
    public static final int NOTICE_VERSION_TYPE = 14;

    /**
     * Set in onHandleIntent and read in circleRedSuccess to fill a reply that carries no relation
     * type.
     */
    private int relationType;

    public GetCirclGetService() {
        super("GetCirclGetService");
    }

    public static void startService(Context context, int relationType) {
        Intent intent = new Intent(context, GetCirclGetService.class);
        intent.putExtra(KEY_RELATION_TYPE, relationType);
        startService(context, intent);
    }

    @Override
    public void setId() {
        id = ServiceIdConst.serviceIds.get(GetCirclGetService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !NewApplication.instance.isLogin()) {
            return;
        }
        // A missing extra means the friends circle, 1.
        relationType = intent.getIntExtra(KEY_RELATION_TYPE, 1);
        CircleRedParameter parameter = new CircleRedParameter();
        parameter.setRelationType(relationType);
        parameter.setSubjectVersion(IncreateVersionUtils.get(CircleMainPresenter.FC_SUBJECT_INCREATE_TYPE));
        parameter.setNoticeVersion(IncreateVersionUtils.get(NOTICE_VERSION_TYPE));
        CircleRedPresenter.getCircleRed(parameter, this);
    }

    @Override
    public void circleRedSuccess(CircleRedEntity circleRedEntity) {
        if (circleRedEntity == null) {
            return;
        }
        // A reply without a relation type gets the requested one, so it is saved and announced
        // under that circle.
        if (circleRedEntity.getRelationType() == null) {
            circleRedEntity.setRelationType(relationType);
        }
        // The event carries the entity returned by saveSimple, not the raw reply.
        CircleRedEntity saved = CircleRedEntityUtils.INSATTNCE.saveSimple(circleRedEntity);
        EventBus.getDefault().post(new CircleRedEvent.OnUpdateEvent(saved));
        // Notices are fetched only when the reply counts some, with the application as the
        // context.
        if (circleRedEntity.getNoticeCount() > 0) {
            GetCircleNoticeService.startService(NewApplication.instance, circleRedEntity.getRelationType());
        }
    }

    /**
     * A failed request stores nothing and posts no event, so the red dots stay as last saved.
     */
    @Override
    public void circleRedFail(String msg) {
    }
}
