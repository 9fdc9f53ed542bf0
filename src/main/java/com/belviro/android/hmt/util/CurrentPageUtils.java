/*
 * Tracks the most recently created or resumed activity in a static field. The field is fed by
 * activity lifecycle callbacks that register installs once per process. getGlobleActivity only
 * reads that field. It returns null until register has run and an activity has been created, and
 * again after the tracked activity is destroyed until another is created or resumed.
 */
package com.belviro.android.hmt.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The activity the user sees now. Start it with register(application).
 */
public class CurrentPageUtils {

    /**
     * Set on create and on resume, and cleared only when this same activity is destroyed; the
     * destruction of any other activity leaves it alone.
     */
    private static Activity current;
    private static boolean registered;

    public static synchronized void register(Application application) {
        // Repeated calls return here, so the callbacks are registered only once.
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                current = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (current == activity) {
                    current = null;
                }
            }
        });
    }

    public static Activity getGlobleActivity() throws ClassNotFoundException, IllegalAccessException,
            java.lang.reflect.InvocationTargetException, NoSuchMethodException, NoSuchFieldException {
        return current;
    }
}
