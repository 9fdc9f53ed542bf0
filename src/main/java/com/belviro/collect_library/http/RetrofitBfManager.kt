package com.belviro.collect_library.http

import com.belviro.android.common.network.BfInterceptor

import retrofit2.Retrofit

/**
 * Retrofit services of the app's own back end (hmt hosts), routed by BfInterceptor from each
 * request's "headName" header.
 */
object RetrofitBfManager {
    private val retrofit: Retrofit by lazy { RetrofitFactory.factory(BfInterceptor()) }
    private val services = HashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getApiService(service: Class<T>): T {
        return services.getOrPut(service) { retrofit.create(service) as Any } as T
    }
}
