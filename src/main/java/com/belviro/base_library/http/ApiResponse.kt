package com.belviro.base_library.http

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Reply of the newer servers whose payload may be absent: {state, stateInfo, resInfo}.
 * data() gives resInfo (null when absent) or throws ApiException(state, stateInfo).
 */
open class ApiResponse<T>(
    val state: Int = 0,
    val stateInfo: String? = null,
    @SerializedName(value = "resInfo", alternate = ["result"])
    val resInfo: T? = null
) {
    fun isSuccess(): Boolean = state == 0

    fun data(): T? {
        if (state == 0) {
            return resInfo
        }
        throw ApiException(state, stateInfo ?: "", resInfo?.let { Gson().toJson(it) })
    }
}
