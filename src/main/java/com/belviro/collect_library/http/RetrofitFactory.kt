/*
 * Builds the Retrofit instances for the SDK. Every client shares these settings: 120-second
 * timeouts, a logging interceptor, cookies persisted in SharedPreferences and a disk cache.
 * factory() adds CollectInterceptor so that per-request headers choose the real host. The overload
 * takes a caller-supplied interceptor instead.
 */
package com.belviro.collect_library.http

import android.util.Log
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.belviro.base_library.BaseApplication
import com.belviro.base_library.http.ApiGsonConverterFactory
import com.belviro.collect_library.CollectSdk

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {
    /**
     * In seconds; applied to both read and connect timeouts.
     */
    private const val mTimeOut=120L
    fun init(){}

    /**
     * Debug builds log full bodies and other builds log headers only. Because this is added before
     * any other interceptor, it logs the URL before CollectInterceptor rewrites it.
     */
    private fun getLogInterceptor(): Interceptor {
        val logging=HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                Log.d("RetrofitFactory", message)
            }
        })
        if (CollectSdk.getWhetherOpenDebug()){
            logging.level=HttpLoggingInterceptor.Level.BODY
        }else{
            logging.level=HttpLoggingInterceptor.Level.HEADERS
        }
        return logging
    }

    /**
     * Each access creates a new jar, but all of them read and write the same SharedPreferences
     * store, so cookies are shared across clients.
     */
    private val cookie:ClearableCookieJar
        get()=PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(BaseApplication.context))

    /**
     * Created on first use as 1024*1024*100 = 104,857,600 bytes (100 MB) under cacheDir/cache, and
     * reused by every client built afterwards.
     */
    private val cache:Cache by lazy {
        Cache(File(BaseApplication.context.cacheDir,"cache"),1024*1024*100)
    }

    fun getOkHttpClientBuilder():OkHttpClient.Builder{
        val builder=OkHttpClient.Builder()
            .readTimeout(mTimeOut,TimeUnit.SECONDS)
            .connectTimeout(mTimeOut,TimeUnit.SECONDS)
            .addInterceptor(getLogInterceptor())
            .cookieJar(cookie)
            .cache(cache)
        // debug mode uses the SDK's own SSL settings
        if (CollectSdk.getWhetherOpenDebug()){
            // Applies the SDK-supplied socket factory and trust manager only when debug is on.
            builder.sslSocketFactory(CollectSdk.sslSocketFactory,CollectSdk.trustManager)
        }
        return builder
    }

    fun factory():Retrofit{
        // Endpoints resolve against the fixed base URL below, and CollectInterceptor then replaces
        // its host according to the headName header.
        val builder=getOkHttpClientBuilder().addInterceptor(CollectInterceptor())
        return Retrofit.Builder()
            .client(builder.build())
            .baseUrl("http://www.baiduo.com/")
            .addConverterFactory(ApiGsonConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Does not add CollectInterceptor, so requests keep the fixed base host. A null interceptor
     * adds nothing. ApiGsonConverterFactory is registered first, so Retrofit tries it before the
     * plain Gson converter.
     */
    fun factory(interceptor: Interceptor?) =
        getOkHttpClientBuilder().apply { interceptor?.let { addInterceptor(it) } }.build().run {
            Retrofit.Builder()
                .client(this)
                .baseUrl("http://www.baiduo.com/")
                .addConverterFactory(ApiGsonConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }

}
