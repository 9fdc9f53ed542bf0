// Stand-in for the Mob in-app message SDK: its image preloader. The stand-in fetches no images (there
// is no message service to name them), so the loaded callback runs at once.
package com.mob.elp.d;

import java.util.ArrayList;

public class e {
    public void a(ArrayList<String> urls, int width, int height, Runnable loaded) {
        loaded.run();
    }
}
