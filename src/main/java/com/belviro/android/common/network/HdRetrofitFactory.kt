/*
 * Builds the Retrofit instance for these backends. The OkHttp client has 10-second read and
 * connect timeouts, a header-level logger, the HdInterceptor host rewriter, persistent cookies and
 * a disk cache. Requests pass through the logging interceptor first, then HdInterceptor. factory()
 * assembles everything on each call.
 */
package com.belviro.android.common.network

import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.belviro.base_library.BaseApplication
import com.belviro.base_library.http.ApiGsonConverterFactory

import android.util.Log

import java.io.File
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit

import javax.net.ssl.X509TrustManager

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object HdRetrofitFactory {
    private const val mTimeOut = 10L

    fun init() {}

    private fun getLogInterceptor(): Interceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {

            override fun log(message: String) {
                //打印retrofit日志
                Log.e("TAG", "log: $message")
            }
        })
        // HEADERS level logs request and response lines and headers but never bodies.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        return httpLoggingInterceptor
    }

    private fun getCookie(): ClearableCookieJar {
        // Cookies are saved in SharedPreferences through the persistor, so they survive app
        // restarts.
        return PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(BaseApplication.context))
    }

    private fun getCache(): Cache {
        // The disk cache lives in cacheDir/cache and is capped at 100 * 1024 * 1024 = 104857600
        // bytes.
        return Cache(File(BaseApplication.context.cacheDir, "cache"), 100 * 1024 * 1024)
    }

    private fun getOkHttpClientBuilder(): OkHttpClient.Builder {
        // Interceptors run in the order added, so the logger sees the request before HdInterceptor
        // removes headName and rewrites the host.
        val okHttpClientBuilder = OkHttpClient.Builder()
            .readTimeout(mTimeOut, TimeUnit.SECONDS)
            .connectTimeout(mTimeOut, TimeUnit.SECONDS)
            .addInterceptor(getLogInterceptor()) //打印日志用
            .addInterceptor(HdInterceptor())
            .cookieJar(getCookie())
            .cache(getCache())
        return okHttpClientBuilder
    }

    /**
     * Each call builds a new client, cache and cookie jar. Retrofit tries converter factories in
     * the order added, so ApiGsonConverterFactory gets the first chance at every type.
     */
    fun factory(): Retrofit {
        return Retrofit.Builder()
            .client(getOkHttpClientBuilder().build())
            .baseUrl("http://www.baiduo.com/")
            .addConverterFactory(ApiGsonConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    class TrustAllCerts : X509TrustManager {
        override fun checkClientTrusted(x509Certificates: Array<X509Certificate>, s: String) {}

        override fun checkServerTrusted(x509Certificates: Array<X509Certificate>, s: String) {}

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return arrayOf()
        }
    }
}
