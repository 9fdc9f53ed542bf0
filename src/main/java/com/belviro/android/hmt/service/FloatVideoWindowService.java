/*
 * Shows a video call in a small draggable floating window. onCreate registers for EventBus events
 * and builds the window, so the window exists before onStartCommand stores the call entity and the
 * starter flag. Those fields are read only later, when the window is tapped. The window borrows
 * the video container held by VideoCallUtil; a tap detaches it, reopens VideoCallActivity and
 * stops the service, and a call-accept event updates the hint and attaches the video if it was
 * missing. onDestroy tears down the window and unregisters from EventBus.
 */
package com.belviro.android.hmt.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.com.belviro.R;
import com.belviro.android.common.service.ServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;
import com.belviro.android.hmt.entity.PrivateChatVideoCall;
import com.belviro.android.hmt.im.utils.VideoCallUtil;
import com.belviro.android.hmt.im.view.VideoCallActivity;
import com.belviro.android.hmt.im.view.VideoCallEvent;
import com.belviro.android.hmt.im.widget.EmptyControlVideo;
import com.belviro.android.oa.utils.RxViewUtils;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.PermissionListener;
import com.yhao.floatwindow.ViewStateListener;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 悬浮视频窗口服务
 */
public class FloatVideoWindowService extends ServiceCompatO {

    private EmptyControlVideo pullView;
    private FrameLayout pullViewContainer;
    private ViewGroup mFloatingLayout;
    private ViewGroup mRlRoot;
    private ViewGroup mContainer;
    private TextView mCallHint;

    // 是否视频拨打发起者
    private boolean isCallStarter;

    // 实体对象
    private PrivateChatVideoCall chatEntity;


    /**
     * Returns the intent it started the service with.
     */
    public static Intent startService(Context mContext,
                                      PrivateChatVideoCall chatEntity, boolean isCallStarter) {
        Intent intent = new Intent(mContext, FloatVideoWindowService.class);
        intent.putExtra("chatEntity", chatEntity);
        intent.putExtra("isCallStarter", isCallStarter);
        startService(mContext, intent);
        return intent;
    }

    @Override
    public void setId() {
        id = ServiceIdConst.serviceIds.get(FloatVideoWindowService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        initWindow();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the previously stored call entity and starter flag unchanged.
        if (null != intent) {
            isCallStarter = intent.getBooleanExtra("isCallStarter", false);
            chatEntity = (PrivateChatVideoCall) intent.getSerializableExtra("chatEntity");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mFloatingLayout stays null when initWindow stopped early, so FloatWindow.destroy runs
        // only after a window was built.
        if (null != mFloatingLayout) {
            FloatWindow.destroy(); //必须调用此方法, 传入Tag时, 销毁的时候tag要和显示的时候一致
            mFloatingLayout = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void initWindow() {
        // The layout is inflated from the top activity, so without one the service stops itself
        // and no window is built.
        if (null == ActivityUtils.getTopActivity()) {
            stopSelf();
            return;
        }
        mFloatingLayout = (ViewGroup) LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.layout_video_call_small_window, null);
        mRlRoot = mFloatingLayout.findViewById(R.id.rl_root);
        mContainer = mFloatingLayout.findViewById(R.id.wl_parent);
        mCallHint = mFloatingLayout.findViewById(R.id.tv_calling_hint);

        // The hint reflects the connection state at creation; acceptedByOther updates it later.
        mCallHint.setText(VideoCallUtil.INSTANCE.isCallConnected() ? "正在通话 " : "等待接听");

        initFloating();

        // The window is 120 x 180 dp and starts at the right edge, 11 dp from the top. On a 1080
        // px wide screen at 3 px per dp, x = 1080 - 360 = 720.
        FloatWindow
                .with(getApplicationContext())
                .setView(mFloatingLayout)
                .setWidth(SizeUtils.dp2px(120))
                .setHeight(SizeUtils.dp2px(180))
                .setX(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(120))
                .setY(SizeUtils.dp2px(11))
                .setDesktopShow(true) //桌面显示
                .setFilter(false, VideoCallActivity.class) //可传入多个, 隐藏特定界面时使用, Tag和忽略显示的界面是一一对应的
                .setMoveType(3) //移动方式: 可拉出屏幕, 设置滑动样式
                .setMoveStyle(500, new AccelerateInterpolator())
                .setViewStateListener(new ViewStateListener() { //监听浮窗状态
                    @Override
                    public void onPositionUpdate(int i, int i1) {
                        Log.e("Float", "i:" + i + ",i1:" + i1);

                        // The background follows the x position: 0 is the left edge, screen width
                        // minus 120 dp (the starting x, 720 in the example above) is the right
                        // edge, and anything else counts as the middle.
                        if (i == 0) {
                            mRlRoot.setBackgroundResource(R.drawable.shape_video_call_left_bg);
                        } else if (i == ScreenUtils.getScreenWidth() - SizeUtils.dp2px(120)) {
                            mRlRoot.setBackgroundResource(R.drawable.shape_video_call_right_bg);
                        } else {
                            mRlRoot.setBackgroundResource(R.drawable.shape_video_call_center_bg);
                        }
                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onHide() {

                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onMoveAnimStart() {
                    }

                    @Override
                    public void onMoveAnimEnd() {
                    }

                    @Override
                    public void onBackToDesktop() {
                    }
                })
                .setPermissionListener(mPermissionListener)
                .build();
        FloatWindow.get().show();


        // Clicks pass through RxViewUtils.aviodDoubleClick before the handler runs.
        RxViewUtils.aviodDoubleClick(mRlRoot, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

                if (null != FloatWindow.get()) {
                    FloatWindow.get().hide();
                }

                // Only when the container holds exactly the borrowed video view are its margins
                // set to 11 dp and the view detached, since an Android view can have just one
                // parent. VideoCallActivity is then reopened and the service stops; otherwise the
                // window is only hidden.
                if (mContainer.getChildCount() == 1) {
                    int margin = SizeUtils.dp2px(11);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pullViewContainer.getLayoutParams();
                    layoutParams.setMargins(margin, margin, margin, margin);
                    mContainer.removeView(pullViewContainer);

                    VideoCallActivity.startNoCheck(FloatVideoWindowService.this, isCallStarter, chatEntity);
                    stopSelf();
                }
            }
        });
    }

    /**
     * Without the overlay permission the call is stopped through VideoCallUtil and the service
     * stops, so no window is left without its call.
     */
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFail() {
            ToastUtils.showLong("悬浮窗权限未开启,不能进入小窗模式进行通话！！！");
            VideoCallUtil.INSTANCE.stopCallAndSendMsg();
            stopSelf();
        }
    };

    /**
     * 初始化画中画布局
     */
    private void initFloating() {

        // Attaches the video container only when the window's container is empty, so repeated
        // calls do not add it twice; if VideoCallUtil has no container yet, a later call retries.
        if (mContainer.getChildCount() == 0) {
            pullView = VideoCallUtil.INSTANCE.getPullView();
            pullViewContainer = VideoCallUtil.INSTANCE.getPullViewContainer();
            if (null != pullViewContainer) {
                mContainer.addView(pullViewContainer);
            }

            // Keeps the hint text drawn above the video.
            mCallHint.bringToFront();
        }
    }

    /**
     * Runs on the main thread because it changes views; the event's call replaces the stored
     * entity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void acceptedByOther(VideoCallEvent.OnVideoCallAcceptEvent event) {
        chatEntity = event.getVideoCall();
        mCallHint.setText("正在通话");
        initFloating();
    }
}
