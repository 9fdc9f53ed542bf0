/*
 * Runs a one-to-one video call screen, either as the caller waiting for an answer or as the callee
 * shown accept and end buttons. Once all requested permissions are granted, and the user has
 * confirmed a dialog when on mobile data, call setup and media go to VideoCallUtil, which reports
 * back through a listener for connection and finish. Shrinking to a floating window scales
 * cl_container toward a point near the top-right corner, sends the task to the back and starts
 * FloatVideoWindowService; onNewIntent reattaches the shared pull view and scales back up. The
 * three animations share the isAnimStarting flag, so a new one is ignored while another runs, and
 * realFinish tells onStop whether to shrink or let the activity end.
 */
package com.belviro.android.hmt.im.view

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.example.com.belviro.R
import com.belviro.android.chci.terminal.CreateDialogHelper
import com.belviro.android.chci.terminal.view.BaseActivity
import com.belviro.android.common.activity.MyApplication
import com.belviro.android.common.receiver.ReconnectReceiver
import com.belviro.android.common.tool.CheckNetwork
import com.belviro.android.common.util.RxPermissionUtils
import com.belviro.android.data.event.EBMsgEvent
import com.belviro.android.hmt.entity.ChatEntity
import com.belviro.android.hmt.entity.PrivateChatVideoCall
import com.belviro.android.hmt.im.mvp.IPresenter
import com.belviro.android.hmt.im.utils.MediaUtils
import com.belviro.android.hmt.im.utils.NetPathUtils
import com.belviro.android.hmt.im.utils.VideoCallUtil
import com.belviro.android.hmt.service.FloatVideoWindowService
import com.belviro.base_library.utils.ImageLoadUtil

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_video_call_layout.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoCallActivity : BaseActivity<IPresenter>() {
    private var audioManager: AudioManager? = null
    private var chatEntity: PrivateChatVideoCall? = null
    var floatService: Intent? = null
    /**
     * Built in initScaleAnimation; scales cl_container from full size down to the small-window
     * ratios, and when its X animator ends the whole task is moved to the back.
     */
    lateinit var inShowSet: AnimatorSet
    private var isAnimStarting = false
    private var mNextDialog: Dialog? = null
    /**
     * Reverse of inShowSet, growing cl_container from the small ratios back to full size; it has
     * no end action beyond clearing isAnimStarting.
     */
    lateinit var outShowSet: AnimatorSet
    /**
     * Set to true only in finishThis; onStop reads it so that a deliberate close does not start
     * the floating window.
     */
    var realFinish: Boolean = false
    lateinit var reconnectReceiver: ReconnectReceiver
    /**
     * View animation played on the local camera view when the call connects; its end handler
     * rebuilds the bottom controls and swaps which video is inset.
     */
    lateinit var scaleFirst: ScaleAnimation
    /**
     * Ratio of view_small's measured size to the screen size, e.g. a 270 px wide view_small on a
     * 1080 px wide screen gives 0.25.
     */
    private var scaleX = 0f
    private var scaleY = 0f
    /**
     * Overwritten in initIntent with the intent extra, which falls back to false when absent.
     */
    private var isCallStarter = true
    /**
     * Lets onDataAvalialbe ignore the first "available" network event after the screen opens.
     */
    var isIniting = true
    /**
     * Holds the id of the video view currently drawn on top as the small inset; changeUI toggles
     * it and smallToNormalUI only reads it.
     */
    var frontViewId = R.id.pull_container
    /**
     * Scale pivot placed 11 dp in from the right edge and 11 dp down from the top; at 3x density
     * on a 1080 px wide screen, 11 dp is 33 px, giving (1047, 33).
     */
    private val rightCenterX =
        (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(11f)).toFloat() //右中坐标
    private val rightCenterY = SizeUtils.dp2px(11f).toFloat()

    override fun getLayoutId(): Int {
        return R.layout.activity_video_call_layout
    }

    override fun initIntent() {
        super.initIntent()
        isCallStarter = intent.getBooleanExtra(KEY_CALL_IS_SENDER, false)
        val serializableExtra = intent.getSerializableExtra(KEY_CALL_CHATENTITYE)
        // The cast requires the extra to be present and of type PrivateChatVideoCall; a null or
        // any other type makes it throw.
        chatEntity = serializableExtra as PrivateChatVideoCall
    }

    override fun onNewIntent(intent: Intent) {
        //从悬浮窗收到通知需要重新构建
        cl_container.removeView(pull_container)
        cl_container.addView(VideoCallUtil.pullViewContainer)
        smallToNormalUI()
        scaleAnimNormal()
    }

    override fun initViews() {
        initScaleAnimation()

        // The listener is stored on the shared VideoCallUtil object; connectSuccess replaces
        // chatEntity with the connected call's entity before animating.
        VideoCallUtil.mLisenter = object : VideoCallUtil.OnLisenter {
            override fun onFinish() {
                finishThis()
            }

            override fun connectSuccess(chatEntityCall: PrivateChatVideoCall?) {
                chatEntity = chatEntityCall
                connectAnimation(gl_surfaceview_camera)
            }
        }

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // The speaker is switched on at start when it is off; setBottomUI switches back to the
        // headset once the call is connected.
        if (audioManager?.isSpeakerphoneOn()?.not() == true) {
            MediaUtils.switchSpeaker(audioManager);
        }
        RxPermissionUtils.request2(
            this,
            object : RxPermissionUtils.OnRequestPermissionListener2 {
                override fun onRequestPermission(isAllPermisson: Boolean) {
                    // Setup continues only when all four permissions are granted; on mobile data
                    // the user must first confirm the dialog, and any denial closes the screen.
                    if (isAllPermisson) {
                        if (CheckNetwork.isMobileConnected(this@VideoCallActivity)) {
                            checkIsMobileState()
                        } else {
                            initCallConfig()
                        }
                    } else {
                        finishThis()
                    }
                }
            },
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS
        )


        // A single listener serves six views and dispatches on the clicked view's id.
        onClick(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    when (v.id) {
                        R.id.iv_scale -> startSmallVideoCall()
                        R.id.iv_open_speaker -> toggleSpeaker()
                        R.id.iv_switch_camera -> {
                            if (gl_surfaceview_camera != null) {
                                gl_surfaceview_camera.swapCamera()
                                // The tag tracks which icon is shown; with no tag set, a first tap
                                // takes the else branch, showing the second icon and tagging
                                // "front".
                                if (iv_switch_camera.getTag() == "front") {
                                    iv_switch_camera.setImageResource(R.mipmap.icon_video_call_switch_camera)
                                    iv_switch_camera.setTag("back")
                                } else {
                                    iv_switch_camera.setImageResource(R.mipmap.icon_video_call_switch_camera2)
                                    iv_switch_camera.setTag("front")
                                }
                            }
                        }

                        R.id.iv_end_call -> VideoCallUtil.stopCallAndSendMsg()
                        R.id.iv_accept_call -> {
                            // VideoCallUtil is told first, then the local animation runs; if a
                            // connectSuccess callback also calls connectAnimation, the
                            // isAnimStarting guard ignores whichever comes second.
                            VideoCallUtil.connectSuccess()
                            //关闭拒绝、接受按钮
                            connectAnimation(gl_surfaceview_camera)
                        }

                        R.id.view_small -> {
                            changeUI()
                        }
                    }
                }
            },
            iv_scale,
            iv_open_speaker,
            iv_switch_camera,
            iv_end_call,
            iv_accept_call,
            view_small
        )
    }

    private fun initScaleAnimation() {
        // measureView returns width and height of view_small, and both are divided by the full
        // screen size to get the target scale.
        val toView = SizeUtils.measureView(view_small)
        val smallWidth = toView[0]
        val smallHeight = toView[1]
        scaleX = smallWidth / ScreenUtils.getScreenWidth().toFloat()
        scaleY = smallHeight / ScreenUtils.getScreenHeight().toFloat()

        //退化动画
        scaleFirst = ScaleAnimation(
            1.0f,
            scaleX,
            1.0f,
            scaleY,
            rightCenterX,
            rightCenterY
        );
        // The pivot arguments are absolute pixel coordinates, so the camera view shrinks toward
        // the same top-right point as cl_container.
        scaleFirst.duration = 500
        scaleFirst.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                isAnimStarting = true
                //隐藏昵称、提示和头像
                tv_nickname.visibility = View.GONE
                tv_call_hint.visibility = View.GONE
                iv_headpic.visibility = View.GONE
            }

            // Without fillAfter the view snaps back to full size, so the end handler rearranges
            // the layout instead of keeping the shrunken view.
            override fun onAnimationEnd(animation: Animation) {
                isAnimStarting = false
                setBottomUI()
                //切换小窗口位置
                changeUI()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        val targetView = cl_container
        // The pivot is set on cl_container so the ObjectAnimator scaling converges on the same
        // top-right point as scaleFirst.
        targetView.pivotX = rightCenterX
        targetView.pivotY = rightCenterY
        val inScaleAnimX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f, scaleX)
        val inScaleAnimY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f, scaleY)
        inShowSet = AnimatorSet()
        inShowSet.playTogether(inScaleAnimX, inScaleAnimY)
        inShowSet.duration = 500
        // Only the X animator carries a listener; both animators share the 500 ms duration, so its
        // start and end stand for the whole set.
        inScaleAnimX.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isAnimStarting = true
            }

            override fun onAnimationEnd(animation: Animator) {
                isAnimStarting = false
                // Moving the task back with a zero transition leaves only the floating window
                // visible once the shrink has finished.
                this@VideoCallActivity.moveTaskToBack(true)
                this@VideoCallActivity.overridePendingTransition(0, 0)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        //还原动画
        val outScaleAnimX = ObjectAnimator.ofFloat(targetView, "scaleX", scaleX, 1.0f)
        val outScaleAnimY = ObjectAnimator.ofFloat(targetView, "scaleY", scaleY, 1.0f)
        outShowSet = AnimatorSet()
        outShowSet.playTogether(outScaleAnimX, outScaleAnimY)
        outShowSet.duration = 500
        outScaleAnimX.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isAnimStarting = true
            }

            override fun onAnimationEnd(animation: Animator) {
                isAnimStarting = false
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

    }

    private fun finishThis() {
        // Set before finish() so that onStop, which runs afterwards, skips the floating-window
        // path.
        realFinish = true

        // floatService is non-null only after startSmallVideoCall has started the service.
        val serviceIntent = floatService
        if (serviceIntent != null) {
            stopService(serviceIntent)
        }

        val nextDialog = mNextDialog
        if (nextDialog != null) {
            nextDialog.dismiss()
        }

        finish()
    }

    /**
     * 开始悬浮窗视频通话
     */
    private fun startSmallVideoCall() {
        //点击进入悬浮窗，移除View
        val layoutParams = pull_container.layoutParams as ConstraintLayout.LayoutParams
        // Margins are cleared before pull_container is detached from cl_container, so it carries
        // no inset margins when the floating window takes it.
        layoutParams.setMargins(0, 0, 0, 0)
        cl_container.removeView(pull_container)
        scaleAnimSmall()
        // The returned intent is kept so that finishThis can stop the service.
        floatService = FloatVideoWindowService.startService(this, chatEntity, isCallStarter)

    }

    //执行接通时动画
    fun connectAnimation(currentView: View) {
        // While any of the three animations is running a new request is dropped, not queued.
        if (isAnimStarting) {
            return
        }

        //播放缩放动画
        currentView.startAnimation(scaleFirst)
    }

    /**
     * 缩小动画
     */
    private fun scaleAnimSmall() {
        if (isAnimStarting) {
            return
        }
        inShowSet.start()
    }

    /**
     * 放大动画
     */
    fun scaleAnimNormal() {
        if (isAnimStarting) {
            return
        }
        outShowSet.start()
    }

    private fun toggleSpeaker() {
        if (audioManager != null) {
            if (audioManager!!.isSpeakerphoneOn) {
                MediaUtils.switchHeadset(audioManager)
                iv_open_speaker.setImageResource(R.mipmap.icon_video_call_speaker_phone_un)
            } else {
                MediaUtils.switchSpeaker(audioManager)
                iv_open_speaker.setImageResource(R.mipmap.icon_video_call_speaker_phone)
            }

            // The toast reads the speaker state after the switch, so it reports the new state.
            ToastUtils.showShort(if (audioManager!!.isSpeakerphoneOn) "免提已开启" else "免提已关闭")
        }
    }

    private fun initCallConfig() {
        // Setup runs only while no call is connected; every call view is handed to VideoCallUtil
        // with the call entity and role.
        if (!VideoCallUtil.isCallConnected) {
            VideoCallUtil.init(
                this,
                cl_container,
                gl_surfaceview_camera,
                pull_container,
                surfaceview_receiver,
                view_small,
                tv_call_duration,
                chatEntity,
                isCallStarter
            )
        }
    }

    override fun initDatas() {
        initCallUI()
    }

    private fun initCallUI() {
        if (chatEntity != null) {
            ImageLoadUtil.loadCircle(
                this, NetPathUtils.getNetSuffix(
                    MyApplication.LOGIN_HOST
                    , if (isCallStarter) chatEntity?.friendHeadPic else chatEntity?.head_pic
                ), iv_headpic
            )
            tv_nickname.text =
                if (chatEntity?.markName.isNullOrEmpty()) chatEntity?.friendName else chatEntity?.markName
            if (isCallStarter) {
                tv_call_hint.text = "正在等待对方接受邀请"
                iv_accept_call.visibility = View.GONE
                tv_accept_call.visibility = View.GONE
            } else {
                tv_call_hint.text = "邀请你进行视频通话..."
                iv_accept_call.visibility = View.VISIBLE
                tv_accept_call.visibility = View.VISIBLE
            }
            setBottomUI()
        }
    }

    private fun setBottomUI() {
        val endCallLayoutParams = iv_end_call.layoutParams as ConstraintLayout.LayoutParams
        // Once connected, the end-call button is anchored left of the switch-camera button, the
        // call controls are shown, the accept button is hidden and audio is moved from the speaker
        // to the headset.
        if (VideoCallUtil.isCallConnected) {
            gl_surfaceview_camera.setBackgroundColor(Color.TRANSPARENT)
            endCallLayoutParams.rightToLeft = R.id.iv_switch_camera
            pull_container.visibility = View.VISIBLE
            view_small.visibility = View.VISIBLE
            tv_call_duration.visibility = View.VISIBLE
            iv_switch_camera.visibility = View.VISIBLE
            tv_switch_camera.visibility = View.VISIBLE
            iv_open_speaker.visibility = View.VISIBLE
            tv_open_speaker.visibility = View.VISIBLE
            iv_accept_call.visibility = View.GONE
            tv_accept_call.visibility = View.GONE

            //关闭免提
            if (audioManager != null) {
                if (audioManager!!.isSpeakerphoneOn) {
                    MediaUtils.switchHeadset(audioManager)
                }
                iv_open_speaker.setImageResource(R.mipmap.icon_video_call_speaker_phone_un)
            }
        } else {
            if (isCallStarter) {
                // Value 0 is ConstraintLayout's parent id, so the caller's end button is
                // constrained to the parent's right edge.
                endCallLayoutParams.rightToRight = 0
                endCallLayoutParams.goneLeftMargin = 0
            } else { //接收方
                // Value -1 is ConstraintLayout's unset value; goneLeftMargin, a dimen38 offset, is
                // applied only when the view it is constrained to on the left is GONE.
                endCallLayoutParams.rightToRight = -1
                endCallLayoutParams.goneLeftMargin = resources.getDimensionPixelOffset(R.dimen.dimen38)
                gl_surfaceview_camera.setBackgroundColor(Color.parseColor("#aa000000"))
            }
        }

        // Reassigning the params object makes ConstraintLayout lay the button out again with the
        // changed constraints.
        iv_end_call.layoutParams = endCallLayoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window type must be set before super.onCreate builds the content; the overlay type
        // is used on Android O and later and the system alert type before that, and both need
        // draw-over-other-apps permission.
        val currentParams = window.attributes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            currentParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            currentParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        window.attributes = currentParams
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
    }

    private fun checkIsMobileState() {
        // The first listener continues setup and clears the dialog; the second closes the call
        // screen.
        mNextDialog = CreateDialogHelper.createDailog(this,
            -1, R.string.mobile_dialog, false, false, Gravity.CENTER,
            18,
            false, R.string.willful_next, vn.soltarix.mediapicker.R.string.cancel,
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    initCallConfig()
                    if (mNextDialog != null) {
                        mNextDialog!!.dismiss()
                    }
                    mNextDialog = null
                }
            }, object : View.OnClickListener {
                override fun onClick(view: View) {
                    finishThis()
                }
            })
        // The dialog is shown only if the activity is not already finishing.
        if (!isFinishing && mNextDialog != null) {
            mNextDialog!!.show()
        }
    }

    private fun smallToNormalUI() {
        val receiverParam = pull_container.layoutParams as ConstraintLayout.LayoutParams
        val pushParam = gl_surfaceview_camera.layoutParams as ConstraintLayout.LayoutParams
        val margin = SizeUtils.dp2px(11f)
        // Restores the layout without toggling: the view named by frontViewId gets 11 dp margins
        // and is brought to front last, so it is drawn as the inset.
        if (frontViewId == R.id.pull_container) {
            receiverParam.setMargins(margin, margin, margin, margin)
            pushParam.setMargins(0, 0, 0, 0)
            gl_surfaceview_camera.bringToFront()
            pull_container.bringToFront()
        } else {
            receiverParam.setMargins(0, 0, 0, 0)
            pushParam.setMargins(margin, margin, margin, margin)
            pull_container.bringToFront()
            gl_surfaceview_camera.bringToFront()
        }

        gl_surfaceview_camera.layoutParams = pushParam
        pull_container.layoutParams = receiverParam

        //控制面板和小窗口置于最前
        cl_control.bringToFront()
        view_small.bringToFront()
    }

    /**
     * 主界面切换小界面与小界面切换主界面
     */
    private fun changeUI() {
        val receiverParam = pull_container.layoutParams as ConstraintLayout.LayoutParams
        val pushParam = gl_surfaceview_camera.layoutParams as ConstraintLayout.LayoutParams
        //重新设置小视频位置
        val margin = SizeUtils.dp2px(11f)
        if (frontViewId == R.id.pull_container) {
            receiverParam.setMargins(margin, margin, margin, margin)
            pushParam.setMargins(0, 0, 0, 0)
            pull_container.bringToFront()
            gl_surfaceview_camera.bringToFront()
            frontViewId = R.id.gl_surfaceview_camera
        } else {
            receiverParam.setMargins(0, 0, 0, 0)
            pushParam.setMargins(margin, margin, margin, margin)
            gl_surfaceview_camera.bringToFront()
            pull_container.bringToFront()
            frontViewId = R.id.pull_container
        }

        // Each view receives the other's params object, so the margins set above land on the
        // opposite view.
        gl_surfaceview_camera.layoutParams = receiverParam
        pull_container.layoutParams = pushParam

        //控制面板和小窗口置于最前
        cl_control.bringToFront()
        view_small.bringToFront()
    }

    override fun onStop() {
        // Any stop not preceded by finishThis, such as leaving with the home key, shrinks the call
        // into the floating window.
        if (realFinish) {
            super.onStop()
            return
        }
        startSmallVideoCall()
        super.onStop()
    }

    override fun onBackPressedSupport() {
        // Back presses are ignored; the screen is left only by ending the call or shrinking it.
        return
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Network events arrive on the main thread; the first "available" event is skipped via
     * isIniting, and a lost network shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataAvalialbe(event: EBMsgEvent.DataAvaliableEvent) {
        Log.e("wifi连接", "DataAvaliableEvent：" + event.isAvaliable)
        if (isFinishing) return
        if (event.isAvaliable) {
            if (isIniting) {
                isIniting = false
                return
            }
        } else {
            ToastUtils.showShort("网络中断")
        }
    }

    companion object {
        val KEY_CALL_IS_SENDER = "CALL_IS_SENDER";
        val KEY_CALL_CHATENTITYE = "chatEntity"

        @JvmStatic
        fun start(context: Context, isCallStarter: Boolean, chatEntity: ChatEntity) {
            // The call is refused when there is no network or a call is already in progress;
            // startNoCheck skips both checks.
            val isConnect = CheckNetwork.checkNetworkState(context)
            if (!isConnect) {
                ToastUtils.showShort(R.string.net_error)
                return
            }

            if (VideoCallUtil.isCalling()) {
                ToastUtils.showShort("正在视频通话，请稍后重试")
                return
            }

            val intent = Intent(context, VideoCallActivity::class.java)
            intent.putExtra(KEY_CALL_IS_SENDER, isCallStarter)
            intent.putExtra(KEY_CALL_CHATENTITYE, chatEntity as Serializable)
            // FLAG_ACTIVITY_NEW_TASK lets the activity be started from a context that is not an
            // Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        @JvmStatic
        fun startNoCheck(context: Context, isCallStarter: Boolean, chatEntity: ChatEntity) {
            val intent = Intent(context, VideoCallActivity::class.java)
            intent.putExtra(KEY_CALL_IS_SENDER, isCallStarter)
            intent.putExtra(KEY_CALL_CHATENTITYE, chatEntity as Serializable)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

}
