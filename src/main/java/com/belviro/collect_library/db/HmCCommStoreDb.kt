/*
 * ObjectBox entity describing one store under a product, inheriting further fields from
 * CollectElderly. Every field starts with a placeholder (empty string, -1 or false), and list-like
 * data such as labels, employees and images is held in plain String fields.
 */
package com.belviro.collect_library.db

import io.objectbox.annotation.Entity

/**
 *  Description:        商品-店铺
 */
@Entity
class HmCCommStoreDb:CollectElderly() {
    /**
     * Defaults to -1 rather than 0, so a record whose id was never set can be told apart.
     */
    var id= -1

    //店铺名称
    var name:String= ""
    var businessLicenseDate:String= ""

    //法人
    var legalPerson:String= ""

    var phone:String=""
    var unifiedCreditCode:String=""
    var gcloudBusinessType:String=""

    //采集人员
    var collectUser:String=""

    var trade:String=""
    var tradeLayer:String=""
    var tradeName:String=""
    var labelList:String=""
    /**
     * Like id, -1 means no label type chosen yet; labelTypeName is kept alongside it for display.
     */
    var labelType=-1
    var labelTypeName:String=""
    var labelIds:String=""
    var labels:String=""
    var employeeDtos:String =""
    var storeImageList:String=""
    var storeImage:String=""
    var businessLicenseList:String=""
    var businessLicense:String=""
    var enableSubmit=false
}
