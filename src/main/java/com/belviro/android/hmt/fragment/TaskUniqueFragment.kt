/*
 * Shows one type of task as a paged, pull-to-refresh list, loading pages through an
 * OaTaskViewModel and reacting to its LiveData results. initview reads the arguments and builds
 * the RecyclerView, then initData subscribes the observers and starts the first load, so the
 * observers exist before any result arrives. getList is the single entry for loading:
 * pull-to-refresh, load-more, successful item actions and two EventBus events all go through it.
 * Tapping an item opens its details, while tapping an item's child view asks for confirmation in a
 * dialog before calling the matching view-model action.
 */
package com.belviro.android.hmt.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.blankj.utilcode.util.ToastUtils
import com.example.com.belviro.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belviro.android.advertisement.dialog.CustomAlertDialog
import com.belviro.android.data.event.EBChatMsgEvent
import com.belviro.android.hmt.EbHmtEvent
import com.belviro.android.hmt.activity.TaskAllReviewActivity
import com.belviro.android.hmt.adapter.TaskUniqueAdapter
import com.belviro.android.hmt.entity.TaskUniqueVo
import com.belviro.android.hmt.repo.OaTaskViewModel
import com.belviro.android.oa.activity.TaskDetailsActivity
import com.belviro.android.oa.utils.RxViewUtils
import com.belviro.android.sensor.view.BaseFragment
import com.belviro.android.tradecircle.utils.SpaceItemDecoration2
import com.belviro.collect_library.utils.HmCCommonAdapterHelper
import com.belviro.hmt.domain.WorkNotice
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskUniqueFragment : BaseFragment() {
    lateinit var oaTaskViewModel: OaTaskViewModel
    /**
     * Set from the arguments in initview; it picks which view model instance is used, is passed to
     * the adapter and decides which update events this fragment answers.
     */
    var mType = -1
    var mHelper: HmCCommonAdapterHelper? = null

    private var mListener: OnChangeTotalLisenter? = null
    var taskAdapter: TaskUniqueAdapter? = null

    @JvmField
    @BindView(R.id.recyclerView)
    var recyclerView: RecyclerView? = null

    @JvmField
    @BindView(R.id.smart_refresh)
    var smartRefresh: SmartRefreshLayout? = null
    /**
     * Next page to request: reset to 1 on refresh and increased only after a full page arrives.
     */
    var currentPage = 1
    var executorId : String? =null

    companion object {
        const val KEY_TYPE = "type"
        @JvmStatic
        fun newInstance(type: Int) = TaskUniqueFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_TYPE, type)
            }
        }
        @JvmStatic
        fun newInstance(type: Int,executorId:String?) = TaskUniqueFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_TYPE, type)
                // The key is written only for a non-null id, so reading it back gives null when
                // none was passed.
                executorId?.let { putString("executorId",executorId) }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnChangeTotalLisenter, or attaching throws at once.
        if (context is OnChangeTotalLisenter) {
            mListener = context as OnChangeTotalLisenter
        } else {
            throw RuntimeException(context.toString() + " must implement OnChangeTotalLisenter")
        }
    }

    override fun setLayout(): Int {
        return R.layout.fragment_task_unique_layout
    }

    override fun initview() {
        // getInt gives 0 when arguments exist but lack the key; -1 is used only when there are no
        // arguments at all.
        mType = arguments?.getInt(KEY_TYPE) ?: -1
        // Keying by the type string gives each type its own view model in this fragment's store.
        oaTaskViewModel = ViewModelProvider(this).get(mType.toString(), OaTaskViewModel::class.java)
        executorId = arguments?.getString("executorId")
        initRv()
    }

    private fun showDialog(view: View?, taskVo: TaskUniqueVo?) {
        // The clicked child must be a TextView; its text becomes part of the dialog title.
        val hint = (view as TextView).text.toString()
        funDilog = CustomAlertDialog.Builder(activity)
            .setTitle("是否确定${hint}?")
            .setLeftButtonText("否")
            .setLeftButtonClick(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (funDilog != null) {
                        funDilog!!.dismiss()
                    }
                }
            })
            .setRightButtonText("是")
            .setRightButtonClick(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (funDilog != null) {
                        funDilog!!.dismiss()
                    }
                    // Only the right button acts: the first option view suspends the task and the
                    // second passes status, type and id to taskSecondOption, each behind a loading
                    // popup that the taskOption or taskErrorData observers hide.
                    if (taskVo != null) {
                        if (view.id == R.id.tv_option_first) {
                            showLoadingPop("")
                            oaTaskViewModel.suspendTask(taskVo.taskId)
                        } else if (view.id == R.id.tv_option_second) {
                            showLoadingPop("")
                            oaTaskViewModel.taskSecondOption(
                                taskVo.status,
                                mType,
                                taskVo.taskId
                            )
                        }
                    }
                }
            }).cerat()
        funDilog?.show()
    }

    override fun setPageSize() {
        // Used both as the request size and as the end-of-list test in the taskList observer.
        pageSize = 30
    }

    override fun initData() {
        oaTaskViewModel.taskList.observe(this, Observer {
            Log.e("viewModel", oaTaskViewModel.toString() + "-----" + it + "-----" + mType+"---"+it.tasks.size)
            smartRefresh?.finishRefresh()
            smartRefresh?.finishLoadMore()
            val tasks: List<TaskUniqueVo> = it.tasks
            // A refresh replaces the list or shows the empty view, while a load-more appends the
            // rows or shows a toast when none came back.
            if (oaTaskViewModel.isRefresh) {
                var total = it.total
                if (mType != 3) {
                    // For types other than 3 the host must be TaskAllReviewActivity, which maps
                    // the type to a position for reporting the total and whether any unread items
                    // remain.
                    val position = (_mActivity as TaskAllReviewActivity).getPosition(mType)
                    mListener?.onChangeTotal(position, total, it.unreadTotal > 0)
                }
                if (tasks.isEmpty()) {
                    mHelper?.noData()
                } else {
                    taskAdapter?.setNewData(tasks)
                }
            } else {
                if (tasks.isEmpty()) {
                    ToastUtils.showShort("没有更多了")
                } else {
                    taskAdapter?.addData(tasks)
                }
            }
            // A short page ends paging. Example: a refresh returns 30 rows, so currentPage becomes
            // 2; a load-more then returns 12, so load-more is turned off and the page stays 2.
            if (tasks.size < pageSize) {
                smartRefresh?.setEnableLoadMore(false)
            } else {
                currentPage++
            }
        })
        // Any load error stops both indicators and turns off load-more; only a failed refresh also
        // shows the empty view.
        oaTaskViewModel.errorData.observe(this, Observer {
            if (oaTaskViewModel.isRefresh) {
                mHelper?.noData()
            }
            smartRefresh?.finishRefresh()
            smartRefresh?.finishLoadMore()
            smartRefresh?.setEnableLoadMore(false)
        })
        // After a successful item action the list reloads from page 1.
        oaTaskViewModel.taskOption.observe(this, Observer {
            getList(true)
            hindLoadingPop()
        })
        oaTaskViewModel.taskErrorData.observe(this, Observer {
            hindLoadingPop()
        })
        getList(true)
    }

    fun getList(isRefresh: Boolean) {
        if (isRefresh) {
            currentPage = 1
        }
        // Load-more is turned on again before every request, undoing an earlier end-of-list or
        // error.
        smartRefresh?.setEnableLoadMore(true)
        // type 3 is requested as type 1
        oaTaskViewModel.getTaskList(isRefresh, if (mType == 3) 1 else mType,executorId, currentPage, pageSize)

    }

    override fun onClick(view: View) {

    }


    private fun initRv() {
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        taskAdapter = TaskUniqueAdapter()
        taskAdapter?.mType = mType
        mHelper = HmCCommonAdapterHelper.Builder(activity)
            .setRecyclerView(recyclerView, layoutManager)
            .setAdapter(taskAdapter)
            .setNoDataView(R.layout.empty_mall_notice_layout)
            .build()
        recyclerView?.addItemDecoration(SpaceItemDecoration2(20))
        // The empty view exists only after the helper is built, so its text and image are set
        // here.
        val emptyDataView: View = mHelper!!.getEmptyDataView()
        val tvEmpty = emptyDataView.findViewById<TextView>(R.id.tv_empty_record)
        tvEmpty.setText("目前无任务")
        val ivTaskList = emptyDataView.findViewById<ImageView>(R.id.iv_empty)
        ivTaskList.setImageResource(R.mipmap.icon_empty_task_list)
        // Taps that RxViewUtils reports as a fast repeat for this position are ignored; otherwise
        // the task's details open.
        taskAdapter?.setOnItemClickListener { adapter, view, position ->
            if (RxViewUtils.isFastDoubleClick(position, 500L)) {
                return@setOnItemClickListener
            }
            val taskVo = taskAdapter?.data?.get(position)
            taskVo?.run {
                TaskDetailsActivity.start(_mActivity,this.taskId)
            }
        }


        // Child-view taps use the same repeat check, then ask for confirmation through showDialog.
        taskAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (RxViewUtils.isFastDoubleClick(position, 500L)) {
                return@setOnItemChildClickListener
            }
            val taskVo = taskAdapter?.data?.get(position)
            showDialog(view, taskVo)
        }

        smartRefresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getList(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getList(false)
            }

        })
    }

    interface OnChangeTotalLisenter {
        fun onChangeTotal(type: Int, total: Int, hasNotRed: Boolean)
    }

    override fun useEventBus(): Boolean {
        return true;
    }

    /**
     * Refreshes only for events whose type matches this fragment's type, and only while the host
     * activity is not destroyed.
     */
    @org.greenrobot.eventbus.Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    fun onUpdateTask(event: EbHmtEvent.OnUpdateTaskEvent) {
        val type = event.type
        if (type == mType) {
            if (!_mActivity.isDestroyed()) {
                getList(true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(workNoticeEvent: EBChatMsgEvent.WorkNoticeEvent) {
        val workNotice: WorkNotice = workNoticeEvent.workNotice
        val workType = workNotice.workType
        // Only work notices whose workType equals 6 reload the list; a null workType is ignored.
        if (workType != null && workType == 6) {
            getList(true)
        }
    }

    var funDilog: CustomAlertDialog? = null
    /**
     * Dismisses a dialog still showing and drops the reference before the fragment is destroyed.
     */
    override fun onDestroy() {
        if (funDilog != null && funDilog!!.isShowing) {
            funDilog!!.dismiss()
        }
        funDilog = null
        super.onDestroy()
    }
}
