/*
 * Marker event with no state; only its type carries meaning.
 */
package com.belviro.android.circle.event;

public class InputDialogDismiss {
    public InputDialogDismiss() {
    }
}
