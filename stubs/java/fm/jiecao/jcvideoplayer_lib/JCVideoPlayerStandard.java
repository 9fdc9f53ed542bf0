// Stand-in for the JieCaoVideoPlayer view fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard: the
// JCVideoPlayer stand-in plus the static helpers the app calls. Full-screen playback is not
// available and only shows a toast.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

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
        if (context != null) {
            Toast.makeText(context, NOT_AVAILABLE, Toast.LENGTH_SHORT).show();
        }
    }
}
