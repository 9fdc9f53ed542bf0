// Stand-in for the JieCaoVideoPlayer view fm.jiecao.jcvideoplayer_lib.JCVideoPlayer. No media engine
// is used (and nothing is fetched): the view holds the URL and title, shows the thumbnail, the title
// and a play button; pressing play reports the OnJCVideoError callback, or a "not available" toast.
// Full screen shows such a view over the activity's content until backPress.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class JCVideoPlayer extends FrameLayout {
    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static boolean ACTION_BAR_EXIST = true;
    public static boolean TOOL_BAR_EXIST = true;

    static final String NOT_AVAILABLE = "视频播放不可用";

    public ImageView thumbImageView;
    public ImageView startButton;
    public TextView titleTextView;

    protected String url;
    protected int currentScreen = SCREEN_LAYOUT_NORMAL;
    protected Object[] objects;
    private OnJCVideoError onJCVideoError;
    private boolean isCIBN;
    static WeakReference<JCVideoPlayer> fullscreen = new WeakReference<>(null);

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideo();
            }
        });
    }

    /** Keeps the URL and shows objects[0] (when a String) as the title. */
    public boolean setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        titleTextView.setText(objects != null && objects.length > 0 && objects[0] instanceof String ? (String) objects[0] : "");
        return true;
    }

    public String getUrl() {
        return url;
    }

    /** Playback is not available: the error callback is told, or a toast says so. */
    public void startVideo() {
        if (onJCVideoError != null) {
            onJCVideoError.onJCVideoError();
        } else {
            Toast.makeText(getContext(), NOT_AVAILABLE, Toast.LENGTH_SHORT).show();
        }
    }

    public void setOnJCVideoError(OnJCVideoError onJCVideoError) {
        this.onJCVideoError = onJCVideoError;
    }

    public void setIsCIBN(boolean isCIBN) {
        this.isCIBN = isCIBN;
    }

    public void release() {
    }

    /** Leaves the full-screen player, if one is shown. */
    public static boolean backPress() {
        JCVideoPlayer player = fullscreen.get();
        fullscreen = new WeakReference<>(null);
        if (player == null || player.getParent() == null) return false;
        ((ViewGroup) player.getParent()).removeView(player);
        return true;
    }

    public static boolean isFullScreen() {
        return fullscreen.get() != null && fullscreen.get().getParent() != null;
    }

    public static void releaseAllVideos() {
    }
}
