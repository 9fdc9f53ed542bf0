// Stand-in for the Mob push channel com.mob.mcl.MCLSDK. There is no Mob push service here: listeners
// are kept but no message ever arrives, and deleting a message does nothing.
package com.mob.mcl;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class MCLSDK {
    private static final List<ELPMessageListener> LISTENERS = new ArrayList<>();

    public interface ELPMessageListener {
        boolean messageReceived(Bundle bundle);
    }

    public static synchronized void addELPMessageListener(ELPMessageListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void deleteMsg(String workId) {
    }
}
