/*
 * Exposes outdoor-ad LiveData to the UI and forwards each request to AdOutdoorRepo, which posts
 * results into these same LiveData objects.
 */
package com.belviro.collect_library.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belviro.base_library.view_model.BaseViewModel
import com.belviro.collect_library.comm.entity.AdTypeVo
import com.belviro.collect_library.comm.entity.HmCDeviceAddParam

class AdOutdoorViewModel : BaseViewModel() {
    /**
     * Built lazily on the first call and bound to viewModelScope and to the errorLiveData from
     * BaseViewModel.
     */
    private val adOutdoorRepo by lazy {
        AdOutdoorRepo(viewModelScope, errorLiveData)
    }

    /**
     * The repository is given the object held at call time, so assigning a new instance leaves
     * earlier observers without updates.
     */
    var adTypeList: MutableLiveData<List<AdTypeVo>> = MutableLiveData()
    var errorData: MutableLiveData<Boolean> = MutableLiveData()
    var liveUrlData: MutableLiveData<String> = MutableLiveData()
    var deviceData: MutableLiveData<String> = MutableLiveData()

    fun loadAdTypeList() {
        adOutdoorRepo.getAdTypeList(adTypeList, errorData)
    }


    fun generateAddress() {
        adOutdoorRepo.generateAddress(liveUrlData)
    }
    fun deviceAdd(checkLED: Boolean,hmCDeviceAddParam: HmCDeviceAddParam) {
        adOutdoorRepo.deviceAdd(checkLED,hmCDeviceAddParam,deviceData)
    }
}
