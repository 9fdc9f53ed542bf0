/*
 * Lazily creates Retrofit service proxies from one shared Retrofit instance and caches them per
 * interface class, so each class is created at most once. Both public getters use the same cache.
 */
package com.belviro.android.common.network

import retrofit2.Retrofit
import java.util.concurrent.ConcurrentHashMap

class HdRetrofitManager {

    companion object {
        private val map = ConcurrentHashMap<Class<*>, Any>()

        private val retrofit: Retrofit = HdRetrofitFactory.factory()

        fun <T> getApiService(apiClass: Class<T>): T {
            return getService(apiClass)
        }

        fun <T> getResApiService(apiClass: Class<T>): T {
            return getService(apiClass)
        }

        /**
         * 双重校验 保证单例
         */
        private fun <T> getService(apiClass: Class<T>): T {
            var obj: Any? = null
            // The unlocked read skips locking once an entry exists; the re-read inside the lock
            // stops two threads from both creating a proxy.
            if (map[apiClass] == null) {
                synchronized(HdRetrofitManager::class.java) {
                    obj = map[apiClass]
                    if (obj == null) {
                        obj = retrofit.create(apiClass)
                        map[apiClass] = obj!!
                    }
                }
            } else {
                obj = map[apiClass]
            }

            return obj as T
        }
    }

}
