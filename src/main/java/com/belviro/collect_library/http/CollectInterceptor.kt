/*
 * Rewrites the target host of outgoing requests. A request names its service in a "headName"
 * header, and the header is removed before sending. The request's scheme, host and port are
 * swapped for that service's base URL from CollectApiConstants, and the SSO ticket is appended as
 * a query parameter.
 */
package com.belviro.collect_library.http

import com.belviro.collect_library.CollectSdk

import java.io.IOException

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class CollectInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val oldUrl = original.url
        val requestBuilder = original.newBuilder()
        // Only the first value is used if the header appears more than once.
        val headers: List<String> = original.headers("headName")
        if (headers.isNotEmpty()) {
            requestBuilder.removeHeader("headName")
            val baseUrl: HttpUrl? = getBaseUrl(headers[0], oldUrl)
            // no extra handling for these hosts
            if (headers[0] == CollectApiConstants.SUBJECT_HEAD || headers[0] == CollectApiConstants.COLLECT_HEAD) {
            }
            // If the configured host string does not parse, baseUrl is null and the original
            // request is sent instead.
            baseUrl?.let {
                val newUrl = oldUrl.newBuilder()
                    .scheme(it.scheme)
                    .addQueryParameter("SSOID", CollectSdk.ticket)
                    .host(it.host)
                    .port(it.port)
                    .build()
                val newRequest = requestBuilder.url(newUrl).build()
                return chain.proceed(newRequest)
            }

        }
        return chain.proceed(original)
    }

    /**
     * An unknown head returns oldUrl itself, so the host is unchanged but SSOID is still appended.
     * Any path in a configured base URL is ignored, since only its scheme, host and port are
     * copied.
     */
    private fun getBaseUrl(head: String, oldUrl: HttpUrl): HttpUrl? =
        when (head){
            CollectApiConstants.SUBJECT_HEAD->CollectApiConstants.SUBJECT_HOST.toHttpUrlOrNull()
            CollectApiConstants.ADDRESS_HEAD->CollectApiConstants.ADDRESS_HOST.toHttpUrlOrNull()
            CollectApiConstants.INET_SERVER_HEAD->CollectApiConstants.INET_SERVER_HOST.toHttpUrlOrNull()
            CollectApiConstants.TS_HEAD->CollectApiConstants.TS_HOST.toHttpUrlOrNull()
            CollectApiConstants.FOOD_HEAD->CollectApiConstants.FOOD_HOST.toHttpUrlOrNull()
            CollectApiConstants.HMFS_HEAD->CollectApiConstants.HMFS_HOST.toHttpUrlOrNull()
            CollectApiConstants.MALL_HEAD->CollectApiConstants.MALL_HOST.toHttpUrlOrNull()
            CollectApiConstants.MALL_NEW_HEAD->CollectApiConstants.MALL_NEW_HOST.toHttpUrlOrNull()
            CollectApiConstants.CLOCK_HEAD->CollectApiConstants.CLOCK_HOST.toHttpUrlOrNull()
            CollectApiConstants.COLLECT_HEAD->CollectApiConstants.COLLECT_HOST.toHttpUrlOrNull()
            CollectApiConstants.CHINA369_HEAD->CollectApiConstants.CHINA369_HOST.toHttpUrlOrNull()
            else -> oldUrl
        }
}
