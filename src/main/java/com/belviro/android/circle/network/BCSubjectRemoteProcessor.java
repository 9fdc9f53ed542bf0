/*
 * Handles the bcSubject push by saving a CircleRedEntity built from 2 and true and broadcasting
 * it; the incoming JSON is never read.
 */
package com.belviro.android.circle.network;

import com.belviro.android.circle.dto.CircleRedEntity;
import com.belviro.android.circle.event.CircleRedEvent;
import com.belviro.android.circle.utils.CircleRedEntityUtils;
import com.belviro.android.hmt.network.RemotePushProcessor;
import com.belviro.annotation.RemotePush;

import org.greenrobot.eventbus.EventBus;

@RemotePush(pushId = "bcSubject")
public class BCSubjectRemoteProcessor implements RemotePushProcessor {

    @Override
    public void invoke(String objectJson) {
        // The update event carries the entity that save returns, not the freshly constructed one,
        // so subscribers see whatever the utility stored.
        CircleRedEntity circleRedEntity = CircleRedEntityUtils.INSATTNCE.save(new CircleRedEntity(2, true));
        EventBus.getDefault().post(new CircleRedEvent.OnUpdateEvent(circleRedEntity));
    }

}
