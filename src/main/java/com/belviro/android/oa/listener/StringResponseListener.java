package com.belviro.android.oa.listener;

/**
 * Success callback with a String result. Error callbacks come from ErrorLisenter.
 */
public interface StringResponseListener extends ErrorLisenter {
    void onSuccess(String s);
}
