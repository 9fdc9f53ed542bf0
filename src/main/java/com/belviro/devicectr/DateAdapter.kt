/*
 * The screen calls updateCurPos with the chosen row and the orientation, and convert then colours
 * each row from those two fields.
 */
package com.belviro.devicectr

import android.graphics.Color
import com.belviro.collect_library.R
import com.belviro.collect_library.storemonitor.DateVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The days a camera has recordings for ("实时" last); the chosen one is highlighted.
 */
class DateAdapter : BaseQuickAdapter<DateVo, BaseViewHolder>(R.layout.hm_c_item_record_date) {

    /**
     * Starts at -1, so no row is highlighted until updateCurPos is called.
     */
    var mCurSelectPos = -1
    private var mLandscape = false

    fun updateCurPos(position: Int, isLandscape: Boolean) {
        mCurSelectPos = position
        mLandscape = isLandscape
        // Rebinding all rows also resets the colour of the previously chosen one.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: DateVo) {
        val selected = helper.adapterPosition == mCurSelectPos
        // The chosen row is blue, and the others are white in landscape and dark grey otherwise.
        // For example, after updateCurPos(2, true) row 2 is blue and rows 0 and 1 are white.
        helper.setText(R.id.tvDate, item.dateStr)
            .setTextColor(R.id.tvDate, if (selected) Color.parseColor("#148EFF") else if (mLandscape) Color.WHITE else Color.parseColor("#333333"))
    }
}
