package com.belviro.collect_library.comm

import com.belviro.collect_library.search.HmCAdSearchCompanyVo
import com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor
import com.belviro.collect_library.comm.entity.HmCCollectCommStore
import com.belviro.collect_library.comm.entity.HmCCollectSpecDevice
import com.belviro.collect_library.comm.entity.HmCIndustryChildBean
import com.belviro.collect_library.comm.entity.HmCSubjectVo
import com.belviro.collect_library.comm.entity.SpecialTypeVo

/**
 * EventBus events of the collect screens.
 */
class EventMsg {
    /** An economic subject was picked (or added) in area kqLayer. */
    class OnSubject(val kqLayer: String, val kqName: String, val hmCSubjectVo: HmCSubjectVo)

    class OnChangeIndustryEvent(val sourcePage: Int, val mIndustryChildBean: HmCIndustryChildBean?)

    /** A company was picked in the ad company search (isNew: typed, not found). */
    class OnSearchCompanyEvent(val isNew: Boolean, val title: String?, val company: HmCAdSearchCompanyVo)

    class OnCollectReset

    class OnClearFocus

    class OnHeaderClearFocus

    class UpFoodAndOther

    class DeviceAddEvent

    class OnAdSimilar(val item: Any?)

    class SpecDeviceDetail(val detail: HmCCollectSpecDevice)

    class SpecDeviceDetailToMain(val specialTypeVo: SpecialTypeVo)

    class AdOutdoorDetail(val detail: HmCCollectAdOutdoor)

    class StoreDetail(val detail: HmCCollectCommStore)
}
