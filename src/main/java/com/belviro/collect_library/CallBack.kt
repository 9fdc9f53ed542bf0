package com.belviro.collect_library

/**
 * Told by CollectMainActivity how a collect ended.
 */
interface CallBack {
    fun onCollectSuccess()

    fun onCollectFailed(error: String?)
}
