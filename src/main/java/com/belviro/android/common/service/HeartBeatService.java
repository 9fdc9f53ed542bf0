package com.belviro.android.common.service;

import android.app.IntentService;
import android.content.Intent;

import com.belviro.push.service.PushService;

/**
 * Woken by the heartbeat alarm: makes sure the chat socket is connected.
 */
public class HeartBeatService extends IntentService {

    public HeartBeatService() {
        super("HeartBeatService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PushService.startServiceByTicketKey(this);
    }
}
