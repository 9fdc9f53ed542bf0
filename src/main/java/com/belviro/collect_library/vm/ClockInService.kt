/*
 * Declares the Retrofit calls for clock-in work, each a suspend function whose full address the
 * caller passes through @Url, so the empty path in each @GET or @POST is never used by itself.
 * Every request carries the headName:clock header, and every reply is wrapped in TinyApiResponse.
 * The three POST calls send form-encoded fields, while getRecorder and doClock put their arguments
 * in the query string.
 */
package com.belviro.collect_library.vm

import com.belviro.base_library.http.TinyApiResponse
import com.belviro.collect_library.comm.entity.RangeVo
import com.belviro.collect_library.comm.entity.RecordHistoryVo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Each method is suspend and returns the body type directly, so a non-2xx reply throws
 * HttpException instead of returning a TinyApiResponse.
 */
interface ClockInService {
    @Headers("headName:clock")
    @POST("")
    @FormUrlEncoded
    suspend fun addLe(
        @Url url: String,
        @Field("targetUid") targetUid: String?,
        @Field("type") type: Int,
        @Field("certificateUrl") certificateUrl: String?,
        @Field("longitude") longitude: Double,
        @Field("latitude") latitude: Double,
        @Field("location") location: String?
    ): TinyApiResponse<Any>

    /**
     * A null targetUid or month leaves that query parameter out, while type is always present.
     */
    @GET("")
    @Headers("headName:clock")
    suspend fun getRecorder(
        @Url url: String,
        @Query("targetUid") targetUid: String?,
        @Query("type") type: Int,
        @Query("month") month: String?
    ): TinyApiResponse<List<RecordHistoryVo>>

    @Headers("headName:clock")
    @POST("")
    @FormUrlEncoded
    suspend fun errorReport(
        @Url url: String,
        @Field("targetUid") targetUid: String?,
        @Field("type") type: Int,
        @Field("proofUrl") proofUrl: String?,
        @Field("introduce") introduce: String?
    ): TinyApiResponse<Any>

    /**
     * Both coordinate pairs, the other point and the current one, go in one form body, and the
     * reply is decoded into RangeVo rather than discarded as Any.
     */
    @Headers("headName:clock")
    @POST("")
    @FormUrlEncoded
    suspend fun checkClockState(
        @Url url: String,
        @Field("targetUid") targetUid: String?,
        @Field("type") type: Int,
        @Field("otherLongitude") otherLongitude: Double,
        @Field("otherLatitude") otherLatitude: Double,
        @Field("curLongitude") curLongitude: Double,
        @Field("curLatitude") curLatitude: Double
    ): TinyApiResponse<RangeVo>

    /**
     * Unlike checkClockState, the same two coordinate pairs travel here as query parameters of a
     * GET, together with the clockLocation text.
     */
    @GET("")
    @Headers("headName:clock")
    suspend fun doClock(
        @Url url: String,
        @Query("targetUid") targetUid: String?,
        @Query("type") type: Int,
        @Query("curLongitude") curLongitude: Double,
        @Query("curLatitude") curLatitude: Double,
        @Query("clockLocation") clockLocation: String?,
        @Query("otherLongitude") otherLongitude: Double,
        @Query("otherLatitude") otherLatitude: Double
    ): TinyApiResponse<Any>
}
