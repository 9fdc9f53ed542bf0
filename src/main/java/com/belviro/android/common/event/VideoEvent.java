/*
 * Nests one field-less class that has only an explicit no-argument constructor.
 */
package com.belviro.android.common.event;

public interface VideoEvent {
    class OnVideoCloseEvent {

        public OnVideoCloseEvent() {
        }
    }

}
