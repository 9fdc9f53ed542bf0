/*
 * Declares the Retrofit interface for store staff records: one GET that lists records for a
 * storeId, and two form-encoded POSTs that save or delete a record. Every call sends the same
 * fixed header. Every call is a suspend function, so it must run inside a coroutine, and each
 * returns a TinyApiResponse wrapper rather than the raw body.
 */
package com.belviro.collect_library.staff_info.model

import com.belviro.base_library.http.TinyApiResponse
import com.belviro.collect_library.comm.entity.HmCStaffInfoVo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface StaffInfoService {

    @Headers("headName:subject")
    @GET("hmcsIimsAd/api/collect/v1/listForEmployee")
    suspend fun getStaffInfoList(@Query("storeId") storeId : String): TinyApiResponse<List<HmCStaffInfoVo>>

    /**
     * All eight arguments go out as form fields; sex is the only one sent as an Int.
     */
    @Headers("headName:subject")
    @FormUrlEncoded
    @POST("hmcsIimsAd/api/collect/v1/saveOrUpdateEmployee")
    suspend fun addOrEditInfo(
        @Field("storeId") storeId : String,
        @Field("id") id : String,
        @Field("name") name : String,
        @Field("sex") sex: Int,
        @Field("healthCert") healthCert: String,
        @Field("healthCertNo") healthCertNo: String,
        @Field("healthCertDate") healthCertDate: String,
        @Field("otherCert") otherCert: String,
    ): TinyApiResponse<String>

    /**
     * The record is named here by employeeId, while the save call names it by id.
     */
    @Headers("headName:subject")
    @FormUrlEncoded
    @POST("hmcsIimsAd/api/collect/v1/deleteEmployee")
    suspend fun deleteEmployee(
        @Field("storeId") storeId: String,
        @Field("employeeId") employeeId: String
    ): TinyApiResponse<String>
}
