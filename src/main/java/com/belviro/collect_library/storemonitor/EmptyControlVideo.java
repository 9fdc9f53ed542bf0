/*
 * Wraps the GSY standard player as a bare video surface that reports playback state and taps to
 * two optional listeners. Every constructor sets the global show type before the view is used. The
 * touch overrides remove drag gestures and double-tap handling. The info, error, completion and
 * state overrides let the base class handle each event first and then forward it to the status
 * listener. Both listeners may be null and are checked at each call.
 */
package com.belviro.collect_library.storemonitor;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.belviro.collect_library.R;

public class EmptyControlVideo extends StandardGSYVideoPlayer {

    private VideoStatusLisenter mVideoStatusLisenter;
    private VideoControlLisenter mVideoControlLisenter;

    private boolean isPlaying = false;

    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        init();
    }

    public EmptyControlVideo(Context context) {
        super(context);
        init();
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        GSYVideoType.setShowType(-4);//全屏显示
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_c_empty_control_video;
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        // Clears the gesture flags the base class has just set, so a drag is not handled as a
        // position, volume or brightness change.
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.e("emptyVideo",event.getAction()+"");
        // Every touch still reaches the base class; only the up event also notifies the control
        // listener, once per lift of the finger.
        if(event.getAction()==MotionEvent.ACTION_UP){
            if (mVideoControlLisenter!=null){
                mVideoControlLisenter.onClick();
            }
        }
        return super.onTouch(v, event);
    }

    /**
     * Empty body, so a double tap has no effect.
     */
    @Override
    protected void touchDoubleUp() {

    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        Log.e("emptyControlVideo",what+"");
        // Code 701 only clears isPlaying; code 3 is the one that reports playing to the listener.
        if(what==701){
            isPlaying = false;
        }else if(what==3){
            if(mVideoStatusLisenter!=null){
                mVideoStatusLisenter.playing();
            }
        }
    }

    private void dispose() {
    }

    @Override
    public void onBufferingUpdate(int percent) {
        super.onBufferingUpdate(percent);
        Log.e("拉流","onBufferingUpdate:"+percent);
        isPlaying = true;
        dispose();
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        Log.e("拉流","setStateAndUi:"+state);
        if (state==0 || state==1){//初始化/未播放
            if(mVideoStatusLisenter!=null){
                mVideoStatusLisenter.initState();
            }
        }else if(state==7){//出错
            // A state-7 update and onError both call error(), so a listener may receive it twice
            // for one failure and should tolerate repeats.
            if(mVideoStatusLisenter!=null){
                mVideoStatusLisenter.error();
            }
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        if(mVideoStatusLisenter!=null){
            mVideoStatusLisenter.error();
        }
        dispose();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if(mVideoStatusLisenter!=null){
            mVideoStatusLisenter.playComplete();
        }
    }

    /**
     * Either listener can be replaced at any time; passing null silences its callbacks.
     */
    public void setVideoStatusLisenter(VideoStatusLisenter videoStatusLisenter){
        mVideoStatusLisenter = videoStatusLisenter;
    }

    public void setVideoControlLisenter(VideoControlLisenter videoControlLisenter){
        mVideoControlLisenter = videoControlLisenter;
    }

    // 播放状态/监听
    public interface  VideoStatusLisenter{
        void initState();
        void loading();
        void playing();
        void error();
        void playComplete();
    }

    // 控制
    public interface VideoControlLisenter{
        void onClick();
    }
}
