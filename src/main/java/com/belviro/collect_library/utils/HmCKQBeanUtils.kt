package com.belviro.collect_library.utils

/**
 * Area layer codes are 8 letters, two per level (province, city, district, street); unused levels
 * are "bb". getUpLayerLyLevel keeps the first `level` levels and pads the rest with "b".
 */
object HmCKQBeanUtils {
    @JvmStatic
    fun getUpLayerLyLevel(kqLayer: String?, level: Int): String {
        if (kqLayer.isNullOrEmpty()) return ""
        val keep = (level * 2).coerceAtMost(kqLayer.length)
        return kqLayer.substring(0, keep).padEnd(kqLayer.length.coerceAtLeast(8), 'b')
    }
}
