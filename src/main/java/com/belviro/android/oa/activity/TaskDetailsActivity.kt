/*
 * Shows one task's details: it reads a task id from the launching intent, asks TaskViewModel for
 * the details, and fills text views, a vertical log list and a five-column attachment grid from
 * the result. setDetail stores the task's status and role in mStatus and mType, and the bottom
 * buttons later pass these to OaTaskViewModel, so the buttons act on the last loaded details. When
 * OaTaskViewModel reports an option result, an update event is posted and the screen either closes
 * or reloads, depending on the role. Attachments arrive as one comma-separated string, and tapping
 * an image opens a viewer over all of them.
 */
package com.belviro.android.oa.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.com.belviro.R
import com.example.com.belviro.databinding.ActivityTaskDetailsBinding
import com.belviro.android.common.network.HdApiConstants
import com.belviro.android.common.util.PictureViewerUtilsSingleton
import com.belviro.android.hmt.EbHmtEvent
import com.belviro.android.hmt.entity.PhotoEntity
import com.belviro.android.hmt.repo.OaTaskViewModel
import com.belviro.android.oa.adapter.HdImageAdapter
import com.belviro.android.oa.adapter.TaskLogAdapter
import com.belviro.android.oa.entity.HdAdImageVo
import com.belviro.android.oa.entity.TaskDetailsVo
import com.belviro.android.oa.vm.TaskViewModel
import com.belviro.base_library.activity.BaseDataBindActivity
import com.belviro.base_library.manager.EventBusManager

class TaskDetailsActivity : BaseDataBindActivity<ActivityTaskDetailsBinding>(){
    companion object{
        private const val KEY_ID = "taskId"

        @JvmStatic
        fun start(context: Context, taskId:Int){
            Intent(context, TaskDetailsActivity::class.java).apply {
                // The literal "taskId" matches KEY_ID, which initView reads back; if one changes
                // without the other, mTaskId stays at its default 0.
                putExtra("taskId", taskId)
                context.startActivity(this)
            }
        }
    }

    private var mStatus = 0
    private var mTaskId = 0
    private var mType  = 0

    private var oaTaskViewModel : OaTaskViewModel ?= null
    private var taskViewModel : TaskViewModel ?= null
    override fun getLayoutId(): Int {
        return R.layout.activity_task_details
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra yields 0, and the details request is still sent with that id.
        mTaskId = intent.getIntExtra(KEY_ID, 0)
        // initLog must run before initModel because the details observer calls setDetail, which
        // writes to both lateinit adapters; an observer can receive an already-held LiveData value
        // as soon as it is attached.
        initLog()
        initModel()
        taskViewModel?.getTaskDetails(mTaskId)
        onClick({
            when(it.id){
                R.id.mIvBack -> finish()
                // mStatus and mType stay 0 until the first details arrive, so tapping the
                // operation button before then sends 0 and 0 with the task id.
                R.id.mSuspend -> oaTaskViewModel?.suspendTask(mTaskId)
                R.id.mTaskOperation -> oaTaskViewModel?.taskSecondOption(mStatus, mType,mTaskId)
            }
        },mDataBind.mIvBack, mDataBind.mSuspend, mDataBind.mTaskOperation)

    }

    private lateinit var taskLogAdapter : TaskLogAdapter

    private lateinit var hdImageAdapter : HdImageAdapter

    private fun initLog(){
        taskLogAdapter = TaskLogAdapter()
        val linearLayoutManager = LinearLayoutManager(this)
        mDataBind.mRecordRecyclerView.layoutManager = linearLayoutManager
        mDataBind.mRecordRecyclerView.adapter = taskLogAdapter

        hdImageAdapter = HdImageAdapter()
        val gridLayoutManager = GridLayoutManager(this, 5)
        mDataBind.mEnclosureRecyclerView.layoutManager = gridLayoutManager
        mDataBind.mEnclosureRecyclerView.adapter = hdImageAdapter
        hdImageAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (doubleClick(position)) {
                return@setOnItemChildClickListener
            }
            when(view?.id){
                R.id.iv_image -> imageOnClick(position)
            }
        }
    }

    private fun imageOnClick(position: Int) {
        // position indexes both the adapter data and the photo list, since one PhotoEntity is
        // added for each item in the same order.
        val imgList = hdImageAdapter.data
        PictureViewerUtilsSingleton.INTANCE.showPv(ActivityUtils.getTopActivity(), position,
            ArrayList<PhotoEntity>().apply {
                imgList.forEach {
                    add(PhotoEntity.picInstance().apply {
                        netUrl = HdApiConstants.OA_IMAGE+it.netUrl
                        url = it.localUrl
                    })
                }
            }, mDataBind.mIvBack)
    }

    private fun initModel(){
        oaTaskViewModel = ViewModelProvider(this).get(OaTaskViewModel::class.java)
        taskViewModel = ViewModelProvider(this).get(TaskViewModel::class.java)
        // Each details update reruns setDetail, which posts an update event when it finishes.
        taskViewModel?.taskDetails?.observe(this, Observer {
            setDetail(it)
        })
        oaTaskViewModel?.taskOption?.observe(this, Observer {
            // mType holds the role from the last setDetail: role 1 closes the screen, role 2
            // reloads the details (and setDetail then posts a second event), and any other role
            // only posts.
            EventBusManager.INSTNNCE.post(EbHmtEvent.OnUpdateTaskEvent(mType))
            if(mType == 1){
                finish()
            }else if(mType == 2){
                taskViewModel?.getTaskDetails(mTaskId)
            }
        })
        oaTaskViewModel?.taskErrorData?.observe(this, Observer {
            // errors are ignored on this screen
        })
    }

    private fun setDetail(taskDetailsVo : TaskDetailsVo){
        // For role 1, statuses 0 to 2 all show a single operation button, status 3 hides the
        // bottom bar, and other statuses leave the views as they were.
        mStatus = taskDetailsVo.status
        mDataBind.mTvContent.text = taskDetailsVo.content
        mDataBind.mTvExecutorValue.text = taskDetailsVo.executor
        mDataBind.mTvTimeValue.text = "${taskDetailsVo.timeLength}天"
        taskLogAdapter.setNewData(taskDetailsVo.logs)
        hdImageAdapter.setNewData(getImageData(taskDetailsVo.attachments))
        // The role also picks the button layout below; roles other than 1 and 2 change no views.
        mType = taskDetailsVo.role
        when(taskDetailsVo.role) {
            1-> {// 发起
              when(mStatus) {
                  0->{
                      mDataBind.mSuspend.visibility = View.GONE
                      mDataBind.mTaskOperation.text = "撤销任务"
                      mDataBind.mBottom.visibility = View.VISIBLE
                  }
                  1->{
                      mDataBind.mSuspend.visibility = View.GONE
                      mDataBind.mTaskOperation.text = "撤销任务"
                      mDataBind.mBottom.visibility = View.VISIBLE
                  }
                  2->{
                      mDataBind.mSuspend.visibility = View.GONE
                      mDataBind.mTaskOperation.text = "撤销任务"
                      mDataBind.mBottom.visibility = View.VISIBLE
                  }
                  3->{
                      mDataBind.mBottom.visibility = View.GONE
                  }
                  else->{

                  }
              }
            }
            2->{//接收
                when(mStatus) {
                    0 -> {
                        mDataBind.mSuspend.visibility = View.GONE
                        mDataBind.mTaskOperation.text = "接受任务"
                        mDataBind.mBottom.visibility = View.VISIBLE
                    }
                    // Only role 2 with status 1 shows both buttons; because the other branches
                    // hide mSuspend, it has to be made visible again here.
                    1 -> {
                        mDataBind.mSuspend.text = "暂停任务"
                        mDataBind.mTaskOperation.text = "完成任务"
                        mDataBind.mBottom.visibility = View.VISIBLE
                        mDataBind.mSuspend.visibility = View.VISIBLE

                    }
                    2 -> {
                        mDataBind.mSuspend.visibility = View.GONE
                        mDataBind.mTaskOperation.text = "继续执行"
                        mDataBind.mBottom.visibility = View.VISIBLE
                    }
                    3 -> {
                        mDataBind.mBottom.visibility = View.GONE
                    }
                    else -> {

                    }
                }
            }
        }
        EventBusManager.INSTNNCE.post(EbHmtEvent.OnUpdateTaskEvent(mType))
    }

    /**
     * Example: "a.png,b.png" yields two items with netUrl "a.png" and "b.png", each non-editable
     * with uploadState 0; an empty string yields an empty list.
     */
    private fun getImageData(str : String) : List<HdAdImageVo>{
        val data = ArrayList<HdAdImageVo>()
        if (str.isEmpty()) return data
        val split = str.split(",")
        if (split.isEmpty()) return data
        for (element in split) {
            data.add(HdAdImageVo().apply {
                netUrl = element
                isEditable = false
                uploadState = 0
            })
        }
        return data
    }
}
