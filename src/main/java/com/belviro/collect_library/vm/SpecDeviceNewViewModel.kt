/*
 * Exposes special-equipment queries to the UI through pairs of LiveData. Each public method hands
 * its arguments, plus one success LiveData and one ApiException LiveData, to a single
 * SpecDeviceNewRepo, and keeps no other state. Every request type has its own pair, so views
 * observe the matching pair before calling the method.
 */
package com.belviro.collect_library.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.belviro.base_library.http.ApiException
import com.belviro.base_library.view_model.BaseViewModel
import com.belviro.collect_library.comm.entity.InspectLogVo
import com.belviro.collect_library.comm.entity.InspectVo
import com.belviro.collect_library.comm.entity.TsEnterpriseNameVo
import com.belviro.collect_library.comm.entity.TsEquipmentListParam
import com.belviro.collect_library.comm.entity.TsMapVo
import com.belviro.collect_library.comm.entity.TsTypeVo

class SpecDeviceNewViewModel : BaseViewModel() {

    /**
     * Built on first use from viewModelScope and the base class's errorLiveData, so all requests
     * share one repository tied to this view model's lifetime.
     */
    private val specDeviceRepo by lazy { SpecDeviceNewRepo(viewModelScope, errorLiveData) }

    /**
     * These LiveData fields are var, but observers stay bound to the instance they subscribed to,
     * so assigning a new MutableLiveData would leave them watching the old one.
     */
    var listDictSuccessData = MutableLiveData<List<TsTypeVo>>()
    var listDictErrorData = MutableLiveData<ApiException>()
    /**
     * A null parentType is passed through unchanged.
     */
    fun listDict(parentType: Int?) {
        specDeviceRepo.listDict(parentType, listDictSuccessData, listDictErrorData)
    }

    var inspectLogData = MutableLiveData<List<InspectLogVo>>()
    var inspectLogError = MutableLiveData<ApiException>()
    fun getInspectLogData(equipmentId:Int){
        specDeviceRepo.getInspectLogData(equipmentId,inspectLogData,inspectLogError)
    }
    var inspectLast=MutableLiveData<InspectVo>()
    var inspectLastError=MutableLiveData<ApiException>()
    fun lastInspect(equipmentId:Int){
        specDeviceRepo.lastInspect(equipmentId,inspectLast,inspectLastError)
    }
    var inspectDataDetail=MutableLiveData<InspectVo>()
    var inspectDetailError=MutableLiveData<ApiException>()
    fun inspectDetail(inspectId:Int){
        specDeviceRepo.inspectDetail(inspectId,inspectDataDetail,inspectDetailError)
    }
    /**
     * Add and modify report a plain String on success, not the saved InspectVo.
     */
    var addInspect=MutableLiveData<String>()
    var addInspectError=MutableLiveData<ApiException>()
    fun inspectAdd(body:InspectVo){
        specDeviceRepo.inspectAdd(body,addInspect,addInspectError)
    }
    var modifyInspect=MutableLiveData<String>()
    var modifyInspectError=MutableLiveData<ApiException>()
    fun inspectModify(body:InspectVo){
        specDeviceRepo.inspectModify(body,modifyInspect,modifyInspectError)
    }
    var enterpriseData=MutableLiveData<List<TsEnterpriseNameVo>>()
    var enterpriseError=MutableLiveData<ApiException>()
    fun searchNameEnterprise(orgName:String){
        specDeviceRepo.searchNameEnterprise(orgName,enterpriseData,enterpriseError)
    }
    var specialMapData = MutableLiveData<TsMapVo>()
    var specialMapError = MutableLiveData<ApiException>()
    /**
     * Takes filter strings and a center point with a search distance; currentAddrLevel and
     * overdueIndexs may be null and are forwarded as is.
     */
    fun  tsMapData(
        useOrgName:String,
        equipmentStatusList:String,
        equipmentCategoryList:String,
        currentAddrKqlayer:String,
        centerLatitude:Double,
        centerLongitude:Double,
        centerDistance:Double,
        currentAddrLevel:Int?,
        overdueIndexs:String?
    ){
        specDeviceRepo.tsMapData(useOrgName,equipmentStatusList,
            equipmentCategoryList,currentAddrKqlayer,centerLatitude,
            centerLongitude,centerDistance,currentAddrLevel, overdueIndexs,specialMapData,specialMapError)
    }
    /**
     * Takes the same parameters as tsMapData but reports through a separate pair, so click-driven
     * results and main map results never overwrite each other.
     */
    var specialMapClickData = MutableLiveData<TsMapVo>()
    var specialMapClickError = MutableLiveData<ApiException>()
    fun  tsMapClickData(
        useOrgName:String,
        equipmentStatusList:String,
        equipmentCategoryList:String,
        currentAddrKqlayer:String,
        centerLatitude:Double,
        centerLongitude:Double,
        centerDistance:Double,
        currentAddrLevel:Int?,
        overdueIndexs:String?
    ) {
        specDeviceRepo.tsMapClickData(useOrgName,equipmentStatusList,
            equipmentCategoryList,currentAddrKqlayer,centerLatitude,
            centerLongitude,centerDistance,currentAddrLevel, overdueIndexs,specialMapClickData,specialMapClickError)
    }
    /**
     * Takes a single parameter object yet yields the same TsMapVo type as the map queries, through
     * its own pair.
     */
    var specialListData = MutableLiveData<TsMapVo>()
    var specialListError = MutableLiveData<ApiException>()
    fun tsListData(tsEquipmentListParam: TsEquipmentListParam){
        specDeviceRepo.tsListData(tsEquipmentListParam,specialListData,specialListError)
    }

}
