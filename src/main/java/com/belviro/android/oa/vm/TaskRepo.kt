/*
 * Wraps TaskService network calls for tasks, image uploads and real-name verification. Each method
 * gets the service from RetrofitBfManager and unwraps the response with data() inside a launch
 * helper inherited from BaseRepository. The helper takes a request lambda, a success lambda and a
 * failure lambda. Results go either into MutableLiveData via postValue, which can be called from a
 * background thread, or into a StringResponseListener. Failures are passed on as their
 * errorMessage string.
 */
package com.belviro.android.oa.vm

import androidx.lifecycle.MutableLiveData
import com.belviro.android.hmt.entity.RealNameParameter
import com.belviro.android.hmt.entity.TicketUserVo
import com.belviro.android.news.entity.RnLivenessVo
import com.belviro.android.oa.entity.TaskDetailsVo
import com.belviro.android.oa.listener.StringResponseListener
import com.belviro.base_library.http.ApiException
import com.belviro.base_library.http.BaseRepository
import com.belviro.collect_library.http.RetrofitBfManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import okhttp3.MultipartBody

/**
 * The coroutine scope and shared error LiveData are only forwarded to BaseRepository.
 */
class TaskRepo(coroutineScope: CoroutineScope, errorLiveData: MutableLiveData<ApiException>) :
    BaseRepository(coroutineScope, errorLiveData) {
        /**
         * The created task's result and any failure message are both posted to taskState, so
         * observers get both through one channel.
         */
        fun createTask(content:String,executorId:Int,timeLength:String,attachments:String?,taskState : MutableLiveData<String>){
            launchOnIO({ RetrofitBfManager.getApiService(TaskService::class.java)
                .addTask(content,executorId,timeLength,attachments).data() }, {taskState.postValue(it)},{
                taskState.postValue(it.errorMessage)
            })
        }

        /**
         * Details and failures go to separate LiveData objects.
         */
        fun getTaskDetails(
            taskId: Int,
            taskDetails : MutableLiveData<TaskDetailsVo>,errorTaskDetails : MutableLiveData<String>){
            launchOnIO({ RetrofitBfManager.getApiService(TaskService::class.java).getDetailTask(taskId).data() }, {taskDetails.postValue(it)},{
                errorTaskDetails.postValue(it.errorMessage)
            })
        }

    /**
     * Only the first entry of fileUrls is reported; a null result or an empty list throws inside
     * the success lambda.
     */
    fun upImage(parts: List<MultipartBody.Part?>, listener: StringResponseListener): Job {
        return launchOnIO({
            RetrofitBfManager.getApiService(TaskService::class.java).upImageFile(parts).data()
        }, { listener.onSuccess(it!!.fileUrls.get(0))}, { listener.onFail(it.errorMessage) })
    }

    /**
     * Unlike upImage, the reported value is the single fileUrl field.
     */
    fun rnUpImage(parts: List<MultipartBody.Part?>, listener: StringResponseListener): Job {
        return launchOnIO({
            RetrofitBfManager.getApiService(TaskService::class.java).rnUpImageFile(parts).data()
        }, { listener.onSuccess(it!!.fileUrl)}, { listener.onFail(it.errorMessage) })
    }

    fun pushRnRtmp(
        rtmpUrl:String, parameter: RealNameParameter,
        resultSuccess: MutableLiveData<RnLivenessVo>, error: MutableLiveData<String>):Job{
        // This uses launchOnIONoToast, while every other method here uses launchOnIO.
        return launchOnIONoToast({
            RetrofitBfManager.getApiService(TaskService::class.java)
                .pushRnRtmp(rtmpUrl,parameter.userName,parameter.name,parameter.mobilePhone,parameter.identityCard)
                .data()
        }, {resultSuccess.postValue(it)},{error.postValue(it.errorMessage)})
    }

    /**
     * Sends the full RealNameParameter field set, including the ID card and face image URLs, and
     * returns the Job so the caller can cancel it.
     */
    fun addActionAndLogin( parameter: RealNameParameter,
                           resultSuccess: MutableLiveData<TicketUserVo>, error: MutableLiveData<String>):Job{
        return launchOnIO({
            RetrofitBfManager.getApiService(TaskService::class.java)
                .addActionAndLogin(parameter.userName,parameter.password,parameter.uid,parameter.thirdParty,parameter.ticketKey,parameter.name,parameter.identityCard,
                    parameter.frontIdCardUrl,parameter.backIdCardUrl,parameter.faceRecognitionUrl,parameter.mobilePhone)
                .data()
        }, {resultSuccess.postValue(it)},{error.postValue(it.errorMessage)})
    }
}
