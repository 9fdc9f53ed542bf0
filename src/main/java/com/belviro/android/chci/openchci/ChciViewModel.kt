/*
 * Exposes the chci screen's server calls to the UI. Each public method hands the lazily built
 * repository its arguments plus a pair of LiveData objects, one for the result and one for the
 * error, and the UI observes those fields. There is no other state, and calls can come in any
 * order.
 */
package com.belviro.android.chci.openchci

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.belviro.android.hmt.entity.DeviceVo
import com.belviro.base_library.http.ApiException
import com.belviro.base_library.view_model.BaseViewModel

class ChciViewModel : BaseViewModel() {
    /**
     * Built on first access, so the repository gets this ViewModel's coroutine scope and the
     * BaseViewModel errorLiveData only once a call is made.
     */
    private val mChciRepo by lazy { ChciRepo(viewModelScope, errorLiveData) }
    var areaData: MutableLiveData<AreaPathVo> = MutableLiveData()
    var areaError: MutableLiveData<String> = MutableLiveData()

    var connectUserData: MutableLiveData<ConnectUserVo> = MutableLiveData()
    var connectUserError: MutableLiveData<String> = MutableLiveData()

    /**
     * perfectData is the only method that passes this pair, so observers of successData and
     * errorData react to the coordinate update only.
     */
    var successData: MutableLiveData<Any> = MutableLiveData()
    var errorData: MutableLiveData<ApiException> = MutableLiveData()


    //关联设备获取
    var mDeviceMsgData: MutableLiveData<List<DeviceVo>> = MutableLiveData()
    var mDeviceMsgError: MutableLiveData<ApiException> = MutableLiveData()

    fun getAreaPath(kqLayer: String) {
        mChciRepo.getAreaPath(kqLayer, areaData, areaError)
    }

    fun getConnectUser() {
        mChciRepo.getConnectUser(connectUserData, connectUserError)
    }

    //关联经纬度字段
    fun perfectData(
        siteName: String,
        gcloudEnterId: String,
        arealayer: String,
        coordinate: String
    ) {
        mChciRepo.perfectData(
            siteName,
            gcloudEnterId,
            arealayer,
            coordinate,
            successData,
            errorData
        )
    }

    /**
     * A null relationId is passed on to the repository unchanged.
     */
    fun getDeviceMsg(relationId: String?) {
        mChciRepo.getDeviceMsg(relationId, mDeviceMsgData, mDeviceMsgError)
    }

}
