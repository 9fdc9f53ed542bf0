// Stand-in for the JieCaoVideoPlayer view fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard: the
// JCVideoPlayer stand-in plus the static helpers the app calls. Full screen shows the player,
// set up with the URL, over the activity's content.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    private static WeakReference<Context> sContext = new WeakReference<>(null);

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setContext(Context context) {
        sContext = new WeakReference<>(context);
    }

    public static void startFullscreen(Context context, Class<?> playerClass, String url, Object... objects) {
        if (context instanceof Activity) {
            JCVideoPlayerStandard player = new JCVideoPlayerStandard(context);
            player.setUp(url, SCREEN_WINDOW_FULLSCREEN, objects);
            player.setClickable(true);
            ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(player,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fullscreen = new WeakReference<>(player);
        }
    }
}
