/*
 * Stores the mall's chosen area as two strings in one private preferences file and rebuilds an
 * AreaEntity from them. setRemLayer and getRemLayer must use the same file and key names.
 */
package com.belviro.android.mall.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belviro.android.news.entity.AreaEntity;

/**
 * Remembers the mall's last chosen area (layer and name) in SharedPreferences.
 */
public class SpRememberLayer {
    private static final String SP_NAME = "mall_remember_layer";
    private static final String KEY_LAYER = "layer";
    private static final String KEY_NAME = "name";

    public static void setRemLayer(Context context, String layer, String name) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // apply commits in memory at once and writes to disk in the background. A null value
        // removes its key, as SharedPreferences defines for putString.
        sp.edit().putString(KEY_LAYER, layer).putString(KEY_NAME, name).apply();
    }

    /**
     * @return the remembered area, or null when none was saved
     */
    public static AreaEntity getRemLayer(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String layer = sp.getString(KEY_LAYER, null);
        // Only the layer key decides whether an area is remembered, so a null layer saved earlier
        // reads back as none.
        if (layer == null) {
            return null;
        }
        AreaEntity areaEntity = new AreaEntity();
        areaEntity.setLayer(layer);
        // A missing name comes back as "".
        areaEntity.setName(sp.getString(KEY_NAME, ""));
        return areaEntity;
    }
}
