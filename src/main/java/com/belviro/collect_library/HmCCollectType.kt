/*
 * Defines string codes for collection categories and maps each code to its Chinese display title
 * through an if/else chain. Any other code, including CLOUD_TERMINAL, yields an empty string; for
 * example "kitchen" gives 明厨亮灶 and "xyz" gives "".
 */
package com.belviro.collect_library

/**
 * @desc 采集类型
 */
object HmCCollectType {
    const val TS = "ts"
    const val FOODDRUG = "foodDrug"
    const val AD ="ad" //户外广告
    const val KITCHEN = "kitchen"
    const val OTHER="other"
    //云端终端
    const val CLOUD_TERMINAL = "cloud terminal"

    fun getCollectTitle(collectType: String): String{
        var collectTitle = ""
        if (collectType == AD) {
            collectTitle = "户外广告"
        } else if (collectType == KITCHEN) {
            collectTitle = "明厨亮灶"
        } else if (collectType == FOODDRUG) {
            collectTitle = "食品药品"
        } else if (collectType == TS) {
            collectTitle = "特种设备"
        }else if (collectType == OTHER) {
            collectTitle = "其他门店"
        }
        return collectTitle
    }


}
