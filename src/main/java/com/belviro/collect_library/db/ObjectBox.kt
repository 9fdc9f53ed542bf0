package com.belviro.collect_library.db

import android.content.Context
import io.objectbox.BoxStore

/**
 * The collect library's ObjectBox store of local drafts. CollectSdk.initSDK only hands over the
 * context; the store (and with it ObjectBox's native library) is opened on first use, so the app
 * starts even where that library is missing (ObjectBox's JVM build has it for linux x64 only).
 */
object ObjectBox {
    private var appContext: Context? = null

    val boxStore: BoxStore by lazy {
        MyObjectBox.build(checkNotNull(appContext) { "CollectSdk.initSDK was not called" })
    }

    fun init(context: Context) {
        if (appContext == null) appContext = context.applicationContext ?: context
    }

    fun isReady(): Boolean = appContext != null
}
