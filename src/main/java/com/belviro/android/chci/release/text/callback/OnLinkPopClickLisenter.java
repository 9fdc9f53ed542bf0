/*
 * Callback with one hook for an edit click and one for deletion.
 */
package com.belviro.android.chci.release.text.callback;

public interface OnLinkPopClickLisenter {
    void onEditClick();
    void onDelete();
}
