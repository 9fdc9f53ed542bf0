/*
 * Carries one subject's registration details for Android data binding and serialization. Each
 * @Bindable property pushes its changes to bound views through its BR id. addType, id, applyTypes,
 * areaLayer, address and connectUser are plain fields and raise no notification when they change.
 */
package com.belviro.collect_library.comm.entity

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.belviro.collect_library.BR
import java.io.Serializable

class HmCSubjectVo : BaseObservable(),Serializable{
    /** 实先级 1: 特殊管理店铺  */
    var addType: Int =3
    var id: String = ""

    @Bindable
    var name = ""
        set(value) {
            field = value
            // The value is stored before notifying. Observers re-read the getter when notified, so
            // reversing the order would show them the old value.
            notifyPropertyChanged(BR.name)
        }

    @Bindable
    var unifiedCreditCode: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.unifiedCreditCode)
        }

    @Bindable
    var tradeLayer: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.tradeLayer)
        }

    @Bindable
    var tradeName: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.tradeName)
        }

    @Bindable
    var legalPerson: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.legalPerson)
        }

    @Bindable
    var phone: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.phone)
        }


    /**QYDJFWLX	企业登记服务类型	1-国内企业
    2-个体工商户
    3-境外企业	单选*/
    var applyTypes: String? = null

    var areaLayer: String = ""

    val address: String = ""
    var connectUser: String? = null
}
