package com.belviro.base_library.http

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs requests on the IO dispatcher in the owner's scope and answers on the main thread:
 * success with the result, error with an ApiException (also posted to errorLiveData).
 */
open class BaseRepository(
    private val coroutineScope: CoroutineScope,
    private val errorLiveData: MutableLiveData<ApiException>
) {

    fun <T> launchOnIO(
        block: suspend () -> T,
        success: (T) -> Unit,
        error: (ApiException) -> Unit = {}
    ) {
        coroutineScope.launch(Dispatchers.Main) {
            try {
                val result = withContext(Dispatchers.IO) { block() }
                success(result)
            } catch (e: ApiException) {
                errorLiveData.value = e
                error(e)
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                val apiException = ApiException(-1, e.message ?: "网络连接失败")
                errorLiveData.value = apiException
                error(apiException)
            }
        }
    }
}
