/*
 * Callbacks from HmBindDialog for its send, confirm and cancel buttons.
 */
package com.belviro.paylibrary.widget;

public interface HmBindMessageListener {
    public void sendBind();
    public void binds();
    public void noBind();
}
