package com.belviro.base_library.http

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Reply of the newer servers: {state, stateInfo, resInfo}; state 0 is success.
 * data() gives resInfo or throws ApiException(state, stateInfo, resInfo as JSON).
 */
open class TinyApiResponse<T>(
    val state: Int = 0,
    val stateInfo: String? = null,
    @SerializedName(value = "resInfo", alternate = ["result"])
    val resInfo: T? = null
) {
    fun isSuccess(): Boolean = state == 0

    @Suppress("UNCHECKED_CAST")
    fun data(): T {
        if (state == 0) {
            return resInfo as T
        }
        throw ApiException(state, stateInfo ?: "", resInfo?.let { Gson().toJson(it) })
    }
}
