// Stand-in for the Mob in-app message SDK: called once a message's images are loaded; shows the message.
package com.mob.elp.a;

import com.mob.elp.PushMessage;

class d implements Runnable {
    private final b manager;
    private final PushMessage message;
    private final String workId;

    d(b manager, PushMessage message, String workId) {
        this.manager = manager;
        this.message = message;
        this.workId = workId;
    }

    @Override
    public void run() {
        b.a(manager, message, workId);
    }
}
