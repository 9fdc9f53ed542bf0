/*
 * Callback contract of three no-argument methods for an implementer to supply.
 */
package com.belviro.paylibrary.widget;

public interface HmCheckMessageListener {

    public void sendCheck();
    public void check();
    public void noCheck();
}
