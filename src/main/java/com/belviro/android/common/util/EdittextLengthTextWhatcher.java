/*
 * Trims an Editable after each change so no more than two digits follow the first point.
 */
package com.belviro.android.common.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a number input to at most two digits after the point.
 */
public class EdittextLengthTextWhatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int point = text.indexOf('.');
        if (point >= 0 && text.length() - point - 1 > 2) {
            // "3.14159" becomes "3.14". The deletion fires this watcher again, and that second
            // pass finds nothing to cut.
            s.delete(point + 3, s.length());
        }
    }
}
