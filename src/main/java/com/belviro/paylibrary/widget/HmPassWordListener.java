/*
 * Callback contract in which paySuccess receives a String and the other two methods take nothing.
 */
package com.belviro.paylibrary.widget;

public interface HmPassWordListener {

    public void paySuccess(String pswd);
    public void forgetPass();
    public void disMiss();
}
