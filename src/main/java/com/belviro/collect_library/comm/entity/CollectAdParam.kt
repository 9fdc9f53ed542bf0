package com.belviro.collect_library.comm.entity

/**
 * The outdoor-ad save request (hmcsAd/v2/ad/saveUpdateAd): area, user, ad type, whether it is
 * normal, and the ad's details both as an object and as the JSON text sent in "jsonString".
 */
class CollectAdParam {
    var areaLayer: String = ""
    var mtPid: Int = 0
    var userName: String = ""
    var type: Int = 0
    var isNormal: Int = 1
    var unNormalReason: String = ""
    var json: AdDetailJson = AdDetailJson()
    var jsonString: String = ""

    class AdDetailJson {
        var id: String = ""
        var adCategoryCode: String = ""
        var categoryName: String = ""
        var adTitle: String = ""
        var address: String = ""
        var detailAddress: String = ""
        var images: String = ""
        var bidImages: String = ""
        var bidder: String = ""
        var bidderEnpId: String = ""
        var bidderPhone: String = ""
        var owner: String = ""
        var ownerEnpId: String = ""
        var ownerPhone: String = ""
        var operator: String = ""
        var operatorEnpId: String = ""
        var operatorPhone: String = ""
        var unifiedCreditCode: String = ""
        var grade: String = ""
        var latitude: Double = 0.0
        var longitude: Double = 0.0
        var mediaId: Int = 0
        var mediaDesc: String = ""
        var size: String = ""
        var secondSubmit: Int = 0
    }

    override fun toString(): String =
        "CollectAdParam(areaLayer=$areaLayer, userName=$userName, type=$type, isNormal=$isNormal, jsonString=$jsonString)"
}
