/*
 * Holds one pair of LiveData per request, one for the result and one for the ApiException, and
 * forwards each call to a lazily built RequestRepo together with that pair. Screens observe the
 * pairs and start requests through the public methods. The repo is built with viewModelScope and
 * the errorLiveData from BaseViewModel.
 */
package com.belviro.android.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belviro.android.storemonitor.bean.Device2SellDto
import com.belviro.android.storemonitor.bean.MultiPageBase
import com.belviro.android.storemonitor.bean.StoreWithDevicesDto
import com.belviro.base_library.http.ApiException
import com.belviro.base_library.view_model.BaseViewModel
import com.belviro.collect_library.comm.entity.CameraDeviceDto

class RequestViewModel: BaseViewModel() {


    /**
     * Built on the first request, so a ViewModel that never issues one never creates the repo. It
     * is tied to this ViewModel's viewModelScope.
     */
    private val requestRepo: RequestRepo by lazy {
        RequestRepo(
            viewModelScope,
            errorLiveData
        )
    }

    /**
     * These are var, so assigning a new MutableLiveData would leave observers attached to the old
     * instance and they would miss later results.
     */
    var deviceByStoreSuccess = MutableLiveData<List<CameraDeviceDto>>()
    var deviceByStoreError = MutableLiveData<ApiException>()

    var deviceByUnSuccess = MutableLiveData<StoreWithDevicesDto>()
    var deviceByUnError = MutableLiveData<ApiException>()

    /**
     * The service's getGoods returns a plain List, yet RequestRepo.getGoods is handed this
     * MultiPageBase-typed holder.
     */
    var goodsSuccess = MutableLiveData<MultiPageBase<Device2SellDto>>()
    var goodsError = MutableLiveData<ApiException>()

    var editSuccess = MutableLiveData<String>()
    var editError = MutableLiveData<ApiException>()

    var removeSuccess = MutableLiveData<String>()
    var removeError = MutableLiveData<ApiException>()

    var msgCountSuccess = MutableLiveData<String>()
    var msgCountError = MutableLiveData<ApiException>()

    fun getDevicesByStoreId(id: String) {
        requestRepo.getDevicesByStoreId(id, deviceByStoreSuccess, deviceByStoreError)
    }

    fun getDevicesByUsername() {
        requestRepo.getDevicesByUsername(deviceByUnSuccess, deviceByUnError)
    }

    /**
     * isRefresh is passed through with the page arguments. Page results arrive in
     * goodsSuccess as a MultiPageBase.
     */
    fun getGoods(isRefresh: Boolean, pageNum: Int, pageSize: Int) {
        requestRepo.getGoods(isRefresh, pageNum, pageSize, goodsSuccess, goodsError)
    }

    /**
     * The argument order kqLayer, name, deviceId matches RequestService.editCamera.
     */
    fun editCamera(kqLayer: String,name: String,deviceId: String) {
        requestRepo.editCamera(kqLayer,name,deviceId, editSuccess, editError)
    }

    fun removeCamera(devId: String) {
        requestRepo.removeCamera(devId, removeSuccess, removeError)
    }

    /**
     * relationType is passed on to the repo in the second position, after relationId.
     */
    fun noReadCount(relationId: String,relationType: String) {
        requestRepo.noReadCount(relationId, relationType, msgCountSuccess, msgCountError)
    }
}
