/*
 * Wraps a single private SharedPreferences file in static getters and setters, so any code can
 * read and write settings without a Context once init has run. init must be called first; until
 * then writes are dropped and reads do not consult the store. Writes on API 14 and later are
 * applied asynchronously, while clear always commits synchronously.
 */
package com.belviro.android.news.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharedPreferencesUtlis {
    /**
     * Static, so one instance is shared across the process; a later init call replaces it.
     */
    private static  SharedPreferences preferences;

    public static void init(Context applicationContext) {
        // Every key lives in the single file din_base_spf, opened private to the app.
        preferences=applicationContext.getSharedPreferences("din_base_spf", Context.MODE_PRIVATE);
    }

    public static void clear() {
        if (preferences != null) {
            // commit blocks until the file is written, so the clear is finished when this returns.
            preferences.edit().clear().commit();
        }
    }

    public static boolean getBoolean(String key, boolean def) {
        if (preferences == null) {
            return false;
        } else {
            // def applies only when the key is absent; a key stored with a different type makes
            // SharedPreferences throw ClassCastException.
            return preferences.getBoolean(key, def);
        }
    }

    public static int getInt(String key, int def) {
        if (preferences == null) {
            return 0;
        } else {
            return preferences.getInt(key, def);
        }
    }

    public static float getFloat(String key, float def) {
        if (preferences == null) {
            return 0;
        } else {
            return preferences.getFloat(key, def);
        }
    }

    public static long getLong(String key, long def) {
        if (preferences == null) {
            return 0L;
        } else {
            return preferences.getLong(key, def);
        }
    }

    public static String getString(String key, String def) {
        if (preferences == null) {
            return null;
        } else {
            return preferences.getString(key, def);
        }
    }

    public static void putBoolean(String key, boolean value) {
        if (preferences != null) {
            // Below API 14 the write uses commit and is synchronous; newer levels use apply, which
            // updates memory at once and writes to disk in the background, so a read right after
            // already sees the value.
            if (android.os.Build.VERSION.SDK_INT < 14) {
                preferences.edit().putBoolean(key, value).commit();
            } else {
                preferences.edit().putBoolean(key, value).apply();
            }
        }
    }

    public static void putLong(String key, long value) {
        if (preferences != null) {
            if (android.os.Build.VERSION.SDK_INT < 14) {
                preferences.edit().putLong(key, value).commit();
            } else {
                preferences.edit().putLong(key, value).apply();
            }
        }
    }

    public static void putFloat(String key, float value) {
        if (preferences != null) {
            if (android.os.Build.VERSION.SDK_INT < 14) {
                preferences.edit().putFloat(key, value).commit();
            } else {
                preferences.edit().putFloat(key, value).apply();
            }
        }
    }

    public static void putInt(String key, int value) {
        if (preferences != null) {
            if (android.os.Build.VERSION.SDK_INT < 14) {
                preferences.edit().putInt(key, value).commit();
            } else {
                preferences.edit().putInt(key, value).apply();
            }
        }
    }

    public static void putString(String key, String value) {
        if (preferences != null) {
            if (android.os.Build.VERSION.SDK_INT < 14) {
                preferences.edit().putString(key, value).commit();
            } else {
                preferences.edit().putString(key, value).apply();
            }
        }
    }
}
