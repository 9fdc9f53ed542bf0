/*
 * Wraps Retrofit's Gson converter factory. Request bodies pass straight through, and each response
 * converter is wrapped so that any exception while reading a reply is rethrown as ApiException
 * with code -1. BaseRepository forwards that code unchanged to its error callbacks.
 */
package com.belviro.base_library.http

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * Gson converter of the app's Retrofit services; a reply that cannot be read becomes an
 * ApiException(-1, ...) so the repositories report it like a server error.
 */
class ApiGsonConverterFactory private constructor(gson: Gson) : Converter.Factory() {

    private val delegate: GsonConverterFactory = GsonConverterFactory.create(gson)

    companion object {
        // Date fields are read and written as yyyy-MM-dd HH:mm:ss unless a custom Gson is
        // supplied.
        @JvmStatic
        fun create(): ApiGsonConverterFactory = ApiGsonConverterFactory(
            GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
        )

        @JvmStatic
        fun create(gson: Gson): ApiGsonConverterFactory = ApiGsonConverterFactory(gson)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Returns null when the delegate offers no converter, which lets Retrofit try the next
        // factory.
        val converter = delegate.responseBodyConverter(type, annotations, retrofit) ?: return null
        return Converter<ResponseBody, Any?> { body ->
            try {
                converter.convert(body)
            } catch (e: Exception) {
                // The cause's message is appended to a fixed prefix, with nothing appended when
                // the cause has no message; the original exception is not attached as the cause.
                throw ApiException(-1, "数据解析失败: " + (e.message ?: ""))
            }
        }
    }

    /**
     * Serialization errors in request bodies are not wrapped into ApiException.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
