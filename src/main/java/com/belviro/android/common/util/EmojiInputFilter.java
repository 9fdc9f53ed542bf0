/*
 * Drops only the emoji characters of each insertion, judged by EmojiFilters.isEmoji, keeps the
 * rest and shows no message.
 */
package com.belviro.android.common.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An input filter that silently drops emoji.
 */
public class EmojiInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (EmojiFilters.isEmoji(c)) {
                // The builder is made lazily at the first emoji and starts with the text before
                // it, so "ab" + emoji + "c" yields "abc". Input with no emoji returns null and is
                // kept unchanged.
                if (kept == null) kept = new StringBuilder(source.subSequence(start, i));
            } else if (kept != null) {
                kept.append(c);
            }
        }
        return kept == null ? null : kept.toString();
    }
}
