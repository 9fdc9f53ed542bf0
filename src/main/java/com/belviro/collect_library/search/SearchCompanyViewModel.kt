/*
 * Exposes the search repository to the UI. Each call forwards its arguments together with this
 * model's LiveData, and the repository posts results and error flags back into them.
 */
package com.belviro.collect_library.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.belviro.base_library.view_model.BaseViewModel

/**
 * @Description :    搜索viewModel
 */
class SearchCompanyViewModel : BaseViewModel() {

    /**
     * Being lazy, a single instance is created, so the repository's page counters persist across
     * calls. It runs in viewModelScope and reports API errors through the base class's
     * errorLiveData.
     */
    private val searchRepo by lazy {
        SearchCompanyRepo(viewModelScope, errorLiveData)
    }

    //企业搜索
    var searchData = MutableLiveData<MutableList<HmCAdSearchCompanyVo>?>();
    var searchErrorData = MutableLiveData<Boolean>();

    //商店搜索
    var searchShopData = MutableLiveData<MutableList<HmCAdSearchCompanyVo>?>();
    var searchShopErrorData = MutableLiveData<Boolean>();


    fun searchEnp(
        searchStr: String,
        isRefresh: Boolean,
        areaLayer: String
    ) {
        searchRepo.searchEnp(searchStr, isRefresh, areaLayer,searchData,searchErrorData)
    }

    /**
     *  巡查 搜商家
     */
    fun searchShop(longitude: Double, dimension: Double, searchStr: String, isRefresh: Boolean) {
        searchRepo.getSearchShopData(longitude,dimension,searchStr,isRefresh, searchShopData, searchShopErrorData)
    }

    //七码合一搜餐饮
    fun searchFood(longitude: Double, dimension: Double, searchStr: String, isRefresh: Boolean) {
        // Food results are posted into the same LiveData as shop results, so an observer cannot
        // tell which search produced them, although the two still page independently.
        searchRepo.getSearchFoodData(longitude,dimension,searchStr,isRefresh, searchShopData, searchShopErrorData)
    }


}
