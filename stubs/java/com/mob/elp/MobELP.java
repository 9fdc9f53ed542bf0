// Stand-in for the Mob in-app message SDK (com.mob.elp): only the listener type that com.mob.elp.a.b
// keeps. There is no Mob message service here, so no message is ever delivered to a listener.
package com.mob.elp;

public class MobELP {
    public interface PushMessageListener {
        void messageReceived(PushMessage message);
    }
}
