/*
 * Adds a typed success callback on top of the shared error callback.
 */
package com.belviro.paylibrary.listener;

public interface ResultCallback<T> extends ErrorCallback {
    void onSuccess(T object);
}
