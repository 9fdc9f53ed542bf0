/*
 * Collects a name, an ID number and photos of both sides of an ID card, then hands them to the
 * next real-name step. A picture tap records the side in mCurrentUp and opens the Matisse picker.
 * The pick is cropped with UCrop, compressed and uploaded through TaskViewModel, whose LiveData
 * URLs are written into mParameter. setEnable recomputes mParameter.canSubmit after each edit,
 * upload or removal. Submit validates the ID number and starts Realname2RtmpActivity with the same
 * parameter object, and an OnRNSuccessEvent closes this screen.
 */
package com.belviro.android.hmt.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.example.com.belviro.R
import com.example.com.belviro.databinding.ActivityRealName1Binding
import com.belviro.android.chci.terminal.utils.EditTextUtils
import com.belviro.android.common.activity.NewApplication
import com.belviro.android.common.util.PictureViewerUtilsSingleton
import com.belviro.android.common.util.SelectPicUtils
import com.belviro.android.hmt.EbHmtEvent
import com.belviro.android.hmt.entity.PhotoEntity
import com.belviro.android.hmt.entity.RealNameParameter
import com.belviro.android.hmt.util.BitmapUtils
import com.belviro.android.hmt.view.customkeybord.IdentityUtils
import com.belviro.android.oa.vm.TaskViewModel
import com.belviro.base_library.activity.BaseDataBindActivity
import com.belviro.base_library.utils.HmCFilePathUtil
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RealName1Activity : BaseDataBindActivity<ActivityRealName1Binding>() {

    /**
     * start puts the RealNameParameter extra under KEY_PARAMETER, which initView casts back out.
     */
    companion object {
        const val KEY_PARAMETER = "parameter"
        @JvmStatic
        fun start(context: Context, parameter: RealNameParameter) {
            val starter = Intent(context, RealName1Activity::class.java)
            starter.putExtra(KEY_PARAMETER, parameter)
            context.startActivity(starter)
        }
    }

    private var mParameter = RealNameParameter()

    private var taskViewModel: TaskViewModel? = null

    /**
     * Side the pending pick is for, read back when the crop result arrives: 0 from cl_up_face,
     * matching cancelJob(0) on the back URL; 1 from cl_face_2, matching the front URL; -1 before
     * any tap.
     */
    private var mCurrentUp : Int =-1; // 记录点击的上传类型


    override fun getLayoutId(): Int {
        return R.layout.activity_real_name1
    }

    /**
     * Request code of the picker, used to route its result to cropping.
     */
    val SEND_PICTURE = 111
    override fun initView(savedInstanceState: Bundle?) {

        // Needs the extra put by start, because a missing extra makes this cast throw; the same
        // object is bound to the layout and passed on at submit.
        mParameter = intent.getSerializableExtra(KEY_PARAMETER) as RealNameParameter

        mDataBind.parameter = mParameter

        mDataBind.topTitle.run {
            findViewById<View>(R.id.top_line).visibility=View.GONE
            findViewById<ImageView>(R.id.iv_back).apply {
                setImageResource(R.mipmap.circle_back)
            }
            findViewById<TextView>(R.id.tv_title).text = "实名认证"
        }
        EditTextUtils.setEditTextFilters(this, mDataBind.etNameValue, 20)
        EditTextUtils.setEditTextFilters(this, mDataBind.etIdValue, 18)

        // Both watchers re-evaluate the submit flag after every edit of the name or ID field.
        mDataBind.etNameValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                setEnable()
            }
        })
        mDataBind.etIdValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                setEnable()
            }
        })

        onClick(
            object : View.OnClickListener {
            override fun onClick(it: View) {
                when (it.id) {
                    R.id.iv_back -> finish()
                    R.id.iv_clear_name -> {
                        mParameter.name=""
                        mDataBind.ivClearName.visibility = View.GONE
                    }
                    R.id.iv_clear_id -> {
                        mParameter.identityCard =""
                        mDataBind.ivClearId.visibility = View.GONE
                    }
                    // Both pick buttons open the same single-image picker with the same request
                    // code, so only mCurrentUp tells the later upload which side it belongs to.
                    R.id.cl_face_2 -> {  // 选择图片上传
                        mCurrentUp = 1
                        SelectPicUtils.selectPicLocal(this@RealName1Activity, MimeType.ofImage(), SEND_PICTURE, 1, true)
                    }
                    R.id.cl_up_face -> {  // 选择图片上传
                        mCurrentUp = 0
                        SelectPicUtils.selectPicLocal(this@RealName1Activity, MimeType.ofImage(), SEND_PICTURE, 1, true)
                    }
                    // Thumbnail taps open the viewer with 0 for the back image and 1 for the
                    // front.
                    R.id.iv_id_face -> checkBig(0,it)
                    R.id.iv_id_face_2   -> checkBig(1,it)
                    R.id.iv_clear_id_face -> {
                        mParameter.backIdCardUrl = ""
                        // Clearing a side empties its URL, cancels that side's upload job by the
                        // same index as mCurrentUp, then refreshes the submit flag.
                        taskViewModel?.cancelJob(0)
                        setEnable()
                    }
                    R.id.iv_clear_id_face_2 -> {
                        mParameter.frontIdCardUrl = ""
                        taskViewModel?.cancelJob(1)
                        setEnable()
                    }
                    R.id.tv_submit -> {
                        val etIdValue = findViewById<EditText>(R.id.et_id_value)
                        // The ID number format is checked first; on failure a toast is shown and
                        // the handler returns without leaving the screen.
                        if(!IdentityUtils.check(etIdValue.text.toString())){
                            ToastUtils.showShort("请输入正确身份证信息")
                            return
                        }

                        Realname2RtmpActivity.start(this@RealName1Activity, mParameter)

                    }
                }
            }
        }, findViewById<ImageView>(R.id.iv_back),
            findViewById<ImageView>(R.id.iv_clear_name),
            findViewById<ImageView>(R.id.iv_clear_id),
            findViewById<ImageView>(R.id.iv_id_face),
            findViewById<ImageView>(R.id.iv_id_face_2),
            findViewById<ConstraintLayout>(R.id.cl_up_face),
            findViewById<ConstraintLayout>(R.id.cl_face_2),
            findViewById<ImageView>(R.id.iv_clear_id_face),
            findViewById<ImageView>(R.id.iv_clear_id_face_2),
            findViewById<TextView>(R.id.tv_submit)
        )
    }

    /**
     *  点击查看身份证大图
     * */
    fun checkBig(position:Int, anchor:View) {
        // Builds the viewer list in the fixed order back then front, skipping empty URLs. With
        // only one side present, position 1 becomes 0: if only the front is uploaded, tapping
        // iv_id_face_2 gives photos.size 1 and opens index 0.
        val photos = mutableListOf<PhotoEntity>()
        mParameter.backIdCardUrl?.run {
            if(isNotEmpty()){
                photos.add(PhotoEntity.picInstance().apply {
                    setUrl("")
                    netUrl = mParameter.backIdCardUrl
                })
            }
        }
        mParameter.frontIdCardUrl?.run {
            if(isNotEmpty()){
                photos.add(PhotoEntity.picInstance().apply {
                    setUrl("")
                    netUrl = mParameter.frontIdCardUrl
                })
            }
        }
        PictureViewerUtilsSingleton.INTANCE.showPv(ActivityUtils.getTopActivity() as Context,if (position == 1 && photos.size == 1) 0 else position, photos,anchor )

    }

    override fun initData(savedInstanceState: Bundle?) {
        // Copies the application's ticketKey into the parameter so it travels on to the next step.
        mParameter.ticketKey = NewApplication.instance.ticketKey

        taskViewModel = ViewModelProvider(this)[TaskViewModel::class.java]


        // upFaceFileSuccess fills the back URL and upEmblemFileSuccess the front URL, each
        // followed by setEnable so the flag tracks finished uploads.
        taskViewModel?.also { it ->
            it.upFaceFileSuccess?.observe(this, Observer {
                mParameter.backIdCardUrl=it  //这是反面
                setEnable()
            })
            it.upEmblemFileSuccess?.observe(this, Observer {
                mParameter.frontIdCardUrl=it // 这是正面
                setEnable()
            })
        }
    }

    private fun setEnable() {
        // True only when all four fields are non-empty; a filled name and ID with only the front
        // uploaded stays false until the back URL arrives.
        mParameter.canSubmit = (mParameter.name.isNotEmpty() && mParameter.identityCard.isNotEmpty() &&
                    mParameter.frontIdCardUrl.isNotEmpty() &&
                    mParameter.backIdCardUrl.isNotEmpty())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SEND_PICTURE) {
            if (resultCode != Activity.RESULT_OK) {
                return
            }
            // Only the first selected path is used; a cancelled or empty pick stops here.
            val picList = Matisse.obtainPathResult(data)
            if (picList == null || picList.size == 0) {
                return
            }
            val path = picList[0]
            cropPicture(path)
        }else if(requestCode == UCrop.REQUEST_CROP){
            if(resultCode == Activity.RESULT_OK && data!=null){
                // The cropped file is compressed into the realname/cover folder, and the
                // compressed path is uploaded for the side stored in mCurrentUp.
                val resultUri: Uri? = UCrop.getOutput(data)
                var input=File(resultUri?.path)
                var realPicPath=BitmapUtils.compressFile(this@RealName1Activity,input,getCompressPath())
                uploadImage(mCurrentUp,realPicPath)
            } else if (resultCode == UCrop.RESULT_ERROR) {
                handleCropError(data)
            }
        }else if(requestCode == UCrop.RESULT_ERROR){
            handleCropError(data)
        }
    }

    private fun handleCropError(result: Intent?) {
        // Shows UCrop's error message when the result carries one, otherwise a generic
        // unknown-error toast.
        val cropError = if (result != null) UCrop.getError(result) else null
        if (cropError != null) {
            Log.e("test", "handleCropError: ", cropError)
            ToastUtils.showShort(cropError.message)
        } else {
            ToastUtils.showShort("未知错误")
        }
    }

    /**
     * Opens UCrop with free-style cropping and black bars, writing into HmCFilePathUtil.picPath,
     * which is created first if missing. Math.random in the name gives each crop its own output
     * file, and the result returns under UCrop.REQUEST_CROP.
     */
    private fun cropPicture(path: String) {
        val options = UCrop.Options().apply {
            setFreeStyleCropEnabled(true)
            // 选择颜色
            val color = ActivityCompat.getColor(this@RealName1Activity,R.color.black)
            setToolbarColor(color)
            setStatusBarColor(color)
            setCompressionFormat(Bitmap.CompressFormat.PNG)
            setCompressionQuality(100)
        }
        val cropPath = HmCFilePathUtil.picPath
        FileUtils.createOrExistsDir(cropPath)

        UCrop.of(
            Uri.fromFile(File(path)),
            Uri.fromFile(File(cropPath, "card_" + Math.random() + ".jpg"))
        )
            .withOptions(options)
            .start(this@RealName1Activity);
    }


    /**
     * Passes the side index, false and the compressed path to rnUpImage; this screen receives
     * upload URLs only through the observers set in initData.
     */
    private fun uploadImage(type: Int, realPicPath: String) {
        taskViewModel?.rnUpImage(type,false,realPicPath)
    }

    private fun getCompressPath(): String {

        return NewApplication.instance.getYSLocalPath("realname/cover")
    }

    override fun useEventbus(): Boolean {
        return true
    }

    /**
     * Finishes this screen on the main thread when an OnRNSuccessEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRNSuccess(event: EbHmtEvent.OnRNSuccessEvent){
        finish()
    }

}
