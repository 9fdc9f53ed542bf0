/*
 * Declares suspend Retrofit calls that resolve and save the user's area, each a form-encoded POST
 * whose result is wrapped in ApiResponse. getCurrentArea and getCurrentByPosition post the same
 * administrative fields, and the latter adds coordinates as strings. getCurrentOnlyByPosition
 * sends only numeric coordinates. Each call carries either the net_server or address headName
 * value.
 */
package com.belviro.collect_library.locate

import com.belviro.base_library.http.ApiResponse
import com.belviro.collect_library.comm.entity.HmCAddressVo
import com.belviro.collect_library.comm.entity.locate.AddressResInfo
import com.belviro.collect_library.comm.entity.locate.AreaEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface SelectAddressService {

    @POST("getCurrentArea.do")
    @Headers("headName:net_server")//添加自定义参数
    @FormUrlEncoded
    suspend fun getCurrentArea(
        @Field("provice") provice: String?,
        @Field("city") city: String?,
        @Field("county") county: String?,
        @Field("town") town: String?,
        @Field("adCode") adCode: String?
    ): ApiResponse<AreaEntity>

    @POST("getCurrentByPosition.do")
    @Headers("headName:net_server")//添加自定义参数
    @FormUrlEncoded
    suspend fun getCurrentByPosition(
        @Field("provice") provice: String?,
        @Field("city") city: String?,
        @Field("county") county: String?,
        @Field("town") town: String?,
        @Field("adCode") adCode: String?,
        @Field("longitude") longitude: String?,
        @Field("latitude") latitude: String?
    ): ApiResponse<AreaEntity>



    @POST("virtualHost/areaHost.do")
    @Headers("headName:address")
    @FormUrlEncoded
    suspend fun getAddressList(@Field("areaLayer") kqLayer: String): ApiResponse<AddressResInfo?>

    @POST("phone/saveAddress.vhtm")
    @Headers("headName:net_server")
    @FormUrlEncoded
    suspend fun saveAddress(
            @Field("kqLayer") kqLayer: String,
            @Field("coordinate") coordinate: String,
            @Field("type") type: Int
    ): ApiResponse<String?>

    @POST("getCurrentOnlyByPosition.do")
    @Headers("headName:address")
    @FormUrlEncoded
    suspend fun getCurrentOnlyByPosition(
            @Field("longitude") longitude: Double,
            @Field("latitude") latitude: Double
    ): ApiResponse<HmCAddressVo?>
}
