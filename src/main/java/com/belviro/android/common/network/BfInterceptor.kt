/*
 * Rewrites requests for the backends. A request can carry a routing header named headName and
 * per-request timeout headers in seconds. The interceptor converts those timeouts to milliseconds,
 * falling back to the chain's defaults. getBaseUrl maps the routing value to a target base URL.
 * When one is found, the interceptor swaps in its scheme, host and port, adds the SSOID ticket
 * query parameter, and drops headName before proceeding.
 */
package com.belviro.android.common.network

import android.util.Log

import com.belviro.android.common.activity.MyApplication
import com.belviro.collect_library.CollectSdk

import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * hmt后台接口专用拦截器，自己的请求头一定要是headName
 */
class BfInterceptor : Interceptor {

    companion object {
        const val CONNECT_TIMEOUT = "CONNECT_TIMEOUT"
        const val READ_TIMEOUT = "READ_TIMEOUT"
        const val WRITE_TIMEOUT = "WRITE_TIMEOUT"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()

        //得到默认配置（毫秒）
        val connectTO = chain.connectTimeoutMillis()
        val readTO = chain.readTimeoutMillis()
        val writeTO = chain.writeTimeoutMillis()

        //获取新配置（没有默认配置），判断如果为空，则不修改时间
        val connectNewTO = oldRequest.header(CONNECT_TIMEOUT)
        val readNewTO = oldRequest.header(READ_TIMEOUT)
        val writeNewTO = oldRequest.header(WRITE_TIMEOUT)

        //请求头里的时间以秒为单位，统一换算成毫秒
        val connectTimeout: Int = if (connectNewTO.isNullOrEmpty()) connectTO else connectNewTO.toInt() * 1000
        // Example: a READ_TIMEOUT header of "30" gives 30 * 1000 = 30000 ms. A non-numeric value
        // makes toInt throw NumberFormatException and the request fails.
        val readTimeout: Int = if (readNewTO.isNullOrEmpty()) readTO else readNewTO.toInt() * 1000
        val writeTimeout: Int = if (writeNewTO.isNullOrEmpty()) writeTO else writeNewTO.toInt() * 1000

        //拿到目前url
        val url = oldRequest.url

        // Logged before SSOID is added, so this line shows the URL as the caller built it.
        Log.e("intercept-old", url.toString())

        //准备新的请求
        val builder = oldRequest.newBuilder()

        // Only the first headName value is used. Any extra values are removed along with it by
        // removeHeader.
        val heads = oldRequest.headers("headName")
        //没有 headName直接走
        if (heads.isNotEmpty()) {
            //移除默认头 header
            builder.removeHeader("headName")
            val head = heads[0]
            //修改 baseUrl
            val newBaseUrl = getBaseUrl(head, url)
            // If the mapped host string does not parse, the original request is sent unchanged,
            // headName header included.
            if (newBaseUrl != null) {
                val newFullUrl = url.newBuilder()
                    //切换协议 http/https
                    .scheme(newBaseUrl.scheme)
                    .addQueryParameter("SSOID", CollectSdk.ticket)
                    //切换host
                    .host(newBaseUrl.host)
                    //切换端口
                    .port(newBaseUrl.port)
                    .build()

                //日志里不输出 SSOID
                Log.e("intercept-after", newFullUrl.newBuilder().removeAllQueryParameters("SSOID").build().toString())

                // The with*Timeout calls apply the computed timeouts to this call only, leaving
                // the client defaults untouched.
                return chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .proceed(builder.url(newFullUrl).build())
            }
        }
        return chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .proceed(oldRequest)
    }

    /**
     * 设置新的HOST
     */
    private fun getBaseUrl(head: String, oldHttpUrl: HttpUrl): HttpUrl? {
        // For an unknown head value the old URL is returned, so scheme, host and port stay the
        // same but SSOID is still appended.
        return when (head) {
            HdApiConstants.OA_HEAD -> //OA地址按情况判断
                HdApiConstants.OA_HOST.toHttpUrlOrNull()
            HdApiConstants.RN_HEAD -> //实名认证地址
                MyApplication.RN_HOST.toHttpUrlOrNull()
            HdApiConstants.SSO_HEAD -> //SSO地址
                MyApplication.SSO_HOST.toHttpUrlOrNull()
            HdApiConstants.AREA_HEAD -> //分量地址
                HdApiConstants.AREA_HOST.toHttpUrlOrNull()
            HdApiConstants.ADMIN_CHCI_HEAD -> {
                HdApiConstants.ADMIN_CHCI.toHttpUrlOrNull()
            }
            else -> oldHttpUrl
        }
    }
}
