/*
 * Each public method forwards in one line to CollectMainHeaderRepo. It passes its arguments on
 * together with the success and error LiveData that the screen observes for that call. Nothing
 * else is computed here, so the screen reads every result from the LiveData fields and not from a
 * return value.
 */
package com.belviro.collect_library.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.belviro.base_library.http.ApiException
import com.belviro.base_library.view_model.BaseViewModel
import com.belviro.collect_library.comm.entity.CollectAdParam
import com.belviro.collect_library.comm.entity.CollectRequestParam
import com.belviro.collect_library.comm.entity.EnterpirseDto
import com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor
import com.belviro.collect_library.comm.entity.HmCCollectCommStore
import com.belviro.collect_library.comm.entity.HmCCollectSpecDevice
import com.belviro.collect_library.comm.entity.HmCCommunityListItemVo
import com.belviro.collect_library.comm.entity.HmCConnectCountVo
import com.belviro.collect_library.comm.entity.SpecialTypeVo

/**
 * State of the collect screen: the collect types, the subject bound to the user, loaded records and
 * the results of submitting one, each in its own LiveData.
 */
class CollectMainViewModel : BaseViewModel() {

    /**
     * Lazy, so the repo is created at the first request. It runs on viewModelScope, which ties its
     * work to this view model's life, and it is also given the base class's errorLiveData.
     */
    private val repo by lazy { CollectMainHeaderRepo(viewModelScope, errorLiveData) }

    val typeList = MutableLiveData<List<HmCCommunityListItemVo>>()
    val typeListError = MutableLiveData<String>()
    val connectCount = MutableLiveData<HmCConnectCountVo>()
    val connectCountError = MutableLiveData<String>()
    val epSuccessData = MutableLiveData<EnterpirseDto>()
    val epError = MutableLiveData<ApiException>()
    val collectData = MutableLiveData<String>()
    val errorApiData = MutableLiveData<ApiException>()
    val collectAdData = MutableLiveData<String>()
    val errorAdData = MutableLiveData<ApiException>()
    val collectTsData = MutableLiveData<String>()
    val detailStoreData = MutableLiveData<HmCCollectCommStore>()
    val detailAdData = MutableLiveData<HmCCollectAdOutdoor>()
    val detailTsData = MutableLiveData<HmCCollectSpecDevice>()
    val detailError = MutableLiveData<String>()

    /**
     * The flag is forwarded unchanged. Results go to typeList, and typeListError carries a String.
     */
    fun getCollectTypeList(isStoreMonitor: Boolean) = repo.getCollectTypeList(isStoreMonitor, typeList, typeListError)

    fun findEnterpriseByConnectUser(connectUser: String) = repo.findEnterpriseByConnectUser(connectUser, epSuccessData, epError)

    fun getCountConnectList(collectType: String, enterId: Int, areaLayer: String) =
        repo.getCountConnectList(collectType, enterId, areaLayer, connectCount, connectCountError)

    /**
     * collect and collectTs both report into the same collectData and errorApiData pair, so an
     * observer of those sees either kind of submit.
     */
    fun collect(areaLayer: String, body: CollectRequestParam) = repo.collect(areaLayer, body, collectData, errorApiData)

    /**
     * Ad submits use their own pair, collectAdData and errorAdData, apart from the other submits.
     */
    fun collectAd(adParam: CollectAdParam) = repo.collectAd(adParam, collectAdData, errorAdData)

    fun collectTs(body: SpecialTypeVo) = repo.collectTs(body, collectData, errorApiData)

    /**
     * The three detail loads each fill their own success LiveData but share detailError, so one
     * error observer covers store, ad and special-device records.
     */
    fun getDetailStore(typeCode: String, recordId: String, areaLayer: String) =
        repo.getDetailStore(typeCode, recordId, areaLayer, detailStoreData, detailError)

    fun getDetailAd(typeCode: String, recordId: String, areaLayer: String) =
        repo.getDetailAd(typeCode, recordId, areaLayer, detailAdData, detailError)

    fun getDetailTs(typeCode: String, recordId: String, areaLayer: String) =
        repo.getDetailTs(typeCode, recordId, areaLayer, detailTsData, detailError)
}
