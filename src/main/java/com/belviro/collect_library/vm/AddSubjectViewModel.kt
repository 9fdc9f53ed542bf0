/*
 * Holds the add and search LiveData for the subject screen and passes both requests to a lazily
 * built AddSubjectRepo on viewModelScope.
 */
package com.belviro.collect_library.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belviro.base_library.view_model.BaseViewModel
import com.belviro.collect_library.comm.entity.HmCSubjectVo

class AddSubjectViewModel : BaseViewModel() {
    private val addSubjectRepo by lazy {
        AddSubjectRepo(viewModelScope, errorLiveData)
    }

    var subjectData: MutableLiveData<String> = MutableLiveData()
    var searchData: MutableLiveData<List<HmCSubjectVo>> = MutableLiveData()
    var searchError: MutableLiveData<String> = MutableLiveData()


    fun addSubject(typeCode: String, hmCSubjectVo: HmCSubjectVo) {
        addSubjectRepo.addSubject(typeCode, hmCSubjectVo, subjectData)
    }

    /**
     * When isFirst is true the search restarts at page 1. The repo posts only the newest search's
     * reply and moves to the next page after a full page of 30.
     */
    fun searchSubject(isFirst: Boolean, typeCode: String, areaLayer: String, searchStr: String) {
        addSubjectRepo.searchSubject(isFirst,typeCode, areaLayer, searchStr, searchData, searchError)
    }

}
