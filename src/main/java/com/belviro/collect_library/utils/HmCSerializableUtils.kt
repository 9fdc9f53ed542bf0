package com.belviro.collect_library.utils

import com.google.gson.Gson

/**
 * Deep copies through a Gson round trip (same class, no shared references).
 */
object HmCSerializableUtils {
    @JvmStatic
    fun copyWithGson(source: Any?): Any? {
        if (source == null) return null
        val gson = Gson()
        return gson.fromJson(gson.toJson(source), source.javaClass)
    }
}
