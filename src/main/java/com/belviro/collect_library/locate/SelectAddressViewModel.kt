/*
 * Asks the address service, on an IO thread, for the area at a longitude and latitude, and puts
 * any non-null result into getCurrentOnlyByPosition on the main thread. Failures are printed and
 * leave the last value in place. The coroutines run in a private main-thread scope that onCleared
 * cancels.
 */
package com.belviro.collect_library.locate

import androidx.lifecycle.MutableLiveData
import com.belviro.base_library.view_model.BaseViewModel
import com.belviro.collect_library.comm.entity.HmCAddressVo
import com.belviro.collect_library.http.RetrofitManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Resolves a map position to the area (kq layer) it lies in, through the address service.
 */
class SelectAddressViewModel : BaseViewModel() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The area of the last position asked for. */
    val getCurrentOnlyByPosition = MutableLiveData<HmCAddressVo>()

    /**
     * Each call starts its own lookup and no call cancels an earlier one, so when calls overlap,
     * the value kept is the one whose response arrives last.
     */
    fun getCurrentOnlyByPosition(longitude: Double, latitude: Double) {
        scope.launch {
            try {
                val res = withContext(Dispatchers.IO) {
                    RetrofitManager.getApiService(SelectAddressService::class.java)
                        .getCurrentOnlyByPosition(longitude, latitude)
                }
                // Setting value is safe here because the scope runs on Dispatchers.Main;
                // withContext has already returned to it.
                res.data()?.let { getCurrentOnlyByPosition.value = it }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCleared() {
        // Cancelling stops pending lookups, so they cannot post into the LiveData after the model
        // is cleared.
        scope.cancel()
        super.onCleared()
    }
}
