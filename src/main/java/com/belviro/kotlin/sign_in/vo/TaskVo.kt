/*
 * Describes one task as a read-only data class whose companion holds the known task codes and
 * status values. Being a data class, equals, hashCode and copy use all thirteen constructor
 * fields.
 */
package com.belviro.kotlin.sign_in.vo

/**
 * Money comes in mixed types: money is a String, the random money bounds are Double and the
 * integral bounds are Int. dayIndex is also kept as a String.
 */
data class TaskVo(val behavior: String, val currentTimes: Int, val dayIndex: String, val itemUnique: String, val maxRandomIntegral: Int, val maxRandomMoney: Double, val minRandomIntegral: Int, val minRandomMoney:Double, val minTimes: Int, val money: String, val needToDayClear: Boolean,
                  val status: Int, val type: Int) {


    /**
     * Task codes are strings sharing the leading digits 82, 83 or 84. The three status values are
     * the ints 0, 1 and 2, the same type as status.
     */
    companion object {
        //        成为会员
        const val TASK_REAL_NAME = "8201"
        //        创建组织
        const val TASK_CREATE_GROUP = "8202"
        //        创建名片
        const val TASK_CREATE_CARD = "8203"
        //        建立朋友圈
        const val TASK_CIRCLE_OF_FRIENDS = "8204"
        //        加入朋友圈
        const val TASK_ADD_CIRCLE = "8205"
        //       参阅报章
        const val TASK_SEE_NEWSPAPER = "8301"
        //        分享到微信
        const val TASK_SHARE_WE_CHAT = "8302"
        //        收藏卡片
        const val TASK_COLLECTION_CARD = "8303"
        //        开启集团收银台
        const val OPEN_TERMINAL = "8401"
        //        创建产品
        const val TASK_CREATE_CIRCLE = "8402"
        //        第三方商城
        const val TASK_BUY_SHOP = "8403"

        //任务未开始
        const val STATUS_OF_NO_START = 0
        //待提交
        const val STATUS_OF_WAIT_FOR = 1
        //完成
        const val STATUS_OF_FINISH = 2
    }
}
