/*
 * Binds the novice-task cards. Each TaskVo's itemUnique code picks the card's name, background
 * image and button background, plus one accent colour shared by the name and the reward text. Its
 * status then decides whether the action button or the completed mark is shown. Both switches
 * write into the same reused holder inside convert, code first and status second. The button is
 * registered for child clicks at the end, so taps reach the adapter's listener.
 */
package com.belviro.kotlin.sign_in.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.com.belviro.R
import com.belviro.kotlin.sign_in.vo.TaskVo

/**
 * 新手任务 adapter
 */
class NoviceAdapter : BaseQuickAdapter<TaskVo, BaseViewHolder>(R.layout.novice_item_layout) {

    /**
     * Skips binding when the item or holder is null; all six views are fetched up front because
     * both switches below use them.
     */
    override fun convert(helper: BaseViewHolder?, item: TaskVo?) {
        item?.let {

            helper?.run {
                var mNoviceBg: ImageView = getView(R.id.mNoviceBg)
                var mNoviceName: TextView = getView(R.id.mNoviceName)
                var mNoviceGold: TextView = getView(R.id.mNoviceGold)
                var mNoviceBtn: RelativeLayout = getView(R.id.mNoviceBtn)
                var mNoviceTv: TextView = getView(R.id.mNoviceTv)
                var mNoviceComplete: ImageView = getView(R.id.mNoviceComplete)


                //             根据唯一标识判断不同的任务项
                when (item.itemUnique) {

                    "8201" -> {
                        mNoviceName.text = "实名认证"
                        mNoviceBg.setImageResource(R.mipmap.image_real_name)
                        // Each code loads its button background with the context theme and gives
                        // the same colour to the name and the reward text, so the two always match
                        // on a card.
                        mNoviceBtn.background =
                            mContext.resources.getDrawable(R.drawable.shape_real_name, mContext.theme)
                        mNoviceGold.setTextColor(Color.parseColor("#91B0E9"))
                        mNoviceName.setTextColor(Color.parseColor("#91B0E9"))
                    }

                    "8202" -> {
                        mNoviceName.text = "创建群组"
                        mNoviceBg.setImageResource(R.mipmap.image_create_group)

                        mNoviceBtn.background =
                            mContext.resources.getDrawable(
                                R.drawable.shape_create_group,
                                mContext.theme
                            )
                        mNoviceGold.setTextColor(Color.parseColor("#E5C390"))
                        mNoviceName.setTextColor(Color.parseColor("#E5C390"))
                    }

                    "8203" -> {
                        mNoviceName.text = "创建名片"
                        mNoviceBg.setImageResource(R.mipmap.image_create_card)

                        mNoviceBtn.background =
                            mContext.resources.getDrawable(
                                R.drawable.shape_create_card,
                                mContext.theme
                            )
                        mNoviceGold.setTextColor(Color.parseColor("#D7825C"))
                        mNoviceName.setTextColor(Color.parseColor("#D7825C"))
                    }

                    "8204" -> {
                        mNoviceName.text = "发朋友圈"
                        mNoviceBg.setImageResource(R.mipmap.image_circle_of_friends)

                        mNoviceBtn.background =
                            mContext.resources.getDrawable(
                                R.drawable.shape_circle_of_friends,
                                mContext.theme
                            )

                        mNoviceGold.setTextColor(Color.parseColor("#3E8BFF"))
                        mNoviceName.setTextColor(Color.parseColor("#3E8BFF"))
                    }

                    "8205" -> {
                        mNoviceName.text = "加入商圈"
                        mNoviceBg.setImageResource(R.mipmap.image_add_circle)
                        mNoviceBtn.background =
                            mContext.resources.getDrawable(
                                R.drawable.shape_add_circle,
                                mContext.theme
                            )

                        mNoviceGold.setTextColor(Color.parseColor("#998ECC"))
                        mNoviceName.setTextColor(Color.parseColor("#998ECC"))
                    }
                }
                // Written for every code after the switch, so a maxRandomMoney of 100 reads +100积分
                // whatever the task.
                mNoviceGold.setText("+" + item.maxRandomMoney.toString() + "积分")


                //状态，0:进行中 1: 已完成未领取  2:已完成已领取
                when (item.status) {
                    0 -> {
                        // Statuses 0 and 1 differ only in the button label. Both hide the
                        // completed mark and show the button, which undoes an earlier status 2
                        // binding on a reused holder.
                        mNoviceTv.setText("去完成")
                        mNoviceComplete.setVisibility(View.GONE)
                        mNoviceBtn.setVisibility(View.VISIBLE)
                    }

                    1 -> {
                        mNoviceTv.setText("去领取")
                        mNoviceComplete.setVisibility(View.GONE)
                        mNoviceBtn.setVisibility(View.VISIBLE)
                    }

                    2 -> {
                        // Status 2 leaves the button label untouched, since the button is hidden
                        // and only the completed mark is visible.
                        mNoviceComplete.setVisibility(View.VISIBLE)
                        mNoviceBtn.setVisibility(View.GONE)
                    }
                }

                // Registered whatever the status; when status 2 has set the button to GONE it
                // receives no touches, so no tap is reported for that row.
                addOnClickListener(R.id.mNoviceBtn)
            }
        }
    }
}
