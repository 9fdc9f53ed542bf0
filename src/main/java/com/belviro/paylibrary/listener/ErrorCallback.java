/*
 * Base callback that receives an error value of any type, possibly null.
 */
package com.belviro.paylibrary.listener;

public interface ErrorCallback {
    void onError(Object object);
}
