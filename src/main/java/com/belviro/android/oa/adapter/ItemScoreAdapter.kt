/*
 * Shows a row of scores, each drawn selected or not from its isSelected flag. setCurrentSelect
 * moves the selection between rows and remembers the last touched position in lastSelectPos, so
 * that it can clear the previous row.
 */
package com.belviro.android.oa.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.com.belviro.R
import com.belviro.android.oa.entity.OaAchievementsItem

class ItemScoreAdapter : BaseQuickAdapter<OaAchievementsItem, BaseViewHolder>(R.layout.item_score_layout){

    /**
     * -1 means no row has been touched yet.
     */
    var lastSelectPos = -1
    /**
     * A repeat call on the same row toggles it unless init is true, which forces it selected. For
     * example, with row 2 selected, (false, 2) clears it and (true, 2) keeps it on.
     */
    fun setCurrentSelect(init: Boolean, pos: Int) {
        if (pos < 0) return
        val item = mData[pos]
        //点击当前行取反，点击其他行则取消之前行的选中状态
        if (pos == lastSelectPos) {
            item.isSelected = if (init) true else !item.isSelected
        } else {
            item.isSelected = true
            if (lastSelectPos > -1) {
                mData[lastSelectPos].isSelected = false
                notifyItemChanged(lastSelectPos, mData[lastSelectPos])
            }
        }
        notifyItemChanged(pos, item)
        // The position is stored even when the row was just deselected, so a later call for
        // another row resets that row's flag again.
        lastSelectPos = pos
    }

    override fun convert(helper: BaseViewHolder?, item: OaAchievementsItem?) {
        if (helper == null || item == null) return
        helper.setText(R.id.tv_score, item.nowScore.toString())
        val textView = helper.getView<TextView>(R.id.tv_score)
        textView?.isSelected = item.isSelected
    }
}
