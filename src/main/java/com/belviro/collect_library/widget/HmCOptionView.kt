/*
 * Lays out a form row: a key label built in code sits at the top left, and the first child
 * declared in XML fills the space to its right. A divider is placed under the last declared child.
 * The constructors read hmc_key_text and hmc_show_line and add the key view before any XML
 * children are inflated, so it is child 0. The divider's layout is prepared then, but the divider
 * is added only in onFinishInflate, after the XML children exist. For children key, A and B, A is
 * stretched right of the key and the line goes below B.
 */
package com.belviro.collect_library.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SizeUtils
import com.belviro.collect_library.R

class HmCOptionView : ConstraintLayout{

    private lateinit var mTvKey: TextView
    private lateinit var mLine: View
    private var showLine: Boolean = true
    /**
     * Converted once at construction and reused for every 15dp margin and padding.
     */
    private var dimen15 = SizeUtils.dp2px(15f)

    constructor(context: Context) : super(context) {
        initView(context, null, 0)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet
    ) {
        initView(context, attributeSet, 0)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initView(context, attributeSet, defStyleAttr)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) {
        // The key, value and line constrain against PARENT_ID, so any id given to this layout is kept.
        mTvKey = TextView(context)
        // Fixing both min and max at 4 ems gives each key the same width, so values in stacked
        // rows line up.
        mTvKey.maxEms = 4
        mTvKey.minEms = 4
        mTvKey.setTextColor(ContextCompat.getColor(context, R.color.hm_c_565968))
        mTvKey.textSize = 16f
        mTvKey.id = R.id.hmc_tv_key

        mLine = View(context, null, R.style.style_horizontal_line)
        mLine.id = R.id.hmc_cl_line

        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.HmCOptionView)
        val keyText = ta.getString(R.styleable.HmCOptionView_hmc_key_text)
        showLine = ta.getBoolean(R.styleable.HmCOptionView_hmc_show_line, true)
        // A missing hmc_key_text attribute yields null, which becomes an empty key.
        setKey(keyText ?: "", 0)

        setLine(showLine)
        ta.recycle()
    }

    /**
     * The key is pinned to the parent's top left with 15dp margins on all sides; its extra 15dp
     * bottom padding adds to the row height.
     */
    fun setKey(key: String, keyStyle: Int) {
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        mTvKey.setPadding(0, 0, 0, dimen15)
        layoutParams.topMargin = dimen15
        layoutParams.rightMargin = dimen15
        layoutParams.leftMargin = dimen15
        layoutParams.bottomMargin = dimen15
        layoutParams.leftToLeft = LayoutParams.PARENT_ID
        layoutParams.topToTop = LayoutParams.PARENT_ID
        mTvKey.layoutParams = layoutParams
        mTvKey.text = key
        addView(mTvKey)
    }

    private fun setLine(showLine: Boolean) {
        // 0.5dp rounds to a single pixel on a density-2 screen.
        val lineHeight = SizeUtils.dp2px(0.5f)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, lineHeight)
        layoutParams.leftMargin = dimen15
        layoutParams.rightMargin = dimen15
        layoutParams.leftToLeft = LayoutParams.PARENT_ID
        layoutParams.rightToRight = LayoutParams.PARENT_ID
        mLine.layoutParams = layoutParams
        mLine.setBackgroundColor(ContextCompat.getColor(context, R.color.hm_c_f0f3f8))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The count is read before addView(mLine), so the loop sees only the key and the inflated
        // children.
        val childCount = childCount
        var last = 0
        val count = childCount
        /**
         * 此时ConstraintLayout的子视图包括key和自定义的valueView,Line之后才添加
         * 自定义的valueView可能有多个,只有第一个放在key的右边
         */
        var j = 0
        for (i in 0 until count) {
            val valueLayout = getChildAt(i)
            if (valueLayout.id != R.id.hmc_tv_key && valueLayout.id != R.id.hmc_cl_line) {
                // After the loop this holds the id of the last non-key child; if there is none it
                // stays 0, which equals PARENT_ID.
                last = valueLayout.id
                j++
                val params = valueLayout.layoutParams as LayoutParams
                // Only the first value child is repositioned; later ones keep the constraints they
                // were given in XML.
                if (j == 1) {
                    // Width 0 means match-constraint, so the value spans from the key's right edge
                    // plus 15dp to the parent's right edge.
                    params.width = 0
                    params.height = LayoutParams.WRAP_CONTENT
                    params.leftMargin = dimen15
                    params.leftToRight = R.id.hmc_tv_key
                    params.rightToRight = LayoutParams.PARENT_ID
                    valueLayout.layoutParams = params
                }

            }
        }

        val layoutParams = mLine.layoutParams as LayoutParams
        layoutParams.topToBottom = last
        // Anchoring the bottom to the parent as well keeps the line flush with the row's bottom
        // edge.
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID
        mLine.layoutParams = layoutParams

        addView(mLine)
        // GONE removes the divider's space, not just its pixels.
        mLine.visibility = if (!showLine) View.GONE else View.VISIBLE
    }

}
