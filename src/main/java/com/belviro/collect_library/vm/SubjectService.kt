/*
 * Declares Retrofit suspend endpoints for searching lodging and station subjects and for
 * registering a new one. Each request is sent with the header headName:TS, and each returns a
 * TinyApiResponse wrapper. The two searches are paged through pageNum and pageSize.
 */
package com.belviro.collect_library.vm

import com.belviro.base_library.http.TinyApiResponse
import com.belviro.collect_library.comm.entity.HmCFoodTsSearchVo
import com.belviro.collect_library.comm.entity.HmCSubjectVo

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface SubjectService {

    /**
     * 用于点名查询酒店、民宿、车站列表
     */
    @Headers("headName:TS")
    @GET("hmcsEnterprise/v2/enterprise/list")
    suspend fun searchSubjectFoodAndTs(
        @Query("areaLayer")  areaLayer: String,
        @Query("searchStr")  searchStr: String,
        @Query("applyType")  applyType: Int?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): TinyApiResponse<HmCFoodTsSearchVo>

    /**
     * 搜索云平台车站数据
     */
    @Headers("headName:TS")
    @GET("hmcsEnterprise/v2/enterprise/listBySearch")
    suspend fun searchCloud(
        @Query("areaLayer")  areaLayer: String,
        @Query("searchStr")  searchStr: String,
        @Query("searchNotConnectUser")  searchNotConnectUser: Boolean,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): TinyApiResponse<HmCFoodTsSearchVo>

    /**
     * 新增酒店、民宿、车站主体,注册主体使用
     */
    @Headers("headName:TS")
    @POST("hmcsEnterprise/v2/enterprise/add")
    suspend fun addSubjectNew(@Body subjectVo: HmCSubjectVo): TinyApiResponse<String>

}
