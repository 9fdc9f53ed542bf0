/*
 * Binds SelfCardCollection items to rows that load the card picture and widen the margins of the
 * selected card. Setting lastSelectPos redraws every row, and a bind with a payload styles the row
 * from the payload's first element instead of the list item. updatePadding pads the first row on
 * the left, and pads the last row on the right only once hasMore is false.
 */
package com.example.kotlinexcesice

import android.widget.RelativeLayout

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.com.belviro.R
import com.belviro.android.common.util.ImageUtils
import com.belviro.android.hmt.entity.SelfCardCollection

class CardBottomAdapter(var padding: Int) : BaseQuickAdapter<SelfCardCollection, BaseViewHolder>(R.layout.item_card_book_bottom_layout) {
    var hasMore: Boolean = true

    /**
     * -1 matches no valid row; every change triggers a full notifyDataSetChanged rather than
     * refreshing only the old and new rows.
     */
    var lastSelectPos: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: SelfCardCollection) {
        notifyItem(helper, item)
    }


    //局部刷新：payloads 不为空时只用其中的数据更新该项

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload the base adapter binds normally and reaches convert; otherwise
        // payloads[0] must be a SelfCardCollection or the cast throws.
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            notifyItem(holder, payloads[0] as SelfCardCollection)
        }
    }

    fun updatePadding(helper: BaseViewHolder) {
        // Example: with 5 items and hasMore false, row 0 gets left padding, row 4 gets right
        // padding and rows 1 to 3 get none; with a single item only the first branch runs.
        if (helper.adapterPosition == 0) {
            helper.itemView.setPadding(padding, 0, 0, 0)
        } else if (helper.adapterPosition == data.size - 1) {
            if (!hasMore) {
                helper.itemView.setPadding(0, 0, padding, 0)
            } else {
                helper.itemView.setPadding(0, 0, 0, 0)
            }
        } else {
            helper.itemView.setPadding(0, 0, 0, 0)
        }
    }

    private fun notifyItem(helper: BaseViewHolder, item: SelfCardCollection) {
        ImageUtils.loadImg(mContext, helper.getView(R.id.iv_card_img), item.cardPicUrl, R.mipmap.info_background2, R.mipmap.info_background2)
        val cardImg = helper.getView<CardView>(R.id.cardView)
        val layoutParams = cardImg.layoutParams as RelativeLayout.LayoutParams

        // The margins are raw pixel values of 20; assigning the params back below requests the new
        // layout.
        if (lastSelectPos == helper.adapterPosition) {
            layoutParams.leftMargin = 20
            layoutParams.rightMargin = 20
        } else {
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
        }
        cardImg.layoutParams = layoutParams
    }
}
