/*
 * Small working replacement for Android-PickerView (com.bigkoo.pickerview, not served here): told the date a
 * TimePickerView returns; v is the view given to show(View), or null.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
