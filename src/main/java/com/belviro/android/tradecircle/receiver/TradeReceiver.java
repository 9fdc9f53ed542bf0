/*
 * Forwards each received broadcast intent, without its Context, to one registered listener.
 * Broadcasts that arrive while no listener is set are ignored.
 */
package com.belviro.android.tradecircle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TradeReceiver extends BroadcastReceiver {
	public interface BroadCastReceiver {
	    public void onReceive(Intent intent);
    }

    private BroadCastReceiver listener;


    @Override
	public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onReceive(intent);
        }
	}

    public void setListener(BroadCastReceiver listener) {
        this.listener = listener;
    }
}
