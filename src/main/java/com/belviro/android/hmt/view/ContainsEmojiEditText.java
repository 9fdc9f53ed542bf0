/*
 * Filters each typed or pasted chunk, dropping every surrogate char and every char in two symbol
 * ranges. When the chunk has none of them the filter returns null, which keeps the chunk
 * unchanged.
 */
package com.belviro.android.hmt.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that drops emoji (characters outside the Basic Multilingual Plane, and symbols of the
 * emoji ranges) as they are typed or pasted.
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context) {
        this(context, null);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setFilters replaces the whole filter array, so filters set earlier, such as one from a
        // maxLength attribute, no longer apply.
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (isEmoji(c)) {
                    if (sb == null) {
                        // The builder is made only at the first dropped char, seeded with the kept
                        // chars before it; "ab", then a surrogate pair, then "c" becomes "abc".
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    sb.append(c);
                }
            }
            return sb == null ? null : sb;
        }});
    }

    private static boolean isEmoji(char c) {
        // Both halves of a surrogate pair match, so any code point above the Basic Multilingual
        // Plane is removed whole.
        return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF);
    }
}
