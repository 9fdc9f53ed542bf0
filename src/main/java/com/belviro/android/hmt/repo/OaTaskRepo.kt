/*
 * Sends task-list and task-state requests through a Retrofit service and hands the results back
 * via LiveData instead of return values. Each method passes launchOnIO three lambdas: one fetches
 * the OaTaskService from RetrofitBfManager and unwraps the response with data(), one posts that
 * value to the caller's LiveData, and one posts the exception's errorMessage to the caller's error
 * LiveData. The class holds no fields of its own, so its methods do not depend on call order.
 */
package com.belviro.android.hmt.repo

import androidx.lifecycle.MutableLiveData
import com.belviro.android.hmt.entity.TaskListVo
import com.belviro.base_library.http.ApiException
import com.belviro.base_library.http.BaseRepository
import com.belviro.collect_library.http.RetrofitBfManager
import kotlinx.coroutines.CoroutineScope

/**
 * The scope and the shared error LiveData go straight to BaseRepository; the per-call errorData
 * arguments below are separate from it.
 */
class OaTaskRepo(coroutineScope: CoroutineScope,
                 errorLiveData: MutableLiveData<ApiException>) : BaseRepository(coroutineScope, errorLiveData) {

    /**
     * role, executorId, currentPage and pageSize are forwarded unchanged, so a null executorId
     * reaches getOaTask as null.
     */
    fun getTaskList(role: Int, executorId :String?, currentPage :Int, pageSize :Int,
                    listData: MutableLiveData<TaskListVo>, errorData: MutableLiveData<String>){
        launchOnIO ({
            val oaTaskService =
                RetrofitBfManager.getApiService(
                    OaTaskService::class.java
                )
            oaTaskService.getOaTask(role, executorId, currentPage, pageSize).data()
        },{
            // postValue can be called from any thread, but if several values are posted before the
            // main thread runs, observers get only the last one.
            listData.postValue(it)
        },{
            // Only the message string reaches the caller; the ApiException itself is not posted
            // here.
            errorData.postValue(it.errorMessage)
        })
    }

    /**
     * The String produced by data() is posted to listData as the success result.
     */
    fun acceptTask(taskId :Int,
                    listData: MutableLiveData<String>, errorData: MutableLiveData<String>){
        launchOnIO ({
            val oaTaskService =
                RetrofitBfManager.getApiService(
                    OaTaskService::class.java
                )
            oaTaskService.acceptTask(taskId).data()
        },{
            listData.postValue(it)
        },{
            errorData.postValue(it.errorMessage)
        })
    }

    /**
     * Same request, success and error path as acceptTask, calling finishTask.
     */
    fun finishTask(taskId :Int,
                   listData: MutableLiveData<String>, errorData: MutableLiveData<String>){
        launchOnIO ({
            val oaTaskService =
                RetrofitBfManager.getApiService(
                    OaTaskService::class.java
                )
            oaTaskService.finishTask(taskId).data()
        },{
            listData.postValue(it)
        },{
            errorData.postValue(it.errorMessage)
        })
    }

    /**
     * Same pattern as acceptTask, calling suspendTask.
     */
    fun suspendTask(taskId :Int,
                   listData: MutableLiveData<String>, errorData: MutableLiveData<String>){
        launchOnIO ({
            val oaTaskService =
                RetrofitBfManager.getApiService(
                    OaTaskService::class.java
                )
            oaTaskService.suspendTask(taskId).data()
        },{
            listData.postValue(it)
        },{
            errorData.postValue(it.errorMessage)
        })
    }

    /**
     * Same pattern as acceptTask, calling restartTask.
     */
    fun restartTask(taskId :Int,
                   listData: MutableLiveData<String>, errorData: MutableLiveData<String>){
        launchOnIO ({
            val oaTaskService =
                RetrofitBfManager.getApiService(
                    OaTaskService::class.java
                )
            oaTaskService.restartTask(taskId).data()
        },{
            listData.postValue(it)
        },{
            errorData.postValue(it.errorMessage)
        })
    }

    /**
     * Same pattern as acceptTask, calling removeTask.
     */
    fun removeTask(taskId :Int,
                    listData: MutableLiveData<String>, errorData: MutableLiveData<String>){
        launchOnIO ({
            val oaTaskService =
                RetrofitBfManager.getApiService(
                    OaTaskService::class.java
                )
            oaTaskService.removeTask(taskId).data()
        },{
            listData.postValue(it)
        },{
            errorData.postValue(it.errorMessage)
        })
    }

}
