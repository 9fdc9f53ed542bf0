// Stand-in for the Mob in-app message SDK: run when an activity resumes, it shows one message that
// com.mob.elp.a.b held back because no dialog could be shown when it came.
package com.mob.elp.a;

import com.mob.elp.PushMessage;

import java.util.Iterator;
import java.util.Map;

class b$b implements Runnable {
    private final b manager;

    b$b(b manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Iterator<Map.Entry<String, PushMessage>> held = manager.heldMessages.entrySet().iterator();
        if (held.hasNext()) {
            Map.Entry<String, PushMessage> next = held.next();
            held.remove();
            b.a(manager, next.getValue(), next.getKey());
        }
    }
}
