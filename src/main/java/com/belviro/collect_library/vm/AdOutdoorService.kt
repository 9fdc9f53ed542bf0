/*
 * Retrofit interface for the outdoor-ad calls: a type list, a live URL, and two form-encoded POSTs
 * that register a device. Each method is a suspend call that returns TinyApiResponse, which
 * callers unwrap with data(). Each one carries a static headName header.
 */
package com.belviro.collect_library.vm

import com.belviro.base_library.http.TinyApiResponse
import com.belviro.collect_library.comm.entity.AdTypeVo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface AdOutdoorService {
    @Headers("headName:subject")
    @GET("hmcsIimsAd/api/ad/getAdOutdoorTypeList")
    suspend fun getData(): TinyApiResponse<List<AdTypeVo>>

    /**
     * Same kind of list as getData, but filtered by the areaLayer query, and both the list and its
     * items may be null.
     */
    @Headers("headName:food")
    @GET("hmcsAd/v2/adMediumType/list")
    suspend fun getAdTypeNew(@Query("areaLayer") areaLayer: String): TinyApiResponse<List<AdTypeVo?>?>

    @Headers("headName:food")
    @GET("monitorcenter/device/createLiveUrl")
    suspend fun generateAddress(): TinyApiResponse<String?>

    @FormUrlEncoded
    @Headers("headName:food")
    @POST("monitorcenter/device/addCollector")
    suspend fun deviceAddCollector(
        @Field("kqLayer")
        kqLayer:String,
        @Field("liveUrl")
        liveUrl:String,
        @Field("relationId")
        relationId:String,
        @Field("collectType")
        collectType:String
    ): TinyApiResponse<String>


    @FormUrlEncoded
    @Headers("headName:food")
    @POST("")
    suspend fun deviceAdd(
        @Url url: String,
        @Field("kqLayer")
        kqLayer: String?,
        @Field("name")
        name: String?,
        @Field("liveUrl")
        liveUrl: String,
        @Field("serialNo")
        serialNo: String,
        @Field("relationId")
        relationId: String,
        @Field("collectType")
        collectType: String,
        @Field("relationUserName")
        relationUserName: String?,
    ): TinyApiResponse<String>
}
