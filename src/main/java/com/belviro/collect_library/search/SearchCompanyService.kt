package com.belviro.collect_library.search

import com.belviro.base_library.http.TinyApiResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * @Description :   企业搜索接口
 */
interface SearchCompanyService {

    /**
     * 企业搜索
     *
     * @param areaLayer 区域编码
     */

    @FormUrlEncoded
    @Headers("headName:subject")
    @POST("hmcsIimsEnterprise/v1/enterprise/searchEnpByStr")
    suspend fun getSearchData(
        @Field("searchStr") searchStr:String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int,
        @Field("areaLayer") areaLayer: String
    ):TinyApiResponse<MutableList<HmCAdSearchCompanyVo>?>

    /**
     * 商家搜索
     */
    @GET("hmcsIimsAd/api/collect/v1/getStoreSearch")
    @Headers("headName:subject")
    suspend fun getSearchShopData(
        @Query("longitude") longitude: Double,
        @Query("dimension") dimension: Double,
        @Query("searchStr") searchStr: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): TinyApiResponse<MutableList<HmCAdSearchCompanyVo>?>

    //七码合一搜餐饮
    @GET("fooddrug/store/getStoreSearch")
    @Headers("headName:food")
    suspend fun getSearchFoodData(
        @Query("areaLayer") areaLayer: String?,//区域编码
        @Query("longitude") longitude: Double,
        @Query("dimension") dimension: Double,
        @Query("searchStr") searchStr: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): TinyApiResponse<MutableList<HmCAdSearchCompanyVo>?>
}
