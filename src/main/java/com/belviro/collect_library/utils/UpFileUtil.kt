/*
 * Prepares a local image or video file and starts its upload through ImageUpPresenter. An image is
 * compressed into the picture folder and sent with an empty thumbnail path. A video is sent as it
 * is, together with a thumbnail taken from it, which is saved and then compressed. The returned
 * Call can be used to cancel the upload, while progress and the parsed result arrive through the
 * two listeners.
 */
package com.belviro.collect_library.utils

import com.blankj.utilcode.util.FileUtils
import com.belviro.base_library.BaseApplication
import com.belviro.base_library.listener.BeanResponseListener
import com.belviro.base_library.utils.HmCBitmapUtils
import com.belviro.base_library.utils.HmCFilePathUtil
import com.belviro.collect_library.CollectSdk
import com.belviro.collect_library.comm.HmCProgressRequestBody
import com.belviro.collect_library.comm.entity.HmCUpFileVo
import com.belviro.collect_library.imageup.ImageUpPresenter
import android.media.ThumbnailUtils
import android.provider.MediaStore
import java.io.File
import okhttp3.ResponseBody
import retrofit2.Call

object UpFileUtil {
    /**
     * 图片 视频资源的上传
     *
     * @param callback    上传的回调监听
     */
    fun upFile(
        isVideo: Boolean,
        fileUrl: String,
        mSource: Int,
        callback: HmCProgressRequestBody.UploadCallbacks,
        lisenter: BeanResponseListener<HmCUpFileVo>
    ): Call<ResponseBody> {
        val mImageUpPresenter = ImageUpPresenter(BaseApplication.context)
        var compressPath: String
        // Stays the empty string for images; only the video branch fills it.
        var thumPicPath: String? = ""
        if (isVideo) {
            val videoThumbnail =
                ThumbnailUtils.createVideoThumbnail(fileUrl, MediaStore.Images.Thumbnails.MINI_KIND)
            val filePath = HmCFilePathUtil.thumPath
            // The thumbnail folder has to exist before saveBitmap writes into it.
            FileUtils.createOrExistsDir(filePath)
            thumPicPath = HmCBitmapUtils.saveBitmap(videoThumbnail, filePath)

            // 缩略图压缩
            thumPicPath = HmCBitmapUtils.compressFile(
                BaseApplication.context, File(thumPicPath),
                HmCFilePathUtil.picPath
            )
            // Only the thumbnail is compressed; the video file itself goes up unchanged.
            compressPath = fileUrl
        } else {
            // 图片压缩
            compressPath = HmCBitmapUtils.compressFile(
                BaseApplication.context, File(fileUrl),
                HmCFilePathUtil.picPath
            )
        }


        // mSource and CollectSdk.kqLayer are passed through unchanged, along with both listeners.
        val mCall = mImageUpPresenter.upImageFile2Hmfs(
            (mSource),
            CollectSdk.kqLayer, compressPath, thumPicPath, isVideo, callback,
            lisenter
        )
        return mCall
    }

}
