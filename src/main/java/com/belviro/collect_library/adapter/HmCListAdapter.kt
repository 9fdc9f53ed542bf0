package com.belviro.collect_library.adapter

import com.belviro.collect_library.R
import com.belviro.collect_library.comm.entity.HmCCommunityListItemVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Collect types (store, outdoor ad, special equipment...) to choose from, one name a row.
 */
class HmCListAdapter(val itemType: Int) : BaseQuickAdapter<HmCCommunityListItemVo, BaseViewHolder>(R.layout.hm_c_item_pop_text) {
    companion object {
        const val ITEM = 0
    }

    override fun convert(helper: BaseViewHolder, item: HmCCommunityListItemVo) {
        helper.setText(R.id.tv_pop_text, item.name ?: "")
    }
}
