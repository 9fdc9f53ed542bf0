/*
 * Wraps each ChciService request in launchOnIO, giving it a request block, a success block and an
 * error block, and sends the outcome to MutableLiveData objects the caller passes in rather than
 * returning it. Every method builds its service from RetrofitBfManager and unwraps the response
 * with data().
 */
package com.belviro.android.chci.openchci

import androidx.lifecycle.MutableLiveData
import com.belviro.android.common.activity.NewApplication
import com.belviro.android.hmt.entity.DeviceVo
import com.belviro.base_library.http.ApiException
import com.belviro.base_library.http.BaseRepository
import com.belviro.collect_library.http.RetrofitBfManager
import kotlinx.coroutines.CoroutineScope

class ChciRepo (coroutineScope: CoroutineScope,
                errorLiveData: MutableLiveData<ApiException>
) : BaseRepository(coroutineScope, errorLiveData) {

    fun getAreaPath(
        kqLayer: String,
        areaData: MutableLiveData<AreaPathVo>,
        areaError: MutableLiveData<String>
    ) {
        launchOnIO({
            val apiService = RetrofitBfManager.getApiService(ChciService::class.java)
            return@launchOnIO apiService.getAreaPath(kqLayer).data()
        }, {
            // postValue can be called from any thread, so this line works whichever thread
            // launchOnIO calls it on.
            areaData.postValue(it)
        }, { error ->
            areaError.postValue(error.errorMessage)
        })
    }

    fun getConnectUser(
        connectUserData: MutableLiveData<ConnectUserVo>,
        connectUserError: MutableLiveData<String>
    ) {
        launchOnIO({
            val apiService = RetrofitBfManager.getApiService(ChciService::class.java)
            // The login name is read when the request block runs, not when getConnectUser is
            // called.
            return@launchOnIO apiService.getConnectUser(
                NewApplication.instance.loginUserName
            ).data()
        }, {
            connectUserData.postValue(it)
        }, { error ->
            connectUserError.postValue(error.errorMessage)
        })
    }

    fun perfectData(
        siteName: String,
        gcloudEnterId: String,
        arealayer: String,
        coordinate: String,
        successData: MutableLiveData<Any>,
        errorData: MutableLiveData<ApiException>
    ) {
        // Unlike getAreaPath and getConnectUser, a failure here posts the whole ApiException
        // rather than only its message.
        launchOnIO({
            val apiService = RetrofitBfManager.getApiService(ChciService::class.java)
            return@launchOnIO apiService.perfectData(
                siteName, gcloudEnterId, arealayer, coordinate
            ).data()
        }, {
            successData.postValue(it)
        }, {
            errorData.postValue(it)
        })
    }

    fun getDeviceMsg(
        relationId: String?,
        deviceMsgData: MutableLiveData<List<DeviceVo>>,
        deviceMsgError: MutableLiveData<ApiException>,
    ) {
        launchOnIO({
            val apiService = RetrofitBfManager.getApiService(ChciService::class.java)
            // Without a relation id the user's own devices are loaded, otherwise the shop's
            if (relationId.isNullOrEmpty()) {
                return@launchOnIO apiService.getDeviceMsg().data()
            } else {
                return@launchOnIO apiService.getShopDeviceMsg(relationId, "2").data()
            }
        }, {
            deviceMsgData.postValue(it)
        }, {
            deviceMsgError.postValue(it)
        })
    }
}
