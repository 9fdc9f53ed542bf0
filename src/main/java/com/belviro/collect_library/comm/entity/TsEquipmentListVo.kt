/*
 * Holds one row of an equipment list result; text fields default to empty strings, and coordinates
 * and distance default to 0.0 until filled.
 */
package com.belviro.collect_library.comm.entity

class TsEquipmentListVo {
    var equipmentId:Int = 0

    var equipmentCategory:String = ""

    var equipmentStatus:String = ""

    var equipmentCode:String = ""

    var useOrgName:String = ""

    var useOrgCloudAccount:String = ""

    var useAddrLatitude:Double = 0.0

    var useAddrLongitude:Double = 0.0

    var meDistance:Double = 0.0



}
