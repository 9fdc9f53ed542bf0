// Stand-in for the Mob in-app message SDK: its error log, written to Android's log.
package com.mob.elp.d;

import android.util.Log;

public class d {
    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }

    public void a(Throwable t) {
        Log.w("MobELP", t);
    }
}
