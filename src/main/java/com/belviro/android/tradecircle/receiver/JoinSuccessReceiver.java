/*
 * onReceive reads the broadcast's action and hands the whole Intent to joinSuccess or dismiss.
 * Both listeners start null, and a broadcast that arrives before its setter has run is dropped;
 * any other action is ignored.
 */
package com.belviro.android.tradecircle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered in code by the circle lists: "joinCircleSuccess" (extra circleId) goes to the join
 * listener, "dissolveCircle" (extra circleId) to the dismiss listener.
 */
public class JoinSuccessReceiver extends BroadcastReceiver {

    public static final String ACTION_JOIN_SUCCESS = "joinCircleSuccess";
    public static final String ACTION_DISSOLVE = "dissolveCircle";

    public interface JoinSuccessListener {
        void joinSuccess(Intent intent);
    }

    public interface DismissCircleListener {
        void dismiss(Intent intent);
    }

    private JoinSuccessListener listener;
    private DismissCircleListener dismissCircleListener;

    public void setListener(JoinSuccessListener listener) {
        this.listener = listener;
    }

    public void setDismissCircleListener(DismissCircleListener dismissCircleListener) {
        this.dismissCircleListener = dismissCircleListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction may return null; the constant-first equals calls then both fail and nothing is
        // called.
        String action = intent.getAction();
        if (ACTION_JOIN_SUCCESS.equals(action)) {
            // The Intent goes on unchanged, so the listener reads the circleId extra itself.
            if (listener != null) listener.joinSuccess(intent);
        } else if (ACTION_DISSOLVE.equals(action)) {
            if (dismissCircleListener != null) dismissCircleListener.dismiss(intent);
        }
    }
}
