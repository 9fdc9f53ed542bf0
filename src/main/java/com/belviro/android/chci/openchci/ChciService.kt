/*
 * Declares Retrofit suspend endpoints, so each must be called from a coroutine: one form-encoded
 * POST that submits site details, and four GETs that fetch a connected user, an area by layer and
 * two device message lists. Each call carries a headName header, which is admin.chci for the POST
 * and area for every GET.
 */
package com.belviro.android.chci.openchci

import com.belviro.android.hmt.entity.DeviceVo
import com.belviro.base_library.http.ApiResponse
import com.belviro.base_library.http.TinyApiResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ChciService {
    @Headers("headName:admin.chci")
    @FormUrlEncoded
    @POST("app/v2/addChciInfo.vhtm")
    suspend fun perfectData(
            @Field("siteName") siteName: String,
            @Field("gcloudEnterId") gcloudEnterId: String,
            @Field("arealayer") arealayer: String,
            @Field("coordinate") coordinate: String,
    ): ApiResponse<Any>

    @Headers("headName:area")
    @GET("hmcsEnterprise/v2/enterprise/findByConnectUser")
    suspend fun getConnectUser(@Query("connectUser") connectUser: String): TinyApiResponse<ConnectUserVo>

    @Headers("headName:area")
    @GET("hmcscommonapp/kq/getKqByLayer")
    suspend fun getAreaPath(@Query("kqLayer") kqLayer: String): TinyApiResponse<AreaPathVo>

    @Headers("headName:area")
    @GET("monitorcenter/msg/getMy")
    suspend fun getDeviceMsg(): TinyApiResponse<List<DeviceVo>>

    /**
     * Both values are appended as query parameters; unlike getDeviceMsg, this call selects
     * messages by a relation id and type.
     */
    @Headers("headName:area")
    @GET("monitorcenter/msg/get")
    suspend fun getShopDeviceMsg(@Query("relationId")relationId:String,@Query("relationType")relationType:String) : TinyApiResponse<List<DeviceVo>>
}
