/*
 * Binds each consecutive sign-in day from a list of TaskVo items into a card built from
 * continuity_item_layout, showing the day label, the reward text and one of two styles chosen by
 * the item's status. BaseQuickAdapter calls convert on each bind with a holder that may be reused,
 * so every styled view is written on every call.
 */
package com.belviro.kotlin.sign_in.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.com.belviro.R
import com.belviro.kotlin.sign_in.vo.TaskVo

/**
 * 连续签到适配器
 */
class ContinuityAdapter : BaseQuickAdapter<TaskVo,  BaseViewHolder>(R.layout.continuity_item_layout) {

    /**
     * Does nothing when either the item or the holder is null; otherwise it looks up the three
     * views once and fills them from the item.
     */
    override fun convert(helper: BaseViewHolder?, item: TaskVo?) {
        item?.let {
            helper?.run {
                var mContinuityBg: ConstraintLayout = getView(R.id.mContinuityBg)
                var mIvContinuity: ImageView = getView(R.id.mIvContinuity)
                var mTvContinuity: TextView = getView(R.id.mTvContinuity)

                // The label puts the day number between two fixed characters, so a dayIndex of 3
                // reads 第3天.
                setText(R.id.mContinuityTime, "第" + item.dayIndex + "天")

                // Status 2 is styled as completed; every other value gets the status 0 style, so
                // the icon, text colour and background are always set for the reused holder.
                when (if (item.status == 2) 2 else 0) {
                    0 -> {
                        mTvContinuity.setTextColor(Color.parseColor("#A4A4A4"))
                        mIvContinuity.setImageResource(R.mipmap.icon_yb)

                        mContinuityBg.background =
                            mContext.resources.getDrawable(
                                R.drawable.shape_fff4f5f9_round_5,
                                mContext.theme
                            )
                    }
                    2 -> {
                        mTvContinuity.setTextColor(Color.parseColor("#FFFFFF"))
                        mIvContinuity.setImageResource(R.mipmap.icon_yb_complete)

                        mContinuityBg.background =
                            mContext.resources.getDrawable(
                                R.drawable.shape_ff6b39_ffc873_round_5,
                                mContext.theme
                            )
                    }
                }
                // Set after the style switch and independent of it, so both styles show the same
                // reward, e.g. a maxRandomMoney of 20 shows as 20积分.
                mTvContinuity.text = item.maxRandomMoney.toString()+"积分"

            }
        }
    }
}
