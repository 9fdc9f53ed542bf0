/*
 * Declares the Retrofit suspend calls behind record collection, grouped by comment banners into
 * shared, IIMS, catering and digital outdoor sections. Each call tags its request with a headName
 * header whose value is subject, TS or food, and most replies are wrapped in TinyApiResponse, with
 * getStoreListLabel using ApiResponse instead. Fixed paths that start with a slash replace the
 * base URL's path, paths without one are appended to it, and @Url arguments supply the address at
 * call time. Several methods share one path and differ only in body or reply type, so the method
 * the caller picks decides how the request is built or the reply decoded.
 */
package com.belviro.collect_library.vm

import com.belviro.base_library.http.ApiResponse
import com.belviro.base_library.http.TinyApiResponse
import com.belviro.collect_library.comm.entity.CollectRequestParam
import com.belviro.collect_library.comm.entity.EnterpirseDto
import com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor
import com.belviro.collect_library.comm.entity.HmCCollectCommStore
import com.belviro.collect_library.comm.entity.HmCCollectSpecDevice
import com.belviro.collect_library.comm.entity.HmCCommunityListItemVo
import com.belviro.collect_library.comm.entity.HmCConnectCountVo
import com.belviro.collect_library.comm.entity.HmFoodDrugVo
import com.belviro.collect_library.comm.entity.HmOutdoorVo
import com.belviro.collect_library.comm.entity.SpecialTypeVo
import com.belviro.collect_library.comm.entity.TsMapVo
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface CollectMainService {

    /**
     * ===============================================公共========================================================================
     */
    @Headers("headName:subject")
    @POST("/hmcsIimsAd/api/collect/v1/collect")
    suspend fun collect(@Body body: CollectRequestParam): TinyApiResponse<String>

    /**
     * Same endpoint as the overload above, but this body is sent exactly as the caller built it
     * instead of being serialized from CollectRequestParam by the configured converter.
     */
    @Headers("headName:subject")
    @POST("/hmcsIimsAd/api/collect/v1/collect")
    suspend fun collect(@Body body: RequestBody): TinyApiResponse<String>

    /**
     * getDetailStore, getDetailTs and getDetailAd hit one detail path with the same three query
     * values, and only the reply type differs, so the method chosen decides how the payload is
     * decoded, whatever typeCode is sent.
     */
    @Headers("headName:subject")
    @GET("/hmcsIimsAd/api/collect/v1/detail")
    suspend fun getDetailStore(
        @Query("typeCode") typeCode:String,
        @Query("recordId") recordId:String,
        @Query("areaLayer") areaLayer: String
    ): TinyApiResponse<HmCCollectCommStore>


    @Headers("headName:subject")
    @GET("/hmcsIimsAd/api/collect/v1/detail")
    suspend fun getDetailTs(
        @Query("typeCode") typeCode:String,
        @Query("recordId") recordId:String,
        @Query("areaLayer") areaLayer: String
    ): TinyApiResponse<HmCCollectSpecDevice>


    @Headers("headName:subject")
    @GET("/hmcsIimsAd/api/collect/v1/detail")
    suspend fun getDetailAd(
        @Query("typeCode") typeCode:String,
        @Query("recordId") recordId:String,
        @Query("areaLayer") areaLayer: String
    ): TinyApiResponse<HmCCollectAdOutdoor>


    /**
     * All three parameters are non-null, so collectType, enterId and areaLayer are always sent.
     */
    @Headers("headName:subject")
    @GET("/hmcsIimsAd/api/collect/v1/countConnectList")
    suspend fun getCountConnectList(
        @Query("collectType") collectType:String,
        @Query("enterId") enterId:Int,
        @Query("areaLayer") areaLayer: String
    ): TinyApiResponse<HmCConnectCountVo>


    /**
     * This path has no leading slash, so it is appended to the base URL's own path rather than
     * replacing it.
     */
    @Headers("headName:subject")
    @GET("hmcsIimsAd/api/collect/v1/typeList")
    suspend fun getCollectTypeList(): TinyApiResponse<MutableList<HmCCommunityListItemVo>>


    /**
     * A null storeId leaves the query parameter out entirely.
     */
    @Headers("headName:subject")
    @GET("/hmcsIimsAd/api/collect/v1/getStoreDetail")
    suspend fun getStoreDetail(
        @Query("storeId") storeId:String?): TinyApiResponse<HmCCollectCommStore>

    /**
     * The caller supplies the whole address, and equipmentId is added to it as a query parameter.
     */
    @Headers("headName:TS")
    @GET("")
    suspend fun getTsDetail(
        @Url url:String,
        @Query("equipmentId") equipmentId:Int): TinyApiResponse<SpecialTypeVo>




    /**
     * ===============================================IIMS========================================================================
     */
    @Headers("headName:TS")
    @POST("")
    suspend fun collectTs(@Url url:String,@Body body: SpecialTypeVo): TinyApiResponse<String>

    /**
     * The signature matches collectTs, so the url passed in is the only thing that tells the two
     * operations apart.
     */
    @Headers("headName:TS")
    @POST("")
    suspend fun modifyCollectTs(@Url url:String,@Body body: SpecialTypeVo): TinyApiResponse<String>

    /**
     * The Kotlin parameters curLongitude and curDimension are sent under the query names
     * meLongitude and meLatitude.
     */
    @Headers("headName:TS")
    @GET("special-equipment/v1/listMy")
    suspend fun tSListCollect(@Query("areaLayer") areaLayer: String,@Query("meLongitude") curLongitude: Double,@Query("meLatitude")curDimension: Double): TinyApiResponse<TsMapVo>



    /**
     * ===============================================餐饮========================================================================
     */

    @Headers("headName:food")
    @POST("")
    suspend fun collectFood(@Url url:String,@Body body: CollectRequestParam): TinyApiResponse<String>


    /**
     * All four parameters are non-null, so every search sends the text, both coordinates and
     * areaLayer.
     */
    @Headers("headName:food")
    @GET("fooddrug/store/listSearch")
    suspend fun foodSearch(@Query("searchStr") searchStr: String,@Query("curLongitude") curLongitude: Double,
                    @Query("curDimension")curDimension: Double, @Query("areaLayer") areaLayer: String): TinyApiResponse<List<HmFoodDrugVo>>

    @Headers("headName:food")
    @GET("fooddrug/store/listSearch")
    suspend fun outdoorSearch(): TinyApiResponse<List<HmOutdoorVo>>


    /**
     * Takes the same query names as foodSearch except searchStr, and returns the stores as a plain
     * list.
     */
    @Headers("headName:food")
    @GET("fooddrug/store/listMy")
    suspend fun storeFDListCollect(@Query("areaLayer") areaLayer: String,@Query("curLongitude") curLongitude: Double,@Query("curDimension")curDimension: Double): TinyApiResponse<List<HmFoodDrugVo>>


    /**
     * Takes the same three arguments as the shared detail calls, but it goes to the food store
     * path under the food header.
     */
    @Headers("headName:food")
    @GET("fooddrug/store/getStoreDetail")
    suspend fun getDetailFood(
        @Query("typeCode") typeCode:String,
        @Query("recordId") recordId:String,
        @Query("areaLayer") areaLayer: String
    ): TinyApiResponse<HmCCollectCommStore>


    @Headers("headName:food")
    @GET("hmcsEnterprise/v2/enterprise/findByConnectUser")
    suspend fun findEnterpriseByConnectUser(@Query("connectUser")connectUser:String):TinyApiResponse<EnterpirseDto>


    /**
     * The reply is wrapped in ApiResponse, not TinyApiResponse, so callers handle a different
     * wrapper type here.
     */
    @Headers("headName:food")
    @GET("fooddrug/label/listLabelType")
    suspend fun getStoreListLabel():ApiResponse<List<HmCCommunityListItemVo>>

    /**
     * ===============================================数字户外========================================================================
     */

    @Headers("headName:food")
    @GET("/hmcsAd/v2/ad/detail")
    suspend fun getDetailAdNew(@Query("id") recordId: String): TinyApiResponse<HmCCollectAdOutdoor>

    /**
     * Form-encoded POST whose seven parameters are all non-null, so every field is always sent,
     * and jsonString goes as one text field rather than as a JSON body.
     */
    @FormUrlEncoded
    @Headers("headName:food")
    @POST("/hmcsAd/v2/ad/saveUpdateAd")
    suspend fun collectAd(
        @Field("areaLayer") areaLayer: String,
        @Field("mtPid") mtPid: Int,
        @Field("userName") userName: String,
        @Field("jsonString") jsonString: String,
        @Field("type") type: Int,
        @Field("normal") normal: Int,
        @Field("unNormalReason") unNormalReason: String,
    ): TinyApiResponse<String>
}
