/*
 * Uploads one photo or video as a multipart request through CollectService and reports the outcome
 * to a BeanResponseListener. The file part, plus a thumbnail part for videos, wraps
 * HmCProgressRequestBody so that progress reaches the given UploadCallbacks. The reply body is
 * parsed as JSON: state 0 with resInfo becomes an HmCUpFileVo for onSuccess, and every other
 * outcome goes to onFail. The returned Call lets the caller cancel an upload in flight.
 */
package com.belviro.collect_library.imageup

import android.content.Context
import com.belviro.base_library.listener.BeanResponseListener
import com.belviro.collect_library.comm.HmCProgressRequestBody
import com.belviro.collect_library.comm.entity.HmCUpFileVo
import com.belviro.collect_library.http.RetrofitManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/**
 * Uploads collect photos and videos to the file service (hmfs): the file, and for a video its
 * thumbnail too; the reply's resInfo gives the stored paths (fullPath, thumbnailPath).
 */
class ImageUpPresenter(private val context: Context?) {

    /**
     * Returns at once; the listener is called later from Retrofit's callbacks.
     */
    fun upImageFile2Hmfs(
        source: Int, kqLayer: String?, filePath: String, thumPicPath: String?, isVideo: Boolean,
        callback: HmCProgressRequestBody.UploadCallbacks?, listener: BeanResponseListener<HmCUpFileVo>?
    ): Call<ResponseBody> {
        val file = File(filePath)
        val parts = ArrayList<MultipartBody.Part>()
        // The second argument is 8 * 1024 * 1024 for a video and 1024 for an image, and the type
        // string is "video" or "image".
        parts.add(MultipartBody.Part.createFormData("file", file.name,
            HmCProgressRequestBody(file, if (isVideo) 8 * 1024 * 1024 else 1024, if (isVideo) "video" else "image", callback)))
        // Only a video with a non-empty thumbnail path gets a second part; thumbnail progress is
        // not reported, since its callback is null.
        if (isVideo && !thumPicPath.isNullOrEmpty()) {
            val thumb = File(thumPicPath)
            parts.add(MultipartBody.Part.createFormData("thumbnail", thumb.name,
                HmCProgressRequestBody(thumb, 1024, "image", null)))
        }
        // For example, source 2 and a null kqLayer give "upload/image?source=2&areaLayer=".
        val url = (if (isVideo) "upload/video" else "upload/image") + "?source=" + source + "&areaLayer=" + (kqLayer ?: "")
        val service = RetrofitManager.getApiService(CollectService::class.java)
        val call = if (isVideo) service.upVideoFile2Hmfs(url, parts) else service.upImageFile2Hmfs(url, parts)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    // An empty or missing body, which is what a non-2xx reply leaves here, parses
                    // to JSON null, and asJsonObject then throws into the catch below.
                    val root = JsonParser.parseString(response.body()?.string() ?: "").asJsonObject
                    // A reply without state counts as -1 and so as a failure.
                    val state = if (root.has("state")) root.get("state").asInt else -1
                    if (state == 0 && root.has("resInfo")) {
                        listener?.onSuccess(Gson().fromJson(root.get("resInfo"), HmCUpFileVo::class.java))
                    } else {
                        // Uses the server's stateInfo when present, otherwise the fixed failure
                        // message.
                        listener?.onFail(if (root.has("stateInfo")) root.get("stateInfo").asString else "上传失败")
                    }
                } catch (e: Exception) {
                    // Any parsing or type error ends in the same fixed failure message.
                    listener?.onFail("上传失败")
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A cancelled call reports nothing, so cancelling through the returned Call is
                // silent. t.message may be null.
                if (!call.isCanceled) listener?.onFail(t.message)
            }
        })
        // Holding on to this Call is the only way to cancel the upload.
        return call
    }
}
