package com.belviro.collect_library.comm.entity

import java.io.Serializable

data class HmCStoreTagAllVo(
    // 子 标签
    var subLabels:List<HmCStoreTagItemVo>,
    //父标签类型 1为 食品药品经营、2为 餐饮服务、3为 药品使用单位、4为 保健用品销售、5为 化妆品销售
    var type:Int = 0,
    // 父标签名
    var typeName:String = ""
):Serializable{
    /**
     * Builds an empty tag group with type 0, which matches none of the TYPE_ constants below.
     */
    constructor() : this(emptyList(), 0, "")

    companion object{
        //父标签类型 1为 食品药品经营
        val TYPE_FOOD_TRANS = 1
        // 2为 餐饮服务
        val TYPE_DINNER = 2
        // 3为 药品使用单位
        val TYPE_DRUG = 3
        // 4为 保健用品销售
        val TYPE_HEALTH_CARE = 4
        // 5为 化妆品销售
        val TYPE_MAKEUP = 5
        // 6为 医疗器械
        val TYPE_MEDICAL_DEVICES = 6


        /**
         * 获取id ，逗号隔开
         *
         */
        @JvmStatic
        fun getLabelIds(subLabels: List<HmCStoreTagItemVo>): String {
            var s = ""
            // An empty list yields an empty string, not a lone comma.
            if(subLabels.isEmpty()){
                return s
            }
            // A comma goes only between items. Ids 3, 7 and 9 give "3,7,9", and a single item
            // gives no comma at all.
            for (i in subLabels.indices) {
                s = s + subLabels[i].id
                if (i != subLabels.size - 1) {
                    s += ","
                }
            }
            return s
        }

        /**
         * 获取标签名 ， 逗号隔开
         * @param subLabels
         * @return
         */
        @JvmStatic
        fun getLabels(subLabels: List<HmCStoreTagItemVo>): String {
            var s = ""
            if(subLabels.isEmpty()){
                return s
            }
            for (i in subLabels.indices) {
                s = s + subLabels[i].label
                if (i != subLabels.size - 1) {
                    s += ","
                }
            }
            return s
        }
    }
}
