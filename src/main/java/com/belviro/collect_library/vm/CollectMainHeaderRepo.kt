/*
 * Runs the collection module's network requests and publishes each result to LiveData that the
 * caller passes in. Every method calls BaseRepository.launchOnIO with three lambdas: a request
 * that gets the CollectMainService from RetrofitManager and unwraps the reply with data(), a
 * success handler, and a failure handler that receives an ApiException. Results are delivered with
 * postValue, so they reach observers asynchronously. Shared state in CollectSdk steers several
 * calls: mOperation picks add-or-modify or a local read, kqLayer fills the area-layer parameter,
 * and recordDetail supplies an already-collected record.
 */
package com.belviro.collect_library.vm

import androidx.lifecycle.MutableLiveData

import com.belviro.base_library.http.ApiException
import com.belviro.base_library.http.BaseRepository
import com.belviro.collect_library.CollectSdk
import com.belviro.collect_library.comm.entity.CollectAdParam
import com.belviro.collect_library.comm.entity.CollectRequestParam
import com.belviro.collect_library.comm.entity.EnterpirseDto
import com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor
import com.belviro.collect_library.comm.entity.HmCCollectCommStore
import com.belviro.collect_library.comm.entity.HmCCollectSpecDevice
import com.belviro.collect_library.comm.entity.HmCCommunityListItemVo
import com.belviro.collect_library.comm.entity.HmCConnectCountVo
import com.belviro.collect_library.comm.entity.HmFoodDrugVo
import com.belviro.collect_library.comm.entity.HmMultiItemEntity
import com.belviro.collect_library.comm.entity.SpecialTypeVo
import com.belviro.collect_library.comm.entity.TsMapVo
import com.belviro.collect_library.http.RetrofitManager
import com.belviro.collect_library.utils.HmCCollectElderlyDbUtil

import okhttp3.RequestBody

import kotlinx.coroutines.CoroutineScope

/**
 * Both constructor arguments go straight to BaseRepository, and the class keeps no fields of its
 * own, so each method reports only through the LiveData handed to that call.
 */
class CollectMainHeaderRepo(coroutineScope: CoroutineScope, errorLiveData: MutableLiveData<ApiException>) :
    BaseRepository(coroutineScope, errorLiveData) {

    /**
     * 获取采集类型列表
     */
    fun getCollectTypeList(isStoreMonitor: Boolean, listData: MutableLiveData<List<HmCCommunityListItemVo>>, errorData: MutableLiveData<String>) {
        launchOnIO({
            RetrofitManager.getApiService(CollectMainService::class.java).getCollectTypeList().data()
        }, {
            // A null or empty reply posts the fixed no-data message to errorData and nothing to
            // listData.
            if (it.isNullOrEmpty()) errorData.postValue("暂无数据") else {
                // An explicit iterator is used so items can be removed while walking; removing
                // from the list inside a for-each loop would throw
                // ConcurrentModificationException. Items are removed in place from the list that
                // is then posted.
                val iterator = it.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    // Example: for codes [foodDrug, kitchen, other, shop], store-monitor mode
                    // keeps [foodDrug, other], and the normal mode keeps [foodDrug, other, shop].
                    // A list that becomes empty after filtering is still posted to listData, not
                    // to errorData.
                    if (isStoreMonitor) {//食药店
                        if (next.code != "foodDrug" && next.code != "other") iterator.remove()
                    } else {
                        if (next.code == "kitchen") iterator.remove()
                    }
                }
                listData.postValue(it)
            }
        }, {
            errorData.postValue(it.message)
        })
    }

    /**
     * 获取采集label标签
     */
    fun getStoreListLabel(listData: MutableLiveData<List<HmCCommunityListItemVo>>, errorData: MutableLiveData<String>) {
        launchOnIO({
            RetrofitManager.getApiService(CollectMainService::class.java).getStoreListLabel().data()
        }, {
            // Same no-data rule as getCollectTypeList, but the list is posted without any
            // filtering.
            if (it.isNullOrEmpty()) errorData.postValue("暂无数据") else listData.postValue(it)
        }, {
            errorData.postValue(it.message)
        })
    }

    /**
     * 根据登陆用户获取对应社区
     */
    fun findEnterpriseByConnectUser(connectUser: String, successData: MutableLiveData<EnterpirseDto>, errorData: MutableLiveData<ApiException>) {
        launchOnIO({
            RetrofitManager.getApiService(CollectMainService::class.java).findEnterpriseByConnectUser(connectUser).data()
        }, {
            successData.postValue(it)
        }, {
            // The whole ApiException is forwarded here, while the list methods above pass only its
            // message string.
            errorData.postValue(it)
        })
    }

    /**
     * 根据入口(社区等) 获取采集类型数
     */
    fun getCountConnectList(collectType: String, enterId: Int, areaLayer: String, data: MutableLiveData<HmCConnectCountVo>, errorData: MutableLiveData<String>) {
        launchOnIO({
            RetrofitManager.getApiService(CollectMainService::class.java).getCountConnectList(collectType, enterId, areaLayer).data()
        }, {
            // The count object is checked only for null; a non-null object is posted as it is.
            if (it == null) errorData.postValue("暂无数据") else data.postValue(it)
        }, {
            errorData.postValue(it.message)
        })
    }

    /**
     * 提交特种设备采集数据
     */
    fun collectTs(body: SpecialTypeVo, data: MutableLiveData<String>, errorData: MutableLiveData<ApiException>) {
            launchOnIO({
                // A value of 1 selects the add endpoint, and any other value selects modify. Both
                // build a relative path that carries CollectSdk.kqLayer as the areaLayer query
                // parameter.
                if (CollectSdk.mOperation == 1){
                    RetrofitManager.getApiService(CollectMainService::class.java).collectTs("special-equipment/v1/addEquipment?areaLayer=${CollectSdk.kqLayer}", body).data()
                } else {
                    RetrofitManager.getApiService(CollectMainService::class.java).modifyCollectTs("special-equipment/v1/modifyEquipment?areaLayer=${CollectSdk.kqLayer}", body).data()
                }
        }, {
            data.postValue(it)
        }, {
            errorData.postValue(it)
        })

    }

    /**
     *  提交户外广告
     */
    fun collectAd(adParam: CollectAdParam, data: MutableLiveData<String>, errorData: MutableLiveData<ApiException>) {
        launchOnIO({
            // The fields of adParam are passed as separate positional arguments, so their order
            // must match the parameter list of the service's collectAd.
            RetrofitManager.getApiService(CollectMainService::class.java).collectAd(adParam.areaLayer, adParam.mtPid, adParam.userName, adParam.jsonString, adParam.type, adParam.isNormal, adParam.unNormalReason).data()
        }, {
            data.postValue(it)
        }, {
            errorData.postValue(it)
        })
    }

    /**
     * 提交商家数据
     */
    fun collect(areaLayer: String, body: CollectRequestParam, data: MutableLiveData<String>, errorData: MutableLiveData<ApiException>) {
        launchOnIO({
            // For "foodDrug" and "other", the areaLayer argument goes into the query string of the
            // food-drug path. Every other type code posts only the body to the generic collect
            // endpoint, and areaLayer is not used.
            if (body.typeCode == "foodDrug" || body.typeCode == "other") {
                RetrofitManager.getApiService(CollectMainService::class.java).collectFood("fooddrug/store/collect?areaLayer=$areaLayer", body).data()
            } else {
                RetrofitManager.getApiService(CollectMainService::class.java).collect(body).data()
            }

        }, {
            data.postValue(it)
        }, {
            errorData.postValue(it)
        })
    }

    /**
     * 提交采集数据(RequestBody)
     */
    fun collectBody(body: RequestBody, data: MutableLiveData<String>, errorData: MutableLiveData<String>) {
        launchOnIO({
            // The prebuilt RequestBody is sent as it is, and errors are reported as a message
            // string rather than an ApiException.
            RetrofitManager.getApiService(CollectMainService::class.java).collect(body).data()
        }, {
            data.postValue(it)
        }, {
            errorData.postValue(it.message)
        })
    }

    /**
     * 商家详情
     * 食药店
     */
    fun getStoreDetail(typeCode: String, storeId: String, areaLayer: String, data: MutableLiveData<HmCCollectCommStore>, errorData: MutableLiveData<String>) {
        launchOnIO({
            // "foodDrug" and "other" use the food-drug endpoint here. Other types go to
            // getStoreDetail by storeId alone.
            if (typeCode == "foodDrug" || typeCode == "other") {// 食药店
                // Each branch casts its reply to HmCCollectCommStore, so both branches post the
                // same type to data.
                RetrofitManager.getApiService(CollectMainService::class.java).getDetailFood(typeCode, storeId, areaLayer).data() as HmCCollectCommStore
            } else
                RetrofitManager.getApiService(CollectMainService::class.java).getStoreDetail(storeId).data() as HmCCollectCommStore
        }, {
            data.postValue(it)
        }, {
            errorData.postValue(it.message)
        })
    }

    /**
     * 特种设备详情
     */
    fun getTsDetail(equipmentId: Int, tsDetailData: MutableLiveData<SpecialTypeVo>, tsDetailError: MutableLiveData<ApiException>) {
        launchOnIO({
            // The area layer comes from CollectSdk.kqLayer, not from a parameter, and the
            // equipment is identified by an Int id.
            RetrofitManager.getApiService(CollectMainService::class.java).getTsDetail("special-equipment/v1/equipmentDetail?areaLayer=${CollectSdk.kqLayer}", equipmentId).data()
        }, {
            tsDetailData.postValue(it)
        }, {
            tsDetailError.postValue(it)
        })
    }

    /**
     * 特种设备详情
     */
    fun getDetailTs(typeCode: String, recordId: String, areaLayer: String, data: MutableLiveData<HmCCollectSpecDevice>, errorData: MutableLiveData<String>) {
        launchOnIO({
            // Unlike getTsDetail, this lookup uses the caller's typeCode, recordId and areaLayer
            // instead of CollectSdk.kqLayer.
            RetrofitManager.getApiService(CollectMainService::class.java).getDetailTs(typeCode, recordId, areaLayer).data()
        }, {
            data.postValue(it)
        }, {
            errorData.postValue(it.message)
        })
    }

    /**
     * 户外广告详情
     */
    fun getDetailAd(typeCode: String, recordId: String, areaLayer: String, data: MutableLiveData<HmCCollectAdOutdoor>, errorData: MutableLiveData<String>) {
        launchOnIO({
            // Same shape as getDetailTs, returning the outdoor-ad record for the given type code
            // and record id.
            RetrofitManager.getApiService(CollectMainService::class.java).getDetailAd(typeCode, recordId, areaLayer).data()
        }, {
            data.postValue(it)
        }, {
            errorData.postValue(it.message)
        })
    }

    /**
     * 商家详情(本地数据、已采集记录或接口)
     */
    fun getDetailStore(typeCode: String, recordId: String, areaLayer: String,  data: MutableLiveData<HmCCollectCommStore>, errorData: MutableLiveData<String>) {
        launchOnIO({
            // The sources are tried in a fixed order: the local database when mOperation is 1,
            // then CollectSdk.recordDetail, then the network. For example, with mOperation set to
            // 2 and recordDetail non-null, no request is sent.
            if (CollectSdk.mOperation == 1) {// 读取本地数据
                HmCCollectElderlyDbUtil.getCollectData(typeCode) as HmCCollectCommStore
            } else if (CollectSdk.recordDetail != null) {//已采集
                // Reading the shared property once into a local value means the check and the cast
                // below work on the same object.
                val recordDetail = CollectSdk.recordDetail
                // If the stored record is not an HmCCollectCommStore, an empty HmCCollectCommStore
                // is posted as a success instead of an error.
                recordDetail as? HmCCollectCommStore ?: HmCCollectCommStore()
            } else {
                // The routing matches getStoreDetail, except that other types call getDetailStore
                // with typeCode, recordId and areaLayer rather than the record id alone.
                if (typeCode == "foodDrug" || typeCode == "other") {// 食药店
                    RetrofitManager.getApiService(CollectMainService::class.java).getDetailFood(typeCode, recordId, areaLayer).data() as HmCCollectCommStore
                } else {
                    RetrofitManager.getApiService(CollectMainService::class.java).getDetailStore(typeCode, recordId, areaLayer).data() as HmCCollectCommStore
                }
            }
        }, {
            data.postValue(it)
        }, {
            errorData.postValue(it.message)
        })
    }

    /**
     * 搜索采集点
     * @param searchStr 搜索
     */
    fun searchDa(
        type: Int,
        searchStr: String,
        curLongitude: Double,
        curDimension: Double,
        searchData: MutableLiveData<List<HmMultiItemEntity>>,
        searchError: MutableLiveData<ApiException>
    ) {
        launchOnIO({
            // The search term, the current coordinates and CollectSdk.kqLayer are passed in that
            // order. The result list is posted unchanged.
            RetrofitManager.getApiService(CollectMainService::class.java).foodSearch(searchStr, curLongitude, curDimension, CollectSdk.kqLayer).data()
        }, {
            searchData.postValue(it)
        }, {
            searchError.postValue(it)
        })
    }

    /**
     * 食药店采集地点
     */
    fun storeFDListCollect(curLongitude: Double, curDimension: Double, searchData: MutableLiveData<List<HmFoodDrugVo>>, searchError: MutableLiveData<ApiException>) {
        launchOnIO({
            // Here kqLayer comes first and the coordinates follow, which is the reverse of the
            // order used by foodSearch.
            RetrofitManager.getApiService(CollectMainService::class.java).storeFDListCollect(CollectSdk.kqLayer, curLongitude, curDimension).data()
        }, {
            searchData.postValue(it)
        }, {
            searchError.postValue(it)
        })
    }

    /**
     * 特种设备采集地点
     */
    fun tSListCollect(curLongitude: Double, curDimension: Double, searchData: MutableLiveData<TsMapVo>, searchError: MutableLiveData<ApiException>) {
        launchOnIO({
            // Same argument order as storeFDListCollect, but the reply is a single TsMapVo rather
            // than a list.
            RetrofitManager.getApiService(CollectMainService::class.java).tSListCollect(CollectSdk.kqLayer, curLongitude, curDimension).data()
        }, {
            searchData.postValue(it)
        }, {
            searchError.postValue(it)
        })

    }

}
