package com.belviro.collect_library.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.belviro.collect_library.R

/**
 * The value part of a form row: a text and an arrow ("more") icon. Plain HmCValueText shows a
 * value picked elsewhere; HmCValueInput lets the user type it. Data binding reads and writes the
 * text two-way through the static adapters below.
 */
open class HmCValueText : LinearLayout {

    interface OnValueChangeLisenter {
        fun onValueChange(view: HmCValueText)
    }

    lateinit var mTvValue: TextView
    lateinit var mIvMore: ImageView

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // An EditText in both cases: HmCValueInput types into it, the plain row only shows text.
        val edit = EditText(context)
        edit.background = null
        edit.textSize = 14f
        edit.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        if (javaClass == HmCValueText::class.java) {
            edit.isFocusable = false
            edit.isFocusableInTouchMode = false
            edit.isCursorVisible = false
            edit.keyListener = null
            edit.setOnClickListener { performClick() }
        }
        mTvValue = edit
        addView(edit, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        mIvMore = ImageView(context)
        mIvMore.setImageResource(R.mipmap.hm_c_icon_more)
        addView(mIvMore, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                mAttrChanged?.onChange()
                if (edit.hasFocus() || javaClass != HmCValueText::class.java) {
                    mValueChangeLisenter?.onValueChange(this@HmCValueText)
                }
            }
        })
    }

    private var mAttrChanged: InverseBindingListener? = null

    var text: String
        get() = mTvValue.text.toString()
        set(value) {
            if (mTvValue.text.toString() != value) mTvValue.text = value
        }

    /** The grey text shown while the value is empty. */
    var hint: CharSequence?
        get() = mTvValue.hint
        set(value) {
            mTvValue.hint = value
        }

    /** Whether the user may type (only for HmCValueInput); the arrow shows when not. */
    fun canInput(can: Boolean) {
        mTvValue.isEnabled = can
        mIvMore.visibility = if (can) View.GONE else View.VISIBLE
    }

    companion object {
        /** One listener for every row, set by the screen showing the form. */
        @JvmStatic
        var mValueChangeLisenter: OnValueChangeLisenter? = null

        @JvmStatic
        @BindingAdapter("valueText")
        fun bindValueText(view: HmCValueText, value: String?) {
            view.text = value ?: ""
        }

        @JvmStatic
        @InverseBindingAdapter(attribute = "valueText", event = "valueTextAttrChanged")
        fun getValueText(view: HmCValueText): String = view.text

        @JvmStatic
        @BindingAdapter("valueTextAttrChanged")
        fun setOnChangeListener(view: HmCValueText, listener: InverseBindingListener?) {
            view.mAttrChanged = listener
        }
    }
}
