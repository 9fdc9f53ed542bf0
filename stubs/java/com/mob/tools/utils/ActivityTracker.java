// Stand-in for the Mob tools class com.mob.tools.utils.ActivityTracker: forwards the application's
// activity lifecycle to the Trackers added to it.
package com.mob.tools.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is built from the first context passed to getInstance. It registers lifecycle
 * callbacks only when that context's application context is an Application. Each callback walks a
 * copy of the tracker list, so a tracker may add or remove trackers while it is being called.
 */
public class ActivityTracker {
    private static ActivityTracker instance;
    private final List<Tracker> trackers = new ArrayList<>();

    public interface Tracker {
        void onCreated(Activity activity, Bundle savedInstanceState);

        void onStarted(Activity activity);

        void onResumed(Activity activity);

        void onPaused(Activity activity);

        void onStopped(Activity activity);

        void onSaveInstanceState(Activity activity, Bundle outState);

        void onDestroyed(Activity activity);
    }

    private ActivityTracker(Context context) {
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle b) {
                    for (Tracker t : snapshot()) t.onCreated(a, b);
                }

                @Override
                public void onActivityStarted(Activity a) {
                    for (Tracker t : snapshot()) t.onStarted(a);
                }

                @Override
                public void onActivityResumed(Activity a) {
                    for (Tracker t : snapshot()) t.onResumed(a);
                }

                @Override
                public void onActivityPaused(Activity a) {
                    for (Tracker t : snapshot()) t.onPaused(a);
                }

                @Override
                public void onActivityStopped(Activity a) {
                    for (Tracker t : snapshot()) t.onStopped(a);
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle b) {
                    for (Tracker t : snapshot()) t.onSaveInstanceState(a, b);
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    for (Tracker t : snapshot()) t.onDestroyed(a);
                }
            });
        }
    }

    public static synchronized ActivityTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityTracker(context);
        }
        return instance;
    }

    public synchronized void addTracker(Tracker tracker) {
        if (tracker != null && !trackers.contains(tracker)) {
            trackers.add(tracker);
        }
    }

    public synchronized void removeTracker(Tracker tracker) {
        trackers.remove(tracker);
    }

    private synchronized List<Tracker> snapshot() {
        return new ArrayList<>(trackers);
    }
}
