/*
 * Routes requests tagged with a headName header. It removes the tag, resolves a target host, and
 * rewrites scheme, host and port while appending the SSOID ticket. Requests without the tag pass
 * through untouched.
 */
package com.belviro.android.common.network

import com.belviro.android.common.activity.NewApplication

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * hmt后台接口专用拦截器，自己的请求头一定要是headName
 */
class HdInterceptor : Interceptor {
    /**
     * Set, under the lock, to each headName request's url so getBaseUrl can fall back to it.
     */
    private lateinit var oldUrl: HttpUrl
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val requestUrl = oldRequest.url
        //准备新的请求
        val builder = oldRequest.newBuilder()
        val heads = oldRequest.headers("headName")
        //没有 headName直接走
        if (heads.isNotEmpty()) {
            //移除默认头 header
            builder.removeHeader("headName")
            val head = heads[0]
            //修改 baseUrl
            val newBaseUrl = synchronized(this) {
                oldUrl = requestUrl
                getBaseUrl(head)
            }
            // A null result, from an unparsable OA_HOST, sends the original request with its
            // headName header still present.
            if (newBaseUrl != null) {
                val newFullUrl = requestUrl.newBuilder() //切换协议 http/https
                    .scheme(newBaseUrl.scheme)
                    .addQueryParameter("SSOID", NewApplication.instance.ticketKey) //切换host
                    .host(newBaseUrl.host) //切换端口
                    .port(newBaseUrl.port)
                    .build()
                return chain.proceed(builder.url(newFullUrl).build())
            }
        }
        return chain.proceed(oldRequest)
    }

    /**
     * Must be called only after oldUrl is assigned. Otherwise the else branch throws
     * UninitializedPropertyAccessException.
     */
    private fun getBaseUrl(head: String): HttpUrl? {
        return when (head) {
            HdApiConstants.OA_HEAD ->                 //OA地址
                HdApiConstants.OA_HOST.toHttpUrlOrNull()
            else -> oldUrl
        }
    }
}
