/*
 * Binds each subject row by putting the name into tvCompanyName and the unified credit code into
 * the view named tvCompanyAddress, so that view shows the credit code and not an address.
 */
package com.belviro.collect_library.adapter

import com.belviro.collect_library.R
import com.belviro.collect_library.comm.entity.HmCSubjectVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Economic subjects found by the subject search: name and credit code.
 */
class HmCSearchSubjectAdapter : BaseQuickAdapter<HmCSubjectVo, BaseViewHolder>(R.layout.hm_c_item_ad_search_company) {
    override fun convert(helper: BaseViewHolder, item: HmCSubjectVo) {
        helper.setText(R.id.tvCompanyName, item.name)
            .setText(R.id.tvCompanyAddress, item.unifiedCreditCode)
    }
}
