/*
 * Small working replacement for Android-PickerView's wheel (com.contrarywind, not served here): told which item
 * a WheelView settled on.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
