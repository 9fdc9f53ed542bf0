/*
 * Holds one store row for a multi-type list: location, labels, device count and an expiry flag.
 */
package com.belviro.collect_library.comm.entity

/**
 * labelType 0> 食品  1->药品  2-> 化妆品
 */
data class HmFoodDrugVo (
    var id: Int,
    var name: String,
    var storeImage: String,
    var labels: List<String>,
    var labelType: Int,
    var address: String,
    /**经度*/
    var longitude: Double,
    /**维度*/
    var dimension: Double,
    var distanceDesc : String,
    var deviceCount: Int,
    //过期
    var outDate: Boolean
): HmMultiItemEntity() {
    /**
     * The fixed type 1 tells the list which layout to use.
     */
    override fun getItemType(): Int {
        return 1
    }
}
