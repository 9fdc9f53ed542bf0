/*
 * Runs the screen for creating a task: the user enters task text, picks an executor in another
 * activity, picks a duration from a wheel popup, and attaches up to five images. Picked images are
 * compressed, added to the grid adapter marked as uploading, and passed with the adapter to the
 * view model's upImage. The fields executorId, timeLength and attachments are filled by the result
 * handlers and the popup, and are read when the user submits. On submit the form is checked in a
 * fixed order, and the isUpload getter builds the comma-joined attachment string just before
 * createTask is called. The view model's taskState then reports back, and only "true" ends the
 * screen.
 */
package com.belviro.android.oa.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.contrarywind.view.WheelView
import com.example.com.belviro.R
import com.example.com.belviro.databinding.ActivityCreateTaskBinding
import com.belviro.android.common.util.PictureViewerUtilsSingleton
import com.belviro.android.hmt.EbHmtEvent
import com.belviro.android.hmt.entity.PhotoEntity
import com.belviro.android.oa.adapter.HdImageAdapter
import com.belviro.android.oa.entity.HdAdImageVo
import com.belviro.android.oa.entity.OaUserEntity
import com.belviro.android.oa.vm.TaskViewModel
import com.belviro.base_library.activity.BaseDataBindActivity
import com.belviro.base_library.manager.EventBusManager
import com.belviro.base_library.utils.HmCBitmapUtils
import com.belviro.base_library.utils.HmCFilePathUtil
import com.belviro.collect_library.utils.SelectPicUtil
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import java.io.File
import java.io.Serializable
import kotlin.jvm.JvmStatic

class CreateTaskActivity : BaseDataBindActivity<ActivityCreateTaskBinding>() {
    private var taskViewModel: TaskViewModel? = null

    private lateinit var hdImageAdapter: HdImageAdapter
    private lateinit var mPopupWindow: PopupWindow

    /**
     * Sent to CompanyStructActivity under "selectedUserList" each time the executor picker opens.
     */
    private val peopleList: MutableList<OaUserEntity> = ArrayList()

    /**
     * 0 means no executor is chosen yet, and submit is refused while it stays 0. timeLength stays
     * null until the wheel popup is confirmed, and attachments is rebuilt on every read of
     * isUpload.
     */
    private var executorId = 0
    private var timeLength: String? = null
    private var attachments: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_create_task
    }

    /**
     * initTimePicker must run before initClick can be used, because the task-time click shows the
     * lateinit mPopupWindow.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initModel()
        initTimePicker()
        initClick()
    }

    private fun initModel() {
        hdImageAdapter = HdImageAdapter()
        mDataBind.mTaskRecyclerView.layoutManager = GridLayoutManager(this, 5)
        mDataBind.mTaskRecyclerView.adapter = hdImageAdapter
        // A delete tap removes the item and shows the add button again, since the count is now
        // below five, then cancels that image's upload job. A tap on the image opens the viewer.
        hdImageAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            if (doubleClick(position)) {
                return@setOnItemChildClickListener
            }
            // The entry is read before removal, so cancelJob gets the removed item.
            val hdAdImageVo = adapter.data[position] as HdAdImageVo
            val id = view?.id
            if (id == R.id.iv_delete_image) {
                mDataBind.mIvAddEnclosure.visibility = View.VISIBLE
                (adapter as HdImageAdapter).remove(position)
                taskViewModel?.cancelJob(hdAdImageVo)
            } else if (id == R.id.iv_image) {
                imageOnClick(position)
            }
        }

        taskViewModel = ViewModelProvider(this)[TaskViewModel::class.java]
        // The loading popup is hidden for every value, but only "true" shows the success toast,
        // posts the update event and finishes.
        taskViewModel?.taskState?.observe(this, { value: String ->
            hideLoadingPop()
            if (value == "true") {
                ToastUtils.showShort("任务已发送到执行人，待接受后正式开始")
                EventBusManager.INSTNNCE.post(EbHmtEvent.OnUpdateTaskEvent(1))
                finish()
            }
        })
    }

    private fun imageOnClick(position: Int) {
        // The list is built in adapter order, so the tapped position points at the same image in
        // the viewer.
        val photoList: MutableList<PhotoEntity> = ArrayList()
        for (entity in hdImageAdapter.data) {
            val photoEntity: PhotoEntity = PhotoEntity.picInstance()
            photoEntity.netUrl = entity.netUrl
            photoEntity.url = entity.localUrl
            photoList.add(photoEntity)
        }
        PictureViewerUtilsSingleton.INTANCE.showPv(
                ActivityUtils.getTopActivity(), position, photoList, mDataBind.mIvBack)
    }

    private fun initClick() {
        onClick({
            when (it.id) {
                R.id.mIvBack -> finish()
                R.id.mTvExecutor -> getApprovePeople()
                R.id.mIvAddEnclosure -> {
                    val size = hdImageAdapter.data.size
                    // At most five images are allowed, so the picker asks for only the remaining
                    // slots: with 3 images, 5 - 3 = 2 more.
                    if (size >= 5) {
                        return@onClick
                    }
                    SelectPicUtil.selectPicLocal(this@CreateTaskActivity, MimeType.ofImage(), PIC_CODE, 5 - size, true)
                }
                R.id.mTvTaskTime -> {
                    // The keyboard is hidden first so it does not cover the bottom wheel popup.
                    hideSoftInputView()
                    mPopupWindow.showAtLocation(mDataBind.mIvBack, Gravity.BOTTOM, 0, 0)
                }
                R.id.mTvRight -> {
                    // The checks run as content, executor, time, then uploads. The first one that
                    // fails shows a toast and stops the submit.
                    val trim = mDataBind.mEtContent.text.toString().trim()
                    if (trim == "") {
                        ToastUtils.showShort("请写下您的任务内容")
                        return@onClick
                    }
                    if (executorId == 0) {
                        ToastUtils.showShort("请选择执行人")
                        return@onClick
                    }
                    if (timeLength == null) {
                        ToastUtils.showShort("请选择任务时间")
                        return@onClick
                    }
                    // Reading isUpload also sets attachments, so it has to be the last check
                    // before createTask.
                    if (!isUpload) {
                        ToastUtils.showShort("图片正在上传，请稍后重试")
                        return@onClick
                    }
                    showLoadingPop("")
                    // timeLength is non-null here because of the null check above.
                    taskViewModel?.createTask(trim, executorId, timeLength!!, attachments)
                }
            }
        }, mDataBind.mIvBack, mDataBind.mTvRight, mDataBind.mTvExecutor, mDataBind.mTvTaskTime, mDataBind.mIvAddEnclosure)
    }

    private fun initTimePicker() {
        // Durations go in half steps from 0.5 to 15. The confirmed value is shown with the day
        // unit in the label.
        val hours = listOf("0.5", "1", "1.5", "2", "2.5", "3", "3.5", "4", "4.5", "5", "5.5", "6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10", "10.5", "11", "11.5", "12", "12.5", "13", "13.5", "14", "14.5", "15")
        val view = View.inflate(this, R.layout.dialog_bottom_task_time, null)
        // The popup fills the screen. Tapping the mTop area or cancel closes it without changing
        // timeLength.
        mPopupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mPopupWindow.isFocusable = true

        val mWheelView = view.findViewById<WheelView>(R.id.mWheelView)
        val bgView = view.findViewById<View>(R.id.mTop)
        val mTvCancel = view.findViewById<TextView>(R.id.mTvCancel)
        val mTvConfirm = view.findViewById<TextView>(R.id.mTvConfirm)
        onClick({
            when (it.id) {
                R.id.mTop, R.id.mTvCancel -> mPopupWindow.dismiss()
                R.id.mTvConfirm -> {
                    // The wheel index is looked up in hours: item 3 gives "2", and the label then
                    // reads 2 days.
                    timeLength = hours[mWheelView.currentItem]
                    mDataBind.mTvTaskTime.text = "任务时间：" + timeLength + "天"
                    mPopupWindow.dismiss()
                }
            }
        }, bgView, mTvCancel, mTvConfirm)

        mWheelView.setCyclic(false)
        mWheelView.cancelFuture()
        mWheelView.adapter = ArrayWheelAdapter(hours)

        mPopupWindow.setBackgroundDrawable(ColorDrawable())
    }

    private fun getApprovePeople() {
        val intent = Intent(this, CompanyStructActivity::class.java)
        intent.putExtra("type", 1)
        intent.putExtra("selectedUserList", peopleList as Serializable)
        startActivityForResult(intent, REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results from both request codes are ignored.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE -> {
                // An executor result must carry an OaUserEntity under "selectUser". Its id
                // replaces any earlier choice.
                val oaUserEntity = data!!.getSerializableExtra("selectUser") as OaUserEntity
                executorId = oaUserEntity.id
                mDataBind.mTvExecutor.text = "执行人：" + oaUserEntity.realname
            }
            PIC_CODE -> {
                if (data == null) return
                val pathList = Matisse.obtainPathResult(data)
                // An empty or missing path list adds nothing.
                if (pathList.isNullOrEmpty()) return
                createDate(pathList)
            }
        }
    }

    /**
     * Each picked file is compressed into HmCFilePathUtil.picPath. The compressed path becomes
     * localUrl, and the entry starts as editable with uploadState 1.
     */
    private fun createDate(pathList: MutableList<String>) {
        val list: MutableList<HdAdImageVo> = ArrayList()
        for (path in pathList) {
            val hdAdImageVo = HdAdImageVo()
            val compressFile: String = HmCBitmapUtils.compressFile(this@CreateTaskActivity, File(path),
                    HmCFilePathUtil.picPath)
            hdAdImageVo.localUrl = compressFile
            hdAdImageVo.isEditable = true
            // 1: upload in progress
            hdAdImageVo.uploadState = 1
            list.add(hdAdImageVo)
        }
        // The entries are added to the adapter before upImage is called, so the adapter already
        // holds the same objects that are passed to the upload.
        hdImageAdapter.addData(list)
        taskViewModel?.upImage(list, hdImageAdapter)
        // The add button is hidden only when the count reaches exactly five.
        if (hdImageAdapter.data.size == 5) {
            mDataBind.mIvAddEnclosure.visibility = View.INVISIBLE
        }
    }

    /**
     * This getter has side effects on attachments. With no images it returns true and leaves
     * attachments null. Any entry still uploading (state 1) clears attachments and returns false.
     * Entries with other states are skipped.
     */
    private val isUpload: Boolean
        get() {
            val imageUrls = hdImageAdapter.data
            attachments = null
            if (imageUrls.isEmpty()) return true
            attachments = ""
            for (entity in imageUrls) {
                // 0: uploaded, 1: still uploading
                if (entity.uploadState == 0) {
                    attachments += entity.netUrl
                    attachments += ","
                } else if (entity.uploadState == 1) {
                    attachments = null
                    return false
                }
            }
            // Removes the trailing comma. For example, netUrls a and b first build "a,b," and this
            // turns it into "a,b".
            attachments = attachments!!.substring(0, attachments!!.length - 1)
            return true
        }

    companion object {
        /**
         * These request codes tell the executor result and the image-picker result apart in
         * onActivityResult.
         */
        const val REQUEST_CODE = 0x42
        const val PIC_CODE = 0x58

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CreateTaskActivity::class.java))
        }
    }
}
