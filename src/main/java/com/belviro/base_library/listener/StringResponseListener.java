package com.belviro.base_library.listener;

/**
 * Result of a request (or input) that is a text.
 */
public interface StringResponseListener {

    void onSuccess(String result);

    default void onFail(String message) {
    }
}
