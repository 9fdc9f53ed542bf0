/*
 * Retrofit endpoint that GETs the ad category list, with nullable items, wrapped in
 * TinyApiResponse and sent with one static header.
 */
package com.belviro.collect_library.vm

import com.belviro.base_library.http.TinyApiResponse
import com.belviro.collect_library.comm.entity.HmCAdCategoryVo
import retrofit2.http.GET
import retrofit2.http.Headers

interface AdClassifyService {
    @Headers("headName:subject")
    @GET("hmcsIimsAd/api/ad/listCategory")
    suspend fun getData(): TinyApiResponse<List<HmCAdCategoryVo?>>
}
