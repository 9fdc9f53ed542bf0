package com.belviro.base_library.http

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs requests on the IO dispatcher in the owner's scope and answers on the main thread:
 * success with the result, error with an ApiException (also posted to errorLiveData; launchOnIO
 * also shows its message in a toast, launchOnIONoToast does not). The Job lets callers cancel.
 */
open class BaseRepository(
    private val coroutineScope: CoroutineScope,
    private val errorLiveData: MutableLiveData<ApiException>
) {

    fun <T> launchOnIO(
        block: suspend () -> T,
        success: (T) -> Unit,
        error: (ApiException) -> Unit = {}
    ): Job = launch(block, success, error, true)

    fun <T> launchOnIONoToast(
        block: suspend () -> T,
        success: (T) -> Unit,
        error: (ApiException) -> Unit = {}
    ): Job = launch(block, success, error, false)

    private fun <T> launch(
        block: suspend () -> T,
        success: (T) -> Unit,
        error: (ApiException) -> Unit,
        toast: Boolean
    ): Job = coroutineScope.launch(Dispatchers.Main) {
        var result: T? = null
        val apiException: ApiException? = try {
            result = withContext(Dispatchers.IO) { block() }
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            e
        } catch (e: Exception) {
            ApiException(-1, e.message ?: "网络连接失败")
        }
        if (apiException == null) {
            @Suppress("UNCHECKED_CAST")
            success(result as T)
            return@launch
        }
        if (toast && apiException.errorMessage.isNotEmpty()) {
            ToastUtils.showShort(apiException.errorMessage)
        }
        errorLiveData.value = apiException
        error(apiException)
    }
}
