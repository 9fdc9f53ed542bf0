/*
 * Exposes OA task list loading and task actions to the UI through LiveData. Each public method
 * forwards to one lazily created OaTaskRepo, built on viewModelScope with the base class's
 * errorLiveData, and hands it the LiveData to fill. List results go to taskList or errorData, and
 * action results go to taskOption or taskErrorData. taskSecondOption maps a task's status and the
 * user's role to a single action.
 */
package com.belviro.android.hmt.repo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.belviro.android.hmt.entity.TaskListVo
import com.belviro.android.hmt.entity.TaskUniqueVo
import com.belviro.base_library.view_model.BaseViewModel

class OaTaskViewModel : BaseViewModel(){

    /**
     * The repo is created on first use, reading viewModelScope and errorLiveData at that moment,
     * and the same instance serves every later call.
     */
    private val oaTaskViewModelLazy = lazy { OaTaskRepo(viewModelScope,errorLiveData) }

    /**
     * Set before each list request, so it reflects the latest getTaskList call, even if an earlier
     * response arrives after it.
     */
    var isRefresh: Boolean = true

    //获取OA任务
    val taskList : MutableLiveData<TaskListVo> = MutableLiveData()
    var errorData: MutableLiveData<String> = MutableLiveData()

    //任务操作
    var taskOption = MutableLiveData<String>()
    /**
     * All five actions report into taskOption and taskErrorData, so these alone don't tell an
     * observer which action produced a result.
     */
    var taskErrorData: MutableLiveData<String> = MutableLiveData()

    //获取任务列表
    fun getTaskList(
        isRefresh: Boolean,
        role:Int,
        executorId:String?,
        currentPage:Int,
        pageSize:Int
    ){
        this.isRefresh = isRefresh
        getOaTaskViewModel().getTaskList(role,executorId,currentPage,pageSize,taskList,errorData)
    }

    //任务二级按钮操作
    fun taskSecondOption(status:Int,role: Int,taskId:Int){
        // Role 2 accepts, finishes or restarts by status, and role 1 removes any task not yet
        // completed, so a PAUSED task with role 1 calls removeTask. Completed tasks, unknown
        // statuses and other roles do nothing, and suspendTask is never reached from here.
        if(role == 2){
            when(status){
                TaskUniqueVo.TO_BE_ACCEPTED -> {
                    acceptTask(taskId)
                }
                TaskUniqueVo.IN_PROGRESS ->{
                    finishTask(taskId)
                }
                TaskUniqueVo.PAUSED ->{
                    restartTask(taskId)
                }
                TaskUniqueVo.COMPLETED ->{}
                else -> {}
            }
        }else if(role == 1){
            when(status){
                TaskUniqueVo.TO_BE_ACCEPTED,
                TaskUniqueVo.IN_PROGRESS,
                TaskUniqueVo.PAUSED ->{
                    removeTask(taskId)
                }
                TaskUniqueVo.COMPLETED ->{}
                else -> {}
            }
        }
    }

    //接受任务
    fun acceptTask(taskId: Int){
        getOaTaskViewModel().acceptTask(taskId,taskOption,taskErrorData)
    }

    //完成任务
    fun finishTask(taskId: Int){
        getOaTaskViewModel().finishTask(taskId,taskOption,taskErrorData)
    }

    //暂停任务
    fun suspendTask(taskId: Int){
        getOaTaskViewModel().suspendTask(taskId,taskOption,taskErrorData)
    }

    //重新开始任务
    fun restartTask(taskId: Int){
        getOaTaskViewModel().restartTask(taskId,taskOption,taskErrorData)
    }

    //删除任务
    fun removeTask(taskId: Int){
        getOaTaskViewModel().removeTask(taskId,taskOption,taskErrorData)
    }

    private fun getOaTaskViewModel() = oaTaskViewModelLazy.value

}
