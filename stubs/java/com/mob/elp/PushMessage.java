// Stand-in for the Mob in-app message SDK: one message, with the unfolded view's images that
// com.mob.elp.a.b sizes by showType.
package com.mob.elp;

import java.util.ArrayList;

public class PushMessage {
    public Unfold unfold = new Unfold();

    public static class Unfold {
        public int showType;
        public ArrayList<String> images = new ArrayList<String>();
        public String image;
    }
}
