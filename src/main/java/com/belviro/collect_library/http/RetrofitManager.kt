package com.belviro.collect_library.http

import retrofit2.Retrofit

/**
 * Retrofit services of the collect library; every request names its host with a "headName" header
 * that CollectInterceptor turns into the real host.
 */
object RetrofitManager {
    private val retrofit: Retrofit by lazy { RetrofitFactory.factory() }
    private val services = HashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getApiService(service: Class<T>): T {
        return services.getOrPut(service) { retrofit.create(service) as Any } as T
    }
}
