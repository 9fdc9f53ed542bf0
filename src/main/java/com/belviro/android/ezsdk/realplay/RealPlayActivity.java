/*
 * Shows a camera's live stream on a SurfaceView and drives its controls: snapshot, recording,
 * sound, pan-tilt direction and portrait/landscape switching. initIntent reads the camera and
 * device info from the Intent, attaches a listener to the shared ReceiveEzPlayerMessageHandler and
 * builds a CameraPlayManager around that handler. The manager reports back through
 * OnCameraPlayLisenter: onEzPlayerInitSuccess delivers the EZPlayer, which then gets the current
 * surface holder and a CloundControlManager. onResume restarts the loading animation and resumes
 * play after 300 ms, and onPause/onStop stop it. EventBus events on the main thread place and hide
 * the pan-tilt arrow and the capture preview, and a Timer refreshes the flow text every second.
 */
package com.belviro.android.ezsdk.realplay;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.CustomTouchListener;
import com.belviro.android.ezsdk.EzBaseActivity;
import com.belviro.android.ezsdk.realplay.manager.CameraPlayManager;
import com.belviro.android.ezsdk.realplay.manager.CloundControlManager;
import com.belviro.android.ezsdk.receiver.ReceiveEzPlayerMessageHandler;
import com.belviro.android.ezsdk.regist.ActivityUtils;
import com.belviro.android.ezsdk.utils.DataManager;
import com.belviro.android.ezsdk.utils.ScreenOrientationHelper;
import com.belviro.android.ezsdk.utils.VerifyCodeInput;
import com.belviro.android.sensor.EzEventMsg;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 监控页
 */
public class RealPlayActivity extends EzBaseActivity implements SurfaceHolder.Callback, CameraPlayManager.OnCameraPlayLisenter {

    /**
     * Shared by the manager's player messages, the listener set in initIntent, every delayed
     * Runnable here and the what=204 messages; onBackPressed and the pan-tilt handler clear
     * pending 204 messages from it.
     */
    private ReceiveEzPlayerMessageHandler mHandler = new ReceiveEzPlayerMessageHandler();

    /**
     * Holds the screen size, the navigation bar height and the sound flag. Assigned in initData;
     * null checks elsewhere skip work until then.
     */
    private LocalInfo mLocalInfo = null;

    /**
     * Edge codes read only by setParams to pick alignment rules. They are a separate numbering
     * from the pan-tilt command values in EzCameraCloudOritentionChanged.
     */
    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;

    //质量模式
    private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;

    //直播实例
    private EZPlayer mEZPlayer = null;

    /**
     * True until the first encrypted-stream prompt, so that prompt opens without a toast; later
     * prompts show the error text first.
     */
    private boolean isFrist = true;

    /**
     * Started by flowTask from initData and cancelled in onDestroy, which ends the background
     * refresh.
     */
    private Timer mFlowTimer;

    /**
     * Both come from the launching Intent and may stay null if the extras are missing.
     */
    private EZCameraInfo mCameraInfo;
    private EZDeviceInfo mDeviceInfo;
    private String mVerifyCode;

    /**
     * Tracks the live surface: set in initViews, replaced in surfaceCreated, cleared in
     * surfaceDestroyed. The player picks it up in onEzPlayerInitSuccess, so it works whether the
     * surface or the player is ready first.
     */
    private SurfaceHolder mRealPlaySh;
    /**
     * Height-to-width ratio handed to Utils.getPlayViewLp. 0.5625 gives a 607 px tall view on a
     * 1080 px wide screen.
     */
    private float mRealRatio = 0.5625f;


    /**
     * Supplied by the manager. setRealPlaySvLayout updates its scale rectangle whenever the
     * surface is resized.
     */
    private CustomTouchListener realPlayTouchListener;
    /**
     * Owns playback, recording, capture and the status value that the UI here branches on (0, 2
     * and 3).
     */
    private CameraPlayManager recordUtils;
    /**
     * Created only in onEzPlayerInitSuccess because it needs the player; click and orientation
     * code check it for null.
     */
    private CloundControlManager cloundControlManager;
    private ScreenOrientationHelper mScreenOrientationHelper;

    @BindView(R.id.text_top_title)
    TextView topTitle;
    @BindView(R.id.sv_real_play)
    SurfaceView svRealPlay;
    @BindView(R.id.voice_volume_img)
    TextView voiceVolume;
    @BindView(R.id.realplay_record_iv)
    ImageView mRealPlayRecordIv;
    @BindView(R.id.realplay_record_tv)
    TextView mRealPlayRecordTv;
    @BindView(R.id.realplay_record_ly)
    LinearLayout mRealPlayRecordLy;
    @BindView(R.id.camera_picture_img)
    TextView cameraPicture;
    @BindView(R.id.iv_camera_picture_img)
    ImageView ivCameraPictureImg;
    @BindView(R.id.iv_camera_video_img)
    ImageView ivCameraVideoImg;
    @BindView(R.id.iv_land_capture)
    ImageView landCapture;
    @BindView(R.id.camera_video_img)
    TextView cameraVideo;
    @BindView(R.id.iv_clound_control)
    ImageView ivCloundControl;
    @BindView(R.id.iv_voice_volume_img)
    ImageView ivVoiceVolumeImg;
    @BindView(R.id.power_off)
    RelativeLayout powerOffRl;
    @BindView(R.id.realplay_record_iv2)
    ImageView mRealPlayRecordIv2;
    @BindView(R.id.realplay_record_tv2)
    TextView mRealPlayRecordTv2;
    @BindView(R.id.realplay_prompt_rl)
    RelativeLayout realplayPromptRl;
    @BindView(R.id.middle_selections)
    LinearLayout middleSelections;
    @BindView(R.id.clound_control)
    GridLayout cloundControlContainer;
    @BindView(R.id.realplay_flow_tv)
    TextView mRealPlayFlowTv;
    @BindView(R.id.rl_land_capture)
    RelativeLayout rlLandCapture;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;
    @BindView(R.id.top_title)
    RelativeLayout rlTop;
    @BindView(R.id.fullscreen)
    CheckTextButton mFullscreenButton;
    @BindView(R.id.landscape_back)
    CheckTextButton landscapeBack;
    @BindView(R.id.landscape_title)
    TextView landscapeTitle;
    @BindView(R.id.realplay_ptz_direction_iv)
    ImageView mRealPlayPtzDirectionIv;
    /**
     * Gap in pixels between the pan-tilt arrow and the edge it is aligned to, applied in
     * setParams.
     */
    @BindDimen(R.dimen.dimen7)
    int cloundMargin;
    @BindView(R.id.realplay_play_iv)
    ImageView realplayPlayIv;
    @BindView(R.id.realplay_loading)
    ImageView realplayLoading;
    @BindView(R.id.realplay_loading_rl)
    RelativeLayout realplayLoadingRl;
    @BindView(R.id.title_bar_landscape)
    RelativeLayout titleBarLandscape;
    @BindView(R.id.realplay_tip_tv)
    TextView realplayTipTv;

    /**
     * Non-null only while a loading animation started by startAnim is live; stopLoadingAnim uses
     * that as its signal to stop and hide it.
     */
    private AnimationDrawable animWaiting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_play;
    }

    @Override
    public void initData() {
        // Stores the screen size once. setRealPlaySvLayout reads these stored values rather than
        // measuring again after rotation.
        mLocalInfo = LocalInfo.getInstance();

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mLocalInfo.setScreenWidthHeight(metric.widthPixels, metric.heightPixels);
        // Reserves 25 dp converted to pixels and rounded up, e.g. 75 px at density 3.0. Portrait
        // layout subtracts this from the height.
        mLocalInfo.setNavigationBarHeight((int) Math.ceil(25 * getResources().getDisplayMetrics().density));

        flowTask();
    }

    @Override
    public void initViews() {
        topTitle.setText("远程监控");

        mRealPlaySh = svRealPlay.getHolder();
        // Registering here lets surfaceCreated and surfaceDestroyed keep mRealPlaySh current.
        mRealPlaySh.addCallback(this);

        // The drawable is run through setCompoundDrawable so it has bounds; setCompoundDrawables
        // draws a drawable at its own bounds.
        cameraVideo.setCompoundDrawables(null, setCompoundDrawable(R.mipmap.play_video), null, null);

        // The spinner stays up until the handler reports success or failure.
        startAnim();

        setRealPlaySvLayout();
    }

    /**
     * Shows the loading layer and loops the frame animation. Each call fetches a fresh drawable,
     * so calling it again restarts the animation and replaces animWaiting.
     */
    private void startAnim() {
        if (realplayLoading != null) {
            realplayLoadingRl.setVisibility(View.VISIBLE);
            realplayLoading.setVisibility(View.VISIBLE);
            realplayLoading.setImageResource(R.drawable.animation_airkiss);
            animWaiting = (AnimationDrawable) realplayLoading.getDrawable();
            animWaiting.setOneShot(false);
            animWaiting.start();
        }
    }

    /**
     * Hides only the spinner image and leaves the surrounding layer to the caller. The success UI
     * hides that layer; the failure UI keeps it so the tip text shows.
     */
    private void stopLoadingAnim() {
        if (animWaiting != null) {
            if (animWaiting.isRunning()) {
                animWaiting.stop();
            }
            animWaiting = null;
            realplayLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 收到直播失败
     *
     * @param errorStr
     */
    @Override
    public void setRealPlayFailUI(String errorStr) {
        // Failure path: stops the spinner, keeps the overlay visible with the error text and hides
        // the play icon.
        stopLoadingAnim();
        if (realplayLoadingRl != null) {
            realplayLoadingRl.setVisibility(View.VISIBLE);
        }
        if (realplayTipTv != null) {
            realplayTipTv.setVisibility(View.VISIBLE);
            realplayTipTv.setText(errorStr);
        }
        if (realplayPlayIv != null) {
            realplayPlayIv.setVisibility(View.GONE);
        }


        // Re-checks control enablement against the manager's current status, then lets the manager
        // refresh its orientation state.
        setOritentEnable();
        if (recordUtils != null) {
            recordUtils.updateOrientation();
        }

        if (cloundControlContainer != null) {
            cloundControlContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Success counterpart to the failure UI: hides the overlay, re-sizes the surface and shows the
     * pan-tilt grid.
     */
    public void setRealPlaySuccessUI() {
        stopLoadingAnim();
        if (realplayLoadingRl != null) {
            realplayLoadingRl.setVisibility(View.GONE);
        }
        setRealPlaySvLayout();
        if (recordUtils != null) {
            recordUtils.updateOrientation();
        }
        // Runs after the handler has set status 3, so this call enables the controls for the
        // current orientation.
        setOritentEnable();
        if (cloundControlContainer != null) {
            cloundControlContainer.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initIntent() {

        Intent intent = getIntent();
        if (intent != null) {
            // The keys must match the ones the launching screen used; a missing extra leaves the
            // field null.
            mCameraInfo = intent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
            mDeviceInfo = intent.getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");

            if (mCameraInfo != null) {
                // Starts from the camera's own video level instead of the HD default.
                mCurrentQulityMode = mCameraInfo.getVideoLevel();
                landscapeTitle.setText(mCameraInfo.getCameraName());
            }

            if (mDeviceInfo != null) {
                //加密视频，需要输入验证码
                if (mDeviceInfo.getIsEncrypt() == 1) {
                    //从缓存获取设备验证码
                    mVerifyCode = DataManager.getInstance().getDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial());
                }
            }
        }

        if (mHandler != null) {
            // Callbacks that turn the player messages from the handler into UI changes; they are
            // set before the manager receives this handler.
            mHandler.setLoadingProcessLisenter(new ReceiveEzPlayerMessageHandler.OnLoadingProcessListener() {
                @Override
                public void updateLoadingProgress(int progress) {

                }

                @Override
                public void handlePlaySuccess(Message msg) {
                    if (recordUtils != null) {
                        // Status 3 is set first so the setOritentEnable call inside
                        // setRealPlaySuccessUI sees it and enables the controls.
                        recordUtils.setStatus(3);
                    }
                    // Sound is applied here because the player exists by now; earlier calls return
                    // early while mEZPlayer is null.
                    setRealPlaySound();
                    setRealPlaySvLayout();
                    setRealPlaySuccessUI();

                    // The flow label becomes visible only after the first success, although the
                    // timer refreshes its text the whole time.
                    if (mRealPlayFlowTv != null) {
                        mRealPlayFlowTv.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void handlePlayFail(String errorMsg) {

                    // Playback is stopped before the failure UI reads the manager's status and
                    // orientation.
                    if (recordUtils != null) {
                        recordUtils.stop();
                    }
                    setRealPlayFailUI(errorMsg);
                }

                @Override
                public void handleEnterEncrpyPsw(String errorMsg) {
                    if (isFrist) {
                        isFrist = false;
                    } else {
                        Toast.makeText(RealPlayActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    // Clears the cached code for this serial so a rejected code is not reused
                    // while the dialog is open.
                    DataManager.getInstance().setDeviceSerialVerifyCode(RealPlayActivity.this,
                            mCameraInfo.getDeviceSerial(),null);
                    VerifyCodeInput.VerifyCodeInputDialog(
                            RealPlayActivity.this, mCameraInfo.getDeviceSerial(), new VerifyCodeInput.VerifyCodeInputListener() {

                                @Override
                                public void cancel() {
                                    Toast.makeText(RealPlayActivity.this, "视频已加密，请输入设备验证码", Toast.LENGTH_LONG).show();
                                    // Finishes the screen after 300 ms on the shared handler,
                                    // following the toast.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            finish();

                                        }
                                    }, 300);
                                }

                                @Override
                                public void onInputVerifyCode(String verifyCode) {
                                    LogUtil.debugLog("ezsdk", "verify code is " + verifyCode);

                                    // Empty input returns without saving or replaying.
                                    if (TextUtils.isEmpty(verifyCode)) {

                                        Toast.makeText(RealPlayActivity.this, "验证码不能为空", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    // The new code is cached before play(), so it is already
                                    // stored when playback restarts 300 ms later.
                                    DataManager.getInstance().setDeviceSerialVerifyCode(RealPlayActivity.this, mCameraInfo.getDeviceSerial(),
                                            verifyCode);

                                    play();
                                }


                            }).show();
                }

                @Override
                public void errorTokenExpired() {
                    Toast.makeText(RealPlayActivity.this, "帐号登录过期，请重新登录...",
                            Toast.LENGTH_SHORT).show();
                    // Sends the user back to the login screen.
                    ActivityUtils.goToLoginAgain(RealPlayActivity.this);

                }

                @Override
                public void handlePtzFail(int strId, Object object) {
                    Toast.makeText(RealPlayActivity.this, getString(strId),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }

        //播放录像UI管理
        recordUtils = new CameraPlayManager(this, mCameraInfo, mDeviceInfo, mHandler);
        // Makes this activity the receiver of the manager's callbacks (player ready, record time,
        // orientation, UI state).
        recordUtils.setOnCameraPlayLisenter(this);
        if (recordUtils != null) {
            realPlayTouchListener = recordUtils.getRealPlayTouchListener();
            if (realPlayTouchListener != null) {
                // Gestures on the video surface go to the manager's touch listener.
                svRealPlay.setOnTouchListener(realPlayTouchListener);
            }

            // Paired with destory(), which onDestroy and onBackPressed call.
            recordUtils.registerReceiver();
            // The helper owns the fullscreen and landscape-back buttons and is shared with the
            // manager, so either side can switch orientation.
            mScreenOrientationHelper = new ScreenOrientationHelper(this, mFullscreenButton, landscapeBack);
            recordUtils.setmScreenOrientationHelper(mScreenOrientationHelper);
        }
    }

    /**
     * Restarts playback after 300 ms by resetting the manager status to 0 and calling
     * onPlayResume. Used after a verify code is entered.
     */
    private void play() {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (recordUtils != null) {
                        recordUtils.setStatus(0);
                        recordUtils.onPlayResume();
                    }
                }
            }, 300);

        }
    }

    /**
     * Each action has a portrait and a landscape button, and each pair shares a case.
     */
    @OnClick({R.id.back, R.id.camera_picture_img, R.id.camera_video_img, R.id.iv_camera_picture_img, R.id.iv_camera_video_img, R.id.iv_clound_control, R.id.iv_voice_volume_img, R.id.voice_volume_img, R.id.power_off, R.id.realplay_play_iv, R.id.tv_clound_control})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.camera_picture_img:
            case R.id.iv_camera_picture_img:
                if (recordUtils != null) {
                    recordUtils.onCapturePicBtnClick();
                }
                break;
            case R.id.iv_camera_video_img:
            case R.id.camera_video_img:

                if (recordUtils != null) {
                    recordUtils.onRecordBtnClick();
                }

                break;
            case R.id.iv_clound_control:

                // This button opens the pan-tilt popup over the video surface with height -1 and
                // flag true. updateOrientation uses the same form for landscape.
                if (cloundControlManager != null) {
                    realplayPromptRl.setVisibility(View.GONE);
                    cloundControlManager.openPtzPopupWindow(this, svRealPlay, -1, true);
                }

                break;
            case R.id.voice_volume_img:
            case R.id.iv_voice_volume_img:
                onSoundBtnClick();
                break;
            case R.id.power_off:
            case R.id.realplay_play_iv:
                if (recordUtils != null) {
                    // At status 2 the spinner is restarted before pauseOrPlay, so the loading
                    // state shows while playback restarts.
                    if (recordUtils.getmStatus() == 2) {
                        startAnim();
                    }
                    recordUtils.pauseOrPlay();
                }
                break;
            case R.id.tv_clound_control:
                if (cloundControlManager != null) {
                    // Portrait form of the pan-tilt popup: anchored to the control bar, using its
                    // current height and flag false.
                    cloundControlManager.openPtzPopupWindow(this, rlControl, rlControl.getHeight(), false);
                }
                break;
        }
    }

    /**
     * 根据声音状态设置声音图标
     */
    private void initSoundImage() {
        // Picks both the portrait and the landscape sound icons from the flag stored in LocalInfo.
        if (mLocalInfo != null) {
            if (mLocalInfo.isSoundOpen()) {
                voiceVolume.setCompoundDrawables(null, setCompoundDrawable(R.mipmap.play_voice_on), null, null);
                ivVoiceVolumeImg.setImageResource(R.mipmap.land_voice_on);
            } else {
                voiceVolume.setCompoundDrawables(null, setCompoundDrawable(R.mipmap.play_voice_off), null, null);
                ivVoiceVolumeImg.setImageResource(R.mipmap.land_voice_off);
            }
        }
    }


    /**
     * Gives the drawable bounds equal to its minimum size; without them setCompoundDrawables would
     * draw nothing visible.
     */
    private Drawable setCompoundDrawable(int mipmap) {
        Drawable drawable = ContextCompat.getDrawable(this, mipmap);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 声音设置
     */
    private void setSound() {
        initSoundImage();
        setRealPlaySound();
    }

    /**
     * 声音按钮点击事件
     */
    private void onSoundBtnClick() {
        // Flips the sound flag in LocalInfo, then updates the icons and the player together
        // through setSound.
        if (mLocalInfo.isSoundOpen()) {
            mLocalInfo.setSoundOpen(false);
        } else {
            mLocalInfo.setSoundOpen(true);
        }
        setSound();
    }


    /**
     * 直播播放声音
     */
    private void setRealPlaySound() {
        // Returns early until the player exists; the play-success handler calls this again.
        if (mEZPlayer == null) {
            return;
        }
        if (mLocalInfo == null) {
            return;
        }
        if (mLocalInfo.isSoundOpen()) {
            mEZPlayer.openSound();
        } else {
            mEZPlayer.closeSound();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A surface that appears after the player is attached here. One that appears before it is
        // attached in onEzPlayerInitSuccess.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(holder);
        }
        mRealPlaySh = holder;

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the player from the surface and clears the cached holder, so a later init does
        // not reuse a dead surface.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }

    /**
     * 录制计时器
     *
     * @param mRecordSecond
     */
    @Override
    public void updateRecordTime(final int mRecordSecond) {
        // Called from the manager's side, so the UI work is posted to the main thread. The record
        // dots toggle visibility on every call, which makes them blink.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRealPlayRecordLy.setVisibility(View.VISIBLE);
                if (mRealPlayRecordIv.getVisibility() == View.INVISIBLE) {
                    mRealPlayRecordIv.setVisibility(View.VISIBLE);
                } else {
                    mRealPlayRecordIv.setVisibility(View.INVISIBLE);
                }
                if (mRealPlayRecordIv2.getVisibility() == View.INVISIBLE) {
                    mRealPlayRecordIv2.setVisibility(View.VISIBLE);
                } else {
                    mRealPlayRecordIv2.setVisibility(View.INVISIBLE);
                }
                // Hours are dropped: 3725 s gives 3725 % 3600 = 125, which shows as 02:05.
                int minitue = (mRecordSecond % 3600) / 60;
                int second = (mRecordSecond % 3600) % 60;
                String recordTime = String.format("%02d:%02d", minitue, second);
                mRealPlayRecordTv.setText(recordTime);
                mRealPlayRecordTv2.setText(recordTime);
            }
        });

    }

    /**
     * Attaches the player to whatever surface is current. It may be null here, in which case
     * surfaceCreated attaches it later.
     */
    @Override
    public void onEzPlayerInitSuccess(EZPlayer ezPlayer) {
        mEZPlayer = ezPlayer;
        mEZPlayer.setSurfaceHold(mRealPlaySh);
        cloundControlManager = new CloundControlManager(this, mLocalInfo, mEZPlayer, mCameraInfo);
    }

    @Override
    public void handleRecordSuccess(String filePath) {
        // Without camera info the record UI is left as it is.
        if (mCameraInfo == null) {
            return;
        }
        if (recordUtils != null) {
            // The icons follow the manager's stop flag: the plain video icons when it is stopped,
            // the selected ones otherwise. The timer text resets to 00:00.
            if (recordUtils.isOnStop()) {
                cameraVideo.setCompoundDrawables(null, setCompoundDrawable(R.mipmap.play_video), null, null);
                ivCameraVideoImg.setImageResource(R.mipmap.land_video_off);

            } else {
                cameraVideo.setCompoundDrawables(null, setCompoundDrawable(R.mipmap.play_video_sel), null, null);
                ivCameraVideoImg.setImageResource(R.mipmap.land_video_on);

            }
        }

        mRealPlayRecordLy.setVisibility(View.VISIBLE);
        mRealPlayRecordTv.setText("00:00");
        mRealPlayRecordTv2.setText("00:00");
    }

    @Override
    public void handleRecordFinish() {
        // Hides the record badge and resets the icons after one second. Each view is null-checked
        // because the screen may be gone by then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRealPlayRecordLy != null) {
                    mRealPlayRecordLy.setVisibility(View.GONE);
                }
                if (cameraVideo != null) {
                    cameraVideo.setCompoundDrawables(null, setCompoundDrawable(R.mipmap.play_video), null, null);
                }
                if (ivCameraVideoImg != null) {
                    ivCameraVideoImg.setImageResource(R.mipmap.land_video_off);
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Releases the manager and cancels the timer so the TimerTask stops posting to a destroyed
        // activity.
        super.onDestroy();
        if (recordUtils != null) {
            recordUtils.destory();
        }
        if (animWaiting != null) {
            animWaiting = null;
        }
        if (mFlowTimer != null) {
            mFlowTimer.cancel();
            mFlowTimer = null;
        }

    }


    /**
     * A java.util.Timer runs the task on its own thread every 1000 ms, starting at once. Each tick
     * posts the manager's flow text to the main thread.
     */
    private void flowTask() {
        Timer timer = new Timer();
        mFlowTimer = timer;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (recordUtils != null && mRealPlayFlowTv != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the UI thread because the view reference may change
                            // between the timer tick and the posted Runnable.
                            if (mRealPlayFlowTv != null) {
                                mRealPlayFlowTv.setText(recordUtils.getPlayerFlowAndShow());
                            }
                        }
                    });
                }
            }

        };
        timer.schedule(task, 0, 1000);
    }


    /**
     * Enables one group of views only at status 3 and disables it otherwise. Portrait toggles the
     * image buttons, other orientations the text and power views; the group not named is left
     * unchanged.
     */
    private void setOritentEnable() {
        if (recordUtils == null) {
            return;
        }
        int status = recordUtils.getmStatus();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setEnable(status == 3, ivCameraPictureImg, ivCloundControl, ivCameraVideoImg, ivVoiceVolumeImg);

        } else {
            setEnable(status == 3, powerOffRl, voiceVolume, cameraPicture, cameraVideo);
        }
    }

    /**
     * Null entries are skipped, so views that were never bound do not throw.
     */
    private void setEnable(boolean enable, View... view) {
        for (View v : view) {
            if (v != null) {
                v.setEnabled(enable);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Outside portrait, back only returns to portrait and the screen stays open.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {

            if (mScreenOrientationHelper != null) {

                mScreenOrientationHelper.portrait();
            }

            return;
        }

        // Stops play unless the status is 2, drops any pending 204 message, releases the manager
        // and then finishes.
        if (recordUtils != null && recordUtils.getmStatus() != 2) {
            recordUtils.stopRealPlay();
            setRealPlayStopUI();
        }
        mHandler.removeMessages(204);

        if (recordUtils != null) {
            recordUtils.destory();
        }
        finish();
    }

    @Override
    public void setRealPlayStopUI() {
        setRealPlaySvLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // The layout and controls are updated for the new orientation before super runs.
        updateOrientation(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sends the new orientation to the manager, re-sizes the surface and refreshes the operator
     * UI. An open pan-tilt popup is reopened in the form for the new orientation.
     */
    private void updateOrientation(Configuration newConfig) {
        if (recordUtils != null) {
            recordUtils.setmOrientation(newConfig.orientation);
            setRealPlaySvLayout();
            recordUtils.updateOperatorUI();
            if (cloundControlManager != null && cloundControlManager.isPop()) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    cloundControlManager.openPtzPopupWindow(this, svRealPlay, -1, true);
                } else {
                    cloundControlManager.openPtzPopupWindow(this, rlControl, rlControl.getHeight(), false);
                }
            }
        }
    }


    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Sizes the video surface. Portrait height is the screen height minus the reserved bar, e.g.
     * 2340 − 75 = 2265 on a 1080×2340 screen. The default height passed is width × 0.5625, e.g.
     * 607 for 1080.
     */
    private void setRealPlaySvLayout() {
        if (mLocalInfo == null) {
            return;
        }

        int surfaceWidth = mLocalInfo.getScreenWidth();
        int surfaceHeight = mLocalInfo.getScreenHeight();
        int orientation = getResources().getConfiguration().orientation;
        int w = surfaceWidth;
        int h = surfaceHeight;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            w = mLocalInfo.getScreenWidth();
            h = mLocalInfo.getScreenHeight() - mLocalInfo.getNavigationBarHeight();
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            w = mLocalInfo.getScreenWidth();
            h = mLocalInfo.getScreenHeight();

        }

        // Utils.getPlayViewLp returns the final width and height; only those two values are copied
        // into fresh params for the surface.
        RelativeLayout.LayoutParams realPlaySvlp = Utils.getPlayViewLp(mRealRatio, orientation, mLocalInfo.getScreenWidth(), (int) (mLocalInfo.getScreenWidth() * 0.5625f), w, h);
        RelativeLayout.LayoutParams svLp = new RelativeLayout.LayoutParams(realPlaySvlp.width, realPlaySvlp.height);
        if (svRealPlay != null) {
            svRealPlay.setLayoutParams(svLp);
        }
        // The gesture listener's scale area is set to the new surface size, with 4.0 as its first
        // argument.
        realPlayTouchListener.setSacaleRect(4.0f, 0, 0, realPlaySvlp.width, realPlaySvlp.height);

        if (recordUtils != null) {
            // Resets the manager's scale UI with factor 1.0 after every re-layout.
            recordUtils.setPlayScaleUI(1.0f, null, null);
        }
    }

    @Override
    public void fullScreen(boolean fullScreen) {
        // True hides the system bars. False clears the fullscreen and no-limits window flags so
        // the bars come back in portrait.
        if (fullScreen) {
            hideBottomUIMenu();
        } else {

            //恢复到竖屏状态时，退出全屏
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }
    }

    @Override
    public void landscape(boolean status) {

        if (isFinishing()) {
            return;
        }
        // Landscape hides the portrait chrome. The prompt layer shows unless the pan-tilt popup is
        // open.
        middleSelections.setVisibility(View.GONE);
        if (cloundControlManager != null && cloundControlManager.isPop()) {
            realplayPromptRl.setVisibility(View.GONE);
        } else {
            realplayPromptRl.setVisibility(View.VISIBLE);
        }
        rlControl.setVisibility(View.GONE);
        rlTop.setVisibility(View.GONE);
        mFullscreenButton.setVisibility(View.GONE);

    }

    @Override
    public void portrait(boolean status) {
        if (isFinishing()) {
            return;
        }
        // Portrait restores the title bar, the control bar and the fullscreen button, and hides
        // the prompt layer.
        middleSelections.setVisibility(View.GONE);
        realplayPromptRl.setVisibility(View.GONE);
        rlControl.setVisibility(View.VISIBLE);
        rlTop.setVisibility(View.VISIBLE);
        mFullscreenButton.setVisibility(View.VISIBLE);
    }

    /**
     * 云台方向变化，显示方向提示图标
     *
     * @param event 接受事件
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cloundOrtentionChanged(EzEventMsg.EzCameraCloudOritentionChanged event) {
        // A valid command (error 0, not -1) gets a small arrow at the matching edge. A nonzero
        // error code gets a stretched arrow. Command -1 with no error hides the arrow.
        if (event.command != -1 && event.errorCode == 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // 云台命令：0 上，1 下，2 左，3 右
            switch (event.command) {
                case 0:
                    setParams(layoutParams, TOP, R.mipmap.platform_up_image);
                    break;
                case 1:
                    setParams(layoutParams, BOTTOM, R.mipmap.platform_down_image);
                    break;
                case 2:
                    setParams(layoutParams, LEFT, R.mipmap.platform_left_image);
                    break;
                case 3:
                    setParams(layoutParams, RIGHT, R.mipmap.platform_right_image);
                    break;
            }
            // Any pending 204 message is replaced by a new one with arg1=1, sent 500 ms later, so
            // only the latest direction change schedules it.
            mRealPlayPtzDirectionIv.setVisibility(View.VISIBLE);
            mHandler.removeMessages(204);
            Message message = new Message();
            message.what = 204;
            message.arg1 = 1;
            mHandler.sendMessageDelayed(message, 500);
        } else if (event.errorCode != 0) {
            // The limit arrows stretch across the current surface: full width for top and bottom,
            // full height for left and right.
            RelativeLayout.LayoutParams layoutParamsScale = (RelativeLayout.LayoutParams) svRealPlay.getLayoutParams();
            RelativeLayout.LayoutParams rlp;
            // 云台已转到上、下、左、右尽头
            switch (event.errorCode) {
                case 380515:
                    rlp = new RelativeLayout.LayoutParams(layoutParamsScale.width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    setParams(rlp, TOP, R.mipmap.platform_up_image);
                    break;
                case 380516:
                    rlp = new RelativeLayout.LayoutParams(layoutParamsScale.width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    setParams(rlp, BOTTOM, R.mipmap.platform_down_image);
                    break;
                case 380517:
                    rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, layoutParamsScale.height);
                    setParams(rlp, LEFT, R.mipmap.platform_left_image);
                    break;
                case 380518:
                    rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, layoutParamsScale.height);
                    setParams(rlp, RIGHT, R.mipmap.platform_right_image);
                    break;
            }

            // A nonzero code not in the four cases skips the switch, so the arrow reappears with
            // its previous image and position.
            mRealPlayPtzDirectionIv.setVisibility(View.VISIBLE);
            mHandler.removeMessages(204);
            Message message = new Message();
            message.what = 204;
            message.arg1 = 1;
            mHandler.sendMessageDelayed(message, 500);
        } else {
            mRealPlayPtzDirectionIv.setVisibility(View.GONE);
            mHandler.removeMessages(204);
        }

    }


    /**
     * Sets the arrow image and its placement. Left and right span the surface height. Top is
     * centered on the parent's top edge, and bottom is centered on the surface's bottom edge.
     */
    private void setParams(RelativeLayout.LayoutParams params, int position, int drawableRes) {
        mRealPlayPtzDirectionIv.setImageResource(drawableRes);
        switch (position) {
            case LEFT:
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.sv_real_play);
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.sv_real_play);
                params.addRule(RelativeLayout.ALIGN_LEFT, R.id.sv_real_play);
                params.leftMargin = cloundMargin;
                break;
            case TOP:
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.topMargin = cloundMargin;
                break;
            case RIGHT:
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.sv_real_play);
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.sv_real_play);
                params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.sv_real_play);
                params.rightMargin = cloundMargin;
                break;
            case BOTTOM:
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.sv_real_play);
                params.bottomMargin = cloundMargin;
                break;
        }
        mRealPlayPtzDirectionIv.setLayoutParams(params);

    }

    /**
     * 云台控制成功
     *
     * @param event 接受事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cloundOrtentionChanged(EzEventMsg.EzCameraCloudOritentionSucceed event) {
        // Events may arrive while the screen is closing; those are ignored.
        if (isFinishing()) {
            return;
        }
        mRealPlayPtzDirectionIv.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cloundOrtentionChanged(EzEventMsg.EzCameraCloudOritentionFailed event) {
        if (isFinishing()) {
            return;
        }
        // arg1 == 1 hides the arrow; any other value shows it.
        mRealPlayPtzDirectionIv.setVisibility(event.arg1 == 1 ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void landscapeClickEvent(EzEventMsg.EzLandscapeClick event) {
        if (isFinishing()) {
            return;
        }
        // Each tap in landscape toggles the prompt layer.
        realplayPromptRl.setVisibility(realplayPromptRl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void landControlCloseEvent(EzEventMsg.EzControlCloseClick event) {
        if (isFinishing()) {
            return;
        }
        // Closing the landscape control brings the prompt layer back, and only in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            realplayPromptRl.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void landCaptureSuccess(EzEventMsg.EzCaptureSuccess event) {
        if (isFinishing()) {
            return;
        }
        // Shows the saved image as a preview for 3 seconds. An image that cannot be decoded gives
        // a null drawable, which clears the background.
        if (event.imgPath != null) {
            rlLandCapture.setVisibility(View.VISIBLE);
            Drawable drawable = BitmapDrawable.createFromPath(event.imgPath);
            landCapture.setBackground(drawable);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlLandCapture.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spinner starts at once. 300 ms later the manager resumes play and the sound icons
        // are refreshed, since the flag may have changed elsewhere.
        startAnim();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recordUtils != null) {
                    recordUtils.onPlayResume();
                    initSoundImage();
                }
            }
        }, 300);
    }

    @Override
    protected void onPause() {
        // Playback stops on pause. onStop calls stop() again, so both lifecycle steps leave the
        // manager stopped.
        super.onPause();
        if (recordUtils != null) {
            recordUtils.stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (recordUtils != null) {
            recordUtils.stop();
        }
    }
}
