/*
 * Small working replacement for Android-PickerView's wheel (com.contrarywind, not served here): WheelAdapter,
 * the items a WheelView shows.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
