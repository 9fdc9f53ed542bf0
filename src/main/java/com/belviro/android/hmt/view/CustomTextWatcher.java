package com.belviro.android.hmt.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher whose three steps do nothing: callers override the ones they need.
 */
public class CustomTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
