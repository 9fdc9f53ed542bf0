/*
 * Holds one image's local and server locations, its upload state and its progress for
 * HdImageAdapter.
 */
package com.belviro.android.oa.entity

class HdAdImageVo {
    var localUrl = "" //本地图片地址
    var netUrl = ""//网络图片地址
    var isEditable = false//是否可以删除
    var uploadState = UNKOWNN//上传状态：未知、已上传、上传中、未上传
    var mProgress = 0L

    /**
     * Only the two URLs count, so an image at a different upload state or progress still matches.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is HdAdImageVo) {
            other.localUrl == localUrl && other.netUrl == netUrl
        } else {
            super.equals(other)
        }
    }

    companion object {
        const val UNKOWNN = -1
        const val UPLOADED = 0
        const val UPLOADING = 1
        const val UNUPLOAD = 2
    }
}
