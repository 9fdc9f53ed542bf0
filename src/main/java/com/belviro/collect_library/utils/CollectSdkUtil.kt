package com.belviro.collect_library.utils

/**
 * Shortens a full address to its part after the province and city (from the district on).
 */
object CollectSdkUtil {
    @JvmStatic
    fun getCutArea(address: String?): String {
        if (address.isNullOrEmpty()) return ""
        var rest: String = address
        for (mark in arrayOf("省", "自治区", "市")) {
            val i = rest.indexOf(mark)
            if (i >= 0 && i < rest.length - 1) rest = rest.substring(i + mark.length)
        }
        return rest
    }
}
