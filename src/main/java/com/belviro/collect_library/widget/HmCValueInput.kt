/*
 * Turns the inherited value row into a clearable text input. The inherited more-icon becomes a
 * hidden delete icon; clicking it empties the value and notifies the change listener. Touches on
 * scrollable text stop the parent from stealing the gesture, and this layout itself never
 * intercepts its children's touches.
 */
package com.belviro.collect_library.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.belviro.collect_library.R

class HmCValueInput : HmCValueText {

    constructor(context: Context) : super(context){
        initView(context,null,0)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context,attributeSet) {
        initView(context,attributeSet,0)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr:Int) : super(context,attributeSet,defStyleAttr) {
        initView(context,attributeSet,defStyleAttr)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) {
        mIvMore.setImageResource(R.mipmap.hm_c_icon_delete)
        mIvMore.visibility = View.GONE
        // The cast requires the inherited mTvValue to be an EditText; any other view type throws
        // ClassCastException here.
        setEditUI(mTvValue as EditText, mIvMore)
    }

    private fun setEditUI(editText :EditText, ivClear: ImageView)
    {
        editText.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // 输入框内容可滚动时不让父布局拦截滑动
                if (editText.canScrollVertically(1) || editText.canScrollVertically(-1)) {
                    // Asking the parent not to intercept lets a long multi-line entry scroll
                    // inside the field instead of scrolling the page.
                    editText.parent?.requestDisallowInterceptTouchEvent(true)
                }
                // Returning false leaves the event to the EditText's own handling, such as cursor
                // placement and scrolling.
                return false
            }
        })
        ivClear.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                mTvValue.text = ""
                // The listener is told after the text is cleared, so it reads the empty value.
                mValueChangeLisenter?.onValueChange(this@HmCValueInput)
            }
        })
    }

    /**
     * Always returning false means taps and drags always reach the input and icon children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        //false不拦截，true拦截
        return false
    }
}
