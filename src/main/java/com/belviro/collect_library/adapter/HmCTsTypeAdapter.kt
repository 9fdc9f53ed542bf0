/*
 * Draws each entry as one text row in the shared pop-text layout and binds typeName, using an
 * empty string when it is null.
 */
package com.belviro.collect_library.adapter

import com.belviro.collect_library.R
import com.belviro.collect_library.comm.entity.TsTypeVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Choices of a special-equipment dictionary, one name a row.
 */
class HmCTsTypeAdapter : BaseQuickAdapter<TsTypeVo, BaseViewHolder>(R.layout.hm_c_item_pop_text) {
    override fun convert(helper: BaseViewHolder, item: TsTypeVo) {
        helper.setText(R.id.tv_pop_text, item.typeName ?: "")
    }
}
