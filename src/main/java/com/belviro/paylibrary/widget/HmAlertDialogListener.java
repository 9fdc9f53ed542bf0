/*
 * Callbacks fired by HmTipDialog's left and right buttons.
 */
package com.belviro.paylibrary.widget;

public interface HmAlertDialogListener {
    public void alertDialogleft();
    public void alertDialogRight();
}
