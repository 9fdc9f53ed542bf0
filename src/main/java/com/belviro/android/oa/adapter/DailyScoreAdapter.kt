/*
 * Binds each achievement item to a score-entry row showing its name, a localized hint filled with
 * itemScore, and the current score. Taps on the hint icon, score field and description are
 * reported through the adapter's child click listener.
 */
package com.belviro.android.oa.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.com.belviro.R
import com.belviro.android.oa.entity.OaAchievementsItem

class DailyScoreAdapter: BaseQuickAdapter<OaAchievementsItem, BaseViewHolder>(R.layout.item_daily_score_layout){
    override fun convert(helper: BaseViewHolder?, item: OaAchievementsItem?) {
        if (helper == null || item == null) return
        helper.setText(R.id.tv_score_item_title_key, item.itemName)
        val hint= mContext.resources.getString(R.string.daily_score_hint, item.itemScore)
        helper.setText(R.id.tv_score_total_value, String.format(hint))
        // A nowScore of zero shows an empty field instead of "0", so an unscored item and one
        // scored zero look the same.
        helper.setText(R.id.et_score_value, if (item.nowScore == 0) "" else item.nowScore.toString())
        helper.addOnClickListener(R.id.iv_hint)
        helper.addOnClickListener(R.id.et_score_value)
        helper.addOnClickListener(R.id.tv_desc)
    }
}
