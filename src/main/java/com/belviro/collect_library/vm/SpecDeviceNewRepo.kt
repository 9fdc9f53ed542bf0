/*
 * Wraps each special-equipment endpoint of SpecDeviceNewService in a repository call that hands
 * its result back through LiveData rather than a return value. Every method passes launchOnIO from
 * BaseRepository three lambdas. The first gets the service from RetrofitManager, makes one suspend
 * request and unwraps the response with data(). The second posts that result to the caller's data
 * LiveData, and the third posts an ApiException to the caller's error LiveData. CollectSdk.kqLayer
 * goes out with every request, either as a query argument or concatenated into the relative URL.
 */
package com.belviro.collect_library.vm

import androidx.lifecycle.MutableLiveData
import com.belviro.base_library.http.ApiException
import com.belviro.base_library.http.BaseRepository
import com.belviro.collect_library.CollectSdk
import com.belviro.collect_library.comm.entity.InspectLogVo
import com.belviro.collect_library.comm.entity.InspectVo
import com.belviro.collect_library.comm.entity.TsEnterpriseNameVo
import com.belviro.collect_library.comm.entity.TsEquipmentListParam
import com.belviro.collect_library.comm.entity.TsMapVo
import com.belviro.collect_library.comm.entity.TsTypeVo
import com.belviro.collect_library.http.RetrofitManager
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine scope and shared error LiveData are used only in the BaseRepository constructor
 * call. Each method below also takes its own pair of result and error LiveData, so a screen can
 * observe every request separately.
 */
class SpecDeviceNewRepo (
    coroutineScope: CoroutineScope,
    errorLiveData: MutableLiveData<ApiException>
) : BaseRepository(coroutineScope, errorLiveData){
    //=============特种设备获取地图数据 新接口=================================
    fun tsMapData(useOrgName:String,equipmentStatusList:String,equipmentCategoryList: String,currentAddrKqlayer:String,centerLatitude:Double,centerLongitude:Double,centerDistance:Double,currentAddrLevel: Int?,overdueIndexs: String?, specialMapData: MutableLiveData<TsMapVo>, specialMapError: MutableLiveData<ApiException>){
        // postValue rather than setValue lets the handlers deliver from whatever thread launchOnIO
        // runs them on. LiveData dispatches only the latest pending value, so two quick calls
        // sharing one LiveData may surface just the second result.
        launchOnIO({
            // The arguments are positional and must follow the service's parameter order, with
            // areaLayer first. Several neighbours share a type (four Strings, three Doubles), so
            // swapping two of them still compiles but sends wrong values. A null currentAddrLevel
            // or overdueIndexs is dropped from the query by Retrofit.
            RetrofitManager.getApiService(SpecDeviceNewService::class.java)
                .tsMapData(CollectSdk.kqLayer,useOrgName,equipmentStatusList,equipmentCategoryList,currentAddrKqlayer,centerLatitude,centerLongitude,centerDistance,currentAddrLevel,overdueIndexs)
                .data()
        },{ specialMapData.postValue(it) },{ specialMapError.postValue(it) })
    }

    //================特种设备点聚合点击进入列表数据 新接口=======================

    fun tsMapClickData(useOrgName:String,equipmentStatusList:String,equipmentCategoryList: String,currentAddrKqlayer:String,centerLatitude:Double,centerLongitude:Double,centerDistance:Double,currentAddrLevel: Int?,overdueIndexs: String?, specialMapData: MutableLiveData<TsMapVo>, specialMapError: MutableLiveData<ApiException>){
        // Takes the same inputs and LiveData types as tsMapData but calls the
        // listClickMapAggreEquipment path. A parameter added to one of the two must be threaded
        // through its own service method separately.
        launchOnIO({
            RetrofitManager.getApiService(SpecDeviceNewService::class.java)
                .tsMapClickData(CollectSdk.kqLayer,useOrgName,equipmentStatusList,equipmentCategoryList,currentAddrKqlayer,centerLatitude,centerLongitude,centerDistance,currentAddrLevel,overdueIndexs)
                .data()
        },{ specialMapData.postValue(it) },{ specialMapError.postValue(it) })
    }
    //================特种设备列表 新接口=======================

    fun tsListData(tsEquipmentListParam: TsEquipmentListParam,  specialListData: MutableLiveData<TsMapVo>, specialListError: MutableLiveData<ApiException>){
        // Unlike the map calls, this one takes a single TsEquipmentListParam and unpacks it into
        // the service's positional query arguments.
        launchOnIO({
            // The relative URL already carries areaLayer, so Retrofit appends the other queries
            // after it with &. For kqLayer L, page 1 and size 20 the request is
            // listMapEquipmentToPage?areaLayer=L&meLongitude=…&currentPage=1&pageSize=20.
            // Longitude precedes latitude here to match the service signature, and null fields of
            // the param object are left out of the query.
            RetrofitManager.getApiService(SpecDeviceNewService::class.java)
                .tsListData("special-equipment/v1/listMapEquipmentToPage?areaLayer="+CollectSdk.kqLayer,
                    tsEquipmentListParam.meLongitude,tsEquipmentListParam.meLatitude,tsEquipmentListParam.currentAreaPath,tsEquipmentListParam.equipmentId,tsEquipmentListParam.equipmentCategoryList,tsEquipmentListParam.equipmentStatusList,tsEquipmentListParam.useOrgName,
                    tsEquipmentListParam.useAddrKqlayer,tsEquipmentListParam.currentPage,tsEquipmentListParam.pageSize,tsEquipmentListParam.overdueIndexs).data()
        },{ specialListData.postValue(it) },{ specialListError.postValue(it) })
    }
    //===============================字典===========================================
    fun listDict(parentType:Int?,  successData: MutableLiveData<List<TsTypeVo>>, errorData: MutableLiveData<ApiException>){
        // A null parentType omits that parameter, leaving areaLayer as the only query value.
        launchOnIO({
            RetrofitManager.getApiService(SpecDeviceNewService::class.java)
                .listDict("special-equipment/v1/listDict?areaLayer="+CollectSdk.kqLayer,parentType).data()
        },{ successData.postValue(it) },{ errorData.postValue(it) })
    }
    //================特种设备检验检测日志==========================
    fun getInspectLogData(equipmentId:Int,inspectLogData: MutableLiveData<List<InspectLogVo>>, inspectLogError: MutableLiveData<ApiException>){
        // equipmentId is a non-null Int, so it is always sent, and the list from data() is posted
        // unchanged.
        launchOnIO({
            RetrofitManager.getApiService(SpecDeviceNewService::class.java)
                .inspectLog("special-equipment/v1/inspectLog?areaLayer="+CollectSdk.kqLayer,equipmentId).data()
        },{ inspectLogData.postValue(it) },{ inspectLogError.postValue(it) })
    }
    /**
     * Uses the same equipmentId query as getInspectLogData but yields a single InspectVo instead
     * of a list.
     */
    fun lastInspect(equipmentId:Int, inspectLastData: MutableLiveData<InspectVo>, inspectLastError: MutableLiveData<ApiException>){
        launchOnIO({
            RetrofitManager.getApiService(SpecDeviceNewService::class.java)
                .lastInspect("special-equipment/v1/lastInspect?areaLayer="+CollectSdk.kqLayer,equipmentId).data()
        },{ inspectLastData.postValue(it) },{ inspectLastError.postValue(it) })
    }
    /**
     * Sends the whole InspectVo as a POST body, and the String returned by data() is what reaches
     * addInspect. This method does not refresh any list LiveData itself.
     */
    fun inspectAdd(body: InspectVo, addInspect: MutableLiveData<String>, addInspectError: MutableLiveData<ApiException>){
        launchOnIO({
            RetrofitManager.getApiService(SpecDeviceNewService::class.java)
                .inspectAdd("special-equipment/v1/inspectAdd?areaLayer="+CollectSdk.kqLayer,body).data()
        },{ addInspect.postValue(it) },{ addInspectError.postValue(it) })
    }
    /**
     * Has the same request shape as inspectAdd but uses the inspectModify path. Only the choice of
     * method decides which endpoint receives the body.
     */
    fun inspectModify(body: InspectVo, modifyInspect: MutableLiveData<String>, modifyInspectError: MutableLiveData<ApiException>){
        launchOnIO({
            RetrofitManager.getApiService(SpecDeviceNewService::class.java)
                .inspectModify("special-equipment/v1/inspectModify?areaLayer="+CollectSdk.kqLayer,body).data()
        },{ modifyInspect.postValue(it) },{ modifyInspectError.postValue(it) })
    }
    /**
     * orgName is non-null and is always sent, even when empty.
     */
    fun searchNameEnterprise(orgName : String, enterpriseData: MutableLiveData<List<TsEnterpriseNameVo>>, enterpriseError: MutableLiveData<ApiException>){
        launchOnIO({
            RetrofitManager.getApiService(SpecDeviceNewService::class.java)
                .searchNameEnterprise("special-equipment/v1/searchNameEnterprise?areaLayer="+CollectSdk.kqLayer,orgName).data()
        },{ enterpriseData.postValue(it) },{ enterpriseError.postValue(it) })
    }
    /**
     * Looks the record up by inspectId, not equipmentId, and posts the single InspectVo to
     * inspectDataDetail.
     */
    fun inspectDetail(inspectId:Int, inspectDataDetail: MutableLiveData<InspectVo>, inspectDetailError: MutableLiveData<ApiException>){
        launchOnIO({
            RetrofitManager.getApiService(SpecDeviceNewService::class.java)
                .inspectDetail("special-equipment/v1/inspectDetail?areaLayer="+CollectSdk.kqLayer,inspectId).data()
        },{ inspectDataDetail.postValue(it) },{ inspectDetailError.postValue(it) })
    }
}
