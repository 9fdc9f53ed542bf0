package com.belviro.android.common.network

import retrofit2.Retrofit

class HdRetrofitManager {

    companion object {
        /**
         * One service object is kept per API interface class, so repeated lookups reuse the proxy
         * built by retrofit.create.
         */
        private val map = mutableMapOf<Class<*>, Any>()

        private val retrofit: Retrofit = HdRetrofitFactory.factory()

        fun <T> getApiService(apiClass: Class<T>): T {
            return getService(apiClass)
        }

        /**
         * Goes through the same Retrofit instance and cache as getApiService, so both return the
         * same object for one interface class.
         */
        fun <T> getResApiService(apiClass: Class<T>): T {
            return getService(apiClass)
        }

        /**
         * 双重校验 保证单例
         */
        private fun <T> getService(apiClass: Class<T>): T {
            var obj: Any? = null
            if (map[apiClass] == null) {
                synchronized(HdRetrofitManager::class.java) {
                    obj = retrofit.create(apiClass)
                    if (map[apiClass] == null) {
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
