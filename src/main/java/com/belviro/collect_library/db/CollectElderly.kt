package com.belviro.collect_library.db

import com.belviro.collect_library.CollectSdk
import io.objectbox.annotation.BaseEntity
import io.objectbox.annotation.Id

/**
 * Fields every locally saved (not yet submitted) collect record keeps: the user and role it belongs
 * to, its collect type and place. localId is the ObjectBox id.
 */
@BaseEntity
open class CollectElderly {
    @Id var localId: Long = 0
    var cloudSign: String? = CollectSdk.getCloudSign()
    var address: String? = ""
    var addressCut: String? = ""
    var detailAddress: String? = ""
    var gcloudAreaLayer: String? = ""
    var enterpriseIdStr: String? = ""
    var enterpriseName: String? = ""
    var longitude: Double = 0.0
    var dimension: Double = 0.0
    var typeCode: String? = ""
    var mRole: String? = CollectSdk.mRole
}
