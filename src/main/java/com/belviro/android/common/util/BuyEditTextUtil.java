/*
 * Moves focus into an EditText and raises the soft keyboard, or clears focus and hides it.
 */
package com.belviro.android.common.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Gives a quantity field the focus with the keyboard up, or takes it away.
 */
public class BuyEditTextUtil {

    public static void searchPoint(Context context, EditText editText) {
        editText.setFocusable(true);
        // Touch-mode focusability is needed for requestFocus to succeed while the user is touching
        // the screen.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void losePoint(Context context, EditText editText) {
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes by the field's window token, so it only works while the field is attached to
        // a window.
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
