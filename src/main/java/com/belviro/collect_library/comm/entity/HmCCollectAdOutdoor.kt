package com.belviro.collect_library.comm.entity

/**
 * A collected outdoor advertisement record: what the ad is (title, category, media type, grade,
 * size), who owns it and who won its bid, its photos, and whether it is reported as faulty.
 */
open class HmCCollectAdOutdoor : HmCCollectBaseVo() {
    /** The subject that operates the ad, as picked in the subject search. */
    var enterpriseDto: HmCSubjectVo? = null
    var adId: String = ""
    var adTitle: String = ""
    var adCategoryCode: String = ""
    var adCategoryName: String = ""
    /** Ad type code sent as the form's "type". */
    var getType: Int = 0
    /** Media type id and its description. */
    var type: Int = 0
    var typeDesc: String = ""
    var adTypeVo: AdTypeVo? = null
    var grade: String = ""
    var adGrade: HmCCommunityListItemVo? = null
    var size: String = ""
    var owner: String = ""
    var ownerEnpId: String = ""
    var ownerPhone: String = ""
    var bidder: String = ""
    var bidderEnpId: String = ""
    var bidderPhone: String = ""
    /** Photo URLs, comma separated, and the same photos for the upload grid. */
    var images: String = ""
    var imageList: MutableList<HmCAdImageVo> = mutableListOf()
    var bidImages: String = ""
    var bidImageList: MutableList<HmCAdImageVo> = mutableListOf()
    /** 1 normal, 0 faulty (with unNormalReason). */
    var normal: Int = 1
    var unNormalReason: String = ""
    var secondSubmit: Int = 0
    var enableSubmit: Boolean = false
}
