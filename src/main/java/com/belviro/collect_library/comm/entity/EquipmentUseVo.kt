/*
 * Holds the using and owning organisations of a piece of equipment, along with its place of use
 * and commissioning time, as an observable data-binding model. The @Bindable setters notify their
 * BR ids so bound views refresh on each assignment, while plain fields such as the coordinates,
 * area id and start time change silently. useDate is derived on each read from useBeginDate, an
 * epoch-millisecond value, and gives an empty string while that value is 0. equals and hashCode
 * cover the same eighteen fields, which leaves out useAddrAreaId and the derived useDate.
 */
package com.belviro.collect_library.comm.entity

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.belviro.collect_library.BR
import com.belviro.collect_library.utils.HmCCalendarUtils
import java.util.Calendar
import java.util.Date

/**
 * 设备使用信息
 */
class EquipmentUseVo : BaseObservable() {

    var isPropertySameUseOrg = 0 //是否权属单位同使用单位(1是0否)

    /*****************页面可能会录入(有可能使用方和权属方为相同的公司)******************/
    //使用单位信息
    //使用单位
    var useOrgId = ""//使用单位统一社会信用代码(原企业ID),可以代表是否在平台中有账号
    /**
     * Each bindable setter here assigns the field and then calls notifyPropertyChanged with its BR
     * id, so a two-way bound input updates the view model and any dependent views.
     */
    @get:Bindable
    var useOrgName = ""//使用单位名称
        set(value) {
            field = value
            notifyPropertyChanged(BR.useOrgName)
        }

    @get:Bindable
    var useOrgAddr = ""//使用单位地址
        set(value) {
            field = value
            notifyPropertyChanged(BR.useOrgAddr)
        }

    @get:Bindable
    var useOrgUsci = ""//使用单位代码
        set(value) {
            field = value
            notifyPropertyChanged(BR.useOrgUsci)
        }

    @get:Bindable
    var useOrgPostCode = ""//使用单位邮政编码
        set(value) {
            field = value
            notifyPropertyChanged(BR.useOrgPostCode)
        }

    @get:Bindable
    var codeInUseOrg = ""//设备编号
        set(value) {
            field = value
            notifyPropertyChanged(BR.codeInUseOrg)
        }

    //使用单位使用的详细地址
    @get:Bindable
    var useAddr = ""//使用地点
        set(value) {
            field = value
            notifyPropertyChanged(BR.useAddr)
        }
    /**
     * These location fields have no BR notification, so views bound to them don't update when the
     * fields change in code.
     */
    var useDetailAddr = ""
    var useAddrAreaId = ""//areaId
    var useAddrLongitude = 0.0//经度
    var useAddrLatitude = 0.0//纬度

    /**
     * Milliseconds since the epoch, where 0 means not set. Assigning it doesn't notify BR.useDate,
     * so views showing useDate stay stale until that id is notified.
     */
    var useBeginDate = 0L//投用日期

    // 由投用日期格式化得到
    @Transient
    @get:Bindable
    var useDate = ""
        get() {
            // Derived on every read rather than taken from the backing field. With useBeginDate =
            // 0 the result is an empty string. Any other value is wrapped in a Date, placed in a
            // default-zone Calendar and formatted by HmCCalendarUtils.getFormatDate.
            return if (useBeginDate == 0L) {
                ""
            } else {
                val calendar = Calendar.getInstance()
                val date = Date(useBeginDate)
                calendar.time = date
                HmCCalendarUtils.getFormatDate(calendar)
            }
        }
        set(value) {
            // The getter never reads this field, so assigning useDate doesn't change what is
            // shown. Its useful effect is the BR.useDate notification, which makes views re-read
            // the value derived from useBeginDate.
            field = value
            notifyPropertyChanged(BR.useDate)
        }

    @get:Bindable
    var useOrgTelephone = ""//使用单位电话
        set(value) {
            field = value
            notifyPropertyChanged(BR.useOrgTelephone)
        }
    @get:Bindable
    var securityAdminName = ""//安全管理员姓名
        set(value) {
            field = value
            notifyPropertyChanged(BR.securityAdminName)
        }
    @get:Bindable
    var securityAdminPhone = ""//安全管理员电话
        set(value) {
            field = value
            notifyPropertyChanged(BR.securityAdminPhone)
        }


    /*****************页面可能会录入(有可能使用方和权属方为相同的公司)******************/
    //权属单位
    @get:Bindable
    var propertyRightOrgName = ""//权属单位名称
        set(value) {
            field = value
            notifyPropertyChanged(BR.propertyRightOrgName)
        }

    @get:Bindable
    var propertyRightOrgUsci = ""//权属单位统一社会信用代码
        set(value) {
            field = value
            notifyPropertyChanged(BR.propertyRightOrgUsci)
        }

    @get:Bindable
    var propertyRightOrgTelephone = ""//权属单位电话
        set(value) {
            field = value
            notifyPropertyChanged(BR.propertyRightOrgTelephone)

        }

    /**
     * Equality is by value across every stored field except useAddrAreaId, and it requires the
     * exact same runtime class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EquipmentUseVo

        if (isPropertySameUseOrg != other.isPropertySameUseOrg) return false
        if (useOrgId != other.useOrgId) return false
        if (useOrgName != other.useOrgName) return false
        if (useOrgAddr != other.useOrgAddr) return false
        if (useOrgUsci != other.useOrgUsci) return false
        if (useOrgPostCode != other.useOrgPostCode) return false
        if (codeInUseOrg != other.codeInUseOrg) return false
        if (useAddr != other.useAddr) return false
        if (useDetailAddr != other.useDetailAddr) return false
        if (useAddrLongitude != other.useAddrLongitude) return false
        if (useAddrLatitude != other.useAddrLatitude) return false
        if (useBeginDate != other.useBeginDate) return false
        if (useOrgTelephone != other.useOrgTelephone) return false
        if (securityAdminName != other.securityAdminName) return false
        if (securityAdminPhone != other.securityAdminPhone) return false
        if (propertyRightOrgName != other.propertyRightOrgName) return false
        if (propertyRightOrgUsci != other.propertyRightOrgUsci) return false
        if (propertyRightOrgTelephone != other.propertyRightOrgTelephone) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the 0/1 flag and folds in each field with multiplier 31 in the same order
        // that equals compares them, so equal objects give equal hashes. Int overflow simply
        // wraps.
        var result = isPropertySameUseOrg
        result = 31 * result + useOrgId.hashCode()
        result = 31 * result + useOrgName.hashCode()
        result = 31 * result + useOrgAddr.hashCode()
        result = 31 * result + useOrgUsci.hashCode()
        result = 31 * result + useOrgPostCode.hashCode()
        result = 31 * result + codeInUseOrg.hashCode()
        result = 31 * result + useAddr.hashCode()
        result = 31 * result + useDetailAddr.hashCode()
        result = 31 * result + useAddrLongitude.hashCode()
        result = 31 * result + useAddrLatitude.hashCode()
        result = 31 * result + useBeginDate.hashCode()
        result = 31 * result + useOrgTelephone.hashCode()
        result = 31 * result + securityAdminName.hashCode()
        result = 31 * result + securityAdminPhone.hashCode()
        result = 31 * result + propertyRightOrgName.hashCode()
        result = 31 * result + propertyRightOrgUsci.hashCode()
        result = 31 * result + propertyRightOrgTelephone.hashCode()
        return result
    }

}
