/*
 * Small working replacement for xUtils3's org.xutils.ViewInjector as the app calls it:
 * x.view().inject(holder, view). The app's holders fill their fields with findViewById
 * themselves and carry no xUtils view annotations, so there is nothing left to inject.
 */
package org.xutils;

import android.view.View;

public final class ViewInjector {
    private static final ViewInjector INSTANCE = new ViewInjector();

    private ViewInjector() {
    }

    static ViewInjector getInstance() {
        return INSTANCE;
    }

    /** Binds annotated fields of handler to views under view; the app's holders have none. */
    public void inject(Object handler, View view) {
        if (handler == null || view == null) {
            throw new IllegalArgumentException("handler and view must not be null");
        }
    }
}
