/*
 * Holds one collected store's data for data binding. The plain string and int fields hold the
 * state. Every read of trade, labelList, storeImageList and businessLicenseList rebuilds that
 * object from those fields, and every set flattens it back into them. Setters on bindable
 * properties call notifyPropertyChanged with the matching BR id so bound views refresh. equals and
 * hashCode cover only the plain fields and the base class, so two stores with the same stored
 * strings match whatever their derived objects hold.
 */
package com.belviro.collect_library.comm.entity

import androidx.databinding.Bindable
import com.belviro.collect_library.BR

open class HmCCollectCommStore : HmCCollectBaseVo(){

    /**
     * On a Kotlin property this marks the backing field transient, so serializers that honor the
     * modifier skip it; it is also left out of equals and hashCode.
     */
    @Transient
    @get: Bindable
    var enableSubmit:Boolean=false
    set(value){
        field=value
        notifyPropertyChanged(BR.enableSubmit)
    }

    @get: Bindable
    var id:Int=0
        set(value){
            field=value
            notifyPropertyChanged(BR.id)
        }

    /**
     * storeType does not notify bindings and is not compared in equals.
     */
    var storeType:Int = 0

    var name:String=""
        @Bindable
        get() {
            return field ?: ""
        }
        set(value){
            field=value
            notifyPropertyChanged(BR.name)
        }


    @get: Bindable
    var businessLicenseDate:String=""
        get() {
            return field ?: ""
        }
        set(value){
            field=value
            notifyPropertyChanged(BR.businessLicenseDate)

        }

    var legalPerson:String=""

    var phone:String=""

    var unifiedCreditCode:String=""

    var gcloudBusinessType:String=""

    var collectUser:String=""

    @Transient
    @get: Bindable
    /**
     * Each read overwrites layer and text on the held object from tradeLayer and tradeName. Edits
     * made directly to the returned object are lost on the next read unless they are set back
     * through this setter.
     */
    var trade:HmCIndustryChildBean = HmCIndustryChildBean()
        get() {
            field.layer = tradeLayer
            field.text = tradeName
            return field
        }
        set(value) {
            // The object is kept, but its layer and text are copied into the flat fields, which
            // are what gets compared and serialized.
            field=value
            tradeLayer = field.layer
            tradeName = field.text
            notifyPropertyChanged(BR.trade)
        }

    var tradeLayer:String=""
        get() {
            return field ?: ""
        }

    var tradeName:String=""
        get() {
            return field ?: ""
        }

    @Transient
    @get: Bindable
    /**
     * Each read rebuilds subLabels from labelIds, labels and labelType, so the flat strings are
     * the source of truth.
     */
    var labelList:HmCStoreTagAllVo = HmCStoreTagAllVo()
       get() {
           field.type=labelType
           field.typeName=labelTypeName
           field.subLabels =  HmCStoreTagItemVo.getSubLabels(labelIds, labels, labelType)
           return field
       }
       set(value) {
           // Flattens the chosen sub-labels into the labelIds and labels strings, which are kept
           // as the stored form.
           field=value
           labelType=value.type
           labelTypeName=field.typeName
           labelIds =  HmCStoreTagAllVo.getLabelIds(field.subLabels)
           labels  =  HmCStoreTagAllVo.getLabels(field.subLabels)
           notifyPropertyChanged(BR.labelList)
       }

    /**
     * -1 is the starting value before any label list has been set.
     */
    var labelType:Int = -1

    var labelTypeName:String=""
        get() {
            return field ?: ""
        }

    var labelIds:String=""

    var labels:String=""
    get() {
        return field ?: ""
    }

    @get: Bindable
    var employeeDtos: MutableList<HmCStaffInfoVo> = arrayListOf()
        set(value) {
            field=value
            notifyPropertyChanged(BR.employeeDtos)
        }

    @Transient
    @get: Bindable
    /**
     * Each read re-parses storeImage on commas into a new list and stores it in the field. A list
     * passed to the setter is replaced on the next read by whatever its joined string parses back
     * to.
     */
    var storeImageList: List<HmCAdImageVo> = mutableListOf()
        get() {
            field =HmCAdImageVo.getAdImages(storeImage, ",", false)
            return field
        }
        set(value) {
            field=value
            storeImage=HmCAdImageVo.getImagesStr(field,",")
            notifyPropertyChanged(BR.storeImageList)
        }

    var storeImage:String=""
    get() {
        return field ?: ""
    }

    @Transient
    @get: Bindable
    /**
     * Works like storeImageList, backed by the businessLicense string.
     */
    var businessLicenseList: List<HmCAdImageVo> = mutableListOf()
        get() {
            field=HmCAdImageVo.getAdImages(businessLicense, ",", false)
            return field
        }
        set(value) {
            field=value
            businessLicense=HmCAdImageVo.getImagesStr(field,",")
            notifyPropertyChanged(BR.businessLicenseList)
        }

    var businessLicense:String=""
        get() {
            return field ?: ""
        }


    companion object {
        const val STORE_FOODDRUG = 0        //同类
        const val STORE_OTHER = 1           //同类以外
    }

    /**
     * Needs the exact same runtime class and base-class equality. enableSubmit, storeType,
     * legalPerson, phone, unifiedCreditCode, gcloudBusinessType and collectUser are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as HmCCollectCommStore

        if (id != other.id) return false
        if (name != other.name) return false
        if (tradeLayer != other.tradeLayer) return false
        if (tradeName != other.tradeName) return false
        if (labelType != other.labelType) return false
        if (labelTypeName != other.labelTypeName) return false
        if (labelIds != other.labelIds) return false
        if (labels != other.labels) return false
        if (businessLicenseDate != other.businessLicenseDate) return false
        // List equality compares staff entries in order using HmCStaffInfoVo.equals.
        if (employeeDtos != other.employeeDtos) return false
        if (storeImage != other.storeImage) return false
        if (businessLicense != other.businessLicense) return false

        return true
    }

    /**
     * Mixes the same fields compared in equals, so equal stores hash alike. Changing any of them
     * while the object sits in a hash-based collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id
        result = 31 * result + name.hashCode()
        result = 31 * result + tradeLayer.hashCode()
        result = 31 * result + tradeName.hashCode()
        result = 31 * result + labelType
        result = 31 * result + labelTypeName.hashCode()
        result = 31 * result + labelIds.hashCode()
        result = 31 * result + labels.hashCode()
        result = 31 * result + businessLicenseDate.hashCode()
        result = 31 * result + employeeDtos.hashCode()
        result = 31 * result + storeImage.hashCode()
        result = 31 * result + businessLicense.hashCode()
        return result
    }
}
