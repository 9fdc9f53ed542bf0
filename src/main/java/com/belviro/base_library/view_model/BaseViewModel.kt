package com.belviro.base_library.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belviro.base_library.http.ApiException

/**
 * Base of the screens' ViewModels: failed requests of its repositories arrive in errorLiveData.
 */
open class BaseViewModel : ViewModel() {

    val errorLiveData = MutableLiveData<ApiException>()
}
