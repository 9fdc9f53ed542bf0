/*
 * Adds a string callback that the request classes use for error texts and for success results.
 */
package com.belviro.paylibrary.listener;

public interface MessageCallback extends ErrorCallback {
    void onErrorMessage(String object);

}
