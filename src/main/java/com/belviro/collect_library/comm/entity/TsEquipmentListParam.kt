/*
 * Carries the filters for an equipment list query: unset filters stay null, paging starts at page
 * 1 with 30 items, and coordinates default to 0.0.
 */
package com.belviro.collect_library.comm.entity

class TsEquipmentListParam {
   var currentAreaPath:String?=null
   var useOrgName:String?=null
   var equipmentCategoryList:String?=null
    var equipmentStatusList:String?=null
    var overdueIndexs:String?=null
    var equipmentId:Int?=null
    var currentPage:Int=1
    var pageSize:Int=30
    var useAddrKqlayer:String?=null
    var meLatitude:Double=0.0
    var meLongitude:Double=0.0

}
