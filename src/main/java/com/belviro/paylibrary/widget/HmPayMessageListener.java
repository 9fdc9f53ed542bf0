/*
 * Callback contract of four no-argument methods for an implementer to supply.
 */
package com.belviro.paylibrary.widget;

public interface HmPayMessageListener {

    public void sendMessage();
    public void confrimMessage();
    public void noMessage();
    public void disMessage();
}
