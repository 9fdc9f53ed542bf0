/*
 * Connects the UI to task and upload requests through a lazily built TaskRepo that gets
 * viewModelScope and the shared errorLiveData. Most calls pass MutableLiveData fields to the repo,
 * which fills them for observers. Image uploads wrap each file in a progress-reporting request
 * body and keep the returned Job: per gallery item in a map, and one Job per certification side.
 * The cancelJob overloads look those Jobs up later. Gallery upload results are written straight
 * into the adapter at the item's current index.
 */
package com.belviro.android.oa.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.belviro.android.hmt.entity.RealNameParameter
import com.belviro.android.hmt.entity.TicketUserVo
import com.belviro.android.news.entity.RnLivenessVo
import com.belviro.android.oa.adapter.HdImageAdapter
import com.belviro.android.oa.entity.HdAdImageVo
import com.belviro.android.oa.entity.TaskDetailsVo
import com.belviro.android.oa.listener.StringResponseListener
import com.belviro.base_library.view_model.BaseViewModel
import com.belviro.collect_library.comm.HmCProgressRequestBody
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import java.io.File

class TaskViewModel : BaseViewModel() {
    /**
     * Built on first use, so the repo exists only once a request is made.
     */
    private val taskRepo: TaskRepo by lazy {
        TaskRepo(viewModelScope,errorLiveData)
    }
    var taskState=MutableLiveData<String>()

    fun createTask(content:String,executorId:Int,timeLength:String,attachments: String?){
        taskRepo.createTask(content,executorId,timeLength,attachments,taskState)
    }

    var taskDetails=MutableLiveData<TaskDetailsVo>()
    var errorTaskDetails=MutableLiveData<String>()
    fun getTaskDetails(taskId:Int){
         taskRepo.getTaskDetails(taskId,taskDetails,errorTaskDetails)
    }

    /**
     * Holds one Job per image item. A later upImage call with the same item replaces the earlier
     * entry without cancelling it.
     */
    private var map: MutableMap<HdAdImageVo, Job> = mutableMapOf()

    /**
     * Each item gets its own single-part request under the form name "file" and its own Job, so
     * items upload and can be cancelled independently.
     */
    fun upImage(list: List<HdAdImageVo>, adapter: HdImageAdapter) {
        for (mdAd in list) {
            val files: MutableList<MultipartBody.Part?> = mutableListOf()
            val msgFile = File(mdAd.localUrl)
            val requestBodyProgress: HmCProgressRequestBody =
                HmCProgressRequestBody(msgFile, 1 * 1024, "image", object :
                    HmCProgressRequestBody.UploadCallbacks {
                    // Stores the percentage on the item and redraws the item at its current
                    // adapter position, found by indexOf.
                    override fun onProgressUpdate(percentage: Long) {
                        //更新进度
                        mdAd.mProgress = percentage
                        adapter.setData(
                            adapter.data.indexOf(mdAd),
                            mdAd
                        )
                    }
                })
            files.add(MultipartBody.Part.createFormData("file",msgFile.name, requestBodyProgress))
            var job=taskRepo.upImage(
                files
            ,object :StringResponseListener{
                override fun onSuccess(result: String?) {
                    // The index is looked up when the result arrives, because earlier removals may
                    // have shifted positions.
                    val index = adapter.data.indexOf(mdAd)
                    mdAd.uploadState=0
                    mdAd.netUrl=result!!
                    adapter.setData(
                        index,
                        mdAd
                    )
                }
                override fun onFail(obj: Any?) {
                    //上传失败时移除该图片
                    val index = adapter.data.indexOf(mdAd)
                    // On failure the item is removed from the adapter, but its map entry is kept.
                    adapter.remove(index)
                }

            })
            map.put(mdAd,job)
        }
    }

    private var upEmblemJob: Job?=null //国徽面job
    private var upFaceJob: Job?=null //人像面job
    var upFaceFileSuccess=MutableLiveData<String>() //上传人脸文件成功
    var upEmblemFileSuccess=MutableLiveData<String>() //上传国徽文件成功
    var upFileError=MutableLiveData<String>() //上传文件失败

    /**
     * A type of 0 means the portrait side and any other value the emblem side. A missing file
     * shows a toast and returns without storing a Job or posting to any LiveData. For a video the
     * body is built with 8*1024*1024 (8388608) and "video"; otherwise it uses 1*1024 and "image".
     */
    fun rnUpImage(type:Int,isVideo:Boolean,fileLocalPath:String){
       if (!FileUtils.isFileExists(fileLocalPath)){
           ToastUtils.showShort("文件不存在")
           return
       }
        val files: MutableList<MultipartBody.Part?> = mutableListOf()
        val msgFile = File(fileLocalPath)
        val requestBodyProgress: HmCProgressRequestBody =
            HmCProgressRequestBody(msgFile, if (isVideo) 8*1024*1024 else 1 * 1024, if (isVideo) "video" else "image", object :
                HmCProgressRequestBody.UploadCallbacks {
                override fun onProgressUpdate(percentage: Long) {
                }
            })
        // The form name here is "fileId", not the "file" used for gallery images.
        files.add(MultipartBody.Part.createFormData("fileId",msgFile.name, requestBodyProgress))
        var job=taskRepo.rnUpImage(
            files
            ,object :StringResponseListener{
                override fun onSuccess(result: String?) {
                    if (type==0){
                        upFaceFileSuccess.postValue(result)
                    }else{
                        upEmblemFileSuccess.postValue(result)
                    }
                }
                override fun onFail(obj: Any?) {
                    upFileError.postValue("上传失败")
                }
            })
        // Overwrites the previous Job for that side without cancelling it, so cancelJob(type)
        // reaches only the latest upload.
        if (type==0){
            upFaceJob=job
        }else{
            upEmblemJob=job
        }
    }

    var rnLivenessSuccess=MutableLiveData<RnLivenessVo>()
    var rnLivenessError=MutableLiveData<String>()

    /**
     * Returns the repo's Job so the caller can later pass it to cancelJob(Job?).
     */
    fun pushRnRtmp(rtmpUrl:String,parameter: RealNameParameter): Job?{
       return  taskRepo.pushRnRtmp(rtmpUrl,parameter,rnLivenessSuccess,rnLivenessError)
    }

    var rnSuccess=MutableLiveData<TicketUserVo>()
    var rnError=MutableLiveData<String>()
    fun addActionAndLogin(parameter: RealNameParameter){
        taskRepo.addActionAndLogin(parameter,rnSuccess,rnError)
    }

    /**
     * Cancels from inside a coroutine launched in viewModelScope. A null Job is skipped.
     */
    fun cancelJob(job: Job?){
        viewModelScope.launch {
            job?.cancel()
        }
    }

    /**
     * Follows the same mapping as rnUpImage: 0 cancels the portrait upload, and any other value
     * cancels the emblem upload.
     */
    fun cancelJob(type:Int){
        viewModelScope.launch {
            if (type==0) upFaceJob?.cancel()
            else upEmblemJob?.cancel()
        }
    }

    /**
     * Finds the Job by item. The entry stays in the map after cancellation.
     */
    fun cancelJob(hdAdImageVo: HdAdImageVo){
        viewModelScope.launch {
            map.get(hdAdImageVo)?.cancel()
        }
    }
}
