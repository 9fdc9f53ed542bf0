/*
 * Shows SelfCard entries as a list in which at most one card is checked at a time.
 * setCurrentSelect updates the isChecked flags in mData and remembers the index in lastSelectPos.
 * It then calls notifyItemChanged with the changed SelfCard as the payload. onBindViewHolder
 * re-binds those rows from the payload, while a bind without a payload goes through convert. Both
 * paths end in notifyItem, so full and partial binds fill the same views.
 */
package com.belviro.android.hmt.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.com.belviro.R
import com.belviro.android.common.util.ImageUtils
import com.belviro.android.hmt.entity.SelfCard

class ChatSelfCardAdapter : BaseQuickAdapter<SelfCard, BaseViewHolder>(R.layout.item_chatlist_namecard_small) {


    /**
     * Index of the card last passed to setCurrentSelect; -1 means none yet, so there is no
     * previous row to clear.
     */
    var lastSelectPos = -1

    override fun convert(helper: BaseViewHolder, item: SelfCard) {
        notifyItem(helper, item)
    }

    fun setCurrentSelect(init: Boolean, pos: Int) {
        val selfCard = mData[pos]
        /*控制点击身份时的选中逻辑*/
        if (pos == lastSelectPos) {
            // Same index again: an init call forces the card checked, while a click toggles it, so
            // the only selection can be cleared.
            if (init) {
                selfCard.isChecked = true
            } else {
                /*非初始化且点到已经选择的身份两者都是true时就变成false*/
                selfCard.isChecked = !selfCard.isChecked
            }
        } else {
            // New index: check it and uncheck the old one, e.g. going from 2 to 5 unchecks and
            // refreshes row 2, then row 5 is refreshed below.
            selfCard.isChecked = true
            if (lastSelectPos > -1) {
                val lastSelfCard = mData[lastSelectPos]
                lastSelfCard.isChecked = false
                notifyItemChanged(lastSelectPos  , lastSelfCard)
            }
        }
        //刷新
        notifyItemChanged( pos , selfCard)
        // Stored after both refreshes, so the next call compares against this index.
        lastSelectPos = pos
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // setCurrentSelect passes the SelfCard itself as the payload, so the first payload is
            // cast back to it and only this row's views are rebound.
            val entity = payloads[0] as SelfCard
            notifyItem(holder, entity)
        }
    }

    private fun notifyItem(helper: BaseViewHolder, item: SelfCard) {
        ImageUtils.loadImg(
            mContext,
            helper.getView(R.id.iv_card_img) as ImageView,
            item.cardPicUrl,
            R.mipmap.info_background2,
            R.mipmap.info_background2
        )
        var cardName = item.realName
        // Names longer than five characters keep their first five plus an ellipsis, e.g. a
        // seven-character name drops its last two.
        if (cardName.length > 5) {
            cardName = cardName.substring(0, 5) + "..."
        }
        helper.setText(R.id.tv_card_name, cardName)
            .setText(R.id.tv_card_company, item.company)
            .setText(R.id.tv_card_position, "-" + item.companyPosition)
            .setChecked(
                R.id.check_item,
                item.isChecked

            )
            .addOnClickListener(R.id.cardView)
            .addOnClickListener(R.id.check_item)

    }

}
