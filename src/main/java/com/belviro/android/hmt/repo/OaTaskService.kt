/*
 * Declares a Retrofit service for OA task operations: five form-encoded POST calls each send a
 * single taskId field to an action endpoint, and one GET fetches a page of tasks filtered by role
 * and executor account. Every call carries the headName:OA header and is a suspend function
 * returning TinyApiResponse, so callers must invoke them from a coroutine.
 */
package com.belviro.android.hmt.repo

import com.belviro.android.hmt.entity.TaskListVo
import com.belviro.base_library.http.TinyApiResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface OaTaskService {

    @FormUrlEncoded
    @Headers("headName:OA")
    @POST("oa/task/accept.do")
    suspend fun acceptTask(@Field("taskId") taskId:Int):TinyApiResponse<String>

    @FormUrlEncoded
    @Headers("headName:OA")
    @POST("oa/task/finish.do")
    suspend fun finishTask(@Field("taskId") taskId:Int):TinyApiResponse<String>

    @FormUrlEncoded
    @Headers("headName:OA")
    @POST("oa/task/suspend.do")
    suspend fun suspendTask(@Field("taskId") taskId:Int):TinyApiResponse<String>

    @FormUrlEncoded
    @Headers("headName:OA")
    @POST("oa/task/restart.do")
    suspend fun restartTask(@Field("taskId") taskId:Int):TinyApiResponse<String>

    @FormUrlEncoded
    @Headers("headName:OA")
    @POST("oa/task/remove.do")
    suspend fun removeTask(@Field("taskId") taskId:Int):TinyApiResponse<String>

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing a null executorId
     * sends the request without executorAccount.
     */
    @GET("oa/task/list.do")
    @Headers("headName:OA")
    suspend fun getOaTask(@Query("role") role:Int,
                    @Query("executorAccount") executorId:String?,
                    @Query("currentPage") currentPage:Int,
                    @Query("pageSize") pageSize:Int):TinyApiResponse<TaskListVo>

}
