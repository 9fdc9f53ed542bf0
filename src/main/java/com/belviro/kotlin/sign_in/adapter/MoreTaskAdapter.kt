/*
 * Binds the more-tasks list: each TaskVo becomes a row whose icon, title and description come from
 * its itemUnique code, and whose button text, colour and background come from its status. convert
 * makes two passes over the same holder, first the content by code and then the button by status.
 * The default reward text is written before both passes, so the code pass can replace it with a
 * range. Taps on the button go to the adapter's child-click listener and are not handled here.
 */
package com.belviro.kotlin.sign_in.adapter

import android.graphics.Color
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.com.belviro.R
import com.belviro.kotlin.sign_in.vo.TaskVo

/**
 * 更多任务适配器
 */
class MoreTaskAdapter : BaseQuickAdapter<TaskVo, BaseViewHolder>(R.layout.task_item_layout) {

    /**
     * Returns without binding if the item or holder is null; views are looked up on each call
     * because the holder may already have been used for another row.
     */
    override fun convert(helper: BaseViewHolder?, item: TaskVo?) {
        item?.let {
            helper?.run {
                var mTaskIcon: ImageView = getView(R.id.mTaskIcon)
                var mTaskTitle: TextView = getView(R.id.mTaskTitle)
                var mTaskContent: TextView = getView(R.id.mTaskContent)
                var mTaskBtn: Button = getView(R.id.mTaskBtn)

                // The default shows only the maximum, e.g. a maxRandomMoney of 50 gives +50积分;
                // codes 8301 and 8303 overwrite it below.
                setText(R.id.mTaskMoney, "+" + item.maxRandomMoney.toString() + "积分")

                // Registers the button with BaseQuickAdapter so a tap reaches the listener set
                // through setOnItemChildClickListener, together with this row's position.
                addOnClickListener(R.id.mTaskBtn)

                //             根据唯一标识判断不同的任务项
                when (item.itemUnique) {

                    "8301" -> {
                        mTaskIcon.setImageResource(R.mipmap.icon_task_invitation)
                        // Title and progress both use minTimes as the target: with minTimes 5 and
                        // currentTimes 2 they read 去看5篇大报帖子 and 今日观看2/5次.
                        mTaskTitle.text = "去看" + (item.minTimes).toString() + "篇大报帖子"
                        mTaskContent.text = "今日观看" + item.currentTimes + "/" + item.minTimes + "次"
                        // Replaces the default with a range, so a minRandomMoney of 10 and a
                        // maxRandomMoney of 30 give +10~30积分.
                        setText(
                            R.id.mTaskMoney, "+" + item.minRandomMoney.toString()
                                    + "~" + item.maxRandomMoney.toString() + "积分"
                        )
                    }

                    "8302" -> {
                        mTaskIcon.setImageResource(R.mipmap.icon_task_share)
                        mTaskTitle.text = "分享星河APP到微信"
                        mTaskContent.text = "每日限领1次"
                    }

                    "8303" -> {
                        mTaskIcon.setImageResource(R.mipmap.icon_task_card)
                        mTaskTitle.text = "收藏1张名片"
                        mTaskContent.text = "每日限领1次"
                        setText(
                            R.id.mTaskMoney, "+" + item.minRandomMoney.toString()
                                    + "~" + item.maxRandomMoney.toString() + "积分"
                        )
                    }

                    "8401" -> {
                        mTaskIcon.setImageResource(R.mipmap.icon_task_terminal)
                        mTaskTitle.text = "开通终端"
                        mTaskContent.text = "成功开通后领取"
                    }

                    "8402" -> {
                        mTaskIcon.setImageResource(R.mipmap.icon_task_circlre)
                        mTaskTitle.text = "创建商圈"
                        mTaskContent.text = "成功开通后领取"
                    }

                    "8403" -> {
                        mTaskIcon.setImageResource(R.mipmap.icon_task_buy_shop)
                        mTaskTitle.text = "购买商品"
                        mTaskContent.text = "订单确认收货后"
                    }
                }

                //任务状态
                when (item.status) {
                    0 -> {
                        // Only status 0 depends on the code: 8302, 8401, 8402 and 8403 each get
                        // their own label, and any other code, including 8301 and 8303, gets 去看看.
                        when (item.itemUnique) {

                            "8302" -> mTaskBtn.text = "去分享"
                            "8401" -> mTaskBtn.text = "去开通"
                            "8402" -> mTaskBtn.text = "去创建"
                            "8403" -> mTaskBtn.text = "去购买"
                            else -> mTaskBtn.text = "去看看"
                        }
                        mTaskBtn.setTextColor(Color.parseColor("#ffffff"))

                        mTaskBtn.background =
                            mContext.resources.getDrawable(
                                R.drawable.shape_00c657_03d660_round_15
                            )
                    }
                    1 -> {
                        // Status 1 keeps the white text used by status 0 but switches to a
                        // different background.
                        mTaskBtn.text = "领取奖励"
                        mTaskBtn.setTextColor(Color.parseColor("#ffffff"))

                        mTaskBtn.background =
                            mContext.resources.getDrawable(
                                R.drawable.shape_ff6462_ff9420_round_15
                            )
                    }
                    2 -> {
                        // Status 2 uses grey text on a light background so the finished task
                        // stands apart from actionable ones.
                        mTaskBtn.text = "已完成"
                        mTaskBtn.setTextColor(Color.parseColor("#727889"))

                        mTaskBtn.background =
                            mContext.resources.getDrawable(
                                R.drawable.shape_eff0f5_round_15
                            )
                    }

                }

            }
        }
    }
}
