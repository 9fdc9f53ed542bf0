/*
 * Small working replacement for Android-PickerView's wheel (com.contrarywind, not served here): an item that
 * names the text a WheelView shows for it.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
