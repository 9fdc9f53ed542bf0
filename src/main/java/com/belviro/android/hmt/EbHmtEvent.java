package com.belviro.android.hmt;

/**
 * EventBus events of the chat part's own screens.
 */
public class EbHmtEvent {

    /** Real-name verification finished. */
    public static class OnRNSuccessEvent {
    }

    /** A task of the given list type changed: that list reloads. */
    public static class OnUpdateTaskEvent {
        private final int type;

        public OnUpdateTaskEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
