/*
 * Runs one video call as a process-wide singleton: it publishes the local camera through
 * StreamLiveCameraView, plays the peer's stream in an EmptyControlVideo, rings until the call
 * connects, and counts call seconds into a TextView. init must come first: it stores the views,
 * takes a screen wake lock, registers on EventBus, and then either sends type 0 (caller) or starts
 * a 120-second wait (callee). Call progress goes out by stamping a type code onto chatEntity and
 * sending it through MessageContext, while EventBus events from the peer drive connectSuccess, the
 * call timer and release. Hang-up, timeout, pull failure and peer events all end in release, which
 * drops the view references and calls mLisenter.onFinish.
 */
package com.belviro.android.hmt.im.utils

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.belviro.android.common.activity.NewApplication
import com.belviro.android.data.event.EBMsgEvent
import com.belviro.android.hmt.entity.PrivateChatVideoCall
import com.belviro.android.hmt.im.view.VideoCallEvent
import com.belviro.android.hmt.im.widget.EmptyControlVideo
import com.belviro.android.hmt.model.MessageContext
import com.belviro.android.oa.utils.RxViewUtils
import com.belviro.android.oa.utils.TimeUtils
import com.yhao.floatwindow.FloatWindow

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.lang.ref.WeakReference
import java.util.ArrayList

import me.lake.librestreaming.core.listener.RESConnectionListener
import me.lake.librestreaming.ws.StreamAVOption
import me.lake.librestreaming.ws.StreamLiveCameraView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

object VideoCallUtil {
    /**
     * Gets connectSuccess when the peer accepts and onFinish on each release; release does not
     * clear it, so it outlives a call.
     */
    var mLisenter: OnLisenter? = null
    private const val TAG = "VideoCallUtil"
    private const val mWidth = 960
    private const val mHeight = 540


    /**
     * Held weakly so the singleton does not keep the calling screen alive; pushView.init gets null
     * once the context has been collected.
     */
    private var mContext: WeakReference<Context>? = null

    /**
     * A new player is created by each init; soundRing and stopRing touch it inside try blocks, so
     * using it before init is only printed, not thrown.
     */
    private lateinit var audioSound: MediaPlayer

    /**
     * Subscription of the count-up call timer; it is disposed before a restart and in release.
     */
    private var totalCallTime : Disposable?=null
    /**
     * Callee-side 120-second no-answer timer; it is disposed when the call connects or on release.
     */
    private var countDown120 : Disposable?=null

    /**
     * Elapsed call seconds from the count-up; sendVideoMsg sends it as lastTime in milliseconds,
     * so 75 becomes 75000.
     */
    private var totalCallTimeLong:Long = 0
    /**
     * Set true only by connectSuccess when both URLs are present; it selects the code in
     * stopCallAndSendMsg and keeps soundRing silent.
     */
    var isCallConnected: Boolean = false
    var chatEntity: PrivateChatVideoCall?=null
    /**
     * True on the side that placed the call; it selects type 0 at init, type 4 instead of 3 when
     * the push connection opens, and type 6 on an unconnected hang-up.
     */
    private var isCallStarter: Boolean = false

    var mTotalCallTime: TextView? = null
    var containerView:ViewGroup? = null
    var pushView: StreamLiveCameraView? = null
    var pullViewContainer: FrameLayout? = null
    var smallView: View? = null
    var pullView: EmptyControlVideo? = null


    /**
     * The call counts as ongoing while the floating window shows, even before it connects, or once
     * connected; a missing window counts as not showing.
     */
    fun isCalling():Boolean{
        return FloatWindow.get()?.isShowing?:false ||isCallConnected

    }
    fun init(
        context: Context,
        view: ViewGroup,
        pushView: StreamLiveCameraView,
        pullViewContainer: FrameLayout,
        pullView: EmptyControlVideo,
        smallView: View,
        callTime: TextView,
        chatEntity: PrivateChatVideoCall?,
        isCallStarter: Boolean
    ) {
        // The screen-bright wake lock keeps the display on for the whole call; release frees it
        // only while it is still held.
        val pm = NewApplication.instance.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG")
        wakeLock!!.acquire()

        // The guard matters because EventBus throws when a subscriber registers twice, which a
        // second init without release would do.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        mContext = WeakReference(context)
        audioSound = MediaPlayer()
        containerView = view
        this.pushView = pushView
        this.pullViewContainer = pullViewContainer
        this.pullView = pullView
        this.smallView = smallView
        mTotalCallTime = callTime
        this.chatEntity = chatEntity
        this.isCallStarter = isCallStarter
        // Both stream listeners read isCallStarter, so it has to be assigned above before they are
        // attached.
        initPublisher(pushView, chatEntity)
        initReceiver(pullView)
        soundRing()

        // The caller announces the call at once with type 0; the callee instead waits 120 seconds
        // and, if nothing cancels that timer first, sends type 2 and tears down.
        if(isCallStarter){
            sendVideoMsg(0)
        }else{
            countDown120 = RxViewUtils.countDown(120, Consumer {}, Action {
                sendVideoMsg(2)
                release()
            })
        }
    }
    // 设置摄像头属性
    fun initPublisher(pushView: StreamLiveCameraView, chatEntity: PrivateChatVideoCall?) {
        val streamAVOption = StreamAVOption()
        pushView.init(this.mContext?.get(), streamAVOption)
        pushView.addStreamStateListener(object : RESConnectionListener {
            override fun onOpenConnectionResult(result: Int) {
                Log.e("StreamLiveCameraView", "onOpenConnectionResult__${result}")
                // A non-zero result is only logged; only a successful open reports call state to
                // the peer.
                if (result != 0) return
                // 视频推出成功
                if(isCallStarter){
                    sendVideoMsg(4)//对方接听成功
                    startCountByOther(null)
                }else{
                    sendVideoMsg(3)//接听成功
                }
            }

            override fun onWriteError(error: Int) {
                Log.e("StreamLiveCameraView", "onWriteError__$error")
            }

            override fun onCloseConnectionResult(result: Int) {
                Log.e("StreamLiveCameraView", "onWriteError__$result")
            }
        })
    }

    /**
     * Only pullFailure is acted on: it tells the peer with type 5 and ends the call locally.
     */
    private fun initReceiver(pullView: EmptyControlVideo) {
        pullView.setOnPullLisenter(object : EmptyControlVideo.OnPullLisenter {
            override fun pullStart() {

            }

            override fun pullFailure() {
                ToastUtils.showShort("网络异常，通话结束")
                sendVideoMsg(5)//结束
                release()
            }
        })
    }

    // option categories: 1 = format, 2 = codec, 4 = player
    fun setIJKoption(isLive: Boolean){
        // Live mode switches GSY to the IJK backend with low-latency options: no input buffering,
        // small probe and analysis sizes, frame dropping and playback starting once prepared.
        // Otherwise it uses the Exo2 backend with caching and the live flag off.
        var ijkOptions: MutableList<VideoOptionModel>
        if (isLive) {
            GSYVideoType.setShowType(4)
            ijkOptions = ArrayList()
            ijkOptions.add(VideoOptionModel(4, "framedrop", 5))
            ijkOptions.add(VideoOptionModel(4, "max-fps", 0))
            ijkOptions.add(VideoOptionModel(4, "fps", 30))
            ijkOptions.add(
                VideoOptionModel(
                    1,
                    "fflags", "nobuffer"
                )
            )
            ijkOptions.add(VideoOptionModel(1, "max-buffer-size", 1024))
            ijkOptions.add(VideoOptionModel(4, "min-frames", 5))
            ijkOptions.add(
                VideoOptionModel(
                    4,
                    "start-on-prepared", 1
                )
            )
            ijkOptions.add(VideoOptionModel(1, "analyzeduration", 50000))
            ijkOptions.add(VideoOptionModel(1, "probesize", 4096))
            ijkOptions.add(VideoOptionModel(2, "skip_loop_filter", 0))
            ijkOptions.add(VideoOptionModel(2, "skip_frame", 0))
            ijkOptions.add(VideoOptionModel(4, "packet-buffering", 0))
            ijkOptions.add(VideoOptionModel(4, "max_cached_duration", 3000))
            ijkOptions.add(VideoOptionModel(4, "infbuf", 1))
            ijkOptions.add(VideoOptionModel(4, "isLive", 1))
            PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
            GSYVideoType.enableMediaCodecTexture()
            // Assigning optionModelList replaces the earlier list on the shared manager, so the
            // latest setIJKoption call applies to every GSY player in the process.
            GSYVideoManager.instance().optionModelList = ijkOptions
        } else {
            GSYVideoType.setShowType(0)
            ijkOptions = ArrayList()
            ijkOptions.add(VideoOptionModel(4, "max_cached_duration", 0))
            ijkOptions.add(VideoOptionModel(4, "infbuf", 0))
            ijkOptions.add(VideoOptionModel(4, "isLive", 0))
            PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
            GSYVideoType.disableMediaCodecTexture()
            GSYVideoManager.instance().optionModelList = ijkOptions
        }
    }
    /**
     * Several callbacks can reach release, so it is synchronized. A second call does no harm
     * because each step checks state first or goes through a field that is null by then.
     */
    @Synchronized
    fun release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // stopStreaming runs only while streaming, and always before destroy.
        if (pushView?.isStreaming == true) {
            pushView?.stopStreaming()
        }
        pushView?.destroy()
        pullView?.currentPlayer?.release()
        pullView?.resetCount()
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
        }
        if (totalCallTime?.isDisposed == false) {
            totalCallTime?.dispose()
        }
        if (countDown120?.isDisposed == false) {
            countDown120?.dispose()
        }
        // Resetting the flag and the counter keeps a later call from starting with a stale
        // connected state or elapsed time.
        stopRing()
        isCallConnected = false
        totalCallTimeLong = 0
        mTotalCallTime?.setText("")
        FloatWindow.get()?.hide()
        // The listener is told before the view fields are nulled, so onFinish can still read them
        // through this object.
        mLisenter?.onFinish()
        mTotalCallTime = null
        containerView = null
        pushView = null
        pullViewContainer = null
        smallView = null
        pullView = null
    }

    /**
     * Returns early once a call is connected, so the ring never plays over a live call.
     */
    private fun soundRing()  {
        if(isCallConnected) return
        try {
            audioSound.reset()
            // ringtone from the app's raw resources
            val uri = Uri.parse("android.resource://" + NewApplication.instance.packageName + "/2131755014")
            audioSound.setDataSource(NewApplication.instance, uri)
            // Looping keeps the ring going until stopRing or release stops it.
            audioSound.isLooping = true
            audioSound.prepare()
            audioSound.start()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Stops and releases the player only while it is playing; a released MediaPlayer cannot be
     * restarted, so the next ring needs the new one made by init.
     */
    fun stopRing() {
        try {
            val mediaPlayer = audioSound
            if(mediaPlayer.isPlaying) {
                mediaPlayer.stop()
                mediaPlayer.release()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * The code follows the call state: 5 once connected, 6 for a caller hanging up before
     * connection, 1 for a callee declining. release always follows.
     */
    fun stopCallAndSendMsg() {
        if(isCallConnected){
            sendVideoMsg(5)
        }else if(isCallStarter){
            sendVideoMsg(6)
        }else{
            sendVideoMsg(1)
        }
        release()
    }

    /**
     * Changes the shared chatEntity in place, so the type and duration stay set on that object
     * after sending; nothing is sent while chatEntity is null.
     */
    fun sendVideoMsg(videoChatTypeOfRequest:Int){
        Log.e("sendVideoMsg",videoChatTypeOfRequest.toString())
        chatEntity?.run {
            videoChatType = videoChatTypeOfRequest
            lastTime = totalCallTimeLong*1000
            MessageContext.INSTANCE.sendMessage(this)
        }
        }

    /**
     * The peer-driven endings below only tear down locally and send nothing back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cancelledByOther(event: VideoCallEvent.OnVideoCallCancelEvent) {
        release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refusedByOther(event: VideoCallEvent.OnVideoCallRefuseEvent) {
        release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun acceptedByOther(event: VideoCallEvent.OnVideoCallAcceptEvent) {
        // The accepted event's call object replaces chatEntity, and connectSuccess then takes its
        // push and pull URLs from it.
        chatEntity = event.videoCall
        connectSuccess()
        mLisenter?.connectSuccess(chatEntity)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startCountByOther(event:VideoCallEvent.OnStartCountTime?) {
        if (totalCallTime?.isDisposed == false) {
            totalCallTime?.dispose()
        }
        totalCallTime = RxViewUtils.countUp(Consumer {
            totalCallTimeLong = it
            val time = TimeUtils.secondToTime(it)
            mTotalCallTime?.text = time
        })
        pullView?.startPlayLogic()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishedByOther(event: VideoCallEvent.OnVideoCallFinishEvent) {
        release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun noResponseByOther(event: VideoCallEvent.OnVideoCallNoResponseEvent) {
        release()
    }

    /**
     * These overloads share a name, but EventBus dispatches by parameter type, so each one handles
     * only its own event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun noResponseByOther(event: VideoCallEvent.OnLineBusyEvent) {
        ToastUtils.showShort("对方通话忙，请稍后重试")
        release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun noResponseByOther(event: VideoCallEvent.OnServiceErrorEvent) {
        ToastUtils.showShort("连接异常，请稍后重试")
        release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: EBMsgEvent.LogOut) {
        ToastUtils.showShort("通话结束")
        release()
    }

    fun connectSuccess(){
        // Both URLs are required; if either is null or empty, the ring stops and the call stays
        // unconnected, but nothing is released and no message is sent.
        if(chatEntity?.pullUrl.isNullOrEmpty()||chatEntity?.pushUrl.isNullOrEmpty()) {
            ToastUtils.showShort("通话地址有误")
            isCallConnected = false
            stopRing()
            return
        }
        isCallConnected = true
        stopRing()
        // The push starts only when not already streaming, so a repeated accept does not restart
        // the publisher.
        if(pushView?.isStreaming == false) {
            pushView?.startStreaming(chatEntity?.pushUrl)
        }

        pullView?.run {
            setUp(chatEntity?.pullUrl, false, "")
            startAfterPrepared()
        }
        // Connecting cancels the callee's no-answer timer, so it cannot send type 2 and release a
        // live call.
        val timer = countDown120
        if (timer?.isDisposed == false) {
            timer.dispose()
        }
        Log.e("START CALL", "pushUrl:${chatEntity?.pushUrl}")
        Log.e("START CALL", "pullUrl:${chatEntity?.pullUrl}")
    }
    /**
     * Host callbacks: connectSuccess after a peer accept, onFinish near the end of release.
     */
    interface OnLisenter {
        fun connectSuccess(chatEntity: PrivateChatVideoCall?)
        fun onFinish()
    }
}
