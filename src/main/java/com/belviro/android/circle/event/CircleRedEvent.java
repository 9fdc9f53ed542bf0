/*
 * Defines OnUpdateEvent, which carries one CircleRedEntity in a public field to signal an update.
 */
package com.belviro.android.circle.event;

import com.belviro.android.circle.dto.CircleRedEntity;

public interface CircleRedEvent {

    class OnUpdateEvent{
        public CircleRedEntity circleRedEntity;
        public OnUpdateEvent(CircleRedEntity circleRedEntity) {
            this.circleRedEntity = circleRedEntity;
        }
    }
}
