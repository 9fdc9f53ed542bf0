/*
 * Runs outdoor-ad network calls for a view model and hands each result back through LiveData that
 * the caller supplies. Each method gets an AdOutdoorService from RetrofitManager inside a
 * launchOnIO block and unwraps the reply with data(). The next lambda receives that value as it
 * and posts it with postValue. The scope and the shared error LiveData go up to BaseRepository.
 */
package com.belviro.collect_library.vm

import androidx.lifecycle.MutableLiveData
import com.belviro.base_library.http.ApiException
import com.belviro.base_library.http.BaseRepository
import com.belviro.collect_library.comm.entity.AdTypeVo
import com.belviro.collect_library.comm.entity.HmCDeviceAddParam
import com.belviro.collect_library.http.RetrofitManager
import kotlinx.coroutines.CoroutineScope

class AdOutdoorRepo(
    coroutineScope: CoroutineScope,
    errorLiveData: MutableLiveData<ApiException>,
) : BaseRepository(coroutineScope, errorLiveData) {

    fun getAdTypeList(
        successData: MutableLiveData<List<AdTypeVo>>,
        errorData: MutableLiveData<Boolean>,
    ) {
        launchOnIO({
            val service = RetrofitManager.getApiService(AdOutdoorService::class.java)
            service.getData().data()
        }, {
            // On success the error flag is cleared first and then the list is posted; the failure
            // lambda below posts true and leaves successData unchanged.
            errorData.postValue(false)
            successData.postValue(it)
        }, {
            errorData.postValue(true)
        }
        )
    }

    fun generateAddress(liveUrlData: MutableLiveData<String>) {
        launchOnIO(
            {
                val service = RetrofitManager.getApiService(AdOutdoorService::class.java)
                service.generateAddress().data()
            },
            {
                // liveUrlData is posted only from this success lambda; no failure handler is
                // passed for this call.
                liveUrlData.postValue(it)
            },
        )
    }

    fun deviceAdd(checkLED: Boolean, hmCDeviceAddParam: HmCDeviceAddParam, deviceData: MutableLiveData<String>) {
        launchOnIO({
            // When checkLED is true the request goes to addCollector with four fields. Otherwise
            // the path comes from collectType: "2" gives monitorcenter/device/addCamera, and any
            // other value, such as "1", gives fooddrug/app_store/addCamera.
            if (checkLED) {
                val service = RetrofitManager.getApiService(AdOutdoorService::class.java)
                (service.deviceAddCollector(
                    hmCDeviceAddParam.kqLayer,
                    hmCDeviceAddParam.liveUrl,
                    hmCDeviceAddParam.relationId,
                    hmCDeviceAddParam.collectType,
                )).data()
            } else {
                // On this branch the collectType form field is always sent as the literal "2",
                // whatever hmCDeviceAddParam holds.
                val service = RetrofitManager.getApiService(AdOutdoorService::class.java)
                val url = if (hmCDeviceAddParam.collectType == "2") {
                    "monitorcenter/device/addCamera"
                } else {
                    "fooddrug/app_store/addCamera"
                }

                (service.deviceAdd(
                    url,
                    hmCDeviceAddParam.kqLayer,
                    hmCDeviceAddParam.name,
                    hmCDeviceAddParam.liveUrl,
                    hmCDeviceAddParam.serialNo,
                    hmCDeviceAddParam.relationId,
                    "2",
                    hmCDeviceAddParam.relationUserName,
                )).data()
            }
        }, {
            deviceData.postValue(it)
        },
        )
    }

}
