/*
 * Runs a camera liveness check by streaming the camera over RTMP and handing the stream URL to
 * TaskViewModel for checking. start() asks for camera, storage and audio permissions, then
 * launches the screen with a RealNameParameter. initViews reads that parameter, builds the retry
 * dialog and starts streaming. A successful connection starts the push job and a 30-second
 * countdown. LiveData results from the view model then end the countdown, either continuing to
 * addActionAndLogin or pausing with the retry dialog, and isDetecting makes results that arrive
 * after a pause get ignored.
 */
package com.belviro.android.hmt.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ToastUtils
import com.example.com.belviro.R
import com.belviro.android.chci.terminal.view.BaseActivity
import com.belviro.android.common.tool.LoginUtil
import com.belviro.android.common.util.DesensitizationUtil
import com.belviro.android.common.util.RxPermissionUtils
import com.belviro.android.hmt.EbHmtEvent
import com.belviro.android.hmt.entity.RealNameParameter
import com.belviro.android.hmt.im.mvp.IPresenter
import com.belviro.android.hmt.view.CameraProgressBar
import com.belviro.android.oa.vm.TaskViewModel
import com.belviro.base_library.dialog.CustomTipsDialog
import com.belviro.paylibrary.HMPaySDK

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.Serializable
import java.util.Random
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job

import me.lake.librestreaming.core.listener.RESConnectionListener
import me.lake.librestreaming.ws.StreamAVOption
import me.lake.librestreaming.ws.StreamLiveCameraView

import org.greenrobot.eventbus.EventBus

class Realname2RtmpActivity : BaseActivity<IPresenter>() {

    companion object {
        @JvmStatic
        fun start(context: Context, parameter: RealNameParameter?) {
            // The context is cast to Activity, so callers must pass an Activity or this throws
            // ClassCastException before any permission prompt.
            RxPermissionUtils.request(context as Activity, object : RxPermissionUtils.OnRequestPermissionListener2 {
                override fun onRequestPermission(granted: Boolean) {
                    if (granted) {
                        val starter = Intent(context, Realname2RtmpActivity::class.java)
                            .apply {
                                // The cast selects the Serializable overload of putExtra, and
                                // initViews reads the value back under the same key.
                                putExtra(KEY_PARAMETER, parameter as Serializable?)
                            }
                        context.startActivity(starter)
                    } else {
                        ToastUtils.showShort("不开启摄像头权限无法使用！请开启！")
                    }
                }
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        }

        const val KEY_PARAMETER = "parameter"
    }

    private var parameter: RealNameParameter? = null

    private var mLiveCameraView: StreamLiveCameraView? = null
    /**
     * The user name is appended once in initViews, and a random digit 0..9 is appended before
     * every streaming start.
     */
    private var rtmpUrl = "rtmp://203.0.113.10:1935/epsnet/"
    private var mDisposable: Disposable? = null
    private var tryAgainDialog: CustomTipsDialog? = null
    private var taskViewModel: TaskViewModel? = null
    /**
     * This is true while the countdown runs, and pauseDectFace clears it so late liveness results
     * are dropped.
     */
    private var isDetecting = true
    /**
     * This holds the job returned by pushRnRtmp so that pauseDectFace can pass it to cancelJob.
     */
    private var pushRnRtmpJob: Job? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_realname2_rtmp
    }

    override fun initViews() {
        parameter = intent.getSerializableExtra(KEY_PARAMETER) as RealNameParameter?
        onClick(View.OnClickListener {
            when (it.id) {
                R.id.iv_close-> finish()
            }
        }, findViewById<ImageView>(R.id.iv_close))

        // Example: for user "abc", the URL ends in /abc, the first start adds a digit (/abc7), and
        // a retry adds another (/abc73).
        rtmpUrl += parameter?.userName
        tryAgainDialog = CustomTipsDialog.Builder(this)
            .setTitle("操作超时", true, true)
            .setMessage("正对手机眨眼，更容易成功")
            .setLeftText("退出")
            .setLeftClick(View.OnClickListener {
                tryAgainDialog?.dismiss()
                finish()
            })
            .setRightText("再试一次")
            .setRightClick(View.OnClickListener {
                tryAgainDialog?.dismiss()
                mLiveCameraView?.apply {
                    // pauseDectFace stops streaming when it shows this dialog, so normally this
                    // branch is taken.
                    if (!isStreaming) {
                        rtmpUrl += Random().nextInt(10)
                        startStreaming(rtmpUrl)
                    }
                }
            }).createNoDismiss()

        initLiveConfig()
    }

    private fun initLiveConfig() {
        // The popup is hidden in onOpenConnectionResult, whatever the result.
        showLoadingPop("请耐心等待...")
        mLiveCameraView = findViewById(R.id.streamLiveCamera)
        mLiveCameraView?.also {
            val stream = StreamAVOption()
            it.init(this, stream)
            it.addStreamStateListener(object : RESConnectionListener {
                override fun onOpenConnectionResult(result: Int) {
                    hindLoadingPop()
                    Log.e("LIVE_DEMO", "onOpenConnectionResult:$result")
                    // Any nonzero result counts as failure and goes straight to the retry dialog.
                    if (result == 0) startDectFace() else pauseDectFace()
                }

                // A write error ends the screen, and onDestroy then stops and destroys the camera
                // view.
                override fun onWriteError(error: Int) {
                    Log.e("LIVE_DEMO", "onWriteError:$error")
                    ToastUtils.showShort("摄像头异常，请退出重试...")
                    finish()
                }

                override fun onCloseConnectionResult(result: Int) {
                    Log.e("LIVE_DEMO", "onCloseConnectionResult:$result")
                }
            })

            if (!it.isStreaming) {
                rtmpUrl += Random().nextInt(10)
                it.startStreaming(rtmpUrl)
            }
        }
    }

    private fun startDectFace() {
        parameter?.let {
            // The push job starts only when a parameter exists, but the countdown starts either
            // way.
            pushRnRtmpJob = taskViewModel?.pushRnRtmp(rtmpUrl, it)
        }
        startCountDown()
    }

    private fun startCountDown() {
        // 300 ticks of 100 ms; the progress bar restarts every 100 ticks
        mDisposable = Observable.interval(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .take(300)
            .doOnSubscribe {
                isDetecting = true
            }
            .subscribe({
                Log.e("RealName2", it.toString())
                // The index is zero-based, so the resets happen at indices 99, 199 and 299.
                if ((it + 1) % 100 == 0L) {
                    findViewById<CameraProgressBar>(R.id.progressBar).reset()
                } else {
                    val progressBar = findViewById<CameraProgressBar>(R.id.progressBar)
                    progressBar.progress = findViewById<CameraProgressBar>(R.id.progressBar).progress + 100
                }
            }, {
            }, {
                // This runs only when all 300 ticks pass without disposal, meaning no liveness
                // result arrived within about 30 s, so it is treated as a timeout.
                pauseDectFace()
                Log.e("RealName2", "录制完成")
            })
    }

    private fun pauseDectFace() {
        // A finishing screen skips the reset and the dialog, so nothing is shown over a closing
        // window.
        if (isFinishing) return
        isDetecting = false
        findViewById<CameraProgressBar>(R.id.progressBar).reset()
        // Disposing the timer here keeps its completion callback from calling pauseDectFace a
        // second time.
        mDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        taskViewModel?.cancelJob(pushRnRtmpJob)
        tryAgainDialog?.apply {
            if (!isShowing) {
                show()
                // The stream is stopped only when the dialog is newly shown, so repeated pauses
                // while it is visible leave the stream alone.
                mLiveCameraView?.apply {
                    if (isStreaming) {
                        stopStreaming()
                    }
                }
            }
        }
    }

    override fun initDatas() {
        // Because the view model is scoped to this activity, the observers below follow its
        // lifecycle.
        taskViewModel = ViewModelProvider(this).get(TaskViewModel::class.java)
        taskViewModel?.rnLivenessSuccess?.observe(this, Observer { rns ->
            mDisposable?.apply {
                if (!isDisposed) {
                    dispose()
                }
            }
            // If a pause already cleared isDetecting, the result is dropped, and the countdown has
            // still been disposed above.
            if (isDetecting && !isFinishing) {
                // Only the exact string "yes" counts as live, and any other value pauses with the
                // retry dialog.
                if ("yes" == rns.liveness) {
                    ToastUtils.showShort("活体认证成功")
                    showLoadingPop("请耐心等待...")
                    // The loading popup shown here is hidden by either the rnSuccess or the
                    // rnError observer.
                    taskViewModel?.addActionAndLogin(parameter!!)
                } else {
                    pauseDectFace()
                }
            }
        })

        taskViewModel?.rnLivenessError?.observe(this, Observer {
            if (isDetecting) {
                pauseDectFace()
            }
        })

        taskViewModel?.rnSuccess?.observe(this, Observer {
            hindLoadingPop()
            parameter?.also { p ->
                val idNum = DesensitizationUtil.around(p.identityCard, 1, 1)
                val name = DesensitizationUtil.left(p.name, 1)
                HMPaySDK.certificationResult(idNum, name)
                LoginUtil.getInstance().loginByUP(p.userName, p.password)
            }
            // The event is posted after the SDK call and the login call, just before the screen
            // closes.
            EventBus.getDefault().post(EbHmtEvent.OnRNSuccessEvent())
            finish()
        })

        taskViewModel?.rnError?.observe(this, Observer {
            hindLoadingPop(); finish()
        })

    }

    override fun onDestroy() {
        // Cleanup runs in this order: cancel the timer, stop and destroy the camera view, and
        // close the dialog, all before super.onDestroy.
        mDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        mLiveCameraView?.apply {
            if (isStreaming) {
                stopStreaming()
            }
            destroy()
        }
        tryAgainDialog?.apply {
            if (isShowing) {
                dismissTip()
            }
        }
        super.onDestroy()
    }
}
