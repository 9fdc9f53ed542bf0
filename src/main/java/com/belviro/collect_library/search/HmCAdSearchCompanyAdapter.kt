/*
 * Binds each company row's name and address to its two text views, using an empty string where
 * either is null, so a recycled row does not keep the previous company's text.
 */
package com.belviro.collect_library.search

import com.belviro.collect_library.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Rows of the ad company search: name and address.
 */
class HmCAdSearchCompanyAdapter : BaseQuickAdapter<HmCAdSearchCompanyVo, BaseViewHolder>(R.layout.hm_c_item_ad_search_company) {
    override fun convert(helper: BaseViewHolder, item: HmCAdSearchCompanyVo) {
        helper.setText(R.id.tvCompanyName, item.name ?: "")
            .setText(R.id.tvCompanyAddress, item.address ?: "")
    }
}
