/*
 * Runs three paged searches (enterprises, shops near a location, food stores) through
 * SearchCompanyService and posts the results into LiveData supplied by the caller. Each search
 * keeps its own page counter in this repository. A refresh resets the counter to 1, and a
 * load-more advances it before the request. If a load-more fails, the step is rolled back so the
 * next attempt asks for the same page again.
 */
package com.belviro.collect_library.search

import androidx.lifecycle.MutableLiveData

import com.belviro.base_library.http.ApiException
import com.belviro.base_library.http.BaseRepository
import com.belviro.collect_library.CollectSdk
import com.belviro.collect_library.http.RetrofitManager

import kotlinx.coroutines.CoroutineScope

/**
 * @Description :    搜索仓库层
 */
class SearchCompanyRepo(
    coroutineScope: CoroutineScope,
    errorLiveData: MutableLiveData<ApiException>
) : BaseRepository(coroutineScope, errorLiveData) {

    /**
     * All three searches share a page size of 30. pageNo tracks only the enterprise search.
     */
    private var pageNo: Int = 1
    private var pageSize = 30;

    //巡查模块搜索
    private var mPageNo = 1;

    //七码合一
    private var mFoodPageNo = 1

    fun searchEnp(
        searchStr: String,
        isRefresh: Boolean,
        areaLayer:String,
        searchData: MutableLiveData<MutableList<HmCAdSearchCompanyVo>?>,
        searchErrorData: MutableLiveData<Boolean>
    ) {
        // The counter changes before the request is launched, so the request block reads the new
        // page: from pageNo 3, a load-more sends page 4.
        if (isRefresh) {
            this.pageNo = 1
        } else {
            this.pageNo += 1
        }
        launchOnIO({
            val apiService = RetrofitManager.getApiService(SearchCompanyService::class.java)
            apiService.getSearchData(searchStr, pageNo, pageSize,areaLayer).data()
        }, {
            // On success the flag means no more data. It is true only when a load-more page comes
            // back null or empty. A refresh with no results posts false along with the empty or
            // null list.
            searchErrorData.postValue(!isRefresh && it.isNullOrEmpty())
            searchData.postValue(it)
        }, {
            // Undoing the advance makes a retry ask for page 4 again rather than 5. A failed
            // refresh posts true and a failed load-more posts false.
            if (!isRefresh) this.pageNo -= 1
            searchErrorData.postValue(isRefresh)
        })
    }

    //巡查 商家搜索
    fun getSearchShopData(
         longitude: Double,
         dimension: Double,
         searchStr: String,
         isRefresh: Boolean,
         searchData: MutableLiveData<MutableList<HmCAdSearchCompanyVo>?>,
         searchErrorData: MutableLiveData<Boolean>
    ){
        // Uses the same paging and flag rules as searchEnp, but with mPageNo.
        if (isRefresh) {
            this.mPageNo = 1
        } else {
            this.mPageNo += 1
        }
        launchOnIO({
            val apiService = RetrofitManager.getApiService(SearchCompanyService::class.java)
            apiService.getSearchShopData(longitude,dimension,searchStr, mPageNo, pageSize).data()
        }, {
            searchErrorData.postValue(!isRefresh && it.isNullOrEmpty())
            searchData.postValue(it)
        }, {
            if (!isRefresh) this.mPageNo -= 1
            searchErrorData.postValue(isRefresh)
        })
    }

    //七码合一搜餐饮
    fun getSearchFoodData(
        longitude: Double,
        dimension: Double,
        searchStr: String,
        isRefresh: Boolean,
        searchData: MutableLiveData<MutableList<HmCAdSearchCompanyVo>?>,
        searchErrorData: MutableLiveData<Boolean>
    ){
        if (isRefresh) {
            this.mFoodPageNo = 1
        } else {
            this.mFoodPageNo += 1
        }
        launchOnIO({
            val apiService = RetrofitManager.getApiService(SearchCompanyService::class.java)
            // The area code comes from CollectSdk.kqLayer rather than from the caller. mFoodPageNo
            // pages independently of the shop search.
            apiService.getSearchFoodData(CollectSdk.kqLayer,longitude,dimension,searchStr, mFoodPageNo, pageSize).data()
        }, {
            searchErrorData.postValue(!isRefresh && it.isNullOrEmpty())
            searchData.postValue(it)
        }, {
            if (!isRefresh) this.mFoodPageNo -= 1
            searchErrorData.postValue(isRefresh)
        })
    }
}
