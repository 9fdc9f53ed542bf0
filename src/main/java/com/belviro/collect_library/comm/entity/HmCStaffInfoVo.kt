/*
 * Observable, serializable record for one staff member. name, healthCertDate and healthCertNo
 * notify bound views when set. Certificate references are stored as comma-joined strings and split
 * on request. equals and hashCode cover ten fields and leave out ifCloseCertDate.
 */
package com.belviro.collect_library.comm.entity

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.belviro.collect_library.BR
import java.io.Serializable

class HmCStaffInfoVo : BaseObservable(), Serializable {
    val addTime: String? = null
    var healthCert = ""
    @get:Bindable
    var healthCertDate: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.healthCertDate)
        }
    @get:Bindable
    var healthCertNo: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.healthCertNo)
        }
    val id: String? = null
    @get:Bindable
    var name: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.name)
        }
    var otherCert: String? = null
    var sex = 0
    var status: Boolean? = null
    var storeId = ""
    /**
     * Not part of equals or hashCode, so two records differing only here are equal.
     */
    var ifCloseCertDate = false

    /**
     * An empty healthCert yields a list holding one empty string, not an empty list.
     */
    fun getHealthCerts(): List<String> {
        return healthCert.split(",")
    }

    fun getOtherCerts(): List<String> {
        // A null otherCert gives an empty list, but an empty string still gives one empty entry.
        return if (otherCert == null) emptyList() else otherCert!!.split(",")
    }

    /**
     * Requires the same runtime class, then compares every field except ifCloseCertDate.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HmCStaffInfoVo

        if (addTime != other.addTime) return false
        if (healthCert != other.healthCert) return false
        if (healthCertDate != other.healthCertDate) return false
        if (healthCertNo != other.healthCertNo) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (otherCert != other.otherCert) return false
        if (sex != other.sex) return false
        if (status != other.status) return false
        if (storeId != other.storeId) return false

        return true
    }

    override fun hashCode(): Int {
        // Nullable fields count as 0 so records with null addTime, id, otherCert or status still
        // hash consistently with equals.
        var result = addTime?.hashCode() ?: 0
        result = 31 * result + healthCert.hashCode()
        result = 31 * result + healthCertDate.hashCode()
        result = 31 * result + healthCertNo.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (otherCert?.hashCode() ?: 0)
        result = 31 * result + sex
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + storeId.hashCode()
        return result
    }
}
