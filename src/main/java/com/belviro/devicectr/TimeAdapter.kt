package com.belviro.devicectr

import com.belviro.collect_library.R
import com.belviro.collect_library.storemonitor.CustomHorizentalScrollView
import com.belviro.collect_library.storemonitor.DateVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The time strip of the chosen day (one row holding a CustomHorizentalScrollView).
 */
class TimeAdapter : BaseQuickAdapter<DateVo, BaseViewHolder>(R.layout.hm_c_item_record_time) {

    private var mListener: CustomHorizentalScrollView.ScrollViewListener? = null
    private var mMargin = 0

    fun setMLisenter(listener: CustomHorizentalScrollView.ScrollViewListener) {
        mListener = listener
    }

    /** Where the fixed time flag sits (the strip starts and ends there). */
    fun setTimeMargin(margin: Int, refresh: Boolean) {
        mMargin = margin
        if (refresh) notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: DateVo) {
        val strip = helper.getView<CustomHorizentalScrollView>(R.id.scrollView)
        strip.setTimeMargin(mMargin)
        strip.setSpans(item.timeSpans)
        strip.mLisenter = mListener
    }
}
