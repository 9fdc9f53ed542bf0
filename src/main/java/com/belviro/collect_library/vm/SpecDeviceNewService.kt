/*
 * Declares the Retrofit suspend endpoints for special-equipment map, list, dictionary and
 * inspection data, each returning a TinyApiResponse wrapper that SpecDeviceNewRepo unwraps with
 * data(). Every method sends the static header headName: TS. The two map methods have fixed paths
 * and take areaLayer as a query parameter. The rest take a full relative path through @Url, where
 * the caller has already put areaLayer in the query string.
 */
package com.belviro.collect_library.vm

import com.belviro.base_library.http.TinyApiResponse
import com.belviro.collect_library.comm.entity.InspectLogVo
import com.belviro.collect_library.comm.entity.InspectVo
import com.belviro.collect_library.comm.entity.TsEnterpriseNameVo
import com.belviro.collect_library.comm.entity.TsMapVo
import com.belviro.collect_library.comm.entity.TsTypeVo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface SpecDeviceNewService {

    //================特种设备获取地图数据 新接口=======================

    @GET("special-equipment/v1/listMapAggreEquipment")
    @Headers("headName:TS")
    suspend fun tsMapData(
        @Query("areaLayer") areaLayer: String,
        @Query("useOrgName") useOrgName: String,
        @Query("equipmentStatusList") equipmentStatusList: String,
        @Query("equipmentCategoryList") equipmentCategoryList: String,
        @Query("currentAddrKqlayer") currentAddrKqlayer: String,
        @Query("centerLatitude") centerLatitude: Double,
        @Query("centerLongitude") centerLongitude: Double,
        @Query("centerDistance") centerDistance: Double,
        @Query("currentAddrLevel") currentAddrLevel: Int?,
        @Query("overdueIndexs") overdueIndexs: String?,
        ): TinyApiResponse<TsMapVo>

    //================特种设备点聚合点击进入列表数据 新接口=======================

    @GET("special-equipment/v1/listClickMapAggreEquipment")
    @Headers("headName:TS")
    suspend fun tsMapClickData(
        @Query("areaLayer") areaLayer: String,
        @Query("useOrgName") useOrgName: String,
        @Query("equipmentStatusList") equipmentStatusList: String,
        @Query("equipmentCategoryList") equipmentCategoryList: String,
        @Query("currentAddrKqlayer") currentAddrKqlayer: String,
        @Query("centerLatitude") centerLatitude: Double,
        @Query("centerLongitude") centerLongitude: Double,
        @Query("centerDistance") centerDistance: Double,
        @Query("currentAddrLevel") currentAddrLevel: Int?,
        @Query("overdueIndexs") overdueIndexs: String?,
        ): TinyApiResponse<TsMapVo>
    //================特种设备列表 新接口=======================

    @GET()
    @Headers("headName:TS")
    suspend fun tsListData(
        @Url url: String,
        @Query("meLongitude") meLongitude:Double,
        @Query("meLatitude") meLatitude:Double,
        @Query("currentAreaPath") currentAreaPath: String?,
        @Query("equipmentId") equipmentId: Int?,
        @Query("equipmentCategoryList") equipmentCategoryList: String?,
        @Query("equipmentStatusList") equipmentStatusList: String?,
        @Query("useOrgName") useOrgName: String?,
        @Query("useAddrKqlayer") useAddrKqlayer: String?,
        @Query("currentPage") currentPage: Int,
        @Query("pageSize") pageSize: Int,
        @Query("overdueIndexs") overdueIndexs:String?,
    ): TinyApiResponse<TsMapVo>

    //=============特种设备字典数据接口==============================
    @GET
    @Headers("headName:TS")
    suspend fun listDict(
        @Url url: String,
        @Query("parentType") parentType:Int?
    ): TinyApiResponse<List<TsTypeVo>>

    /**
     * Serves the repository's getInspectLogData. equipmentId is the only added query and is never
     * null.
     */
    @GET
    @Headers("headName:TS")
    suspend fun inspectLog(
        @Url url: String,
        @Query("equipmentId") equipmentId:Int,
    ): TinyApiResponse<List<InspectLogVo>>

    /**
     * Takes the same query as inspectLog, but the response holds one InspectVo instead of a list.
     */
    @GET
    @Headers("headName:TS")
    suspend fun lastInspect(
        @Url url: String,
        @Query("equipmentId") equipmentId:Int,
    ): TinyApiResponse<InspectVo>

    /**
     * POSTs the InspectVo as the request body, encoded by the converter of the Retrofit instance
     * that RetrofitManager supplies. The response payload is a String.
     */
    @POST
    @Headers("headName:TS")
    suspend fun inspectAdd(
        @Url url: String,
        @Body body: InspectVo
    ): TinyApiResponse<String>

    @POST
    @Headers("headName:TS")
    suspend fun inspectModify(
        @Url url: String,
        @Body body: InspectVo
    ): TinyApiResponse<String>

    /**
     * orgName is non-nullable, so an empty string still goes out as orgName= with no value.
     */
    @GET
    @Headers("headName:TS")
    suspend fun searchNameEnterprise(
        @Url url: String,
        @Query("orgName") orgName : String,
    ): TinyApiResponse<List<TsEnterpriseNameVo>>

    /**
     * Takes inspectId rather than the equipmentId used by inspectLog and lastInspect, and returns
     * a single InspectVo.
     */
    @GET
    @Headers("headName:TS")
    suspend fun inspectDetail(
        @Url url: String,
        @Query("inspectId") inspectId:Int,
    ): TinyApiResponse<InspectVo>

}
