/*
 * Wraps each store-monitor call in BaseRepository.launchOnIO, so the request runs on the IO
 * dispatcher and its outcome comes back on the main thread. A failed call reaches three places:
 * launchOnIO's toast, the shared errorLiveData given to the constructor, and the per-call error
 * LiveData. No method returns its Job, so a single request cannot be cancelled; requests end with
 * the owner's coroutine scope.
 */
package com.belviro.android.vm

import androidx.lifecycle.MutableLiveData
import com.belviro.android.storemonitor.bean.Device2SellDto
import com.belviro.android.storemonitor.bean.MultiPageBase
import com.belviro.android.storemonitor.bean.StoreWithDevicesDto
import com.belviro.base_library.http.ApiException
import com.belviro.base_library.http.BaseRepository
import com.belviro.collect_library.comm.entity.CameraDeviceDto
import com.belviro.collect_library.http.RetrofitBfManager
import kotlinx.coroutines.CoroutineScope

/**
 * The store-monitor requests of RequestViewModel. RequestService's calls carry the header
 * headName:area, which only the collect library's Retrofit (BfInterceptor) maps to the area
 * server, so they go through RetrofitBfManager. Each posts its result or its error to the
 * LiveData it is given.
 */
class RequestRepo(
    coroutineScope: CoroutineScope,
    errorLiveData: MutableLiveData<ApiException>
) : BaseRepository(coroutineScope, errorLiveData) {

    /**
     * Asks RetrofitBfManager for the service on every request rather than keeping it in a field.
     */
    private fun service(): RequestService = RetrofitBfManager.getApiService(RequestService::class.java)

    fun getDevicesByStoreId(
        id: String,
        success: MutableLiveData<List<CameraDeviceDto>>,
        error: MutableLiveData<ApiException>
    ) {
        // data() unwraps the reply; a nonzero state makes it throw an ApiException, so only the
        // error LiveData is posted and success is skipped.
        launchOnIO({ service().getDevicesByStoreId(id).data() }, { success.postValue(it) }, { error.postValue(it) })
    }

    fun getDevicesByUsername(
        success: MutableLiveData<StoreWithDevicesDto>,
        error: MutableLiveData<ApiException>
    ) {
        launchOnIO({ service().getDevicesByUsername().data() }, { success.postValue(it) }, { error.postValue(it) })
    }

    fun getGoods(
        isRefresh: Boolean, pageNum: Int, pageSize: Int,
        success: MutableLiveData<MultiPageBase<Device2SellDto>>,
        error: MutableLiveData<ApiException>
    ) {
        // isRefresh is not sent to the server; it rides along in MultiPageBase so the observer can
        // tell a refresh from a further page.
        launchOnIO({ service().getGoods(pageNum, pageSize).data() },
            { success.postValue(MultiPageBase(isRefresh, it)) }, { error.postValue(it) })
    }

    fun editCamera(
        kqLayer: String, name: String, deviceId: String,
        success: MutableLiveData<String>,
        error: MutableLiveData<ApiException>
    ) {
        launchOnIO({ service().editCamera(kqLayer, name, deviceId).data() }, { success.postValue(it) }, { error.postValue(it) })
    }

    fun removeCamera(
        devId: String,
        success: MutableLiveData<String>,
        error: MutableLiveData<ApiException>
    ) {
        // Although launchOnIO calls back on the main thread, postValue still defers delivery, and
        // two results posted before it runs leave only the later one.
        launchOnIO({ service().removeCamera(devId).data() }, { success.postValue(it) }, { error.postValue(it) })
    }

    fun noReadCount(
        relationId: String, relationType: String,
        success: MutableLiveData<String>,
        error: MutableLiveData<ApiException>
    ) {
        // relationId and relationType go to the server unchanged; the unread count arrives as a
        // String.
        launchOnIO({ service().noReadCount(relationId, relationType).data() }, { success.postValue(it) }, { error.postValue(it) })
    }
}
