package com.belviro.base_library.listener;

/**
 * Result of a request (or input) that is a text: override what is needed.
 */
public class StringResponseListener {

    public void onSuccess(String result) {
    }

    public void onFail(String message) {
    }
}
