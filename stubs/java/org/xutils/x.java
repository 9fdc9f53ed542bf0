/*
 * Small working replacement for xUtils3's entry class org.xutils.x: x.Ext.init(app) and
 * setDebug, and the managers the app uses: x.http() (real requests through OkHttp),
 * x.image() (through Glide), x.getDb(config) (Android SQLite), x.view(), x.app().
 */
package org.xutils;

import android.app.Application;
import android.content.Context;

import org.xutils.db.DbManagerImpl;
import org.xutils.ex.DbException;

public final class x {

    private x() {
    }

    public static boolean isDebug() {
        return Ext.debug;
    }

    /** The application given to Ext.init; before that, the current process's Application (through ActivityThread). */
    public static Application app() {
        if (Ext.app != null) {
            return Ext.app;
        }
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object app = activityThread.getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                return (Application) app;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static HttpManager http() {
        return HttpManager.getInstance();
    }

    public static ImageManager image() {
        return ImageManager.getInstance();
    }

    public static ViewInjector view() {
        return ViewInjector.getInstance();
    }

    public static DbManager getDb(DbManager.DaoConfig daoConfig) {
        try {
            return DbManagerImpl.getInstance(daoConfig);
        } catch (DbException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static class Ext {
        private static boolean debug;
        private static Application app;

        private Ext() {
        }

        public static void init(Application app) {
            Ext.app = app;
        }

        public static void init(Context context) {
            if (context != null) {
                init((Application) context.getApplicationContext());
            }
        }

        public static void setDebug(boolean debug) {
            Ext.debug = debug;
        }
    }
}
