/*
 * Initialises the collection SDK at app start with the non-official flag.
 */
package com.belviro.collect_library

import android.app.Application

class MyApp : Application() {
    override fun onCreate() {
        super.onCreate()
        CollectSdk.initSDK(this, false)
    }
}
