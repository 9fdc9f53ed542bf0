/*
 * Wires an EditText to a KeyboardIdentity: gaining focus or a click hides the system keyboard and
 * shows the custom one for that field, and losing focus hides the custom one.
 */
package com.belviro.android.hmt.view.customkeybord;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Puts a custom keyboard in place of the system one for an edit text.
 */
public class KeyboardUtils {

    public static void bindEditTextEvent(final KeyboardIdentity keyboard, final EditText editText) {
        // Keeps the system keyboard from opening when the field gains focus.
        editText.setShowSoftInputOnFocus(false);
        // Replaces any focus listener the field had before.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hideSystem(editText);
                keyboard.show(editText);
            } else {
                keyboard.hide();
            }
        });
        // A click on a field that already has focus fires no focus change, so this listener shows
        // the keyboard in that case.
        editText.setOnClickListener(v -> {
            hideSystem(editText);
            keyboard.show(editText);
        });
    }

    private static void hideSystem(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
