/*
 * Screen state for store tags, industries and camera data: each public method forwards its
 * arguments to a lazily built StoreTagRepo, together with the LiveData pair meant for that
 * request's result and error. The screen observes these LiveData fields rather than reading return
 * values. The repo is built once, with viewModelScope and the base class's errorLiveData, and is
 * shared by every call.
 */
package com.belviro.collect_library.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.belviro.base_library.http.ApiException
import com.belviro.base_library.view_model.BaseViewModel
import com.belviro.collect_library.comm.entity.CameraUrlDto
import com.belviro.collect_library.comm.entity.HmCIndustryChildBean
import com.belviro.collect_library.comm.entity.HmCStoreTagAllVo
import com.belviro.collect_library.storemonitor.DateVo

class StoreTagViewModel : BaseViewModel() {

    /**
     * by lazy creates the repo on first use; viewModelScope is cancelled when this ViewModel is
     * cleared.
     */
    private val storeTagRepo by lazy { StoreTagRepo(viewModelScope, errorLiveData) }

    var tagData: MutableLiveData<List<HmCStoreTagAllVo>> = MutableLiveData()
    /**
     * The label request and both industry requests share this one error channel, so an observer
     * cannot tell which of them failed from this value alone.
     */
    var errorData: MutableLiveData<String> = MutableLiveData()

    var isFrist = true
    //所属区域
    var layer: String = ""
    //行业
    var industryData: MutableLiveData<List<HmCIndustryChildBean>> = MutableLiveData()
    //摄像头rtps
    var cameraUrlData: MutableLiveData<CameraUrlDto> = MutableLiveData()
    /**
     * Camera URL errors get their own channel, kept apart from errorData.
     */
    var cameraUrlerrorData: MutableLiveData<String> = MutableLiveData()

    //摄像头截图图片url
    var captureUrlData: MutableLiveData<String> = MutableLiveData()
    var captureUrlerrorData: MutableLiveData<String> = MutableLiveData()

    //摄像头录像
    var dateRecordsSuccess: MutableLiveData<List<DateVo>> = MutableLiveData()
    /**
     * Unlike the other error fields, this carries the ApiException itself rather than a String.
     */
    var dateRecordsFail: MutableLiveData<ApiException> = MutableLiveData()

    //获取标签
    fun getLabelList() {
        storeTagRepo.getStoreTagList(tagData, errorData)
    }
    //获取行业
    fun getIndustry(ifFirst: Boolean, areaLayer: String) {
        // getIndustry and getIndustryNew pass the same industryData and errorData, so observers
        // get no signal of which variant produced a value.
        storeTagRepo.getIndustry(ifFirst, areaLayer, industryData, errorData)
    }
    //获取行业
    fun getIndustryNew(ifFirst: Boolean, areaLayer: String) {
        storeTagRepo.getIndustryNew(ifFirst, areaLayer, industryData, errorData)
    }

    //获取摄像头rtmp
    fun getCameraUrl(
        isCollector: Boolean,
        relationId: String,
        collectType: String,
        kqLayer: String
    ) {
        storeTagRepo.getCameraUrl(
            isCollector,
            relationId,
            collectType,
            kqLayer,
            cameraUrlData,
            cameraUrlerrorData
        )
    }

    //获取摄像头截图图片url
    fun getCameraCaptureUrl(liveUrl: String, kqLayer: String) {
        storeTagRepo.getCameraCaptureUrl(liveUrl, kqLayer, captureUrlData, captureUrlerrorData)
    }

    //获取摄像头录像
    fun getDateRecorders(devId: String) {
        storeTagRepo.getDateRecorders(devId, dateRecordsSuccess, dateRecordsFail)
    }
}
