/*
 * Declares the Retrofit endpoints used by StoreTagRepo as suspend functions, so they are called
 * from coroutines and return parsed envelopes, either ApiResponse or TinyApiResponse, which the
 * repository unwraps with data(). Each request carries a headName header set to food or mall.
 * Parameters travel as query strings, including on the POST calls.
 */
package com.belviro.collect_library.vm

import com.belviro.base_library.http.ApiResponse
import com.belviro.base_library.http.TinyApiResponse
import com.belviro.collect_library.comm.entity.CameraUrlDto
import com.belviro.collect_library.comm.entity.HmCIndustryChildBean
import com.belviro.collect_library.comm.entity.HmCStoreTagAllVo
import com.belviro.collect_library.storemonitor.CameraRecordListDto
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface StoreTagService {

    /**
     * Retrofit resolves a path without a leading slash, like this one, relative to the base URL's
     * path. Paths that start with a slash replace the base URL's path from the host root.
     */
    @GET("fooddrug/label/listLabel")
    @Headers("headName:food")
    suspend fun listLabel(): ApiResponse<List<HmCStoreTagAllVo>>

    @POST("productCategory/listFirstCategory")
    @Headers("headName:mall")
    suspend fun getIndustry(): ApiResponse<List<HmCIndustryChildBean>>

    /**
     * Used by getIndustryNew for levels below the first, and answered with a TinyApiResponse,
     * unlike the ApiResponse of getChildIndustry.
     */
    @GET("/hmcsCommon/v2/category/listChildren")
    @Headers("headName:food")
    suspend fun getIndustryNew(
        @Query("layer") areaLayer: String
    ): TinyApiResponse<List<HmCIndustryChildBean>>

    /**
     * POST with no request body; cateLayer is sent in the query string.
     */
    @POST("/productCategory/listCategory")
    @Headers("headName:mall")
    suspend fun getChildIndustry(
        @Query("cateLayer") areaLayer: String
    ): ApiResponse<List<HmCIndustryChildBean>>

    /**
     * 已圈选点的摄像头
     */
    @GET("/monitorcenter/device/getCamera")
    @Headers("headName:food")
    suspend fun getCameraUrl(
        @Query("relationId") relationId: String,
        @Query("collectType") collectType: String,
        @Query("kqLayer") kqLayer: String
    ): TinyApiResponse<CameraUrlDto>

    /**
     * 通过采集器获取已绑定的当前点位的摄像头
     */
    @GET("/monitorcenter/device/getCollector")
    @Headers("headName:food")
    suspend fun getCameraByCollector(
        @Query("relationId") relationId: String,
        @Query("collectType") collectType: String,
        @Query("kqLayer") kqLayer: String
    ): TinyApiResponse<CameraUrlDto>

    /**
     * 用设备编号获取摄像头播放地址（直播）
     */
    @GET("/monitorcenter/device/getCameraById")
    @Headers("headName:food")
    suspend fun getCameraById(
        @Query("id") deviceId: String,
    ): TinyApiResponse<CameraUrlDto>

    /**
     * 获取直播快照
     */
    @GET("/monitorcenter/device/capture")
    @Headers("headName:food")
    suspend fun getCameraCaptureUrl(@Query("liveUrl") liveUrl: String, @Query("kqLayer") kqLayer: String): TinyApiResponse<String>

    /**
     * 获取摄像头回看的录像日期列表
     */
    @GET("/monitorcenter/device/getDateRecorders")
    @Headers("headName:food")
    suspend fun getDateRecorders(@Query("devId") devId: String): TinyApiResponse<List<CameraRecordListDto>>


}
