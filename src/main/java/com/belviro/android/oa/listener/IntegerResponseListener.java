/*
 * Callback for an Integer result; other callbacks come from ErrorLisenter.
 */
package com.belviro.android.oa.listener;

public interface IntegerResponseListener extends ErrorLisenter{
    void onSuccess(Integer s);

}
