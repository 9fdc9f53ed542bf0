/*
 * Binds SelfCardCollection items into one of two row layouts, chosen once from the constructor's
 * layoutType, and styles each row by item type. Type 1 loads the card picture as the background
 * and shows the name, company and position. Type 2 uses a fixed background, loads the picture into
 * a capture view, hides company and position, and pins the name to the bottom. Payload binds apply
 * the same styling using the payload's first element.
 */
package com.example.kotlinexcesice

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.com.belviro.R
import com.belviro.android.common.activity.NewApplication
import com.belviro.android.common.util.ImageUtils
import com.belviro.android.hmt.entity.SelfCardCollection

import kotlin.math.roundToInt

val TYPE_BIG = 1
val TYPE_SMALL = 2

class CardTopAdapter(var layoutType: Int) : BaseQuickAdapter<SelfCardCollection, BaseViewHolder>(
        when (layoutType) {
            TYPE_BIG -> R.layout.item_card_book_top_layout
            else -> R.layout.item_card_book_top_layout_small
        }
) {
    // Read once per adapter in pixels and rounded when used as a top margin.
    var dimen15 = NewApplication.instance.resources.getDimension(R.dimen.dimen15)

    override fun convert(helper: BaseViewHolder, item: SelfCardCollection) {
        notifyItem(helper, item)
    }

    //局部刷新：payloads 不为空时只用其中的数据更新该项

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // Without a payload the base adapter binds normally; otherwise payloads[0] must be a
        // SelfCardCollection or the cast throws.
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            notifyItem(holder, payloads[0] as SelfCardCollection)
        }
    }

    private fun notifyItem(helper: BaseViewHolder, item: SelfCardCollection) {
        val cardImgBg = helper.getView<ImageView>(R.id.iv_card_img)
        val tvCardName = helper.getView<TextView>(R.id.tv_card_name)
        val layoutParams = tvCardName.layoutParams as ConstraintLayout.LayoutParams
        // Items of any other type leave the image and constraints untouched, so a recycled row
        // keeps the previous item's styling.
        when {
            item.type == 1 -> {
                ImageUtils.loadImg(mContext, cardImgBg, item.cardPicUrl, R.mipmap.info_background2, R.mipmap.info_background2)
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                layoutParams.topMargin = dimen15.roundToInt()
            }
            item.type == 2 -> {
                cardImgBg.setImageResource(R.mipmap.icon_card_collect_bg)
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.topMargin = 0
                val captureImg = helper.getView<ImageView>(R.id.iv_capture_img)
                ImageUtils.loadImg(mContext, captureImg, item.cardPicUrl, R.mipmap.info_background2, R.mipmap.info_background2)
            }
        }
        tvCardName.layoutParams = layoutParams
        //如果名字太长 截取其中一部分
        var cardName = item.realName
        // Example: an 8-character name such as ABCDEFGH becomes ABCDE..., while names of 5 or
        // fewer characters stay whole.
        if (cardName.length > 5) {
            val subStr = cardName.substring(0, 5)
            cardName = "$subStr..."
        }
        helper.setText(R.id.tv_card_name, cardName)
                .setText(R.id.tv_card_company, item.company)
                .setText(R.id.tv_card_position, "-${item.companyPosition}")
                .setVisible(R.id.tv_card_position, item.type == 1)
                .setVisible(R.id.card_capture_img, item.type == 2)
        // Company is set to GONE for type 2 so it takes no space, whereas setVisible above only
        // switches between visible and invisible.
        helper.getView<TextView>(R.id.tv_card_company).visibility = if (item.type == 2) View.GONE else View.VISIBLE
    }

}
