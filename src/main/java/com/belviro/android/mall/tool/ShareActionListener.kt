/*
 * Reports the outcome of a ShareSDK platform action as short toasts. Success and cancel each show
 * a fixed message at once, while an error is turned into a message inside a consumer passed to
 * RxTaskUtils.sendMain. WeChat failures are told apart by exception class name and QQ failures by
 * message text.
 */
package com.belviro.android.mall.tool

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import com.blankj.utilcode.util.ToastUtils
import com.belviro.android.agricultural.common.utils.RxTaskUtils
import com.belviro.android.mall.utils.ToastTools

import io.reactivex.functions.Consumer

import java.util.HashMap

class ShareActionListener : PlatformActionListener {
    override fun onComplete(platform: Platform?, action: Int, hashMap: HashMap<String?, Any?>?) {
        ToastUtils.showShort("操作成功")
    }

    override fun onCancel(platform: Platform?, action: Int) {
        ToastUtils.showShort("您已取消操作")
    }

    override fun onError(platform: Platform, action: Int, throwable: Throwable) {
        RxTaskUtils.sendMain<Any>(Consumer { aLong: Long? ->
            val message = throwable.message
            val expName = throwable.javaClass.simpleName
            // The three WeChat exception types all map to the same "not installed" message. QQ is
            // matched on the message text instead, and anything else shows a generic share-failed
            // toast.
            if ("WechatClientNotExistException" == expName || "WechatTimelineNotSupportedException" == expName || "WechatFavoriteNotSupportedException" == expName) {
                ToastTools.showShort("您尚未安装微信客户端")
            } else if ("QQClientNotExistException" == message) {
                ToastTools.showShort("您尚未安装QQ客户端")
            } else {
                ToastTools.showShort("分享失败")
            }
        })
    }
}
