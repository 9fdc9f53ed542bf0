/*
 * Records a short front-camera video for real-name verification, hands the file to TaskViewModel
 * and finishes sign-in from the stored parameters. The static start asks for camera and storage
 * permissions, then launches the screen with a RealNameParameter extra. When the preview supplies
 * a camera, startRecord runs on a new thread and sets up a MediaRecorder writing to a temp file. A
 * main-thread interval then advances a progress bar for 30 ticks, stops recording and passes the
 * file path on. Observers set up in initDatas chain the results and close the screen, while
 * mediaRecorder is shared by the recording thread, the interval callbacks and onDestroy.
 */
package com.belviro.android.hmt.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.media.MediaRecorder
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.example.com.belviro.R
import com.belviro.android.chci.terminal.view.BaseActivity
import com.belviro.android.common.activity.NewApplication
import com.belviro.android.common.tool.LoginUtil
import com.belviro.android.common.util.DesensitizationUtil
import com.belviro.android.common.util.RxPermissionUtils
import com.belviro.android.hmt.EbHmtEvent
import com.belviro.android.hmt.entity.RealNameParameter
import com.belviro.android.hmt.im.mvp.IPresenter
import com.belviro.android.hmt.view.CameraProgressBar
import com.belviro.android.hmt.view.CircleCameraPreview
import com.belviro.android.oa.vm.TaskViewModel
import com.belviro.paylibrary.HMPaySDK
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * 实名认证之视频认证
 */

class Realname2Activity : BaseActivity<IPresenter>() {

    private var circleCameraPreview: CircleCameraPreview? = null

    private var mediaRecorder: MediaRecorder? = null
    /**
     * True means no recording has begun; startRecord flips it to false, so later preview callbacks
     * return without touching the recorder.
     */
    private var isRecording = true
    /**
     * Created in startRecord and read only when the interval completes, by which time it is set.
     */
    var mVideoFile:File? = null
    private var parameter:RealNameParameter? = null


    override fun getLayoutId() = R.layout.activity_realname2

    override fun initViews() {

        // Null when the extra is absent or null; the upload-success observer then throws on
        // parameter!!.
        parameter = intent.getSerializableExtra(KEY_PARAMETER) as RealNameParameter?


        //预览画面
        circleCameraPreview = findViewById(R.id.surface_view)
        circleCameraPreview?.setOnPreview { _, camera ->
            Log.i("MainActivity", "得到了相机预览图片.... ")
            //开始录制
            showLoadingPop("摄像头准备中...")
            // Each preview callback starts its own thread, but startRecord is synchronized and
            // checks isRecording, so only the first one records.
            Thread { startRecord(camera) }.start()
        }
        // A no-op listener, so taps on the preview do nothing.
        circleCameraPreview?.setOnClickListener { }

        onClick(object : View.OnClickListener{
            override fun onClick(v: View?) {
                when (v!!.id){
                    R.id.iv_close ->finish()
                }
            }
        }, findViewById<ImageView>(R.id.iv_close))
    }
    private var mDisposable: Disposable? = null

    /**
     * Locks the activity instance, the same monitor onDestroy uses around its recorder cleanup.
     */
    @Synchronized
    fun startRecord(camera: Camera) {

        if (isRecording) {
            if (mediaRecorder == null) {
                mediaRecorder = MediaRecorder()
            } else {
                // Reuses an existing recorder by returning it to its initial state before it is
                // configured again.
                mediaRecorder!!.reset()
            }
            isRecording = !isRecording
            try {
                // The camera must be unlocked before MediaRecorder.setCamera so the recorder can
                // use it; releaseRecorder locks it again on failure.
                camera.unlock()
                //定义视频输出格式
                mediaRecorder!!.setCamera(camera)
                mediaRecorder!!.setOrientationHint(270)
                // MediaRecorder needs this order: source, then output format, then encoder and
                // encoding settings.
                mediaRecorder!!.setVideoSource(MediaRecorder.VideoSource.CAMERA)
                mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT)
                mediaRecorder!!.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                //设置录制视频的尺寸
                mediaRecorder!!.setVideoSize(640, 480)
                //设置比特率
                mediaRecorder!!.setVideoEncodingBitRate(8 * 1024 * 1024)
                //设置帧率
                mediaRecorder!!.setVideoFrameRate(30)
                mediaRecorder!!.setPreviewDisplay(circleCameraPreview?.holder?.surface)

                // Names the file "Video", random characters and ".mp4" inside getVideoPath(); if
                // it cannot be created, the IOException below ends the screen.
                mVideoFile = File.createTempFile("Video", ".mp4", File(getVideoPath()))
                mediaRecorder?.setOutputFile(mVideoFile?.absolutePath)
                mediaRecorder?.prepare()
                // prepare must come before start; failure in either arrives as one of the caught
                // exceptions.
                mediaRecorder?.start()

                hindLoadingPop()

                // Thirty ticks of 100 ms give about three seconds of recording, and each tick adds
                // 1 to the bar, so it ends 30 above its starting value.
                Observable.interval(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .take(30)
                    .doOnSubscribe { disposable ->
                        mDisposable = disposable
                    }
                    .subscribe({ l ->
                        Log.e("RealName2", l.toString())
                        val progressBar = findViewById<CameraProgressBar>(R.id.progressBar)
                        progressBar.progress = findViewById<CameraProgressBar>(R.id.progressBar).progress+1
                    }, { it.printStackTrace() }, {
                        findViewById<CameraProgressBar>(R.id.progressBar).visibility = View.GONE
                        // When the 30 ticks complete, the recorder is stopped, reset and
                        // released. It is then nulled, so a later startRecord would build a new
                        // one.
                        mediaRecorder!!.stop()
                        mediaRecorder!!.reset()
                        mediaRecorder!!.release()
                        mediaRecorder = null

                        // The loading pop stays up until one of the observers in initDatas hides
                        // it.
                        showLoadingPop("")
                        taskViewModel?.rnUpImage(0, true, mVideoFile!!.absolutePath)
                        Log.e("RealName2", "录制完成")
                    })
            } catch (r: RuntimeException) {
                // RuntimeException covers camera.unlock, setters called in the wrong state and
                // start failures.
                r.printStackTrace()
                releaseRecorder(camera)
                ToastUtils.showShort("相机异常，请重试")
                finish()
            } catch (e: IOException) {
                e.printStackTrace()
                releaseRecorder(camera)
                ToastUtils.showShort("相机异常，请重试")
                finish()
            }
        }
    }

    /**
     * Frees the recorder and gives the camera back to the preview; a lock failure is only logged.
     */
    private fun releaseRecorder(camera: Camera) {
        mediaRecorder?.reset()
        mediaRecorder?.release()
        mediaRecorder = null
        try { camera.lock() } catch (e: RuntimeException) { e.printStackTrace() }
    }



    private fun getVideoPath(): String = NewApplication.instance.getYSLocalPath("realname/video")


    private var taskViewModel: TaskViewModel? = null
    /**
     * The LiveData fields are nullable, so any that are null get no observer.
     */
    override fun initDatas() {
        taskViewModel = ViewModelProvider(this).get(TaskViewModel::class.java)
        taskViewModel?.run {

            // Stores the returned value as faceRecognitionUrl and continues with
            // addActionAndLogin.
            upFaceFileSuccess?.observe(this@Realname2Activity, { entity ->
                parameter?.faceRecognitionUrl = entity
                taskViewModel?.addActionAndLogin(parameter!!)
            })

            upFileError?.observe(this@Realname2Activity, {
                hindLoadingPop()
                finish()
            })

            // Passes the masked ID number and name to HMPaySDK, logs in with the stored user name
            // and password, then broadcasts success.
            rnSuccess?.observe(this@Realname2Activity, {
                hindLoadingPop()
                parameter?.let {
                    val encodeCardIdNum = DesensitizationUtil.around(it.identityCard,1, 1)
                    val encodeName = DesensitizationUtil.left(it.name, 1)
                    HMPaySDK.certificationResult(encodeCardIdNum, encodeName)
                    LoginUtil.getInstance().loginByUP(it.userName, it.password)
                }
                EventBus.getDefault().post(EbHmtEvent.OnRNSuccessEvent())
                finish()
            })

            // On either error path the screen simply closes after hiding the loading pop.
            rnError?.observe(this@Realname2Activity, {
                hindLoadingPop()
                finish()
            })
        }
    }




    override fun onDestroy() {
        // Disposed first so the completion callback cannot act on a recorder that is being
        // released here.
        mDisposable?.run { if (!isDisposed) dispose() }
        synchronized(this) {
            mediaRecorder?.run {
                // stop throws when the recorder is not recording or recorded no data, so it is
                // caught and release still runs.
                try { stop() } catch (e: RuntimeException) { e.printStackTrace() }
                reset()
                release()
            }
            mediaRecorder = null
        }
        super.onDestroy()
    }

    companion object {

        const val KEY_PARAMETER = "parameter"

        @JvmStatic
        fun start(context: Context, parameter: RealNameParameter?) {
            // context must be an Activity; the activity starts only if both permissions are
            // granted.
            RxPermissionUtils.request(context as Activity,
                object : RxPermissionUtils.OnRequestPermissionListener2 {
                    override fun onRequestPermission(granted: Boolean) {
                        if (granted) {
                            val starter = Intent(context, Realname2Activity::class.java)
                            starter.putExtra(KEY_PARAMETER,
                                parameter as Serializable?)
                            context.startActivity(starter)
                        } else {
                            ToastUtils.showShort("不开启摄像头权限无法使用！请开启！")
                        }
                    }
                },
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

}
