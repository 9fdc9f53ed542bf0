/*
 * Declares a Retrofit multipart upload of lodging or station images plus an areaLayer text part,
 * sent with the header headName:subject.
 */
package com.belviro.collect_library.vm

import com.belviro.base_library.http.TinyApiResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UpImageService {

    /**
     * 上传酒店或民宿或车站图片
     */
    @Multipart
    @Headers("headName:subject")
    @POST("hmcsIimsAd/api/tsDevice/imageUpload")
    suspend fun upTsImageFile(@Part imgFiles: MutableList<MultipartBody.Part>, @Part("areaLayer") areaLayer: RequestBody): TinyApiResponse<String>

}
