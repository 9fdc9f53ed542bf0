/*
 * Wraps the default EventBus in a stateless singleton. Register and unregister first check
 * isRegistered, so repeated calls are ignored rather than reaching EventBus twice.
 */
package com.belviro.android.common.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers a subscriber with the default EventBus once, and unregisters it if registered.
 */
public class EventBusUtils {

    private static final EventBusUtils INSTANCE = new EventBusUtils();

    private EventBusUtils() {
    }

    public static EventBusUtils getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unRegister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Delegates to unRegister, so both spellings behave alike.
     */
    public void unregister(Object subscriber) {
        unRegister(subscriber);
    }
}
