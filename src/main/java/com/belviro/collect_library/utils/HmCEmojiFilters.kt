package com.belviro.collect_library.utils

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

/**
 * Input filters that drop emoji (and other symbols outside the basic planes) from typed text.
 */
object HmCEmojiFilters {
    private val EMOJI = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udc00-\\ud83e\\udfff]|[\\u2600-\\u27ff]",
        Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE)

    private val emojiFilter = object : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            return EMOJI.matcher(source.subSequence(start, end)).let { if (it.find()) it.replaceAll("") else null }
        }
    }

    @JvmStatic
    fun getFilters(): InputFilter = emojiFilter

    /** Emoji filter plus a length limit. */
    @JvmStatic
    fun getFilters(maxLength: Int): Array<InputFilter> = arrayOf(emojiFilter, InputFilter.LengthFilter(maxLength))

    @JvmStatic
    fun getFilters2(): Array<InputFilter?> = arrayOf(emojiFilter)
}
