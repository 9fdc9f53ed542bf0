/*
 * Shows one camera's live stream and its recorded footage, with play, fullscreen, snapshot-report
 * and device-address actions. start() packs the caller's arguments into intent extras and stores
 * the callback statically. initView reads the extras and wires the pop-up menu, the view-model
 * observers, the player listeners and the two horizontal lists. The view model's camera URL result
 * fills deviceVo and asks for the date records; those fill the date list, and the last entry is
 * selected as live. Picking a date feeds the time list, and a settled scroll there plays the
 * matching recording.
 */
package com.belviro.collect_library.storemonitor

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.belviro.base_library.BaseApplication
import com.belviro.base_library.activity.BaseDataBindActivity
import com.belviro.collect_library.R
import com.belviro.collect_library.comm.entity.CameraUrlDto
import com.belviro.collect_library.databinding.HmCActivityCameraDeviceDetailBinding
import com.belviro.collect_library.view.DeviceAddActivity
import com.belviro.collect_library.vm.StoreTagViewModel
import com.belviro.devicectr.DateAdapter
import com.belviro.devicectr.TimeAdapter
import kotlinx.android.synthetic.main.hm_c_activity_camera_device_detail.*

class CameraDeviceDetailActivity :
    BaseDataBindActivity<HmCActivityCameraDeviceDetailBinding>() {

    // Created in initVm; every request and LiveData observer in this screen goes through it.
    private var storeVm: StoreTagViewModel? = null
    var dateAdapter: DateAdapter? = null
    var timeAdapter: TimeAdapter? = null
    // Set from the cameraUrlData result; stays null until that arrives, so the snapshot and
    // device-address actions do nothing before then.
    var deviceVo: CameraUrlDto? = null

    // Read from the intent in initUIStates and passed unchanged to getCameraUrl.
    var isCollector: Boolean = false

    // Defaults to true when the extra is absent, and is pushed into the binding for the layout to
    // use.
    var whetherManager= false

    // Sent as-is to getCameraUrl; empty when the extra is missing.
    var relationOrDeviceId = ""
    var collectType = ""
    // Used both for the camera URL request and for the snapshot request.
    var kqLayer = ""

    //第一行文字与全屏按钮对齐
    var leftMargin: Int = 0

    //滚动是否初始化
    var isInitScroll = true

    companion object {

        const val KEY_ISCOLLECTOR = "isCollector"
        const val KEY_RELATIONID = "relationId"
        const val KEY_COLLECTTYPE = "collectType"
        const val KEY_KQLAYER = "kqLayer"
        //是否可管理，默认true可管理
        const val KEY_WHETHERMANAGER = "whetherManager"

        const val COLLECT_TYPE_AD = "1"
        const val COLLECT_TYPE_STORE = "2"


        /**
         * The static entry point, so it can start the screen from the application context with no
         * Activity at hand.
         */
        @JvmStatic
        fun start(
            isCollector: Boolean,
            relationOrDeviceId: String,
            collectType: String,
            kqLayer: String,
            whetherManager: Boolean,
            callback: DeviceFuncCallBack?
        ) {
            val intent = Intent(BaseApplication.context, CameraDeviceDetailActivity::class.java)
            intent.putExtra(KEY_ISCOLLECTOR, isCollector)
            intent.putExtra(KEY_RELATIONID, relationOrDeviceId)
            intent.putExtra(KEY_COLLECTTYPE, collectType)
            intent.putExtra(KEY_KQLAYER, kqLayer)
            intent.putExtra(KEY_WHETHERMANAGER, whetherManager)
            // Required because the start goes through the application context rather than an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Stored statically before the start, so the callback is shared by whichever instance
            // is showing and survives until onDestroy clears it on finish.
            mCallBack = callback
            BaseApplication.context.startActivity(intent)
        }

        var mCallBack: DeviceFuncCallBack? = null

    }

    // Layout whose views the synthetic properties (ivBack, video_play, rvDate and so on) refer to.
    override fun getLayoutId(): Int = R.layout.hm_c_activity_camera_device_detail

    // Order matters: initUIStates must read the intent extras before initVm sends them in
    // getCameraUrl.
    override fun initView(savedInstanceState: Bundle?) {
        //获取第一行文字与全屏按钮对齐
        getStartMargin()
        initUIStates()
        initVm()
        initVideoPlay()
        initRv()
        onClick(
            View.OnClickListener {
                when (it.id) {
                    R.id.ivBack -> finish()
                    R.id.ivFunc -> changePlayState()
                    R.id.ivFullscreen -> changeOriention()
                    R.id.tvDeviceUrl -> showDeviceUrlView()
                    R.id.mTvRightFunc ->
                        mDeviceFuncPop?.showPop(mDataBind.isLive == true,mDataBind.mTvRightFunc)
                }
            }, ivBack, ivFunc, ivFullscreen,tvDeviceUrl,mTvRightFunc
        )
    }

    // Assigned in initUIStates, which runs before the click listener that uses it is registered.
    private lateinit var mDeviceFuncPop: DeviceFuncPop

    // Registers all observers first and only then fires getCameraUrl, so no result can arrive
    // unobserved.
    private fun initVm() {
        storeVm = ViewModelProvider(this).get(StoreTagViewModel::class.java)

        // Loads the date list and selects its last entry as the live one; for 7 records, mCurPos
        // becomes 6 and the list scrolls to index 6.
        storeVm?.dateRecordsSuccess?.observe(this, Observer {
            if (it == null || it.isEmpty()) {
                return@Observer
            }
            dateAdapter?.setNewData(it)
            //滚动到视图最后
            rvDate.scrollToPosition(it.size - 1)

            mCurPos = it.size - 1
            dateAdapter?.updateCurPos(it.size - 1, isLandscape())
            mDataBind.isLive = true
        })

        storeVm?.dateRecordsFail?.observe(this, Observer {

        })


        // Each camera URL result chains into the date-record request for that camera's id and then
        // updates the live status UI.
        storeVm?.cameraUrlData?.observe(this, Observer {
            deviceVo = it
            mDataBind.deviceVo = it
            storeVm?.getDateRecorders(it.id)
            setLiveUi(it)
        })

        storeVm?.cameraUrlerrorData?.observe(this, Observer {
            mDataBind.isPlaying = false
            ivStaus.setImageResource(R.mipmap.hm_c_ic_video_offline)
            mDataBind.statusStr = "网络异常"
            tvTitle.text = "监控详情"
            ToastUtils.showShort(it)
        })

        // The snapshot result goes to the callback given to start(), not to the pop-up's own
        // callback.
        storeVm?.captureUrlData?.observe(this, Observer {
            hideLoadingPop()
            mCallBack?.errorReport(it)
        })

        storeVm?.captureUrlerrorData?.observe(this, Observer {
            hideLoadingPop()
            ToastUtils.showShort(it)
        })

        storeVm?.getCameraUrl(isCollector, relationOrDeviceId, collectType,kqLayer)
    }

    // Only status 1 sets up liveUrl and starts the player; 0 and 2 just change the icon and text,
    // and any other value or a null dto leaves the UI unchanged.
    private fun setLiveUi(it: CameraUrlDto?) {
        if (it != null) {

            when (it.status) {
                0 -> {
                    ivStaus.setImageResource(R.mipmap.hm_c_ic_video_uninit)
                    mDataBind.statusStr = "未初始化"
                }
                1 -> {
                    ivStaus.setImageResource(R.mipmap.hm_c_ic_video_loading)
                    mDataBind.statusStr = "正在缓冲..."
                    video_play.setUp(it.liveUrl, false, "");
                    video_play.startAfterPrepared();
                }
                2 -> {
                    ivStaus.setImageResource(R.mipmap.hm_c_ic_video_offline)
                    mDataBind.statusStr = "设备已离线"
                }
            }
        }
    }

    // Wires three player listeners: progress moves the time strip, taps toggle the landscape
    // controller, and status changes update the play flag, icon and status text.
    private fun initVideoPlay() {
        video_play
            .setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                (timeAdapter?.getViewByPosition(
                    rvTime,
                    if (mDataBind.isLive == true) -1 else 0,
                    R.id.scrollView
                ))?.let {
                    val time = it as CustomHorizentalScrollView
                    Log.e("Detail", "$progress-----$secProgress--------$currentPosition-------$duration")
                    val manager = video_play.gsyVideoManager
                    // The time strip is only advanced while the manager is actually playing and
                    // past position 0. While live, the lookup position is -1.
                    if (manager.isPlaying && currentPosition > 0) {
                        time?.startPlay(currentPosition)
                    }
                }
                // Detaches the listener once the position reaches the duration.
                if (currentPosition == duration) {
                    video_play.setGSYVideoProgressListener(null)
                }
            }
        // Taps only toggle the controller in landscape; mShowController is kept in step so
        // changeOriention and initUIStates read the same value.
        video_play.setVideoControlLisenter(object : EmptyControlVideo.VideoControlLisenter {
            override fun onClick() {
                if (isLandscape()) {
                    mDataBind.showController = !mShowController
                    mShowController = !mShowController
                }
            }
        })
        video_play.setVideoStatusLisenter(object : EmptyControlVideo.VideoStatusLisenter {
            // At the end of playback the player is released and reset, which also clears
            // mCurVideoUrl so the next span is set up fresh.
            override fun playComplete() {
                mDataBind.isPlaying = false
                setPlayIcon()
                videoReset()
            }

            override fun initState() {
                mDataBind.isPlaying = false
                ivStaus.setImageResource(0)
                mDataBind.statusStr = "暂无内容"
            }

            override fun playing() {
                mDataBind.isPlaying = true
                setPlayIcon()
            }

            override fun error() {
                mDataBind.isPlaying = false
                ivStaus.setImageResource(R.mipmap.hm_c_ic_video_offline)
                mDataBind.statusStr = "设备已离线"
                setPlayIcon()
            }

            override fun loading() {
                mDataBind.isPlaying = false
                ivStaus.setImageResource(R.mipmap.hm_c_ic_video_loading)
                mDataBind.statusStr = "正在缓冲..."
            }

        })
    }

    // Builds the pop-up menu and copies the intent extras into fields and the binding; isLive
    // starts true and isPlaying false until the player reports otherwise.
    private fun initUIStates() {
        mDeviceFuncPop = DeviceFuncPop(this,object :DeviceFuncCallBack{
            override fun errorReport(captureUrl: String) {
                // A snapshot is requested only when the player is in a playing state and the
                // binding has not marked it stopped; the live URL of the current device is sent
                // with kqLayer.
                if (video_play.isInPlayingState && mDataBind.isPlaying != false) {
                    showLoadingPop("")
                    deviceVo?.let { storeVm?.getCameraCaptureUrl(it.liveUrl,kqLayer) }
                } else {
                    ToastUtils.showShort("视频未播放无法截图上传")
                }
            }
        }, object :DeviceFunc2CallBack{
            override fun showDeviceUrl() {
                showDeviceUrlView()
            }

        })
        isCollector = intent.getBooleanExtra(KEY_ISCOLLECTOR, false)
        relationOrDeviceId = intent.getStringExtra(KEY_RELATIONID).orEmpty()
        collectType = intent.getStringExtra(KEY_COLLECTTYPE).orEmpty()
        kqLayer = intent.getStringExtra(KEY_KQLAYER).orEmpty()
        whetherManager = intent.getBooleanExtra(KEY_WHETHERMANAGER, true)
        mDataBind.whetherManager = whetherManager
        mDataBind.isLive = true
        mDataBind.isPlaying = false
        mDataBind.showController = mShowController
    }

    // Does nothing unless the binding says a video is playing; otherwise flips pause/start on the
    // manager and refreshes the icon.
    private fun changePlayState() {
        if (mDataBind.isPlaying == true) {
            val manager = video_play.gsyVideoManager
            if (manager.isPlaying) {
                video_play.gsyVideoManager.pause()
            } else {
                video_play.gsyVideoManager.start()
            }
            setPlayIcon()
        }
    }

    // Registers a one-shot layout listener that aligns the time strip with the centre of ivFlag;
    // e.g. left 20 px and width 16 px give a margin of 28. It removes itself after the first
    // layout pass.
    private fun getStartMargin() {
        ivFlag.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                leftMargin = ivFlag.left + ivFlag.width / 2
                timeAdapter?.setTimeMargin(leftMargin,false)
                ivFlag.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    // When the player is not in a playing state, the button is hidden. Otherwise landscape uses
    // the black icons and portrait the plain ones; any other requested orientation leaves the icon
    // as it is.
    private fun setPlayIcon() {
        if (!video_play.isInPlayingState) {
            ivFunc.visibility = View.GONE
            return
        }
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            val manager = video_play.gsyVideoManager
            if (manager.isPlaying) {
                ivFunc.setImageResource(R.mipmap.hm_c_ic_video_pause_black)
            } else {
                ivFunc.setImageResource(R.mipmap.hm_c_ic_video_start_black)
            }
        } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            val manager = video_play.gsyVideoManager
            if (manager.isPlaying) {
                ivFunc.setImageResource(R.mipmap.hm_c_ic_video_pause)
            } else {
                ivFunc.setImageResource(R.mipmap.hm_c_ic_video_start)
            }
        }
    }

    // Opens the device page in look-only mode with the current live URL and serial number, empty
    // strings standing in for nulls.
    private fun showDeviceUrlView() {
        deviceVo?.let {
            DeviceAddActivity.start(
                this@CameraDeviceDetailActivity,
                it.liveUrl.orEmpty(),
                it.serialNo.orEmpty(),
                DeviceAddActivity.LOOK_DEVICE_URL,
                false
            )
        }
    }

    // isLandscape is read before requestedOrientation is changed, so each branch switches away
    // from the current orientation. changePlayState runs at both ends, so a playing video is
    // paused during the relayout and resumed afterwards. getStartMargin re-registers so the margin
    // is measured again after the new layout.
    private fun changeOriention() {
        changePlayState()
        getStartMargin()
        if (isLandscape()) {
            mDataBind.showController = true
            mShowController = true
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)//显示状态栏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            mDataBind.isLandscape = false
            // In portrait the player is unpinned from the parent and fixed at 250dp high, with the
            // controls placed below it.
            video_play.layoutParams = (video_play.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = ConstraintLayout.LayoutParams.UNSET
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                height = SizeUtils.dp2px(250F)
            }
            ivFullscreen.setImageResource(R.mipmap.hm_c_ic_video_fullscreen)
            ivFullscreen.layoutParams =
                (ivFullscreen.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    bottomToBottom = video_play.id
                }

            ivFunc.layoutParams = (ivFunc.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToBottom = video_play.id
                leftToLeft = video_play.id
                topToTop = ConstraintLayout.LayoutParams.UNSET
                rightToRight = ConstraintLayout.LayoutParams.UNSET
            }
            clControl.layoutParams = (clControl.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToBottom = video_play.id
            }
            dateAdapter?.updateCurPos(mCurPos, false)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)//隐藏状态栏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            mDataBind.isLandscape = true
            // In landscape the player fills the parent and the controls are pinned to the parent's
            // bottom over it.
            video_play.layoutParams = (video_play.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                height = ConstraintLayout.LayoutParams.MATCH_PARENT
            }
            ivFullscreen.setImageResource(R.mipmap.hm_c_ic_video_fullscreen_exit)
            ivFullscreen.layoutParams = (ivFullscreen.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }

            ivFunc.layoutParams = (ivFunc.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            }

            clControl.layoutParams = (clControl.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                topToBottom = ConstraintLayout.LayoutParams.UNSET
            }
            dateAdapter?.updateCurPos(mCurPos, true)
        }

        setOrientationTimeUI()
        changePlayState()
    }

    // Dark backgrounds in landscape, light ones in portrait, applied to the whole control area
    // including the time strip.
    private fun setOrientationTimeUI() {
        if (isLandscape()) {
            clControl.setBackgroundColor(ContextCompat.getColor(this, R.color.hm_c_333333))
            ivLeft.setBackgroundColor(ContextCompat.getColor(this, R.color.hm_c_333333))
            ivRight.setBackgroundColor(ContextCompat.getColor(this, R.color.hm_c_333333))
            rvTime.setBackgroundColor(ContextCompat.getColor(this, R.color.hm_c_333333))
        } else {
            clControl.setBackgroundColor(ContextCompat.getColor(this, R.color.hm_c_f7f7f7))
            ivLeft.setBackgroundColor(ContextCompat.getColor(this, R.color.hm_c_f7f7f7))
            ivRight.setBackgroundColor(ContextCompat.getColor(this, R.color.hm_c_f7f7f7))
            rvTime.setBackgroundColor(ContextCompat.getColor(this, R.color.hm_c_f7f7f7))
        }
    }

    // Sets up the date list and the time list, both horizontal.
    private fun initRv() {
        rvDate.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        dateAdapter = DateAdapter()
        rvDate.adapter = dateAdapter
        dateAdapter?.setOnItemClickListener { adapter, view, position ->
            val dateVo = dateAdapter?.data?.get(position)

            changeDate(dateVo, position)

        }

        rvTime.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        timeAdapter = TimeAdapter()
        rvTime.adapter = timeAdapter
        // Only the IDLE scroll state is acted on. No span resets the player, a span without a URL
        // only refreshes the icon, and a span with a URL is played.
        timeAdapter?.setMLisenter(object : CustomHorizentalScrollView.ScrollViewListener {
            override fun onScrollChanged(type: CustomHorizentalScrollView.ScrollType, videoUrlSpan: TimeSpan?) {
                when (type) {
                    CustomHorizentalScrollView.ScrollType.IDLE ->
                        if (videoUrlSpan == null) {
                            videoReset()
                        } else {
                            if (videoUrlSpan.videoUrl.isNullOrEmpty()) {
                                setPlayIcon()
                                return
                            }
                            playRecordVideo(videoUrlSpan)
                        }
                }
            }

        })
    }

    // Index of the selected date; -1 until the date records arrive.
    var mCurPos = -1
    // Clicking the selected date again is ignored. The live entry restarts the live stream; any
    // other entry becomes the sole item of the time list. isLive is true only for the last index;
    // with 7 dates, position 6 gives true and position 5 gives false.
    private fun changeDate(dateVo: DateVo?, position: Int) {
        if (position == mCurPos) {
            return
        }
        dateVo?.let {
            videoReset()
            val isLive = it.dateStr == "实时"
            if (isLive) {
                setLiveUi(deviceVo)
            } else {
                timeAdapter?.setNewData(mutableListOf(it))
            }
            mCurPos = position
            dateAdapter?.updateCurPos(position, isLandscape())
            mDataBind.isLive = position == (dateAdapter?.data?.size ?: 0) - 1
        }
    }

    // URL of the recording loaded now; empty after a reset, which forces the next span to be set
    // up fresh.
    private var mCurVideoUrl = ""
    private fun videoReset() {
        mCurVideoUrl = ""
        video_play.release()
        video_play.onVideoReset()
        setPlayIcon()
    }

    // Within the same recording it only seeks to the span's offset; a new URL is set up with a
    // start offset and begins playing, and is then remembered.
    private fun playRecordVideo(videoUrlSpan: TimeSpan?) {
        videoUrlSpan?.let {
            Log.e("Detail", "seekTo:" + it.playMills)
            if (mCurVideoUrl == it.videoUrl) {
                video_play.seekTo(it.playMills)
            } else {
                video_play.setUp(it.videoUrl, false, "");
                video_play.setSeekOnStart(it.playMills)
                video_play.startPlayLogic()
                mCurVideoUrl = it.videoUrl
            }
        }
    }

    // Whether the landscape controller is shown; starts true.
    var mShowController = true
    // Based on the requested orientation, so it reflects what this screen asked for, not the
    // device's actual rotation.
    fun isLandscape(): Boolean {
        return requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    // In landscape, back returns to portrait instead of leaving the screen.
    override fun onBackPressed() {
        if (isLandscape()) {
            changeOriention()
            return
        }
        super.onBackPressed()
    }

    // The static callback is cleared only when the screen is really finishing, so a recreated
    // instance keeps it.
    override fun onDestroy() {
        video_play.release()
        if (isFinishing) {
            mCallBack = null
        }
        super.onDestroy()
    }

}
