/*
 * Shows a camera preview, takes a photo cropped to an on-screen frame, lets the user review or
 * retake it, and then uploads it. A shutter click calls camera2Helper.takePic; Camera2Helper calls
 * back into saveImage, which reads the crop bounds from RectView and writes the image on a new
 * thread. An ImageEvent carrying a saved path reaches upDate on the main thread, which stores
 * filePath, shows the preview and switches the buttons into review mode. Confirming uploads
 * filePath through CardPresenter and opens PicDialog with the returned URL. When PicDialog posts a
 * PicCardVo, closeActivity deletes the local file and finishes, so filePath is the state every
 * step shares.
 */
package com.belviro.kotlin.buscard.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.Image
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.com.belviro.R
import com.belviro.android.chci.terminal.view.BaseActivity
import com.belviro.android.common.util.RxPermissionUtils
import com.belviro.android.hmt.im.mvp.IPresenter
import com.belviro.android.hmt.im.utils.GlideImageUtils
import com.belviro.android.mall.utils.ToastTools
import com.belviro.android.news.entity.CardVideoVo
import com.belviro.android.oa.listener.BeanResponseListener
import com.belviro.android.oa.utils.RxViewUtils
import com.belviro.kotlin.buscard.presenter.CardPresenter
import com.belviro.kotlin.buscard.presenter.SaveListener
import com.belviro.kotlin.buscard.view.Camera2Helper
import com.belviro.kotlin.buscard.view.ImageSaver
import com.belviro.kotlin.buscard.view.RectView
import com.belviro.kotlin.buscard.vo.ImageEvent
import com.belviro.kotlin.buscard.vo.PicCardVo
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CameraActivity : BaseActivity<IPresenter>(),SaveListener  {
    /**
     * Set from the upload result's picURL before PicDialog receives it; being lateinit, it must
     * not be read before a successful upload.
     */
    lateinit var imageUrl: String
    private lateinit var camera2Helper: Camera2Helper
    /**
     * Null until upDate stores a path, and reset to null on retake; while it is null, upPic does
     * nothing.
     */
    private var filePath:String?=null
    lateinit var picDialog:PicDialog
    override fun getLayoutId(): Int {
       return  R.layout.activity_camera
    }

    override fun initViews() {
        // One dialog is created here and reused for every successful upload.
        picDialog= PicDialog(this)
        val mIvOk: ImageView =findViewById(R.id.mIvOk)
        // The confirm button stays disabled until upDate reports a saved photo.
        mIvOk.setEnabled(false)
        val mRectView:RectView=findViewById(R.id.mRectView)
        mRectView.setTopOffset(0)
        // Frames a 4:3 rectangle at 0.8 of the screen; its crop values are what saveImage passes
        // to ImageSaver.
        mRectView.setRatioAndPercentOfScreen(4, 3, 0.8f)
        val textureView:TextureView =findViewById(R.id.textureView)
        camera2Helper = Camera2Helper(this, textureView).apply {
            setSaveListener(this@CameraActivity)
        }

        val mTakePhoto: ImageView =findViewById(R.id.mTakePhoto)
        val mIvClose: ImageView =findViewById(R.id.mIvClose)
        mTakePhoto.setOnClickListener(this)
        mIvClose.setOnClickListener(this)
        mIvOk.setOnClickListener(this)

        val mTvAgain: TextView =findViewById(R.id.mTvAgain)
        mTvAgain.setOnClickListener(this)
    }

    override fun initDatas() {
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Clicks that RxViewUtils reports as a repeat on the same view id within the 500 window
        // are dropped.
        if(RxViewUtils.isFastDoubleClick(v.id,500)){
            return
        }
        when(v.id){
            R.id.mIvClose->finish()
            R.id.mTakePhoto->camera2Helper.takePic()
            R.id.mIvOk->upPic()
            // Retake undoes upDate: confirm goes back to the no-photo icon and is disabled, the
            // shutter is enabled again, the path is cleared and the preview panel is hidden.
            R.id.mTvAgain->{
                val mIvOk: ImageView =findViewById(R.id.mIvOk)
                mIvOk.setImageResource(R.mipmap.icon_camera_no)
                mIvOk.setEnabled(false)
                val mTakePhoto = findViewById<ImageView>(R.id.mTakePhoto)
                mTakePhoto.setEnabled(true)
                filePath=null
                val mRoot:RelativeLayout=findViewById(R.id.mRoot)
                mRoot.visibility=View.GONE
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Receives the PicCardVo that PicDialog posts after the card is created, then removes the
     * local photo and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeActivity(picCardVo: PicCardVo){
        File(filePath).delete()
        finish()
    }

    /**
     * Runs on the main thread because it changes views; the path it stores is the one upPic later
     * uploads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDate(imageEvent: ImageEvent){
        val mIvOk: ImageView =findViewById(R.id.mIvOk)
        mIvOk.setImageResource(R.mipmap.icon_camera_ok)
        mIvOk.setEnabled(true)
        val mTakePhoto = findViewById<ImageView>(R.id.mTakePhoto)
        mTakePhoto.setEnabled(false)
        filePath=imageEvent.imagePath
        GlideImageUtils.loadRoundImage(this,imageEvent.imagePath,6,findViewById(R.id.mImageView))
        val mRoot:RelativeLayout=findViewById(R.id.mRoot)
        mRoot.visibility=View.VISIBLE
    }

    /**
     * Camera2Helper calls this through the listener set in initViews; the crop is read on the
     * calling thread and the file work runs on a separate thread.
     */
    override fun saveImage(image: Image) {
        val mRectView:RectView=findViewById(R.id.mRectView)
        val imageSaver = ImageSaver(image,
            mRectView.getCropLeft(), mRectView.getCropTop(),
            mRectView.getCropWidth(), mRectView.getCropHeight())
        Thread(imageSaver).start()
    }

    private fun upPic(){
        filePath?.let {
            showLoadingPop("")
            // Each branch hides the loading pop inside runOnUiThread, so the view work runs on the
            // main thread whichever thread calls the listener.
            CardPresenter.upLoadPic(it,object :BeanResponseListener<CardVideoVo>{
                override fun onSuccess(result: CardVideoVo?) {
                    // A null result only hides the loading pop, and no dialog opens.
                    result?.run {
                        imageUrl = result.picURL
                        runOnUiThread {
                            hindLoadingPop()
                            picDialog.showDialog(imageUrl)
                        }
                    } ?: runOnUiThread { hindLoadingPop() }
                }
                override fun onFail(obj: Any?) {
                    runOnUiThread {
                        hindLoadingPop()
                        ToastTools.show("${obj}")
                    }
                }
            })
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // The context is cast to Activity, so a non-Activity context throws
            // ClassCastException; the screen opens only when the permission result is true.
            RxPermissionUtils.request(
                context as Activity, { result: Boolean ->
                    if (result) {
                        val intent = Intent(context, CameraActivity::class.java)
                        context.startActivity(intent)
                    }
                }, Manifest.permission.CAMERA,
                 Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }
}
