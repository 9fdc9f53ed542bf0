package com.belviro.base_library;

import android.app.Application;
import android.content.Context;

/**
 * Base of the app's Application: keeps the application Context where the library code
 * (collect_library, retrofit factories) reads it.
 */
public class BaseApplication extends Application {

    public static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
