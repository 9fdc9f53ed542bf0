package com.belviro.android.chci.terminal.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Input limits of the form fields: at most maxLength characters and no emoji.
 */
public class EditTextUtils {

    /**
     * No emoji, no length limit.
     */
    public static void setEditTextFilters(Context context, EditText editText) {
        if (editText != null) {
            editText.setFilters(new InputFilter[]{new NoEmojiFilter()});
        }
    }

    public static void setEditTextFilters(Context context, EditText editText, int maxLength) {
        if (editText == null) {
            return;
        }
        editText.setFilters(new InputFilter[]{new NoEmojiFilter(), new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Drops characters outside the Basic Multilingual Plane (emoji) and the symbol blocks emoji
     * use.
     */
    private static class NoEmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                boolean emoji = Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF);
                if (emoji) {
                    if (sb == null) {
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    sb.append(c);
                }
            }
            return sb == null ? null : sb.toString();
        }
    }
}
