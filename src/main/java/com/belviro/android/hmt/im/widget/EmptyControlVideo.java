/*
 * A GSY-based video player that turns off seek, volume and brightness swipes, double tap and the
 * default touch listener, and watches a stream for stalls that it reports through OnPullLisenter.
 * Two timers run side by side. A Handler loop ticks once a second after each surface update and
 * reports failure once 20 ticks have passed while the buffering flag is set. A countdown starts on
 * info code 701 and reports failure if buffering has not ended when it finishes. The info,
 * buffering-update, error and surface callbacks share the buffering flag and the countdown's
 * Disposable, setting or clearing them.
 */
package com.belviro.android.hmt.im.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.example.com.belviro.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class EmptyControlVideo extends StandardGSYVideoPlayer {
    /**
     * Set on info 701 and on every surface update, and cleared on info 702 and on any buffering
     * percent update; both failure checks read it.
     */
    boolean isBuffering=false;//是否在拉流代表视频还在缓冲中
    private Disposable mDisposable;//倒计时

    /**
     * Counts handler ticks since the last reset and has no cap, so it can stay above 20 while
     * buffering is false and then trigger failure on the first tick after the flag is set again.
     */
    private long updateTimer=0;
    private Handler mHandler=new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Every delivered message counts as a tick and schedules the next one a second later,
            // so the loop keeps running until messages with what 1 are removed.
            updateTimer++;

            mHandler.sendEmptyMessageDelayed(1,1000);

            if(updateTimer>=20&&isBuffering){//判断缓冲是否超过20秒没有解决
                // Removing here also cancels the message just scheduled above, which stops the
                // loop after one failure report; only onSurfaceUpdated starts it again.
                mHandler.removeMessages(1);
                if(mOnPullLisenter!=null){
                    mOnPullLisenter.pullFailure();
                }
            }
        }
    };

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

    private void init() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.empty_control_video;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false without calling the player's own handler, so its surface touch logic is
        // skipped and the event is left unconsumed.
        return false;
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }

    @Override
    protected void touchDoubleUp() {
        //不需要双击暂停
    }


    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        Log.e("拉流", "setStateAndUi:"+state);

    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        Log.e("拉流", "onError:"+what);
        // An error disposes any running countdown so that it no longer reports a pull failure; the
        // handler loop is not touched.
        dispose();
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);

        mRotate = 0;
        Log.e("拉流", "onInfo:"+what);
        if(what==701){//代表我们在缓冲状态，那么我们应该给一个倒计时，假设超过10秒没有解决就是网络等其他问题了
            isBuffering=true;
            // Any earlier countdown is disposed first so that only one can report. The first
            // callback cancels the countdown once buffering has been cleared elsewhere, and the
            // second reports failure only while still buffering with a listener set.
            dispose();
            mDisposable = RxViewUtils.countDown(10, (Consumer<Long>) aLong -> {//10秒倒计时
                if(!isBuffering){
                    dispose();
                }

            }, (Action) () -> {
                if(isBuffering&&mOnPullLisenter!=null){
                    mOnPullLisenter.pullFailure();
                    dispose();
                }

                Log.e("result","listening countDown");
            });

        }else if(what == 702){//代表已经播放成功了应该取消倒计时
            isBuffering=false;
            dispose();
        }else if(what ==10004){
            if(mOnPullLisenter!=null){
                mOnPullLisenter.pullStart();
            }

        }

        if (what == 703||what == 503) {
            // extra is shown as a rate by getFormatSize, so for example 2048 becomes 2KB/s.
            Log.e("","devuser.====extra======="+getFormatSize(extra));
        }

    }

    /**
     * Does nothing when no countdown was started or when it is already disposed.
     */
    private void dispose(){
        if(mDisposable!=null&&!mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        Log.e("拉流", "onSurfaceUpdated:");
        super.onSurfaceUpdated(surface);
        // Each update marks the stream as buffering and restarts the handler loop from zero, so
        // the 20-tick failure needs 20 seconds with no new surface update and no clearing of the
        // flag.
        isBuffering=true;
        updateTimer=0;
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1,1000);
    }

    /**
     * Stops the loop as well as zeroing the count; the loop resumes only on the next
     * onSurfaceUpdated.
     */
    public void resetCount(){
        updateTimer=0;
        mHandler.removeMessages(1);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeMessages(1);
        super.onDetachedFromWindow();
    }
    /**
     * Integer division truncates, so 1536 gives 1KB/s; negative values and values of 1073741824 or
     * more return an empty string.
     */
    private String getFormatSize(int size) {
        long kb = size;
        String showSize = "";
        if (kb >= 0 && kb < 1024) {
            showSize = kb + "Kb/s";
        } else if (kb >= 1024 && kb < 1048576) {
            showSize = Long.toString(kb / 1024) + "KB/s";
        } else if (kb >= 1048576 && kb < 1073741824) {
            showSize = Long.toString(kb / 1048576) + "MB/s";
        }
        return showSize;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        super.onBufferingUpdate(percent);
        Log.e("拉流", "onBufferingUpdate:"+percent);
        // Any percent, even 0, counts as progress and ends both the buffering state and the
        // countdown.
        isBuffering=false;
        dispose();
    }

    public void setOnPullLisenter(OnPullLisenter onPullLisenter) {
        mOnPullLisenter = onPullLisenter;
    }

    private OnPullLisenter mOnPullLisenter;
    public interface OnPullLisenter{
        void pullFailure();
        void pullStart();
    }
}
