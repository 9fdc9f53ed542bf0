/*
 * Installs a TextWatcher that normalises typed text into an amount and reports its numeric value.
 * When afterTextChanged has to rewrite the text, it returns at once. setText then fires the
 * watcher again with the normalised text, and that second pass parses the value and reports it.
 */
package com.belviro.android.hmt.util;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Money input: digits with at most two decimals, no leading zeros; reports the value after each change.
 */
public class MoneyEditTextUtils {

    public static void setEditPointMoney(final EditText editText, final AfterTextChangedListener listener) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String fixed = text;
                // The steps run in order: a leading dot becomes "0.", digits past the second
                // decimal are cut, then leading zeros are dropped unless a dot follows. So .456
                // becomes 0.45 and 007 becomes 7.
                if (fixed.startsWith(".")) {
                    fixed = "0" + fixed;
                }
                int point = fixed.indexOf('.');
                if (point > -1 && fixed.length() - point - 1 > 2) {
                    fixed = fixed.substring(0, point + 3);
                }
                while (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
                    fixed = fixed.substring(1);
                }
                // Only changed text is written back, which stops the re-entrant call from looping;
                // the cursor moves to the end.
                if (!fixed.equals(text)) {
                    editText.setText(fixed);
                    editText.setSelection(fixed.length());
                    return;
                }
                double num = 0;
                try {
                    // Empty text reports 0, and so does anything parseDouble rejects.
                    num = fixed.isEmpty() ? 0 : Double.parseDouble(fixed);
                } catch (NumberFormatException e) {
                    num = 0;
                }
                if (listener != null) {
                    listener.onAfterChange(num);
                }
            }
        });
    }

    public interface AfterTextChangedListener {
        void onAfterChange(double num);
    }
}
