/*
 * Callback receiving the trimmed input text from the alert's right button.
 */
package com.belviro.android.advertisement.dialog;

public interface CustomAlertListener {
    void submitRight(String text);
}
