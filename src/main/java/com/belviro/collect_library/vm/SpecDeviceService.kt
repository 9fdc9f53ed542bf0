/*
 * Declares Retrofit endpoints for community and device lookups. Each is a suspend function, so it
 * must be called from a coroutine, and each returns its body wrapped in TinyApiResponse.
 */
package com.belviro.collect_library.vm

import com.belviro.base_library.http.TinyApiResponse
import com.belviro.collect_library.comm.entity.HmCCommunityListItemVo

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface SpecDeviceService {


    /**
     * Every endpoint here sends the fixed header "headName:subject". This one is a form-encoded
     * POST: Retrofit leaves a null id out of the body, while the non-null String fields are always
     * sent.
     */
    @Headers("headName:subject")
    @FormUrlEncoded
    @POST("hmcsIimsAd/api/tsCommunity/saveOrModify")
    suspend fun setCommunity(
        @Field("areaLayer") areaLayer: String,
        @Field("enterpriseId") enterpriseId: String,
        @Field("department") department: String,
        @Field("contact") contact: String,
        @Field("phone") phone: String,
        @Field("name") name: String,
        @Field("id") id: Int?,
    ): TinyApiResponse<String>


    /**
     * Both filters are appended to the URL query string of the GET.
     */
    @Headers("headName:subject")
    @GET("hmcsIimsAd/api/tsCommunity/communityList")
    suspend fun getCommutiyList(
        @Query("areaLayer") areaLayer:String,
        @Query("enterpriseId") enterpriseId:String): TinyApiResponse<MutableList<HmCCommunityListItemVo>>

    @Headers("headName:subject")
    @GET("hmcsIimsAd/api/tsDevice/useStateList")
    suspend fun getUsingStateList(): TinyApiResponse<MutableList<HmCCommunityListItemVo>>

    /**
     * Returns bare category strings, whereas the use-state list reuses the community item type.
     */
    @Headers("headName:subject")
    @GET("hmcsIimsAd/api/tsDevice/deviceCategoryList")
    suspend fun getDeviceTypeList(): TinyApiResponse<MutableList<String>>

}
