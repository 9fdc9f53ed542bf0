/*
 * Event object carrying a list of EmotionBottomEntity values; the constructor and setter keep the
 * caller's list reference rather than a copy, so later changes the caller makes are visible to the
 * receiver.
 */
package com.belviro.android.data.event;

import com.belviro.android.hmt.entity.EmotionBottomEntity;

import java.util.List;

public class EBEmotionBottomListEvent {
    private List<EmotionBottomEntity> emotionBottomEntities;

    public EBEmotionBottomListEvent(List<EmotionBottomEntity> emotionBottomEntities) {
        this.emotionBottomEntities = emotionBottomEntities;
    }

    public List<EmotionBottomEntity> getEmotionBottomEntities() {
        return emotionBottomEntities;
    }

    public void setEmotionBottomEntities(List<EmotionBottomEntity> emotionBottomEntities) {
        this.emotionBottomEntities = emotionBottomEntities;
    }
}
