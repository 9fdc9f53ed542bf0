/*
 * Drives a camera's pan-tilt head from an on-screen rocker and shows that control in a popup
 * window. The rocker's start and finish angles are turned into a direction command and a START or
 * STOP action, which go to the OpenSDK controlPTZ call on one background thread. mStartedCommand
 * holds the last started command, so a finish always stops what was started even if the finger
 * ended in another sector. Opening and closing the popup also keep mIsOnPtz current, and direction
 * changes and close clicks are posted on the default EventBus. The Context must be an Activity,
 * since it is cast to one for dismissal and network checks.
 */
package com.belviro.android.ezsdk.realplay.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.com.belviro.R;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZConstants.EZPTZAction;
import com.videogo.openapi.EZConstants.EZPTZCommand;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.ezsdk.realplay.RockerView;
import com.belviro.android.hmt.util.DensityUtil;
import com.belviro.android.sensor.EzEventMsg;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static com.videogo.openapi.EZConstants.EZPTZCommand.EZPTZCommandDown;
import static com.videogo.openapi.EZConstants.EZPTZCommand.EZPTZCommandLeft;
import static com.videogo.openapi.EZConstants.EZPTZCommand.EZPTZCommandRight;
import static com.videogo.openapi.EZConstants.EZPTZCommand.EZPTZCommandUp;

/**
 * 云台控制
 */

public class CloundControlManager {
    /**
     * True from the moment the popup is opened until closePtzPopupWindow runs.
     */
    private boolean mIsOnPtz = false;
    private Context mContext;

    private LocalInfo mLocalInfo;
    private EZPlayer mEZPlayer;
    private EZCameraInfo mCameraInfo;

    public CloundControlManager(Context mContext, LocalInfo mLocalInfo, EZPlayer mEZPlayer, EZCameraInfo mCameraInfo) {
        this.mContext = mContext;
        this.mLocalInfo = mLocalInfo;
        this.mEZPlayer = mEZPlayer;
        this.mCameraInfo = mCameraInfo;
    }

    /**
     * 加载云台操作布局
     * @param flag 是否显示关闭按钮
     */
    public ViewGroup loadControlLayout(ViewGroup layoutView,boolean flag) {
        // The layout must contain ptz_close_btn and my_rocker; the close button closes the popup
        // and posts the close event.
        ImageButton ptzCloseBtn = (ImageButton) layoutView.findViewById(R.id.ptz_close_btn);
        ptzCloseBtn.setOnClickListener(mOnPopWndClickListener);

        final RockerView myRocker = (RockerView) layoutView.findViewById(R.id.my_rocker);
        // The rocker reports an angle when touch starts and when it ends; both go to sendRequest,
        // with start true and false.
        myRocker.setOnAngleChangeStartEndListener(RockerView.DirectionMode.DIRECTION_8, new RockerView.OnAngleChangeStartEndListener() {
            @Override
            public void onStart(double angle) {
                sendRequest(angle, true);
            }
            @Override
            public void onFinish(double angle) {
                sendRequest(angle, false);
            }
        });
        if(flag){
            ptzCloseBtn.setVisibility(View.VISIBLE);
        }else{
            ptzCloseBtn.setVisibility(View.GONE);
        }
        return layoutView;
    }

    /**
     * 发送动作指令
     * @param start true 开始，false 停止
     */
    private void sendRequest(double angle, boolean start) {
        // Down covers 45 to 135, left 135 to 225, up 225 to 315, and right covers 315 to 360 and 0
        // to 45. Angles outside 0 to 360 send nothing. A stop is sent for the last started
        // command, or chosen from the finish angle when no command was started.
        if (!start && mStartedCommand != null) {
            // Clearing it makes a later finish with no matching start fall through to the angle
            // sectors. Example: start at 100 sends Down START, finish at 200 sends Down STOP, not
            // Left.
            ptzOption(mStartedCommand, EZConstants.EZPTZAction.EZPTZActionSTOP);
            mStartedCommand = null;
            return;
        }
        // Lower bounds are inclusive, so 45 is Down while 44.9 falls in the Right sector.
        if (45 <= angle && angle < 135) {

            if (start) {
                // Each start also posts a direction code for the UI: Down 1, Left 2, Up 0, Right
                // 3.
                setPtzDirectionIv(1);
                ptzOption(EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTART);
            } else {
                ptzOption(EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTOP);
            }

        } else if (135 <= angle && angle < 225) {

            if (start) {
                setPtzDirectionIv(2);
                ptzOption(EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTART);
            } else {
                ptzOption(EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTOP);
            }

        } else if (225 <= angle && angle < 315) {

            if (start) {
                setPtzDirectionIv(0);
                ptzOption(EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTART);
            } else {
                ptzOption(EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTOP);
            }

        } else if ((315 <= angle && angle < 360) || (0 <= angle && angle < 45)) {

            if (start) {
                setPtzDirectionIv(3);
                ptzOption(EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTART);
            } else {
                ptzOption(EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTOP);
            }

        }
    }

    private PopupWindow mPtzPopupWindow;

    private EZPTZCommand mStartedCommand;

    /**
     * Static, so commands from every instance share one thread and run one after another.
     */
    private static final ExecutorService PTZ_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * False when no popup has been created or it was cleared.
     */
    public boolean isPop() {
        return mPtzPopupWindow != null ? mPtzPopupWindow.isShowing() : false;
    }

    /**
     * 展示云台控制页面
     *
     * @param view
     * @param height
     * @param isLand
     */
    public void openPtzPopupWindow(Activity activity, View view, int height, boolean isLand) {
        // Any open popup is closed first without posting the close event, so reopening replaces
        // the window.
        closePtzPopupWindow(false);
        mIsOnPtz = true;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.realplay_ptz_wnd, null, true);
        layout= loadControlLayout(layout,true);
        RelativeLayout bg = (RelativeLayout)layout.findViewById(R.id.rl_clound_control);
        ImageButton close = (ImageButton)layout.findViewById(R.id.ptz_close_btn);
        if (isLand) {
            bg.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            close.setBackgroundResource(R.mipmap.land_play_close_sel);
            // Landscape uses a fixed 200 by 260 dp window that ignores outside touches; portrait
            // is full width at the caller's height and outside touches dismiss it.
            mPtzPopupWindow = new PopupWindow(layout, DensityUtil.dip2px(view.getContext(), 200), DensityUtil.dip2px(view.getContext(), 260), true);
            mPtzPopupWindow.setOutsideTouchable(false);
        } else {
            bg.setBackgroundColor(mContext.getResources().getColor(com.mingle.headsUp.R.color.white));
            close.setBackgroundResource(R.drawable.play_close);
            mPtzPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
            mPtzPopupWindow.setOutsideTouchable(true);
        }
        mPtzPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPtzPopupWindow.setAnimationStyle(R.style.popwindowUpAnim);
        mPtzPopupWindow.setFocusable(true);
        //显示窗口
        if (isLand) {
            // In landscape the window sits at the bottom right, offset from the right edge by the
            // navigation bar height passed through dip2px.
            mPtzPopupWindow.showAtLocation(view, Gravity.RIGHT | Gravity.BOTTOM, DensityUtil.dip2px(mContext, mLocalInfo.getNavigationBarHeight()), 0);
        } else {
            mPtzPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        // A dismissal by outside touch or back runs close without the click flag, so no close
        // event is posted.
        mPtzPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtil.infoLog("ezsdk", "KEYCODE_BACK DOWN");
                closePtzPopupWindow(false);
            }
        });
    }

    /**
     * 关闭云台控制界面
     *
     * @param click 是否是点击关闭
     */
    public void closePtzPopupWindow(boolean click) {
        // The close event is posted only for a click and only when a window was open.
        mIsOnPtz = false;
        if (null != mPtzPopupWindow) {
            dismissPopWindow(mPtzPopupWindow);
            mPtzPopupWindow = null;
            if (click) {
                //提示点击了云台关闭按钮
                EventBus.getDefault().post(new EzEventMsg.EzControlCloseClick());
            }
        }
    }


    /**
     * 隐藏弹框
     *
     * @param window
     */
    private void dismissPopWindow(final PopupWindow window) {
        // Dismissal is skipped while the Activity is finishing, and any exception from dismiss is
        // printed and swallowed.
        if (window != null && !((Activity) mContext).isFinishing()) {
            try {
                window.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void setPtzDirectionIv(int ptz_direction) {
        // Passes 0 as the visibility value.
        setPtzDirectionIv(ptz_direction, 0);
    }

    private void setPtzDirectionIv(int ptz_direction, int visibility) {

        EventBus.getDefault().post(new EzEventMsg.EzCameraCloudOritentionChanged(ptz_direction, visibility));
    }

    // 云台控制
    private void ptzOption(final EZPTZCommand ptz_command, final EZPTZAction ptz_action) {
        // controlPTZ is a network call, so commands run on a single background thread, in the
        // order they were issued. The result is only logged.
        if (ptz_action == EZPTZAction.EZPTZActionSTART) {
            // The command is recorded on the calling thread before the job is queued, so a finish
            // that follows at once already sees it.
            mStartedCommand = ptz_command;
        }
        PTZ_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                boolean ptz_result = false;
                try {
                    // Without a network the SDK is not called and the result stays false; a
                    // BaseException also leaves it false.
                    if (!CheckNetwork.isNetworkAvailable((Activity) mContext)) {
                        ptz_result = false;
                    } else {
                        ptz_result = NewApplication.getOpenSDK().controlPTZ(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo(), ptz_command, ptz_action, 1);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }
                LogUtil.i("ezsdk", "controlPTZ ptzCtrl result: " + ptz_result);
            }
        });
    }

    /**
     * Reacts only to the close button; other views that share this listener do nothing.
     */
    private OnClickListener mOnPopWndClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ptz_close_btn) {
               closePtzPopupWindow(true);
            }
        }
    };

}
