package com.belviro.collect_library.vm

import androidx.lifecycle.MutableLiveData
import com.belviro.base_library.http.ApiException
import com.belviro.base_library.http.BaseRepository
import com.belviro.collect_library.comm.entity.HmCSubjectVo
import com.belviro.collect_library.http.RetrofitManager
import kotlinx.coroutines.CoroutineScope

class AddSubjectRepo(
    coroutineScope: CoroutineScope,
    errorLiveData: MutableLiveData<ApiException>,
) :
    BaseRepository(coroutineScope, errorLiveData) {
    /**
     * Next page to request, starting at 1 and shared by both search endpoints.
     */
    @Volatile
    private var pageNum = 1

    /**
     * Increases with every search call; only the latest call's reply is applied.
     */
    @Volatile
    private var searchGen = 0

    fun addSubject(
        typeCode: String,
        hmCSubjectVo: HmCSubjectVo,
        subjectData: MutableLiveData<String>,
    ) {
        launchOnIO({
            val service = RetrofitManager.getApiService(SubjectService::class.java)
            service.addSubjectNew(hmCSubjectVo).data()
        }, {
            subjectData.postValue(it)
        },
        )
    }

    fun searchSubject(
        isFirst: Boolean,
        typeCode: String, areaLayer: String, searchStr: String,
        searchData: MutableLiveData<List<HmCSubjectVo>>,
        searchError: MutableLiveData<String>,
    ) {
        // Reset on the calling thread, before the page for this request is captured.
        if (isFirst) pageNum = 1
        val page = pageNum
        val gen = ++searchGen
        launchOnIO({
            val service = RetrofitManager.getApiService(SubjectService::class.java)
            // cloud terminals have their own search endpoint
            val hmCUserVo = if (typeCode == "cloud terminal") {
                service.searchCloud(areaLayer, searchStr, true, page, 30)
            } else {
                service.searchSubjectFoodAndTs(areaLayer, searchStr, null, page, 30)
            }.data()
            hmCUserVo.list
        }, {
            if (gen == searchGen) {
                // a full page means there may be more to load
                if(it.size==30) {
                    pageNum = page + 1
                }
                searchData.postValue(it)
            }
        }, {
            searchError.postValue(it.message)
        }
    )
}}
