/*
 * Plays one video full screen in a SampleCoverVideo player, optionally with a cover image, and
 * posts a close event on EventBus when the user leaves. The start helpers pass the image URL, the
 * video URL and an optional clickFinish flag. onCreate binds the view, and initVideo wires the
 * buttons and starts playback. With clickFinish set, the fullscreen and back buttons both close
 * the screen; otherwise the fullscreen button rotates through OrientationUtils, and back first
 * returns from landscape. Lifecycle callbacks pause, resume and release the player.
 */
package com.belviro.android.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.belviro.android.common.event.VideoEvent;
import com.belviro.android.common.view.SampleCoverVideo;
import com.belviro.base_library.utils.ImageLoadUtil;

import org.greenrobot.eventbus.EventBus;

public class FullScreenVideoActivity extends BaseActivity {

    @BindView(R.id.video_player)
    SampleCoverVideo videoPlayer;

    OrientationUtils orientationUtils;

    /**
     * Read from the intent in onCreate; it stays false when the extra is absent.
     */
    private boolean clickFinish = false;

    public static void start(Context context,String imagUrl, String videoUrl){
        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        intent.putExtra("imagUrl",imagUrl);
        intent.putExtra("videoUrl",videoUrl);
        context.startActivity(intent);
    }

    public static void start(Context context, String imagUrl, String videoUrl, boolean clickFinish) {
        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        intent.putExtra("imagUrl",imagUrl);
        intent.putExtra("videoUrl",videoUrl);
        intent.putExtra("clickFinish",clickFinish);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);
        // ButterKnife must bind before initVideo runs, because initVideo dereferences videoPlayer.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String imagUrl = intent.getStringExtra("imagUrl");
        String videoUrl = intent.getStringExtra("videoUrl");
        initVideo(imagUrl,videoUrl);
        // Reading this after initVideo still works, because the fullscreen listener reads the
        // field at click time, not when the listener is attached.
        clickFinish = intent.getBooleanExtra("clickFinish",false);
    }

    private void initVideo(String imagUrl, String videoUrl) {
        videoPlayer.setUp(videoUrl, true, "");
        // With no image URL, no thumbnail view is set.
        if(imagUrl != null){
            final ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtil.INSTANCE.load(this, imagUrl,imageView);
            videoPlayer.setThumbImageView(imageView);
        }
        //增加title
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In clickFinish mode the fullscreen button closes the screen the same way back
                // does; otherwise resolveByClick toggles the orientation.
                if(clickFinish){
                    onBackPressed();
                }else{
                    orientationUtils.resolveByClick();
                }
            }
        });
        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Playback starts as soon as setup ends, without a tap.
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager.
        GSYVideoManager.releaseAllVideos();
        // orientationUtils is still null if initVideo never ran.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (!clickFinish && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // From landscape, the click runs resolveByClick to rotate back, and the screen stays
            // open.
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // In clickFinish mode, orientation is set to 1 (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        // on both the helper and the window before closing.
        if(clickFinish){
            orientationUtils.setScreenType(1);
            setRequestedOrientation(1);
        }
        // Drops the player's callback before closing, then posts OnVideoCloseEvent so subscribers
        // learn the video screen is gone.
        videoPlayer.setVideoAllCallBack(null);
        EventBus.getDefault().post(new VideoEvent.OnVideoCloseEvent());
        super.onBackPressed();
    }
}
