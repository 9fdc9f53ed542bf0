/*
 * Builds an InputFilter that throws away a whole insertion when any of its characters is judged an
 * emoji by isEmoji, and shows a short toast when a context was given. EmojiInputFilter uses the
 * same isEmoji test.
 */
package com.belviro.android.common.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * An input filter that refuses emoji (characters outside the basic plane and the emoji/symbol
 * blocks) and says so in a toast.
 */
public class EmojiFilters {

    public static InputFilter getFilters(final Context context) {
        return getFilter(context);
    }

    public static InputFilter getFilter(final Context context) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (isEmoji(source.charAt(i))) {
                        if (context != null) {
                            Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show();
                        }
                        // Returning "" replaces the whole inserted range, so pasting "ab" followed
                        // by one emoji inserts nothing. Returning null below keeps the input as
                        // typed.
                        return "";
                    }
                }
                return null;
            }
        };
    }

    static boolean isEmoji(char c) {
        // Any surrogate half is refused, so every character above U+FFFF is blocked. The other
        // tests are single code ranges, with 0x2192 exempt from the 0x2190–0x21FF range.
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0x200D || c == 0xFE0F
                || (c >= 0x2190 && c <= 0x21FF && c != 0x2192);
    }
}
