/*
 * Pairs a list of LocalCustomExpressions with one EmotionBottomEntity in a mutable holder. The
 * constructor and setters store the given references as they are, with no copying and no null
 * checks, so the list stays shared with the caller and either value may be null.
 */
package com.belviro.android.data.event;

import com.belviro.android.hmt.entity.EmotionBottomEntity;
import com.belviro.android.hmt.entity.LocalCustomExpressions;

import java.util.List;

public class EBEmotionDynamicEvent {

    private List<LocalCustomExpressions> localDynamics;
    private EmotionBottomEntity entity;

    public EBEmotionDynamicEvent(List<LocalCustomExpressions> localDynamics, EmotionBottomEntity entity) {
        this.localDynamics = localDynamics;
        this.entity = entity;
    }

    public List<LocalCustomExpressions> getLocalDynamics() {
        return localDynamics;
    }

    public void setLocalDynamics(List<LocalCustomExpressions> localDynamics) {
        this.localDynamics = localDynamics;
    }

    public EmotionBottomEntity getEntity() {
        return entity;
    }

    public void setEntity(EmotionBottomEntity entity) {
        this.entity = entity;
    }
}
