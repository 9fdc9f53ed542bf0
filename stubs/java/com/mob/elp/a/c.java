// Stand-in for the Mob in-app message SDK: the task that unpacks a type-1 message for com.mob.elp.a.b.
// The stand-in's MCLSDK delivers no message, and the message format is the SDK's own: nothing is unpacked.
package com.mob.elp.a;

import android.os.Bundle;

class c implements Runnable {
    c(b manager, Bundle message, String workId) {
    }

    @Override
    public void run() {
    }
}
