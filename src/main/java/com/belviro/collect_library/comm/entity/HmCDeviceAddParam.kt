/*
 * Plain holder of the fields sent when adding a device, with no behavior.
 */
package com.belviro.collect_library.comm.entity

class HmCDeviceAddParam {
    var name: String? = null
    var kqLayer: String = ""
    var relationUserName: String? = null
    var liveUrl: String = ""
    var serialNo: String = ""
    var relationId: String = ""
    var collectType: String = ""
}
