/*
 * Wraps an AMap location client in a view model that requests a single high-accuracy fix with
 * address details and publishes it through mapData. The client is configured once in init.
 * startMapLocation begins a request, and onLocationChanged posts only results with errorCode 0
 * before stopping the client. onCleared detaches the listener and destroys the client.
 */
package com.belviro.collect_library.map

import androidx.lifecycle.MutableLiveData
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.belviro.base_library.BaseApplication
import com.belviro.base_library.view_model.BaseViewModel

class MapViewModel : BaseViewModel(), AMapLocationListener {

    private val mLocationClient: AMapLocationClient =
        AMapLocationClient(BaseApplication.context)
    private val mLocationOption: AMapLocationClientOption = AMapLocationClientOption()
    var mapData: MutableLiveData<AMapLocation> = MutableLiveData()

    init {
        // 设置定位模式为高精度模式
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置返回地址信息
        mLocationOption.setNeedAddress(true)
        mLocationOption.setOnceLocation(true)
        mLocationOption.setOnceLocationLatest(true)
        mLocationClient.setLocationOption(mLocationOption)
        mLocationClient.setLocationListener(this)

    }

    fun startMapLocation() {
        mLocationClient.startLocation()
    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {

        amapLocation?.let {
            if (it.errorCode == 0) {
                // postValue may be called from any thread, and observers receive the value on the
                // main thread.
                mapData.postValue(it)
            }
        }
        // The client is stopped even for a null or failed result, so a retry needs another
        // startMapLocation call.
        mLocationClient.stopLocation()
    }

    override fun onCleared() {
        mLocationClient.unRegisterLocationListener(this)
        mLocationClient.onDestroy()
        super.onCleared()
    }
}
