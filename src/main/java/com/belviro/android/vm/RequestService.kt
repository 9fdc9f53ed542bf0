/*
 * Declares the Retrofit endpoints as suspend functions, so they must be called from a coroutine,
 * and each returns its payload inside a TinyApiResponse. Every endpoint sends the same static
 * header line "headName:area", which Retrofit sends as a header named headName with the value
 * area.
 */
package com.belviro.android.vm

import com.belviro.android.storemonitor.bean.Device2SellDto
import com.belviro.android.storemonitor.bean.StoreWithDevicesDto
import com.belviro.base_library.http.TinyApiResponse
import com.belviro.collect_library.comm.entity.CameraDeviceDto
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface RequestService {

    @GET("fooddrug/app_store/getEquipments")
    @Headers("headName:area")
    suspend fun getDevicesByUsername(): TinyApiResponse<StoreWithDevicesDto>

    @GET("fooddrug/app_store/getStoreById")
    @Headers("headName:area")
    suspend fun getDevicesByStoreId(@Query("id") id:String): TinyApiResponse<List<CameraDeviceDto>>

    @FormUrlEncoded
    @Headers("headName:area")
    @POST("monitorcenter/device/editCamera")
    suspend fun editCamera(@Field("kqLayer") kqLayer:String,@Field("name") name:String,@Field("deviceId") deviceId:String): TinyApiResponse<String>


    /**
     * Removal is a GET whose only input is the devId query parameter.
     */
    @GET("monitorcenter/device/removeCameraById")
    @Headers("headName:area")
    suspend fun removeCamera(@Query("devId") devId:String): TinyApiResponse<String>


    @GET("monitorcenter/msg/noReadCount")
    @Headers("headName:area")
    suspend fun noReadCount(@Query("relationId") relationId:String,@Query("relationType") collectType:String): TinyApiResponse<String>

    @GET("fooddrug/app_store/getGoodsPage")
    @Headers("headName:area")
    suspend fun getGoods(@Query("pageNum") pageNum:Int,@Query("pageSize") pageSize:Int): TinyApiResponse<List<Device2SellDto>>

}
