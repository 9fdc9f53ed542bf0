/*
 * Holds one special-equipment record as a data-binding model. Each private text field is written
 * through a setter that fires its BR notification, so bound views refresh. The category and status
 * labels are recomputed from the numeric codes on every read. equals and hashCode cover the same
 * fields and leave out id, createUserType and both labels.
 */
package com.belviro.collect_library.comm.entity

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.belviro.collect_library.BR
import com.belviro.collect_library.CollectSdk

class SpecialTypeVo : BaseObservable() {
    var id = 0
    var equipmentId = 0
    var category = 0
    var status = 0
    /**
     * Evaluated once when the object is constructed, so a later change to CollectSdk.mRole does
     * not alter existing instances; any role other than exactly "company" yields 0.
     */
    var createUserType = if (CollectSdk.mRole == "company") 1 else 0 //添加人员的角色（0：多通道人员 1：企业人员）
    /**
     * The JVM transient modifier makes serializers that honour it skip this field, so the computed
     * labels stay out of such serialized output.
     */
    @Transient
    @Bindable
    private var categoryStr: String = ""
    @Transient
    @Bindable
    private var statusStr: String = ""
    @Bindable
    private var type: String = ""
    @Bindable
    private var variety: String = ""
    @Bindable
    private var name: String = ""
    @Bindable
    private var code: String = ""
    @Bindable
    private var model: String = ""
    @Bindable
    private var usefulLife: String = ""
    @Bindable
    private var designOrgName: String = ""
    @Bindable
    private var manufactureOrgName: String = ""
    @Bindable
    private var constructionOrgName: String = ""
    @Bindable
    private var superviseInspectionOrgName: String = ""
    @Bindable
    private var typeTestOrgName: String = ""
    @get:Bindable
    var equipmentUse: EquipmentUseVo = EquipmentUseVo()
        set(value) {
            field = value
            notifyPropertyChanged(BR.equipmentUse)
        }

    // Derived from category; the stored value is not read back
    fun getCategoryStr(): String {
        // Example: category 3 returns the third label; 0, negative values or anything above 8
        // return an empty string.
        return when (category) {
            1 -> "电梯"
            2 -> "起重机械"
            3 -> "客运索道"
            4 -> "游乐设施"
            5 -> "场（厂）内机动车辆"
            6 -> "锅炉"
            7 -> "压力容器"
            8 -> "压力管道"
            else -> ""
        }
    }

    /**
     * category has no notifying setter, so views bound to categoryStr refresh only when this is
     * called; the argument is stored, but the getter still recomputes the label from category.
     */
    fun setCategoryStr(categoryStr: String) {
        this.categoryStr = categoryStr
        notifyPropertyChanged(BR.categoryStr)
    }

    // Derived from status; the stored value is not read back
    fun getStatusStr(): String {
        // Codes 1 to 10 each map to one fixed label; status 0 or 11, for example, returns an empty
        // string.
        return when (status) {
            1 -> "首次启用"
            2 -> "停用后启用"
            3 -> "改造"
            4 -> "使用单位更名"
            5 -> "使用地址变更"
            6 -> "过户"
            7 -> "移装"
            8 -> "达到设计使用年限"
            9 -> "报停"
            10 -> "注销"
            else -> ""
        }
    }

    /**
     * As with setCategoryStr, calling this is what tells views to refresh after status changes,
     * since the stored string is never read back.
     */
    fun setStatusStr(statusStr: String) {
        this.statusStr = statusStr
        notifyPropertyChanged(BR.statusStr)
    }

    fun getType(): String {
        return type
    }

    fun setType(type: String) {
        this.type = type
        notifyPropertyChanged(BR.type)
    }

    fun getVariety(): String {
        return variety
    }

    fun setVariety(variety: String) {
        this.variety = variety
        notifyPropertyChanged(BR.variety)
    }

    fun getName(): String {
        return name
    }

    fun setName(name: String) {
        this.name = name
        notifyPropertyChanged(BR.name)
    }

    fun getCode(): String {
        return code
    }

    fun setCode(code: String) {
        this.code = code
        notifyPropertyChanged(BR.code)
    }

    fun getModel(): String {
        return model
    }

    fun setModel(model: String) {
        this.model = model
        notifyPropertyChanged(BR.model)
    }

    fun getUsefulLife(): String {
        return usefulLife
    }

    fun setUsefulLife(usefulLife: String) {
        this.usefulLife = usefulLife
        notifyPropertyChanged(BR.usefulLife)
    }

    fun getDesignOrgName(): String {
        return designOrgName
    }

    fun setDesignOrgName(designOrgName: String) {
        this.designOrgName = designOrgName
        notifyPropertyChanged(BR.designOrgName)
    }

    fun getManufactureOrgName(): String {
        return manufactureOrgName
    }

    fun setManufactureOrgName(manufactureOrgName: String) {
        this.manufactureOrgName = manufactureOrgName
        notifyPropertyChanged(BR.manufactureOrgName)
    }

    fun getConstructionOrgName(): String {
        return constructionOrgName
    }

    fun setConstructionOrgName(constructionOrgName: String) {
        this.constructionOrgName = constructionOrgName
        notifyPropertyChanged(BR.constructionOrgName)
    }

    fun getSuperviseInspectionOrgName(): String {
        return superviseInspectionOrgName
    }

    fun setSuperviseInspectionOrgName(superviseInspectionOrgName: String) {
        this.superviseInspectionOrgName = superviseInspectionOrgName
        notifyPropertyChanged(BR.superviseInspectionOrgName)
    }

    fun getTypeTestOrgName(): String {
        return typeTestOrgName
    }

    fun setTypeTestOrgName(typeTestOrgName: String) {
        this.typeTestOrgName = typeTestOrgName
        notifyPropertyChanged(BR.typeTestOrgName)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is check means a subclass instance is never
        // equal to a SpecialTypeVo, which keeps equality symmetric.
        if (javaClass != other?.javaClass) return false
        val that = other as SpecialTypeVo
        // id, createUserType and the two labels are not compared, so two records that differ only
        // in id count as equal.
        if (equipmentId != that.equipmentId) return false
        if (category != that.category) return false
        if (status != that.status) return false
        if (type != that.type) return false
        if (variety != that.variety) return false
        if (name != that.name) return false
        if (code != that.code) return false
        if (model != that.model) return false
        if (usefulLife != that.usefulLife) return false
        if (designOrgName != that.designOrgName) return false
        if (manufactureOrgName != that.manufactureOrgName) return false
        if (constructionOrgName != that.constructionOrgName) return false
        if (superviseInspectionOrgName != that.superviseInspectionOrgName) return false
        if (typeTestOrgName != that.typeTestOrgName) return false
        return equipmentUse == that.equipmentUse
    }

    /**
     * Hashes exactly the fields that equals compares, so equal objects get equal hashes; Int
     * multiplication wraps silently on overflow. Example: equipmentId 2 and category 1 give 31 * 2
     * + 1 = 63 before status is folded in.
     */
    override fun hashCode(): Int {
        var result = equipmentId
        result = 31 * result + category
        result = 31 * result + status
        result = 31 * result + type.hashCode()
        result = 31 * result + variety.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + usefulLife.hashCode()
        result = 31 * result + designOrgName.hashCode()
        result = 31 * result + manufactureOrgName.hashCode()
        result = 31 * result + constructionOrgName.hashCode()
        result = 31 * result + superviseInspectionOrgName.hashCode()
        result = 31 * result + typeTestOrgName.hashCode()
        result = 31 * result + equipmentUse.hashCode()
        return result
    }
}
