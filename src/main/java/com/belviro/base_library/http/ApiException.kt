package com.belviro.base_library.http

/**
 * A request that failed: the server's state (or -1 for a network/parse failure), its message, and
 * the reply's resInfo as JSON text when it carried one.
 */
class ApiException(
    val errorCode: Int,
    val errorMessage: String,
    val resInfo: String? = null
) : Exception(errorMessage)
