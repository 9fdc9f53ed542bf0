package com.belviro.android.oa.listener;

/**
 * Failure callback shared by the response listeners; object is usually the message to show.
 */
public interface ErrorLisenter {
    void onFail(Object object);
}
