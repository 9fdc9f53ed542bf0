/*
 * One shared instance over EventBus.getDefault(). register and unregister check isRegistered
 * first, because EventBus throws when a subscriber registers twice.
 */
package com.belviro.base_library.manager

import org.greenrobot.eventbus.EventBus

/**
 * The default EventBus, registering a subscriber only once.
 */
class EventBusManager private constructor() {

    companion object {
        @JvmField
        val INSTNNCE = EventBusManager()
    }

    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }
    }

    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }

    /**
     * A sticky event stays stored and is also delivered to subscribers that register later with
     * sticky subscriptions.
     */
    fun postSticky(event: Any) {
        EventBus.getDefault().postSticky(event)
    }
}
