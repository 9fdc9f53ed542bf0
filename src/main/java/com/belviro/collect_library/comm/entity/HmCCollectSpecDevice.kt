package com.belviro.collect_library.comm.entity

/**
 * A collected special-equipment record (type "ts"): the equipment data travels in SpecialTypeVo;
 * this carries where it is (mapAddress, useDetailAddress) and its latest inspection, both as
 * tsCheck and copied onto the record.
 */
open class HmCCollectSpecDevice : HmCCollectBaseVo() {
    var mapAddress: String = ""
    var useDetailAddress: String = ""
    var checkDate: String = ""
    var nextCheckDate: String = ""
    var checkNumber: String = ""
    var tsCheck: TsCheck = TsCheck()

    class TsCheck : java.io.Serializable {
        var checkDate: String = ""
        var nextCheckDate: String = ""
        var checkNumber: String = ""
    }
}
