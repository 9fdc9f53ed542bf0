/*
 * Declares Retrofit suspend endpoints for creating a task and reading its details, uploading task
 * images, and a real-name flow: uploading certification files, checking liveness from a video URI,
 * and submitting identity data together with login credentials. Retrofit builds each request from
 * the annotations. Form endpoints send url-encoded fields, and upload endpoints send a list of
 * multipart parts. Each endpoint tags its request with a headName header value. Results come back
 * wrapped in TinyApiResponse or ApiResponse, depending on the endpoint.
 */
package com.belviro.android.oa.vm

import com.belviro.android.hmt.entity.TicketUserVo
import com.belviro.android.news.entity.RnLivenessVo
import com.belviro.android.news.entity.UpFileVo
import com.belviro.android.oa.entity.HdImageVo
import com.belviro.android.oa.entity.TaskDetailsVo
import com.belviro.base_library.http.ApiResponse
import com.belviro.base_library.http.TinyApiResponse
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface TaskService {

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path. The
     * other endpoints start with a slash and resolve from the host root.
     */
    @Headers("headName:OA")
    @FormUrlEncoded
    @POST("oa/task/add.do")
    suspend fun addTask(@Field(value = "content")content: String, @Field("executorId") executorId:Int, @Field("timeLength")timeLength:String, @Field(value = "attachments")attachments: String?): TinyApiResponse<String>

    @Headers("headName:OA")
    @GET("/oa/task/detail.do")
    suspend fun getDetailTask(@Query("taskId")taskId: Int): TinyApiResponse<TaskDetailsVo>

    @Headers("headName:OA")
    @Multipart
    @POST("/oa/image/upload.do")
    suspend fun upImageFile(@Part file: List<MultipartBody.Part?>?): TinyApiResponse<HdImageVo>


    @Headers("headName:SSO")
    @Multipart
    @POST("/certification/upload.do")
    suspend fun rnUpImageFile(@Part file: List<MultipartBody.Part?>?): ApiResponse<UpFileVo>

    @FormUrlEncoded
    @Headers("headName:realname","CONNECT_TIMEOUT:300","READ_TIMEOUT:300","WRITE_TIMEOUT:300")
    @POST("/v1/fdrService/checkLiveness")
    suspend fun pushRnRtmp(@Field("video_uri")video_uri: String, @Field("uuid") uuid:String, @Field("name")name:String,@Field("phone") phone:String,@Field(value = "id_card")id_card: String): TinyApiResponse<RnLivenessVo>


    @FormUrlEncoded
    @Headers("headName:SSO")
    @POST("/certification/addActionAndLogin.do")
    suspend fun addActionAndLogin(@Field("userName")userName: String,
                                  @Field("password")password: String,
                                  @Field("uid")uid: String,
                                  @Field("thirdParty")thirdParty: String,
                                  @Field("ticketKey")ticketKey: String,
                                  @Field("name")name: String,
                                  @Field("identityCard")identityCard: String,
                                  @Field("frontIdCardUrl")frontIdCardUrl: String,
                                  @Field("backIdCardUrl")backIdCardUrl: String,
                                  @Field("faceRecognitionUrl")faceRecognitionUrl: String,
                                  @Field("mobilePhone")mobilePhone: String): ApiResponse<TicketUserVo>
}
