/*
 * Declares Retrofit multipart upload calls. Each call posts a list of file parts and returns the
 * raw response body as a Call, which the caller must enqueue or execute. Each method tags its
 * request with a headName header value.
 */
package com.belviro.collect_library.imageup

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface CollectService {

    @POST("app/fileupload")
    @Headers("headName:china369")//添加自定义参数
    @Multipart
    fun upImageFile(@Part files: List<MultipartBody.Part>): Call<ResponseBody>

    @POST("hmcsIimsAd/api/ad/fileUpload")
    @Headers("headName:subject")//添加自定义参数
    @Multipart
    fun upImageFileAdNew(@Part files: List<MultipartBody.Part>, @Part("areaLayer") areaLayer: RequestBody): Call<ResponseBody>

    /**
     * No path is fixed here, so the whole target comes from the url argument.
     */
    @POST
    @Headers("headName:hmfs")//添加自定义参数
    @Multipart
    fun upImageFile2Hmfs(@Url url: String?, @Part files: List<MultipartBody.Part>): Call<ResponseBody>

    @POST
    @Headers("headName:hmfs")//添加自定义参数
    @Multipart
    fun upVideoFile2Hmfs(@Url url: String?, @Part files: List<MultipartBody.Part>): Call<ResponseBody>

}
