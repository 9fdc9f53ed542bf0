/*
 * Holds location, address, area-layer and enterprise values as an observable data-binding model
 * that Gson can also fill from JSON. Each @Bindable setter stores the value and then notifies its
 * BR id, so bound views refresh after every assignment. The getters for detailAddress,
 * enterpriseId and enterpriseName return an empty string in place of a null backing field. equals
 * and hashCode compare the location and identity fields, but both treat every instance of one
 * class as equal while CollectSdk.notCheckHead is set.
 */
package com.belviro.collect_library.comm.entity

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.google.gson.annotations.SerializedName
import com.belviro.collect_library.BR
import com.belviro.collect_library.CollectSdk

/**
 * 通用参数
 */
open class CommonParam : BaseObservable() {

    @get:Bindable
    var dimension: Double = 0.0
        set(value) {
            field = value
            notifyPropertyChanged(BR.dimension)
        }

    @get:Bindable
    var longitude: Double = 0.0
        set(value) {
            field = value
            notifyPropertyChanged(BR.longitude)
        }

    /**
     * status has no notification, and equals and hashCode ignore it.
     */
    var status: String = ""

    // 状态值既不是 "1" 也不是 "true" 时返回 true
    fun checkStatus(status: String) = status != "1" && status != "true"

    @get:Bindable
    var address: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.address)
        }

    @get:Bindable
    @Transient
    var addressCut: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.addressCut)
        }

    @get:Bindable
    var detailAddress: String = ""
        get() {
            // Gson sets fields by reflection and can store a null here despite the non-null type,
            // so the getter maps null to an empty string.
            return if (null == field) "" else field
        }
        set(value) {
            field = value
            notifyPropertyChanged(BR.detailAddress)
        }

    @get:Bindable
    @SerializedName("gcloudAreaLayer")
    var gcloudAreaLayer = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.gcloudAreaLayer)
        }

    //[alternate]为该字段在平台上使用的其他别名,解析时均可识别
    @get:Bindable
    @SerializedName(value = "enterpriseId", alternate = ["tsEnterpriseId", "gcloudEnterId"])
    var enterpriseId = ""
        get() {
            return field ?: ""
        }
        set(value) {
            field = value
            notifyPropertyChanged(BR.enterpriseId)
        }

    @get:Bindable
    @SerializedName(value = "useCompany", alternate = ["enterpriseName", "enterName"])
    var enterpriseName = ""
        get() {
            // Because enterpriseId never returns null, let always runs, and the elvis gives an
            // empty string only when this backing field itself is null.
            return enterpriseId?.let { field } ?: ""
        }
        set(value) {
            field = value
            notifyPropertyChanged(BR.enterpriseName)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // The class check runs first, so a subclass instance never equals a CommonParam even when
        // the flag is set.
        if (CollectSdk.notCheckHead){
            return true
        }

        other as CommonParam

        if (longitude != other.longitude) return false
        if (dimension != other.dimension) return false
        if (address != other.address) return false
        if (detailAddress != other.detailAddress) return false
        if (gcloudAreaLayer != other.gcloudAreaLayer) return false
        if (enterpriseId != other.enterpriseId) return false
        if (enterpriseName != other.enterpriseName) return false

        return true
    }

    override fun hashCode(): Int {
        // With the flag set, equals treats all instances of a class as equal, so they share one hash.
        if (CollectSdk.notCheckHead) return javaClass.hashCode()
        // detailAddress is left out of the hash, and equal objects still hash alike because every
        // hashed field is also compared in equals.
        var result = longitude.hashCode()
        result = 31 * result + dimension.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + gcloudAreaLayer.hashCode()
        result = 31 * result + enterpriseId.hashCode()
        result = 31 * result + enterpriseName.hashCode()
        return result
    }

}
